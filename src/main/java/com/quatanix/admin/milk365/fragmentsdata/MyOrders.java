/*
 * Shows the signed-in user's order history. onCreateView sets up a vertical list, hides the
 * header's location parts, sets the title to "Order History", calls the handler's
 * deleteOrderHistory and then starts registerjson. registerjson posts the stored register id with
 * Volley, parses the JSON array reply into OrderHestoryModel rows and hands the list, together
 * with the database handler, to OrderHestoryAdopter. A progress dialog covers the screen until a
 * reply or an error arrives. The id, dbHandler and recyclerView fields are shared by both methods,
 * so registerjson must run only after onCreateView has set them.
 */
package com.quatanix.admin.milk365.fragmentsdata;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import static android.content.Context.MODE_PRIVATE;

public class MyOrders extends Fragment {

    RecyclerView recyclerView;
    OrderHestoryAdopter orderHestoryAdopter;
    /**
     * Rows built from the most recent reply; the list is replaced on every response rather than
     * appended to.
     */
    ArrayList<OrderHestoryModel> orderHestoryModel;
    LinearLayoutManager linearLayout;
    /**
     * Created in onCreateView and handed to every adapter built from a reply.
     */
    MyDBHandler dbHandler;
    SharedPreferences sharedPreferences;
    /**
     * Register id of the logged-in user from preferences, sent as the only POST parameter; null if
     * no login was stored.
     */
    String id;

    ImageView  backbutton,location;
    TextView dailogtext,locationname;

    OrderDetailsSqldataHelper orderDetailsSqldataHelper;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_order_hestory, container, false);

            recyclerView = view.findViewById(R.id.orderhistroy);
            linearLayout = new LinearLayoutManager(getActivity());
            recyclerView.setLayoutManager(linearLayout);
            // Tells RecyclerView that item changes don't alter the list's own size, so it can skip
            // a full relayout when the adapter changes.
            recyclerView.setHasFixedSize(true);

            backbutton=view.findViewById(R.id.backbutton);
            dailogtext=view.findViewById(R.id.dailogtext);
            location=view.findViewById(R.id.location);
            locationname=view.findViewById(R.id.locationname);
             locationname.setVisibility(View.INVISIBLE);
             location.setVisibility(View.INVISIBLE);
             dailogtext.setText("Order History");
            sharedPreferences = getActivity().getSharedPreferences("logindetails", MODE_PRIVATE);
            id = sharedPreferences.getString("registerid", null);

            dbHandler=new MyDBHandler(getActivity(),null,null,1);
            // The clearing call runs before the request is sent, so whatever it removes stays
            // removed even if the request then fails.
            dbHandler.deleteOrderHistory();
                    registerjson();

        return  view;
    }

    /**
     * Runs one POST for the user's orders; the result arrives later on the main thread through the
     * Volley listeners, not as a return value.
     */
    public void registerjson() {

        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Loading...");
        progressDialog.show();
        // With cancelling off, the back key can't close the dialog; only the success or error
        // callback dismisses it.
        progressDialog.setCancelable(false);

        // A new request queue is created on every call to this method.
        RequestQueue requestQueue = Volley.newRequestQueue(getActivity());
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://dairy-orders.example/api/get_order_deatils", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Dismissed before parsing, so the dialog closes even when the parse below throws.
                progressDialog.dismiss();
                try {
                    // A fresh list per reply keeps rows from an earlier call from piling up.
                    orderHestoryModel = new ArrayList<OrderHestoryModel>();
                    // The reply must be a top-level JSON array; any other body throws
                    // JSONException, which is caught below and leaves the screen unchanged.
                    JSONArray arr = new JSONArray(response);
                    System.out.println("Result_Data_jdoe_data" + arr);
                    Log.d("fdghjk", arr.toString());
                    for (int i = 0; i < arr.length(); i++) {
                        JSONObject jsonObject1 = arr.getJSONObject(i);
                        System.out.println("Result_Data_jdoe_data12" + jsonObject1);
                        OrderHestoryModel orderHestoryModel1 = new OrderHestoryModel();
                        // getString throws if a key is missing, so one incomplete order ends the
                        // loop; rows added before it stay visible because the adapter is set
                        // inside the loop.
                        String productname = jsonObject1.getString("product_name");
                        String productimageurl = jsonObject1.getString("product_image");
                        String qty = jsonObject1.getString("p_qty");
                        String price = jsonObject1.getString("product_price");
                        String delivery_type = jsonObject1.getString("delivery_type");
                        String order_type = jsonObject1.getString("order_type");
                        String recharge = jsonObject1.getString("recharge");
                        String date = jsonObject1.getString("delivery_date");
                        String start_date = jsonObject1.getString("start_date");
                        String end_date = jsonObject1.getString("end_date");
                        String order_status = jsonObject1.getString("order_status");
                        String gradntotal = jsonObject1.getString("grand_total");
                        String rarzorid = jsonObject1.getString("razorid");
                        String status = jsonObject1.getString("status");
                        String wallet = jsonObject1.getString("register_wallet");
                        String country = jsonObject1.getString("register_country");
                        String state = jsonObject1.getString("register_state");
                        String city = jsonObject1.getString("register_city");
                        String street = jsonObject1.getString("register_street");
                        String zip = jsonObject1.getString("register_zip");
                        String apartment = jsonObject1.getString("register_apartment");
                        String doorno = jsonObject1.getString("register_doorno");
                        String complete_address = jsonObject1.getString("register_complete_address");
                        String sub_total = jsonObject1.getString("sub_total");
                        String totalamount = jsonObject1.getString("total_amount");
                        String deliverarea = jsonObject1.getString("deliver_area");
                        String deliverdoorno = jsonObject1.getString("deliver_door_no");
                        String deliverapartment = jsonObject1.getString("deliver_apartment");
                        orderHestoryModel1.setDeliver_apartment(deliverapartment);
                        String deliverycity = jsonObject1.getString("deliver_city");
                        orderHestoryModel1.setDeliver_city(deliverycity);
                        String deliverpincode = jsonObject1.getString("deliver_pincode");
                        orderHestoryModel1.setDeliver_pincode(deliverpincode);
                        String producttotaprice = jsonObject1.getString("product_total_price");
                        String orderids = jsonObject1.getString("order_ids");
                        String deliverystatus = jsonObject1.getString("delivery_status");

                        // Arguments are positional, so their order must match the
                        // OrderHestoryModel constructor parameter by parameter.
                        orderHestoryModel.add(new OrderHestoryModel(productname, productimageurl, qty, price, delivery_type, order_type, recharge, date, start_date, end_date, order_status, gradntotal, rarzorid, status, wallet, state, country, city, street, zip, apartment, doorno, complete_address,sub_total,producttotaprice,totalamount,deliverarea,deliverdoorno,"",deliverapartment,deliverycity,deliverpincode,orderids,deliverystatus));
                        orderHestoryAdopter = new OrderHestoryAdopter(getActivity(), orderHestoryModel, dbHandler);
                        recyclerView.setAdapter(orderHestoryAdopter);
                    }
                    progressDialog.dismiss();
                } catch (JSONException e) {

                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network failure or timeout only the dialog is closed; no rows are shown and
                // no message appears.
                progressDialog.dismiss();
            }
        }) {
            @Nullable
            @Override
            public Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> param = new HashMap<String, String>();
                param.put("registerid", id);
                return param;

            }
        };
        // Each attempt waits 6000 ms before timing out, with Volley's default retry count and
        // backoff; with the defaults of 1 retry and multiplier 1, the retry gets 6000 + 6000 × 1 =
        // 12000 ms.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(6000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);
    }

}
