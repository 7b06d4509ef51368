package com.quatanix.admin.milk365.Utills;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.support.v4.content.LocalBroadcastManager;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quatanix.admin.milk365.model.OrderGenerationJsonObject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * App-wide values kept in one preferences file ("USERID", "walletamount", "cartcount", ...),
 * plus the cart count and wallet refreshes that the list and cart screens start. The preferences
 * are static, so getSharedpreferences must have run once (from any screen) before get/setString.
 */
public class Util {

    private static final String PREFERENCES_NAME = "milk365util";
    private static final String CART_URL = "https://dairyshop.example/api/user_cart_data";
    private static final String WALLET_URL = "https://dairyshop.example/api/get_wallet_history";
    // Clicks closer together than this count as the same click.
    private static final long CLICK_INTERVAL_MS = 1000;

    private static SharedPreferences sharedPreferences;
    private long lastClickTime;

    public static void getSharedpreferences(Context context) {
        sharedPreferences = context.getApplicationContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * A key never stored gives "", so callers can split or compare the result directly.
     */
    public static String getString(String key) {
        return sharedPreferences.getString(key, "");
    }

    public static void setString(String key, String value) {
        sharedPreferences.edit().putString(key, value).apply();
    }

    /**
     * Fetches the user's cart (user_cart_data, param user_id) and stores "cartcount" (the number
     * of cart lines) and "grandtotal" (the sum of product_qty x product_price x no_of_days, as the
     * cart page adds it). Then it sends the local broadcast "custom-message" with the count in
     * the "type" extra. A failed request or an unreadable reply changes nothing.
     */
    public void cartQuantity(final Context context, final String userId) {
        RequestQueue queue = Volley.newRequestQueue(context);
        StringRequest request = new StringRequest(Request.Method.POST, CART_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONArray data = new JSONObject(response).getJSONArray("data");
                            float grandTotal = 0.0f;
                            for (int i = 0; i < data.length(); i++) {
                                JSONObject line = data.getJSONObject(i);
                                grandTotal += Float.parseFloat(line.getString("product_qty"))
                                        * Float.parseFloat(line.getString("product_price"))
                                        * Float.parseFloat(line.getString("no_of_days"));
                            }
                            String count = String.valueOf(data.length());
                            setString("cartcount", count);
                            setString("grandtotal", String.valueOf(grandTotal));
                            Intent intent = new Intent("custom-message");
                            intent.putExtra("type", count);
                            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                        } catch (JSONException | NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            @Override
            public Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("user_id", userId);
                return params;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(6000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(request);
    }

    /**
     * Fetches the balance (get_wallet_history, param registerid) and stores "walletamount" as
     * "\u20b9 <amount>" (the cart splits it on the space) and "walletamountone" as the bare amount.
     */
    public void walletAmount(Context context, final String userId) {
        RequestQueue queue = Volley.newRequestQueue(context);
        StringRequest request = new StringRequest(Request.Method.POST, WALLET_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            JSONArray balance = new JSONArray(jsonObject.getString("current_balance"));
                            for (int i = 0; i < balance.length(); i++) {
                                String registerWallet = balance.getJSONObject(i).getString("register_wallet");
                                setString("walletamount", "\u20b9 " + registerWallet);
                                setString("walletamountone", registerWallet);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            @Override
            public Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("registerid", userId);
                return params;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(6000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(request);
    }

    /**
     * Parses a time of day as "HH:mm" (trailing seconds are ignored), so results compare by time
     * of day only. Unreadable text gives the epoch.
     */
    public Date parseDate(Context context, String time) {
        SimpleDateFormat inputParser = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
        try {
            return inputParser.parse(time);
        } catch (ParseException e) {
            return new Date(0);
        }
    }

    /**
     * Keeps the cart lines for the order page, as JSON under "EVENTS".
     */
    public void setEventDetails(List<OrderGenerationJsonObject> events) {
        setString(StringConstants.EVENTS, new Gson().toJson(events));
    }

    /**
     * The cart lines last given to setEventDetails, or an empty list.
     */
    public List<OrderGenerationJsonObject> getEventData() {
        String json = getString(StringConstants.EVENTS);
        if (json.isEmpty()) {
            return new ArrayList<>();
        }
        return new Gson().fromJson(json, new TypeToken<List<OrderGenerationJsonObject>>() {
        }.getType());
    }

    /**
     * Drops the stored cart lines. The user id, wallet and totals stay.
     */
    public void deleteAllPreference() {
        sharedPreferences.edit().remove(StringConstants.EVENTS).apply();
    }

    /**
     * True for a click, false for a repeat within a second of the last one.
     */
    public boolean singletimeButtonClicked() {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < CLICK_INTERVAL_MS) {
            return false;
        }
        lastClickTime = now;
        return true;
    }
}
