/*
 * Shows the signed-in user's past orders in a vertical list. onCreate sets up the views and reads
 * the saved register id from the "logindetails" preferences. It then builds a MyDBHandler and
 * calls its deleteOrderHistory before registerjson posts that id to the server. The Volley reply
 * is a JSON array, and each element becomes one OrderHestoryModel. The growing list is handed,
 * together with the same dbHandler, to an OrderHestoryAdopter on the RecyclerView, while a
 * progress dialog covers the wait and is dismissed on success, on a parse failure and on a network
 * error.
 */
package com.quatanix.admin.milk365.app;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.quatanix.admin.milk365.Adopter.OrderHestoryAdopter;
import com.quatanix.admin.milk365.R;
import com.quatanix.admin.milk365.model.OrderDetailsSqldataHelper;
import com.quatanix.admin.milk365.model.OrderHestoryModel;
import com.quatanix.admin.milk365.sql.MyDBHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderHestory extends AppCompatActivity {

    RecyclerView recyclerView;
    /**
     * Rebuilt from scratch in each successful response, so rows from an earlier fetch are never
     * carried into the new list.
     */
    ArrayList<OrderHestoryModel> orderHestoryModel;
    OrderHestoryAdopter orderHestoryAdopter;
    LinearLayoutManager linearLayoutManager;
    ImageView backbutton;
    ImageView location;
    TextView locationname;
    /**
     * Passed to the adapter, so rows work with the same database helper that onCreate called
     * deleteOrderHistory on.
     */
    MyDBHandler  dbHandler;
    OrderDetailsSqldataHelper orderDetailsSqldataHelper;
    TextView dailogtext;
    SharedPreferences sharedPreferences;
    /**
     * Register id from the "logindetails" preferences, null when that key was never saved; it is
     * sent as-is as the only POST parameter.
     */
    String id;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_hestory);
        recyclerView = (RecyclerView)findViewById(R.id.orderhistroy);
        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Lets the RecyclerView skip re-measuring itself when adapter contents change; its size
        // comes from the layout, not from the item count.
        recyclerView.setHasFixedSize(true);
        backbutton = (ImageView)findViewById(R.id.backbutton) ;
        dailogtext = (TextView)findViewById(R.id.dailogtext);
        location = (ImageView)findViewById(R.id.location);
        locationname = (TextView)findViewById(R.id.locationname);
        // The title bar's location icon and name are hidden but still take their space, since
        // INVISIBLE keeps them in the layout, unlike GONE.
        locationname.setVisibility(View.INVISIBLE);
        location.setVisibility(View.INVISIBLE);
        dailogtext.setText("Order History");
        sharedPreferences   = getSharedPreferences("logindetails", Context.MODE_PRIVATE);
        id                  = sharedPreferences.getString("registerid",null);
        dbHandler           = new MyDBHandler(this,null,null,1);
        // Runs before the request is queued, so whatever deleteOrderHistory removes is gone before
        // any row of the new response reaches the adapter.
        dbHandler.deleteOrderHistory();
        registerjson();

    }

    /**
     * Posts the register id and turns the JSON array reply into list rows. The call returns at
     * once, and Volley later delivers onResponse or onErrorResponse on the main thread, which is
     * why the dialog is final and dismissed from both callbacks.
     */
    public void registerjson() {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading...");
        progressDialog.show();

        // Volley.newRequestQueue creates and starts a fresh queue on every call of this method.
        RequestQueue queue = Volley.newRequestQueue(this);
        StringRequest registerrequest = new StringRequest(Request.Method.POST,
                "https://dairy-shop.example/api/get_order_deatils",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            orderHestoryModel     = new ArrayList<>();
                            // The body must be a top-level JSON array; an object or non-JSON text
                            // throws JSONException and goes to the catch below, leaving any
                            // adapter already set in place.
                            JSONArray jsonArray          = new JSONArray(response);
                            System.out.println("Result_Data_sample_data"+jsonArray);
                            // An empty array skips the loop, so no adapter is set and the list
                            // stays blank, while the dialog is still dismissed.
                            for (int i= 0; i<jsonArray.length(); i++){
                                OrderHestoryModel dataPojo = new OrderHestoryModel();
                                JSONObject jsonresopnseObject   = jsonArray.getJSONObject(i);
                                System.out.println("Result_Data_sample_data12"+jsonresopnseObject);
                                // getString throws if a key is absent, so every key read below
                                // must be present in every element. Numbers and JSON null come
                                // back as text, so a price of 25 becomes "25" and null becomes
                                // "null".
                                String product_name             = jsonresopnseObject.getString("product_name");
                                String product_image            = jsonresopnseObject.getString("product_image");
                                String p_qty             = jsonresopnseObject.getString("p_qty");
                                String product_price             = jsonresopnseObject.getString("product_price");
                                String delivery_type             = jsonresopnseObject.getString("delivery_type");
                                String order_type                = jsonresopnseObject.getString("order_type");
                                String recharge                  = jsonresopnseObject.getString("recharge");
                                String delivery_date             = jsonresopnseObject.getString("delivery_date");
                                String start_date                = jsonresopnseObject.getString("start_date");
                                String end_date                 = jsonresopnseObject.getString("end_date");
                                String order_status             = jsonresopnseObject.getString("order_status");
                                String grand_total              = jsonresopnseObject.getString("grand_total");
                                String razorid                  = jsonresopnseObject.getString("razorid");
                                String status                   = jsonresopnseObject.getString("status");
                                String register_wallet          = jsonresopnseObject.getString("register_wallet");
                                String register_country                = jsonresopnseObject.getString("register_country");
                                String register_state                  = jsonresopnseObject.getString("register_state");
                                String register_city             = jsonresopnseObject.getString("register_city");
                                String register_street             = jsonresopnseObject.getString("register_street");
                                String register_zip                  = jsonresopnseObject.getString("register_zip");
                                String register_apartment                = jsonresopnseObject.getString("register_apartment");
                                String register_doorno                  = jsonresopnseObject.getString("register_doorno");
                                String register_complete_address             = jsonresopnseObject.getString("register_complete_address");
                                String sub_total             = jsonresopnseObject.getString("sub_total");
                                String total_amount                = jsonresopnseObject.getString("total_amount");
                                String deliver_area                  = jsonresopnseObject.getString("deliver_area");
                                dataPojo.setDeliver_area(deliver_area);
                                String deliver_door_no             = jsonresopnseObject.getString("deliver_door_no");
                                dataPojo.setDeliver_door_no(deliver_door_no);
                                String deliver_address             = jsonresopnseObject.getString("deliver_address");
                                dataPojo.setDeliver_address(deliver_address);
                                String deliver_apartment                = jsonresopnseObject.getString("deliver_apartment");
                                dataPojo.setDeliver_apartment(deliver_apartment);
                                String deliver_city                  = jsonresopnseObject.getString("deliver_city");
                                dataPojo.setDeliver_city(deliver_city);
                                String deliver_pincode             = jsonresopnseObject.getString("deliver_pincode");
                                dataPojo.setDeliver_pincode(deliver_pincode);
                                String product_total_price        = jsonresopnseObject.getString("product_total_price");
                                String order_ids        = jsonresopnseObject.getString("order_ids");

                                // Values reach the constructor strictly by position, so this
                                // argument order must match the OrderHestoryModel constructor's
                                // parameter order.
                                orderHestoryModel.add(new OrderHestoryModel(product_name,product_image,p_qty,
                                        product_price,delivery_type,order_type,recharge,delivery_date,start_date,
                                        end_date,order_status,grand_total,razorid,status,register_wallet,
                                        register_state,register_country,register_city,register_street,
                                        register_zip,register_apartment,register_doorno,register_complete_address,
                                        sub_total,product_total_price,total_amount,deliver_area,deliver_door_no,
                                        deliver_address,deliver_apartment,deliver_city,deliver_pincode,order_ids,"")
                                );
                                // The adapter is rebuilt and reattached after each added element,
                                // so the screen always matches the rows parsed so far. If a later
                                // element fails to parse, the rows before it stay visible.
                                orderHestoryAdopter = new OrderHestoryAdopter(getApplicationContext(), orderHestoryModel,dbHandler);
                                recyclerView.setAdapter(orderHestoryAdopter);
                        }

                            // Reached only after the whole array has been processed.
                            progressDialog.dismiss();
                        } catch (JSONException e) {
                            // Parsing stops at the failing element, and the elements after it are
                            // never read.
                            e.printStackTrace();
                            progressDialog.dismiss();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Timeouts, connection failures and non-2xx replies end here once retries run out;
                // the list is left as it was and the user is shown nothing.
                progressDialog.dismiss();
            }
        }
        ) {
            // Volley form-encodes this map as the POST body, so registerid is the only field the
            // server receives.
            @Override
            public Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params         = new HashMap<>();
                params.put("registerid",         id);

                return params;
            }
        };
        // Each attempt waits up to 6000 ms; Volley's default retry count and backoff multiplier
        // decide how many more attempts follow and how the timeout grows between them.
        registerrequest.setRetryPolicy(new DefaultRetryPolicy(6000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        queue.add(registerrequest);
    }

}
