/*
 * Shows the order confirmation screen after checkout and, on creation, posts the user's id to the
 * cart clearing endpoint with Volley while a progress dialog is up. onCreate reads the order id
 * from the launching intent and the wallet balance and grand total from Util's stored values, and
 * works out the balance left after paying, which convertingAmountIntoPoints sends along with the
 * debit. The dialog lives in a field that deleteitemsfromcart creates and that both cart and
 * wallet response listeners dismiss. datafinding and update_amount_in_wallet post coupon and
 * wallet data built from fields and the logindetails preferences, and pressing back moves to the
 * dashboard.
 */
package com.quatanix.admin.milk365.app;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.quatanix.admin.milk365.R;
import com.quatanix.admin.milk365.Utills.Util;
import com.quatanix.admin.milk365.model.ApplyCuponModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Thankyou extends AppCompatActivity {
    String order_id;
    String walletAmount,grandTotalPrice;
    /**
     * Wallet balance minus grand total, set in onCreate and sent as remain_wallet; for example 500
     * and 120 give 380.0, and a total above the balance gives a negative value.
     */
    Float remainingWalletAmount;
    ProgressDialog progressDialog;
    private Util mUtil;
    String coupon_name,coupon_offer_days,coupon_condiaction_days;
    LinearLayout linearLayout;
    SharedPreferences sharedPreferences1, sharedPreferences4;
    String user_id, offer_amount_price;
    /**
     * Marker compared against CheckOut.thankyoureporid to decide whether the offer section is
     * shown.
     */
    String tokenapplied = "tokenapplied";
    ArrayList<ApplyCuponModel> applyCuponModels;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.paymentscreen);
        linearLayout=findViewById(R.id.offereddata);
        mUtil = new Util();
        // Util has to be bound to the preferences here before any of the getString calls below.
        mUtil.getSharedpreferences(getApplicationContext());
        applyCuponModels = new ArrayList<>();

        // Calling equals on the local literal means a null value in CheckOut just hides the
        // section instead of throwing.
        if(tokenapplied.equals(CheckOut.thankyoureporid)){
            linearLayout.setVisibility(View.VISIBLE);
        }else {
            linearLayout.setVisibility(View.GONE);
        }
        // Null when the launching intent carries no order_id extra.
        order_id = getIntent().getStringExtra("order_id");
        walletAmount = mUtil.getString("walletamountone");
        grandTotalPrice = mUtil.getString("grandtotalprice");

        Log.d("nnmc",walletAmount+","+grandTotalPrice+","+order_id);
        // String.valueOf turns a null stored value into the text "null", so a missing or
        // non-numeric amount makes parseFloat throw NumberFormatException and onCreate stops here.
        // Example: walletamountone "500" and grandtotalprice "120" give 500.0 - 120.0 = 380.0.
        remainingWalletAmount = Float.parseFloat(String.valueOf(walletAmount)) - Float.parseFloat(String.valueOf(grandTotalPrice));
        // Local variable that shadows the user_id field; the field is only filled by datafinding
        // and update_amount_in_wallet from logindetails.
        String user_id = mUtil.getString("USERID");
        // Starts the asynchronous cart clear; onCreate returns at once and the dialog stays up
        // until the response listener closes it.
        deleteitemsfromcart(user_id);

    }

    /**
     * Posts the debit of the grand total from the wallet together with the order id and the
     * remaining balance computed in onCreate, then logs the server's reply.
     */
    private void convertingAmountIntoPoints(final String userid) {
        RequestQueue queue = Volley.newRequestQueue(this);
        StringRequest request = new StringRequest(Request.Method.POST, "https://dairy-store.example/api/pay_money_through_wallet", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Relies on progressDialog having been created by deleteitemsfromcart; if this ran
                // first the field would still be null. Closing it before parsing means a malformed
                // reply still closes the dialog.
                progressDialog.dismiss();


                String msg;
                try {
                    // A reply that is not a JSON object, or lacks a message key, lands in the
                    // catch and is only printed.
                    JSONObject object = new JSONObject(response);

                    msg = object.getString("message");

                    Log.d("walletDebitAmount", response);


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

                // Volley calls getParams when it builds the body, so the field values current at
                // send time are the ones posted.
                Map<String, String> params = new HashMap<String, String>();
                params.put("registerid", userid);
                params.put("debited_amount", String.valueOf(grandTotalPrice));
                params.put("orderid", order_id);
                params.put("remain_wallet", String.valueOf(remainingWalletAmount));
                return params;

            }

        };

        // Each attempt waits 6000 ms, with Volley's default retry count and backoff multiplier.
        request.setRetryPolicy(new DefaultRetryPolicy(6000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(request);
    }


    /**
     * Shows a progress dialog and posts the user id to the cart delete endpoint; the dialog
     * created here is the one both response listeners in this class dismiss.
     */
    private void deleteitemsfromcart(final String id) {
        progressDialog = new ProgressDialog(Thankyou.this);
        progressDialog.setMessage("Loading...");
        progressDialog.show();

        RequestQueue queue = Volley.newRequestQueue(this);
        StringRequest request = new StringRequest(Request.Method.POST, "https://dairy-store.example/api/delete_cart", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Dismissed before parsing, so the dialog closes on any successful HTTP reply,
                // JSON or not.
                progressDialog.dismiss();


                String msg;
                try {
                    JSONObject object = new JSONObject(response);

                    msg = object.getString("message");

                    Log.d("itemsDeleted", response);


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

                Map<String, String> params = new HashMap<String, String>();
                params.put("user_id", id);

                return params;

            }

        };

        request.setRetryPolicy(new DefaultRetryPolicy(6000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(request);
    }


    @Override
    public void onBackPressed() {
        // super finishes this screen before the dashboard is started.
        super.onBackPressed();
        Intent intent = new Intent(this, DashBoard.class);
        // CLEAR_TOP closes activities above an existing DashBoard in the task rather than stacking
        // a new one on top of them.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }



    /**
     * Posts the coupon's offer days, booking days, order id and coupon name with the logindetails
     * registerid; the coupon fields are read from this object at send time, not passed in.
     */
    public void datafinding() {
        sharedPreferences4 = getSharedPreferences("logindetails", Context.MODE_PRIVATE);
        // Null when no registerid has been stored.
        user_id = sharedPreferences4.getString("registerid", null);
        System.out.println("Checking_data_finding" + coupon_name + "  , " + coupon_offer_days + " , " + coupon_condiaction_days + " , " + user_id + "  , " + order_id);
        RequestQueue queue = Volley.newRequestQueue(Thankyou.this);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://dairy-store.example/api/coupon_adddays",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        String msg;
                        try {
                            JSONObject object = new JSONObject(response);

                            msg = object.getString("message");
                            if (msg.equals("Update Successfully.")) {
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
                Map<String, String> params = new HashMap<String, String>();
                params.put("offerdays", coupon_offer_days);
                params.put("bookdays", coupon_condiaction_days);
                params.put("order_id", order_id);
                params.put("coupon", coupon_name);
                params.put("user_id", user_id);
                return params;
            }
        };
        // Add the request to the RequestQueue.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(6000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(stringRequest);
    }

    /**
     * Posts offer_amount_price as the amount for the logindetails registerid; unlike the other
     * requests here, its reply is read from the data key rather than message.
     */
    public void update_amount_in_wallet() {
        sharedPreferences4 = getSharedPreferences("logindetails", Context.MODE_PRIVATE);
        user_id = sharedPreferences4.getString("registerid", null);
        System.out.println("offer_amount_price" + offer_amount_price);
        RequestQueue queue = Volley.newRequestQueue(Thankyou.this);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://dairy-store.example/api/updatewalletcoupon",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        String msg;
                        try {
                            JSONObject object = new JSONObject(response);
                            msg = object.getString("data");
                            if (msg.equals("Wallet Updated Successfully")) {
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
                Map<String, String> params = new HashMap<String, String>();
                params.put("user_id", user_id);
                params.put("amount", offer_amount_price);
                return params;
            }
        };
        // Add the request to the RequestQueue.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(6000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(stringRequest);
    }
}
