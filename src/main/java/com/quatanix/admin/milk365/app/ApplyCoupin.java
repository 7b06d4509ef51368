/*
 * Settles an order against the wallet and applies any pending coupon effects stored in the local
 * database. onCreate reads the order id, subtotal and wallet price from the launching intent and
 * shows the wallet price without its first character. It then walks every row from
 * MyDBHandler.setData(): a row may trigger update_amount_in_wallet, datafinding, or nothing. After
 * the loop, wallertdata always posts the wallet debit for the order. Each call sends its own
 * Volley POST. Successful wallet and coupon-wallet replies call
 * myDBHandler.update_success_profile().
 */
package com.quatanix.admin.milk365.app;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.quatanix.admin.milk365.R;
import com.quatanix.admin.milk365.Utills.StringConstants;
import com.quatanix.admin.milk365.model.ApplyCuponModel;
import com.quatanix.admin.milk365.sql.MyDBHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ApplyCoupin extends AppCompatActivity
{
    EditText coupontext;
    TextView nocoupon,dailogtext;
    Button coupon_condiaction_dayscoupon;
    String profile_sub_total,id;
    ArrayList<ApplyCuponModel> applyCuponModels;
    MyDBHandler myDBHandler;
    String offer_amount_price;
    String  tokenapplied = "tokenapplied";
    SharedPreferences sharedPreferences,sharedPreferences1,sharedPreferences4 ;
    /**
     * remaing_balnce is the wallet price minus its first character and is sent by wallertdata as
     * the remaining wallet balance.
     */
    String user_id,remaing_balnce,amountesdsssd,debitedamount,coupon_name,coupon_condiaction_days,coupon_offer_days,wallet_price;
    TextView finalamount;
    LinearLayout linearLayout;
    ImageView location;
    TextView locationname;
    SharedPreferences.Editor editor;
    String order_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_coupin);
        finalamount=findViewById(R.id.finalamount);

        // Intent extras from the caller; wallet_price must be present and non-empty because
        // substring(1) runs on it straight away.
        order_id = getIntent().getStringExtra("order_id");
        System.out.println("order_id"+order_id);
        profile_sub_total = getIntent().getStringExtra("profile_sub_total");
        System.out.println("profile_sub_total"+profile_sub_total);
        wallet_price = getIntent().getStringExtra("wallet_price");

        // Drops the first character, e.g. "X250" becomes "250"; a one-character value becomes
        // empty.
        remaing_balnce=wallet_price.substring(1, wallet_price.length());

        Log.d("hbj123",remaing_balnce+","+wallet_price);

        finalamount.setText(remaing_balnce);

        // Local database helper, used both to read the pending rows here and to mark success from
        // the response callbacks.
        myDBHandler=new MyDBHandler(this,null,null,1);

        sharedPreferences4 = getSharedPreferences("logindetails", Context.MODE_PRIVATE);
        user_id = sharedPreferences4.getString("registerid", null);
        System.out.println("registerid"+user_id);

        // Each row becomes an ApplyCuponModel from its nine string columns and is then checked in
        // order: column 1, then column 3, then column 5 (zero-based). The first of these that is
        // not "0" decides what the row sends, if anything.
        Cursor cursor=myDBHandler.setData();
        applyCuponModels=new ArrayList();
        cursor.getCount();
        while(cursor.moveToNext()){
            applyCuponModels.add(new ApplyCuponModel(cursor.getString(0),cursor.getString(1),cursor.getString(2),cursor.getString(3),cursor.getString(4),cursor.getString(5),cursor.getString(6),cursor.getString(7),cursor.getString(8)));
            System.out.println("nanananaanana"+cursor.getString(0)+" , "+cursor.getString(1)+" , "+cursor.getString(2)+" , "+cursor.getString(3)+" , "+cursor.getString(4)+" , "+cursor.getString(5)+" , "+cursor.getString(6)+" , "+cursor.getString(7)+" , "+cursor.getString(8));
            // A non-"0" column 1 sends the amount saved under walletaddingamount in the
            // offeramount preferences; it is read again for each such row, so every one of them
            // posts the same value.
            if(!cursor.getString(1).equals("0")){

                sharedPreferences1 = getSharedPreferences("offeramount", Context.MODE_PRIVATE);

                offer_amount_price = sharedPreferences1.getString("walletaddingamount", null);

                update_amount_in_wallet();
                }else {
                // A non-"0" column 3 ends the checks for this row and sends nothing.
                if(!cursor.getString(3).equals("0")){

                }else {
                    if(!cursor.getString(5).equals("0")){

                        // Coupon name, offer days and condition days come from columns 2, 4 and 5
                        // and are held in fields until datafinding copies them.
                        coupon_name=cursor.getString(2);
                        coupon_offer_days=cursor.getString(4);
                        coupon_condiaction_days=cursor.getString(5);
                        datafinding();
                    }
                }
            }
    }
        // Runs once after all rows, whatever the rows triggered; every request uses its own queue,
        // so the replies can arrive in any order.
        wallertdata();
}
    /**
     * Posts the order's wallet debit: the remaining balance shown on screen, the subtotal as the
     * debited amount, the order id and the user id read in onCreate.
     */
    public void  wallertdata(){
        final RequestQueue requestqueuen = Volley.newRequestQueue(getApplication());
        StringRequest request = new StringRequest(Request.Method.POST, "https://dairyapp.example/api/pay_money_through_wallet",
                new Response.Listener < String > ()

                {
                    @Override public void onResponse(String response) {
                        System.out.println("asdsaAs"+response);

                        try {
                            JSONObject obj = new JSONObject(response);
                            String message=obj.getString("message");
                            // A fresh debit and an already-paid order both count as settled, so
                            // reopening this screen for a paid order still calls
                            // update_success_profile.
                            if (message.equals("Amount Debited Successfully") || message.equals("Order Already Paid")) {
                                myDBHandler.update_success_profile();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Only this request shows a network error; the other two requests ignore
                        // failures.
                        Toast.makeText(ApplyCoupin.this, StringConstants.NETWORK_ERROR, Toast.LENGTH_SHORT).show();
                    }
                })
        {

            @Override  public Map<String, String> getParams() throws AuthFailureError
            {
                HashMap<String, String>
                        params = new HashMap<String, String>
                        ();
                params.put("registerid",user_id);
                params.put("remain_wallet",remaing_balnce);
                params.put("debited_amount",profile_sub_total);
                params.put("orderid",order_id);
                return params;

            }
        };
        int socketTimeout = 6000;
        // Socket timeout of 6 seconds with Volley's default retry count and backoff; all three
        // requests use this same policy.
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        request.setRetryPolicy(policy);
        requestqueuen.add(request);

    }
    @Override
    public void onBackPressed() {


        // super finishes this screen first; then DashBoard is started with flags that clear any
        // activities above an existing DashBoard.
        super.onBackPressed();
        Intent intent=new Intent(this,DashBoard.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);

    }
    /**
     * Posts the coupon's offer days and condition days for this order and user, and shows a toast
     * on the server's success message.
     */
    public void datafinding(){
        // Re-reads the user id from the login preferences before building the request, as
        // update_amount_in_wallet also does.
        sharedPreferences4 = getSharedPreferences("logindetails", Context.MODE_PRIVATE);
        user_id = sharedPreferences4.getString("registerid", null);
        System.out.println("Checking_data_finding"+coupon_name+"  , "+coupon_offer_days
                +" , "+coupon_condiaction_days+" , "+user_id+"  , "+order_id);
        // Copies the coupon fields into final locals because getParams runs later, when the queued
        // request is sent, and a later row in the onCreate loop could overwrite the fields first.
        // order_id and user_id are still read from their fields at send time.
        final String offerdays=coupon_offer_days,bookdays=coupon_condiaction_days,coupon=coupon_name;
        RequestQueue requestqueuen = Volley.newRequestQueue(this);
        StringRequest request = new StringRequest(Request.Method.POST, "https://dairyapp.example/api/coupon_adddays",
                new Response.Listener < String > ()
                {
                    @Override public void onResponse(String response) {
                        try {
                            JSONObject obj = new JSONObject(response);
                            String message=obj.getString("message");
                            // Only the exact "Update Successfully." message shows a toast. Any
                            // other message stays silent, and a reply without one throws a
                            // JSONException that is printed.
                            if (message.equals("Update Successfully.")) {
                                Toast.makeText(ApplyCoupin.this, "Update Successfully.", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {}
                })
        {

            @Override  public Map<String, String> getParams() throws AuthFailureError
            {
                HashMap<String, String>
                        params = new HashMap<String, String>
                        ();
                params.put("offerdays",offerdays);
                params.put("bookdays",bookdays);
                params.put("order_id",order_id);
                params.put("coupon",coupon);
                params.put("user_id",user_id);
                return params;

            }
        };
        int socketTimeout = 6000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        request.setRetryPolicy(policy);
        requestqueuen.add(request);
    }
    /**
     * Credits the coupon offer amount to the user's wallet and, when the server confirms, marks
     * the local record through update_success_profile.
     */
    public void update_amount_in_wallet() {

        sharedPreferences4 = getSharedPreferences("logindetails", Context.MODE_PRIVATE);
        user_id = sharedPreferences4.getString("registerid", null);
        System.out.println("offer_amount_price"+offer_amount_price);

        RequestQueue requestqueuen = Volley.newRequestQueue(this);
        StringRequest request = new StringRequest(Request.Method.POST, "https://dairyapp.example/api/updatewalletcoupon",
                new Response.Listener < String > ()
                {
                    @Override public void onResponse(String response) {

                        try {
                            JSONObject obj = new JSONObject(response);
                            // This reply's result text is read from the "data" key, not from
                            // "message" as in the other two replies; a missing key throws and is
                            // caught below.
                            String message=obj.getString("data");

                            if (message.equals("Wallet Updated Successfully")) {

                                myDBHandler.update_success_profile();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {}
                })
        {

            @Override  public Map<String, String> getParams() throws AuthFailureError
            {
                HashMap<String, String>
                        params = new HashMap<String, String>
                        ();
                params.put("user_id",user_id);
                // offer_amount_price is read when the request is sent and is null if the
                // walletaddingamount preference was never saved.
                params.put("amount",offer_amount_price);

                return params;

            }
        };
        int socketTimeout = 6000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        request.setRetryPolicy(policy);
        requestqueuen.add(request);

    }
}
