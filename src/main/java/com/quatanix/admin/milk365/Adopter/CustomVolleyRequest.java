/*
 * Holds a single ImageLoader, created lazily on the first getInstance call and kept in a static
 * field, backed by one Volley request queue and an in-memory bitmap cache keyed by URL.
 */
package com.quatanix.admin.milk365.Adopter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

/**
 * One shared Volley queue and ImageLoader for the app, with the last 20 images kept in memory.
 */
public class CustomVolleyRequest {

    private static CustomVolleyRequest customVolleyRequest;
    private final ImageLoader imageLoader;

    private CustomVolleyRequest(Context context) {
        // The application context is used so the static instance does not keep the first caller's
        // activity alive.
        RequestQueue requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        imageLoader = new ImageLoader(requestQueue, new ImageLoader.ImageCache() {
            // sizeOf is not overridden, so the limit counts bitmaps, not bytes.
            private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(20);

            @Override
            public Bitmap getBitmap(String url) {
                return cache.get(url);
            }

            @Override
            public void putBitmap(String url, Bitmap bitmap) {
                cache.put(url, bitmap);
            }
        });
    }

    /**
     * Synchronized so two threads calling at once cannot build two instances; later calls ignore
     * their context.
     */
    public static synchronized CustomVolleyRequest getInstance(Context context) {
        if (customVolleyRequest == null) {
            customVolleyRequest = new CustomVolleyRequest(context);
        }
        return customVolleyRequest;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }
}
