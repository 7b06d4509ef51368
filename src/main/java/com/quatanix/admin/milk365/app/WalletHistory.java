/*
 * Shows the registered user's wallet history and stores the latest wallet balance for the
 * add-money screen. onCreate binds the header and list, reads registerid from the "logindetails"
 * preferences, wires the add_money button, then calls RegisterJson once and starts a Handler
 * timer. RegisterJson posts registerid. Its listener writes each "register_wallet" value from
 * "current_balance" into the "walletamount" preferences under "balance", then rebuilds the list
 * from "transactions" as WalletModel rows. The add_money click reads that stored balance, so it
 * passes along the value from the last successful reply.
 */
package com.quatanix.admin.milk365.app;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CalendarView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.quatanix.admin.milk365.Adopter.WalletAdopter;
import com.quatanix.admin.milk365.R;
import com.quatanix.admin.milk365.model.WalletModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WalletHistory extends AppCompatActivity  {
    private static final String TAG = "CalendarFragment";
    private CalendarView calendarView;
    EditText addMoneyToWallet;
    TextView dailogtext,walletHistory,twoThousand,fiveHundred,thousand,wt1,wt2,locationname;
    LinearLayout layoutFiveHundred,layoutThousand,layoutTwoThousand;
    ImageView location,backbutton;
    View view;
    LinearLayoutManager linearLayoutManager;
    RecyclerView recyclerView;
    /**
     * sharedPreferences holds the "logindetails" file, and sharedPreferences1 holds
     * "walletamount", where the balance is written.
     */
    SharedPreferences sharedPreferences,sharedPreferences1;
    ProgressDialog progressDialog;
    SharedPreferences.Editor editor;
    Context mcontext;
    public static final String WALLET_HISTORY_URL = "https://dairy-app.example/api/get_wallet_history";
    /**
     * Overwritten on every row of the transactions loop, so after parsing these fields hold the
     * values of the last row.
     */
    String wallettransition,description,walletstatus,walletdate,id,avilablebalance;
    WalletAdopter walletAdopter;
    ArrayList<WalletModel>walletModels;

    /**
     * Created in onCreate on the main thread, so m_Runnable runs there; onDestroy removes its
     * pending posts.
     */
    Handler mHandler;
    /**
     * The only work here is rescheduling. The first run comes 5 s after onCreate, and then it
     * repeats every 9 s until onDestroy.
     */
    private final Runnable m_Runnable = new Runnable()
    {
        public void run()
        {
            mHandler.postDelayed(m_Runnable, 9000);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_history);
        recyclerView=(RecyclerView)findViewById(R.id.walletrecyclerview);
        dailogtext= (TextView)findViewById(R.id.dailogtext);
        dailogtext.setVisibility(View.VISIBLE);
        dailogtext.setText("Wallet History");

        linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);

        sharedPreferences = getSharedPreferences("logindetails", Context.MODE_PRIVATE);
        // Null when the login details hold no registerid; that value is sent as-is by getParams.
        id = sharedPreferences.getString("registerid", null);
        TextView addMoney=(TextView)findViewById(R.id.add_money);
        addMoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(getApplicationContext(),AddMoneyToWallet.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP| Intent.FLAG_ACTIVITY_CLEAR_TASK);
                // The extra is the rupee sign followed by the stored balance. For example, a
                // stored "250" gives "₹250", and before any balance has been stored it is just
                // "₹".
                intent.putExtra("walletamount","\u20b9"+getSharedPreferences("walletamount", Context.MODE_PRIVATE).getString("balance", ""));
                startActivity(intent);
            }
        });
        RegisterJson();

        mHandler = new Handler();
        mHandler.postDelayed(m_Runnable, 5000);

    }

    @Override
    protected void onDestroy() {
        // Removing the callback ends the self-rescheduling chain; without it m_Runnable would keep
        // posting itself after the activity is gone.
        mHandler.removeCallbacks(m_Runnable);
        super.onDestroy();
    }
    public void RegisterJson() {

        progressDialog = new ProgressDialog(WalletHistory.this);
        progressDialog.setMessage("Loading...");
        // Unlike the two transaction screens, this dialog is left cancellable.
        progressDialog.show();

        RequestQueue queue = Volley.newRequestQueue(WalletHistory.this);

        StringRequest request = new StringRequest(Request.Method.POST,
                WALLET_HISTORY_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        System.out.println("alex"+response);

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                             System.out.println("Jordan"+jsonObject);
                            // getString returns the JSON text of the value, which is then parsed
                            // again as an array. This line therefore accepts either a real array
                            // or a string holding an array.
                            String registerwallet=jsonObject.getString("current_balance");

                            JSONArray jsonArray=new JSONArray(registerwallet);
                            // Each element overwrites "balance", so only the last register_wallet
                            // survives. For example, entries 100 then 150 leave "150", and an
                            // empty array leaves the previously stored balance untouched.
                            for (int i=0;i<jsonArray.length();i++){
                                JSONObject jsonObject1=jsonArray.getJSONObject(i);
                                String avilbalnce=jsonObject1.getString("register_wallet");


                                sharedPreferences1 = getSharedPreferences("walletamount", Context.MODE_PRIVATE);
                                editor = sharedPreferences1.edit();
                                editor.putString("balance", avilbalnce);
                                editor.apply();
                                editor.commit();

                            }
                            // A new list is created for each reply, so rows from an earlier reply
                            // do not pile up.
                            walletModels=new ArrayList<>();
                            String transaction=jsonObject.getString("transactions");

                                JSONArray jsonArray1=new JSONArray(transaction);
                            for (int j=0;j<jsonArray1.length();j++){
                                JSONObject jsonObject2=jsonArray1.getJSONObject(j);
                                    wallettransition=jsonObject2.getString("wallet_points");
                                    walletstatus=jsonObject2.getString("status");
                                    walletdate=jsonObject2.getString("wallet_date");
                                    description=jsonObject2.getString("description");
                                    walletModels.add(new WalletModel(wallettransition,walletstatus,walletdate,description));
                                    // A new adapter is built for each row, and the one built on
                                    // the last row, which holds the full list, is the one
                                    // attached. With an empty array walletAdopter is not assigned
                                    // here, so it is still null on the first reply.
                                    walletAdopter=new WalletAdopter(getApplicationContext(),walletModels);

                                }
                            recyclerView.setAdapter(walletAdopter);

                        } catch (JSONException e) {
                            e.printStackTrace();

                        }
                        // Reached after success and after a JSONException alike.
                        progressDialog.dismiss();

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                    }
                }) {
            @Override
            public Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("registerid", id);
                return params;
            }
        };
        // The timeout is 6000 ms, used with Volley's default retry count and backoff multiplier,
        // which lengthens the timeout on each retry.
        int socketTimeout = 6000;// 6 seconds
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        request.setRetryPolicy(policy);
        queue.add(request);

    }

}
