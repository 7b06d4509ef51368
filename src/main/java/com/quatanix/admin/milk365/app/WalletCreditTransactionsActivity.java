/*
 * Fetches the logged-in user's wallet credit transactions and shows them in a list. onCreate binds
 * the views and sets the header text. It then calls Util.getSharedpreferences and starts one POST
 * request. The Volley listener parses the reply's "res" array into WalletCreditTransactionsObject
 * rows and attaches them to a WalletCreditTransactionsAdapter. An empty or unparsable array shows
 * the empty_data text instead of the list, while a network failure shows only a toast and leaves
 * the views as the layout set them.
 */
package com.quatanix.admin.milk365.app;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.quatanix.admin.milk365.Adopter.WalletCreditTransactionsAdapter;
import com.quatanix.admin.milk365.R;
import com.quatanix.admin.milk365.Utills.StringConstants;
import com.quatanix.admin.milk365.Utills.Util;
import com.quatanix.admin.milk365.model.WalletCreditTransactionsObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WalletCreditTransactionsActivity extends AppCompatActivity {
    /**
     * Backing list for the adapter. It is created once in onCreate and only appended to, so each
     * extra call to getAllWalletCreditTrnsactions adds its rows after the earlier ones.
     */
    ArrayList<WalletCreditTransactionsObject> walletCreditTransactionsObjects;
    RecyclerView  walletrecyclerview;
    private Util mUtil;
    ProgressDialog progressDialog;
    /**
     * Shown in place of the list when the reply has no rows or cannot be parsed.
     */
    TextView empty_data;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallet_credit_transactions_activitys);
        walletrecyclerview=(RecyclerView)findViewById(R.id.walletrecyclerview);
        empty_data=(TextView)findViewById(R.id.empty_data);
        TextView dailogtext=(TextView)findViewById(R.id.dailogtext);
        dailogtext.setText("Vacation Refund Transactions");
        mUtil = new Util();
        walletCreditTransactionsObjects = new ArrayList<WalletCreditTransactionsObject>();
        // Runs before the request is queued; getParams later reads the USERID value through
        // Util.getString.
        Util.getSharedpreferences(WalletCreditTransactionsActivity.this);
        getAllWalletCreditTrnsactions();
    }

    /**
     * Posts user_id and fills the RecyclerView from the "res" array in the reply. The dialog
     * cannot be cancelled and is dismissed once the request ends.
     */
    private void getAllWalletCreditTrnsactions() {
        progressDialog = new ProgressDialog(WalletCreditTransactionsActivity.this);
        progressDialog.setMessage("Loading...");
        progressDialog.show();
        progressDialog.setCancelable(false);
        // A new queue is built on each call. Volley delivers both listeners on the main thread,
        // which is why they can touch the views directly.
        RequestQueue queue = Volley.newRequestQueue(this);
        StringRequest request = new StringRequest(Request.Method.POST, "https://dairy-app.example/api/cronwallet_add", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject1 = new JSONObject(response);
                    // getJSONArray throws JSONException when "res" is missing or is not an array,
                    // so that case ends in the catch branch and shows empty_data.
                    JSONArray jsonArray=jsonObject1.getJSONArray("res");
                    if(jsonArray.length()==0){
                        empty_data.setVisibility(View.VISIBLE);
                        walletrecyclerview.setVisibility(View.GONE);
                    }else {
                        empty_data.setVisibility(View.GONE);
                        walletrecyclerview.setVisibility(View.VISIBLE);
                        // Each element must carry every key read below, because getString throws
                        // on the first missing key. Rows added before that point stay in the list,
                        // but the catch branch hides the list, so they are never shown.
                        for (int i=0;i<jsonArray.length();i++){
                            JSONObject jsonObject=jsonArray.getJSONObject(i);
                            WalletCreditTransactionsObject walletTransactionsObject = new WalletCreditTransactionsObject();
                            walletTransactionsObject.setWallet_id(jsonObject.getString("wallet_id"));
                            walletTransactionsObject.setUser_ids(jsonObject.getString("user_ids"));
                            walletTransactionsObject.setWallet_points(jsonObject.getString("wallet_points"));
                            walletTransactionsObject.setWallet_date(jsonObject.getString("wallet_date"));
                            walletTransactionsObject.setRazorpay_id(jsonObject.getString("razorpay_id"));
                            walletTransactionsObject.setRazorpay_amount(jsonObject.getString("razorpay_amount"));
                            walletTransactionsObject.setRazorpay_status(jsonObject.getString("razorpay_status"));
                            walletTransactionsObject.setTransaction_date(jsonObject.getString("transaction_date"));
                            walletTransactionsObject.setTransaction_amount(jsonObject.getString("transaction_amount"));
                            walletTransactionsObject.setDescription(jsonObject.getString("description"));
                            walletTransactionsObject.setAdded_by(jsonObject.getString("added_by"));
                            walletTransactionsObject.setStatus(jsonObject.getString("status"));

                            // These four keys are read only on this screen;
                            // WalletTransactionsActivity fills the same model type without them.
                            walletTransactionsObject.setProduct_name(jsonObject.getString("product_name"));
                            walletTransactionsObject.setOrder_id(jsonObject.getString("order_id"));
                            walletTransactionsObject.setP_qty(jsonObject.getString("p_qty"));
                            walletTransactionsObject.setMode(jsonObject.getString("mode"));
                            walletCreditTransactionsObjects.add(walletTransactionsObject);
                        }
                        // The layout manager and adapter are attached only when at least one row
                        // was parsed; with an empty array the RecyclerView has neither.
                        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
                        walletrecyclerview.setLayoutManager(layoutManager);
                        // Tells RecyclerView that adapter changes do not resize the view itself,
                        // so it can skip a relayout of its parent when items change.
                        walletrecyclerview.setHasFixedSize(true);
                        WalletCreditTransactionsAdapter adapter=new WalletCreditTransactionsAdapter(getApplicationContext(),walletCreditTransactionsObjects);
                        walletrecyclerview.setAdapter(adapter);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    empty_data.setVisibility(View.VISIBLE);
                    walletrecyclerview.setVisibility(View.GONE);
                }
                // Reached after the empty branch, the filled branch and the catch alike, because
                // the catch does not rethrow. The dialog is therefore dismissed on every reply.
                progressDialog.dismiss();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                // On this path only the dialog and a toast change; the visibility of empty_data
                // and the list stays as the layout set it.
                Toast.makeText(WalletCreditTransactionsActivity.this, StringConstants.NETWORK_ERROR, Toast.LENGTH_SHORT).show();
            }
        })
        {
            @Override
            public Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // The user id is sent as the form field user_id, taken from the USERID value that
                // Util.getString returns.
                params.put("user_id", Util.getString("USERID"));
                return params;
            }
        };
        queue.add(request);

    }
}
