/*
 * Builds and posts one notification per call. It makes sure the channel exists on Android 8 and
 * later, and wraps an intent for Notifications in a PendingIntent. It switches to a big-picture
 * style when the image URL downloads and decodes. The download blocks the calling thread.
 */
package com.quatanix.admin.milk365.app;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import java.io.InputStream;
import java.net.URL;

/**
 * Shows a push message as a notification; tapping it opens the Notifications list.
 */
public class NotificationHelper {

    static final String CHANNEL_ID = "milk365";

    public static void displaynotification(Context context, String title, String body, String imageUrl) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Required from Android 8; creating a channel whose id already exists does not reset
            // the user's settings for it.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Milk365", NotificationManager.IMPORTANCE_DEFAULT));
        }

        Intent intent = new Intent(context, Notifications.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // FLAG_IMMUTABLE exists from API 23; this intent carries nothing that a sender would
            // need to fill in.
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        // Request code 0 with FLAG_UPDATE_CURRENT means every notification shares one
        // PendingIntent, all opening the same screen.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, flags);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(title)
                .setContentText(body)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(body))
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);

        // The message's "image-url", when it has one, is shown as the expanded picture.
        Bitmap picture = imageUrl == null ? null : loadBitmap(imageUrl);
        // The picture style replaces the big-text style, with the body moved to the summary line.
        if (picture != null) {
            builder.setLargeIcon(picture)
                    .setStyle(new NotificationCompat.BigPictureStyle().bigPicture(picture).setSummaryText(body));
        }

        // The id is the current time cast to int, so each notification gets its own id and does
        // not replace an earlier one, unless two fall in the same millisecond.
        manager.notify((int) System.currentTimeMillis(), builder.build());
    }

    private static Bitmap loadBitmap(String imageUrl) {
        try {
            InputStream in = new URL(imageUrl).openStream();
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                // Closed in finally so the stream is released even if decoding throws; non-image
                // data makes decodeStream return null, which keeps the text style.
                in.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
