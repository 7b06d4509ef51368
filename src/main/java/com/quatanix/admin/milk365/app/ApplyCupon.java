/*
 * Lists the user's discount coupons in a one-column list and hands a chosen coupon on to the cart
 * screen. When a network is active, Coupons posts the stored register id, calls DeleteCoupon,
 * inserts each returned coupon that the local lookup doesn't find with applied status "0", and
 * then builds the list from the database rows. Offline, the request is skipped and the list is
 * built straight from getSelectedApplyCupon. A local broadcast with action "cupon-custom-message"
 * opens AddTocart. The receiver is registered in onCreate and unregistered in onDestroy.
 */
package com.quatanix.admin.milk365.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.quatanix.admin.milk365.Adopter.ApplyCuponAdapter;
import com.quatanix.admin.milk365.R;
import com.quatanix.admin.milk365.Utills.StringConstants;
import com.quatanix.admin.milk365.model.ApplyCuponModel;
import com.quatanix.admin.milk365.sql.MyDBHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApplyCupon extends AppCompatActivity {

    RecyclerView applycoupon_new;
    EditText entercupon;
    ArrayList<ApplyCuponModel> applyCuponModels;
    MyDBHandler dbHelper;
    ApplyCuponAdapter applyCuponAdapter;
    GridLayoutManager gridLayoutManager;
    /**
     * Scratch fields that are overwritten for every JSON element in the coupon loop, and for
     * itemname and percentage by the receiver, so they hold only the last values seen.
     */
    String coupon_id, coupon_code, coupon_percentage, coupon_rupees, booking_days, days, desc, coupon_status, applyed_coupon_status,itemname,percentage;
    SharedPreferences sharedPreferences;
    /**
     * Read from the "logindetails" preferences under "registerid". It is null if nothing was
     * stored, and it is sent as the "userid" form field.
     */
    String user_id;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_cupon);

        applycoupon_new=(RecyclerView)findViewById(R.id.applycoupon_new);
        // A span count of 1 turns the grid into a single-column list.
        gridLayoutManager=new GridLayoutManager(this,1);
        applycoupon_new.setLayoutManager(gridLayoutManager);


        dbHelper = new MyDBHandler(this, null, null, 1);

        // Broadcasts with this action reach mMessageReceiver for as long as the activity exists,
        // because onDestroy is where it is unregistered.
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver,
                new IntentFilter("cupon-custom-message"));
        sharedPreferences=getSharedPreferences("logindetails",MODE_PRIVATE);
        user_id =sharedPreferences.getString("registerid",null);

        // Only the presence of an active network is checked. If a network exists but the request
        // fails, the error listener shows a toast and no adapter is set, so the list stays empty.
        if (isNetworkConnected()) {
            Coupons();

        }else
        {
            // Offline: show the coupons cached in the local database
            applyCuponModels=new ArrayList<>();

            Cursor cursor= dbHelper.getSelectedApplyCupon();
            // An empty table only adds a toast; the code below still attaches an adapter with an
            // empty list.
            if (cursor.getCount() == 0)
            {
                Toast.makeText(ApplyCupon.this, "No Coupon Code Is Available For You", Toast.LENGTH_SHORT).show();
            }

            while (cursor.moveToNext())
            {
                // Columns are read by position, so the query behind getSelectedApplyCupon must
                // return its nine columns in the constructor's order: id, code, percentage,
                // rupees, booking days, days, desc, status, applied status.
                applyCuponModels.add(new ApplyCuponModel(
                        cursor.getString(0),
                        cursor.getString(1),
                        cursor.getString(2),
                        cursor.getString(3),
                        cursor.getString(4),
                        cursor.getString(5),
                        cursor.getString(6),
                        cursor.getString(7),
                        cursor.getString(8)));

            }
            applyCuponAdapter=new ApplyCuponAdapter(this,applyCuponModels);
            applycoupon_new.setAdapter(applyCuponAdapter);

        }

    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        super.onDestroy();
    }
    /**
     * Reacts to coupon broadcasts by opening AddTocart and passing the "data" extra as "itemname".
     */
    public BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {


            itemname = intent.getStringExtra("data");
            percentage = intent.getStringExtra("percentage");
            System.out.println("itemname"+itemname);
            Intent cartIntent = new Intent(ApplyCupon.this, AddTocart.class);
            // Concatenating with "" means a missing "data" extra arrives at the cart as the text
            // "null", not as null.
            cartIntent.putExtra("itemname", "" + itemname);

            startActivity(cartIntent);
        }


    };


    /**
     * Fetches the user's coupons, merges the new ones into the local table, and then shows
     * everything the table returns. Results arrive asynchronously on Volley's response listener.
     */
    protected void Coupons()
    {


        RequestQueue requestQueue = Volley.newRequestQueue(this);
        StringRequest coupensrequest = new StringRequest(Request.Method.POST, "https://dairyshop.example/api/get_user_coupons",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        System.out.println("copen_data"+response);

                        try {
                            // The deletion runs before parsing. If the response is not a JSON
                            // array, the JSONException is caught after the deletion and no adapter
                            // is set.
                            dbHelper.DeleteCoupon();
                            JSONArray jsonArray=new JSONArray(response);
                            applyCuponModels=new ArrayList<>();

                            for (int i=0;i<jsonArray.length();i++)
                            {
                                JSONObject jsonObject=jsonArray.optJSONObject(i);
                                // getString throws JSONException for a missing key, which abandons
                                // the rest of the loop and the list display. coupon_rupees alone
                                // uses optString, which yields "" when the key is absent.
                                coupon_id=jsonObject.getString("coupon_id");
                                coupon_code=jsonObject.getString("coupon_code");
                                coupon_percentage=jsonObject.getString("coupon_percentage");
                                coupon_rupees=jsonObject.optString("coupon_rupees");
                                booking_days=jsonObject.getString("booking_days");
                                days=jsonObject.getString("days");
                                desc=jsonObject.getString("desc");
                                coupon_status=jsonObject.getString("coupon_status");
                                applyed_coupon_status="0";
                                System.out.println("ASASAS"+coupon_status);
                                // Only insert coupons not already stored locally
                                String check= dbHelper.CheckCuponIsTheirOrNot(coupon_id);
                                // A coupon is inserted only when the lookup returns an empty
                                // string for its id. Any other result leaves the stored row
                                // untouched.
                                if (check.equals(""))
                                {
                                    System.out.println("check "+i);

                                    ApplyCuponModel applyCuponModel1=new ApplyCuponModel(coupon_id, coupon_code, coupon_percentage, coupon_rupees,booking_days,days,desc,coupon_status,applyed_coupon_status);
                                    // The insert result is only logged, so a failed insert doesn't
                                    // stop the remaining coupons.
                                    boolean inserted_data= dbHelper.cuonvalues(applyCuponModel1);
                                    if (inserted_data)
                                    {
                                        System.out.println("Data inserted"+inserted_data);
                                    }
                                    else
                                    {
                                        System.out.println("Data Not Inserted"+inserted_data);
                                    }

                                }
                                else
                                {
                                    System.out.println("check not inserted "+i);
                                }




                            }

                            // The list is rebuilt from the database rather than from the JSON, so
                            // it shows whatever the table holds after the inserts.
                            Cursor cursor=dbHelper.getSelectedApplyCupon();
                            System.out.println("card_total_amount"+cursor.getCount());
                            if (cursor.getCount() == 0)
                            {
                                Toast.makeText(ApplyCupon.this, "No Coupon Code Is Available For You", Toast.LENGTH_SHORT).show();
                            }

                            while (cursor.moveToNext())
                            {
                                System.out.println("card_total_amount"+cursor.getCount());

                                applyCuponModels.add(new ApplyCuponModel(cursor.getString(0), cursor.getString(1)
                                        ,cursor.getString(2),cursor.getString(3),cursor.getString(4),cursor.getString(5),cursor.getString(6),cursor.getString(7),cursor.getString(8)));

                            }


                            applyCuponAdapter=new ApplyCuponAdapter(ApplyCupon.this,applyCuponModels);
                            applycoupon_new.setAdapter(applyCuponAdapter);


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }
                }, new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(ApplyCupon.this, StringConstants.NETWORK_ERROR, Toast.LENGTH_SHORT).show();
            }
        })
        {

            @Override
            public Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();

                params.put("userid", user_id);

                return params;
            }
        };
        // Allows a 6000 ms timeout, with Volley's default retry count and backoff multiplier.
        coupensrequest.setRetryPolicy(new DefaultRetryPolicy(6000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(coupensrequest);

    }
    /**
     * Returns true whenever getActiveNetworkInfo is non-null; whether the network actually reaches
     * the server is not checked.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        return cm.getActiveNetworkInfo() != null;
    }
}
