/*
 * Fetches the signed-in user's delivery transactions from the server and lists them. onCreate
 * binds the views, sets up Util with this context and starts one POST request whose only parameter
 * is the stored user id. The response handler turns each entry of the res array into a
 * DeliveryHistoryTransactionObject, collects them in the activity's list and hands that list to a
 * RecyclerView adapter. When the array is empty or cannot be read, it shows the empty-data message
 * instead. A non-cancelable progress dialog covers the screen from the moment the request is built
 * until the response or error listener runs.
 */
package com.quatanix.admin.milk365.app;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.quatanix.admin.milk365.Adopter.DeliveryHistoryTransactionAdapter;
import com.quatanix.admin.milk365.R;
import com.quatanix.admin.milk365.Utills.Util;
import com.quatanix.admin.milk365.model.DeliveryHistoryTransactionObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeliveryHistoryTransaction extends AppCompatActivity {
    /**
     * The list is created empty in onCreate before the request starts. Only the response handler
     * adds to it, and it is then given to the adapter.
     */
    ArrayList<DeliveryHistoryTransactionObject> deliveryHistoryTransactionObjects;
    RecyclerView deliveryHistoryTransactionrecyclerview;
    private Util mUtil;
    ProgressDialog progressDialog;
    TextView empty_data;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delivery_history_transaction);
        TextView dailogtext = findViewById(R.id.dailogtext);
        empty_data = findViewById(R.id.empty_data);
        deliveryHistoryTransactionrecyclerview = findViewById(R.id.deliveryHistoryTransactionrecyclerview);
        dailogtext.setText("Delivery Transactions");
        mUtil = new Util();
        deliveryHistoryTransactionObjects = new ArrayList<>();
        // This runs before the request is built, and the request's getParams reads the user id
        // through Util.getString.
        Util.getSharedpreferences(this);
        getAllDeliveryHistoryTransaction();
    }

    private void getAllDeliveryHistoryTransaction() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading...");
        progressDialog.show();
        // Not cancelable, so the user stays on the loading dialog until one of the listeners
        // dismisses it.
        progressDialog.setCancelable(false);
        // A new Volley queue is created for this single call.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://milk.example/api/delivery_transactions", new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray jsonArray = jsonObject.getJSONArray("res");
                    // A reply of {"res":[]} shows the empty message and hides the list. A reply
                    // without res throws and lands in the catch below, with the same result.
                    if (jsonArray.length() == 0) {
                        empty_data.setVisibility(View.VISIBLE);
                        deliveryHistoryTransactionrecyclerview.setVisibility(View.GONE);
                    } else {
                        empty_data.setVisibility(View.GONE);
                        deliveryHistoryTransactionrecyclerview.setVisibility(View.VISIBLE);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // Every field is read with getString, which throws if a key is
                            // missing. That ends the loop, and the catch shows the empty message.
                            // Objects already added stay in the list, but no adapter is set.
                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                            DeliveryHistoryTransactionObject deliveryHistoryTransactionObject = new DeliveryHistoryTransactionObject();
                            deliveryHistoryTransactionObject.setWallet_id(jsonObject1.getString("wallet_id"));
                            deliveryHistoryTransactionObject.setUser_ids(jsonObject1.getString("user_ids"));
                            deliveryHistoryTransactionObject.setWallet_points(jsonObject1.getString("wallet_points"));
                            deliveryHistoryTransactionObject.setWallet_date(jsonObject1.getString("wallet_date"));
                            deliveryHistoryTransactionObject.setRazorpay_id(jsonObject1.getString("razorpay_id"));
                            deliveryHistoryTransactionObject.setRazorpay_amount(jsonObject1.getString("razorpay_amount"));
                            deliveryHistoryTransactionObject.setRazorpay_status(jsonObject1.getString("razorpay_status"));
                            deliveryHistoryTransactionObject.setTransaction_date(jsonObject1.getString("transaction_date"));
                            deliveryHistoryTransactionObject.setTransaction_amount(jsonObject1.getString("transaction_amount"));
                            deliveryHistoryTransactionObject.setDescription(jsonObject1.getString("description"));
                            deliveryHistoryTransactionObject.setAdded_by(jsonObject1.getString("added_by"));
                            deliveryHistoryTransactionObject.setStatus(jsonObject1.getString("status"));
                            deliveryHistoryTransactionObject.setProduct_name(jsonObject1.getString("product_name"));
                            deliveryHistoryTransactionObject.setOrder_id(jsonObject1.getString("order_id"));
                            deliveryHistoryTransactionObject.setP_qty(jsonObject1.getString("p_qty"));
                            deliveryHistoryTransactionObjects.add(deliveryHistoryTransactionObject);
                        }
                        // The layout manager and adapter are set only after the whole array has
                        // been parsed, so the list appears in one step.
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
                        deliveryHistoryTransactionrecyclerview.setLayoutManager(linearLayoutManager);
                        deliveryHistoryTransactionrecyclerview.setHasFixedSize(true);
                        DeliveryHistoryTransactionAdapter deliveryHistoryTransactionAdapter = new DeliveryHistoryTransactionAdapter(getApplicationContext(), deliveryHistoryTransactionObjects);
                        deliveryHistoryTransactionrecyclerview.setAdapter(deliveryHistoryTransactionAdapter);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    empty_data.setVisibility(View.VISIBLE);
                    deliveryHistoryTransactionrecyclerview.setVisibility(View.GONE);
                }
                // Reached after both the successful parse and the failed parse, so the dialog
                // closes in either case.
                progressDialog.dismiss();
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network or server error only closes the dialog; neither the list nor the empty
                // message is shown.
                progressDialog.dismiss();
            }
        }) {

            @Override
            public Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> hashMap = new HashMap<String, String>();
                hashMap.put("user_id", Util.getString("USERID"));
                return hashMap;
            }
        };
        // Adding the request to the queue starts it. The listeners run later on the main thread,
        // after onCreate has returned.
        requestQueue.add(stringRequest);
    }
}
