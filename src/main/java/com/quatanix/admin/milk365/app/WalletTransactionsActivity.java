/*
 * Fetches the user's wallet transactions with one POST of user_id and shows them in a list.
 * onCreate binds the views, sets the header and creates the backing list, then calls
 * getWalletTransactionCreditDebit. The Volley listener parses the "res" array into
 * WalletCreditTransactionsObject rows and shows them through WalletTransactionsAdapter. An empty
 * or unparsable array shows the empty_data text instead of the list, while a network failure shows
 * only a toast.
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
import com.quatanix.admin.milk365.Adopter.WalletTransactionsAdapter;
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

public class WalletTransactionsActivity extends AppCompatActivity {
    /**
     * Backing list for the adapter. It must exist before the request is queued, since the listener
     * appends to it.
     */
    ArrayList<WalletCreditTransactionsObject> walletCreditTransactionsObjects;
    RecyclerView walletrecyclerview;
    private Util mUtil;
    ProgressDialog progressDialog;
    /**
     * Shown in place of the list when "res" is empty or the reply cannot be parsed.
     */
    TextView empty_data;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallet_transactions_activitys);
        TextView dailogtext=(TextView)findViewById(R.id.dailogtext);
        walletrecyclerview=(RecyclerView)findViewById(R.id.walletrecyclerview);
        empty_data=(TextView)findViewById(R.id.empty_data);
        // Created before the request starts, so the listener never sees a null list.
        walletCreditTransactionsObjects = new ArrayList<WalletCreditTransactionsObject>();
        dailogtext.setText("Wallet History Transactions");
        getWalletTransactionCreditDebit();
    }

    /**
     * Posts user_id and fills the list from "res". The dialog cannot be cancelled and is dismissed
     * once the request ends, whether parsing succeeds or fails or the request fails.
     */
    private void getWalletTransactionCreditDebit() {
        progressDialog = new ProgressDialog(WalletTransactionsActivity.this);
        progressDialog.setMessage("Loading...");
        progressDialog.show();
        progressDialog.setCancelable(false);
        // A new queue is built on each call. Volley delivers both listeners on the main thread,
        // which is why they can touch the views directly.
        RequestQueue queue = Volley.newRequestQueue(this);
        StringRequest request = new StringRequest(Request.Method.POST, "https://dairy-app.example/api/razorpay", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject1 = new JSONObject(response);
                    // A missing or non-array "res" throws JSONException, which ends in the catch
                    // branch and shows empty_data.
                    JSONArray jsonArray=jsonObject1.getJSONArray("res");
                    if(jsonArray.length()==0){
                        empty_data.setVisibility(View.VISIBLE);
                        walletrecyclerview.setVisibility(View.GONE);
                    }else {
                        empty_data.setVisibility(View.GONE);
                        walletrecyclerview.setVisibility(View.VISIBLE);
                        // Each element must carry all twelve keys read below, because getString
                        // throws on the first missing one. Rows added before that point stay in
                        // the list but are hidden by the catch branch.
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
                            walletCreditTransactionsObjects.add(walletTransactionsObject);
                        }
                        // The layout manager and adapter are attached only when rows were parsed;
                        // with an empty array the RecyclerView has neither.
                        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
                        walletrecyclerview.setLayoutManager(layoutManager);
                        walletrecyclerview.setHasFixedSize(true);
                        WalletTransactionsAdapter adapter=new WalletTransactionsAdapter(getApplicationContext(),walletCreditTransactionsObjects);
                        walletrecyclerview.setAdapter(adapter);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    // The list is hidden on a parse failure even when some rows were already
                    // added.
                    empty_data.setVisibility(View.VISIBLE);
                    walletrecyclerview.setVisibility(View.GONE);
                }
                progressDialog.dismiss();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                // Only a toast is shown; empty_data and the list keep their layout visibility.
                Toast.makeText(WalletTransactionsActivity.this, StringConstants.NETWORK_ERROR, Toast.LENGTH_SHORT).show();
            }
        })
        {
            @Override
            public Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // The user id is sent as the form field user_id, taken from
                // Util.getString("USERID").
                params.put("user_id", Util.getString("USERID"));
                return params;
            }
        };
        queue.add(request);

    }
}
