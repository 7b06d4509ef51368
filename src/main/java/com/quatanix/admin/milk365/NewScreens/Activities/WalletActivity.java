/*
 * Shows the user's wallet. On creation it fetches the current balance, the held amount and the
 * transaction history from the server, then fills a balance label, a hold label and a list. The
 * amount field is prefilled from the launching intent and can be overwritten by three preset
 * tiles. The add-money button hands that amount, with the stored email, phone and user id, to the
 * payment screen. A separate method posts a payment's outcome to the server and shows a dialog
 * that either leads to the cart or reports failure. The fetched balance is also saved to the
 * "walletamount" preferences.
 */
package com.quatanix.admin.milk365.NewScreens.Activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CalendarView;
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
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.quatanix.admin.milk365.Adopter.WalletAdopter;
import com.quatanix.admin.milk365.NewScreens.CartPageActivitys;
import com.quatanix.admin.milk365.R;
import com.quatanix.admin.milk365.Utills.StringConstants;
import com.quatanix.admin.milk365.app.AddMoneyToWallet;
import com.quatanix.admin.milk365.app.RazorPayWalletActivity;
import com.quatanix.admin.milk365.app.WalletHistory;
import com.quatanix.admin.milk365.model.WalletModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One onClick serves the history link, the three preset tiles and the add-money button; the "add
 * money" text view gets its own anonymous listener in onCreate.
 */
public class WalletActivity extends AppCompatActivity implements View.OnClickListener {

    EditText addMoneyToWallet;
    TextView walletHistory;
    Button addMoneyWallet;
    ProgressDialog progressDialog;
    TextView dailogtext;


    TextView wt1, wt2;
    ImageView location;
    LinearLayout layoutFiveHundred, layoutThousand, layoutTwoThousand;
    ImageView backbutton;
    TextView fiveHundred, thousand, twoThousand, locationname;
    ArrayList<WalletModel> walletModels;
    WalletAdopter walletAdopter;
    RecyclerView recyclerView;
    LinearLayoutManager linearLayoutManager;
    /**
     * Scratch fields overwritten for each transaction row while the history response is parsed; id
     * carries the register id sent with the history request.
     */
    String wallettransition, walletstatus, walletdate, description, id;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;

    /**
     * Filled from the "logindetails" preferences in onCreate and forwarded as extras to the
     * payment screen.
     */
    String user_id;
    String name;
    String phone;
    String email;
    ProgressDialog progressDialog1;
    TextView amountHold;

    private CalendarView calendarView;
    Handler mHandler;
    /**
     * Holds the "walletamount" preferences, where each fetched balance is stored under "balance".
     */
    SharedPreferences sharedPreferences1;
    /**
     * Request code passed to startActivityForResult when the payment screen is opened.
     */
    private static final int REQUEST_CODE = 101;
    private static final String TAG = "CalendarFragment";
    Context mcontext;
    String walletAmount;
    String avilablebalance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);


        wt1 = (TextView) findViewById(R.id.wt1);
        wt2 = (TextView) findViewById(R.id.wt2);
        dailogtext = (TextView) findViewById(R.id.dailogtext);
        location = (ImageView) findViewById(R.id.location);
        locationname = (TextView) findViewById(R.id.locationname);


        fiveHundred = (TextView) findViewById(R.id.five_hundred);
        thousand = (TextView) findViewById(R.id._thousand);
        twoThousand = (TextView) findViewById(R.id.two_thousand);
        layoutFiveHundred = (LinearLayout) findViewById(R.id.layout_five_hundred);
        layoutThousand = (LinearLayout) findViewById(R.id.layout_thousand);
        layoutTwoThousand = (LinearLayout) findViewById(R.id.layout_two_thousand);
        addMoneyToWallet = (EditText) findViewById(R.id.edit_text_amount);

        walletHistory = (TextView) findViewById(R.id.wallet_history);
        addMoneyWallet = (Button) findViewById(R.id.btn_add_money);
        amountHold = (TextView) findViewById(R.id.tv_hold_amount);


        walletHistory.setOnClickListener(this);
        layoutFiveHundred.setOnClickListener(this);
        layoutThousand.setOnClickListener(this);
        layoutTwoThousand.setOnClickListener(this);
        addMoneyWallet.setOnClickListener(this);

        // The shared header layout's location icon and name are hidden, and its title and first
        // label are reused for the wallet.
        locationname.setVisibility(View.INVISIBLE);
        location.setVisibility(View.INVISIBLE);
        dailogtext.setText("Wallet");
        wt1.setText("Available Balance");

        recyclerView = (RecyclerView) findViewById(R.id.walletrecyclerview);

        linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);


        // The caller must supply the "addmoneytowallet" extra; its value prefills the amount
        // field, so the user starts with the amount the caller asked for.
        walletAmount = getIntent().getExtras().getString("addmoneytowallet");
        Log.d("walletAmount", walletAmount);
        addMoneyToWallet.setText(walletAmount);


        // Both id and user_id come from the same "registerid" key: id is sent with the history
        // request and user_id goes to the payment screen.
        sharedPreferences = getSharedPreferences("logindetails", MODE_PRIVATE);
        id = sharedPreferences.getString("registerid", null);
        sharedPreferences = getSharedPreferences("logindetails", MODE_PRIVATE);
        user_id = sharedPreferences.getString("registerid", null);
        name = sharedPreferences.getString("sname", null);
        email = sharedPreferences.getString("gmail", null);
        phone = sharedPreferences.getString("snoumber", null);

        TextView add = (TextView) findViewById(R.id.add_money);
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), AddMoneyToWallet.class);

                // The balance label's current text, including the rupee sign added when the
                // balance was loaded, is passed on as "walletamount". If the history response has
                // not arrived yet, the label still shows its layout text.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.putExtra("walletamount", wt2.getText().toString());

                startActivity(intent);
            }
        });

        // Starts the balance and history request; the labels and list fill in only when its
        // response arrives.
        RegisterJson();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_add_money:

                // The amount is sent as whatever text the field holds, whether it was preset,
                // typed or prefilled; the result comes back through onActivityResult under
                // REQUEST_CODE.
                Intent intent1 = new Intent(getApplicationContext(), RazorPayWalletActivity.class);
                intent1.putExtra("amount", addMoneyToWallet.getText().toString());
                intent1.putExtra("email", email);
                intent1.putExtra("phone", phone);
                intent1.putExtra("user_id", user_id);
                startActivityForResult(intent1, REQUEST_CODE);
                break;

            // Each preset tile replaces the field's text with a fixed amount rather than adding to
            // it.
            case R.id.layout_five_hundred:
                addMoneyToWallet.setText("500");

                break;
            case R.id.layout_thousand:
                addMoneyToWallet.setText("1000");

                break;
            case R.id.layout_two_thousand:
                addMoneyToWallet.setText("2000");
                break;
            case R.id.wallet_history:
                startActivity(new Intent(getApplicationContext(), WalletHistory.class));
                break;
        }
    }

    // Inserts commas Indian style: after the last three digits, then every two digits.
    public String getIndianCurrencyFormat(String amount) {
        // The digits are walked from the right: the first three are copied unchanged, then a comma
        // goes before every second digit after that. For "1234567" the builder collects
        // "765,43,21", and reversing it gives "12,34,567". An empty string yields an empty result.
        StringBuilder stringBuilder = new StringBuilder();
        char amountArray[] = amount.toCharArray();
        int a = 0, b = 0;
        for (int i = amountArray.length - 1; i >= 0; i--) {
            if (a < 3) {
                stringBuilder.append(amountArray[i]);
                a++;
            } else if (b < 2) {
                if (b == 0) {
                    stringBuilder.append(",");
                    stringBuilder.append(amountArray[i]);
                    b++;
                } else {
                    stringBuilder.append(amountArray[i]);
                    b = 0;
                }
            }
        }
        return stringBuilder.reverse().toString();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Sends the five values as form fields to the add-money endpoint. Which dialog is shown
     * depends on the razorpay_status argument, not on the server's reply.
     */
    private void getpaymentmethod(final String userid, final String transaction_amount, final String transaction_type, final String razorpay_id, final String razorpay_status) {

        Log.d("gcghj", userid + "," + transaction_amount + "," + transaction_type + "," + razorpay_id + "," + razorpay_status);
        progressDialog1 = new ProgressDialog(WalletActivity.this);
        progressDialog1.setMessage("Loading...");
        progressDialog1.show();
        RequestQueue requestQueue = Volley.newRequestQueue(WalletActivity.this);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://dairyshop.example/api/addmoney_wallet", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // The reply is parsed only so it can be logged; a parse failure is swallowed,
                    // so the dialog still appears.
                    JSONObject object = new JSONObject(response);
                    System.out.println("response_data123" + object);

                } catch (Exception e) {

                }


                // Only an exact, case-sensitive "success" leads to the thank-you dialog; any other
                // status shows the recharge prompt.
                if (razorpay_status.equals("success")) {

                    progressDialog1.dismiss();
                    AlertDialog.Builder builder = new AlertDialog.Builder(WalletActivity.this);

                    builder.setMessage("Thank You For Recharging Amount Into Your Wallet. Continue to Place the order!");
                    // The dialog cannot be dismissed by tapping outside, so the user must press
                    // Ok, which opens the cart page.
                    builder.setCancelable(false);


                    builder.setNegativeButton(

                            "Ok",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();

                                    Intent intent = new Intent(getApplicationContext(), CartPageActivitys.class);
                                    startActivity(intent);

                                }
                            });
                    builder.show();
                } else {
                    progressDialog1.dismiss();
                    AlertDialog.Builder builder = new AlertDialog.Builder(WalletActivity.this);

                    builder.setMessage("To Continue The Order Recharge Your Wallet!");

                    builder.setCancelable(false);

                    builder.setNegativeButton(

                            "Ok",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                    Toast.makeText(getApplicationContext(), "Payment Faild: ", Toast.LENGTH_SHORT).show();
                                }
                            });
                    builder.show();

                }
                // The progress dialog is already dismissed in both branches; this second call does
                // nothing more.
                progressDialog1.dismiss();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or HTTP error no dialog is shown, only the network-error toast.
                progressDialog1.dismiss();
                Toast.makeText(WalletActivity.this, StringConstants.NETWORK_ERROR, Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            public Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("userid", userid);
                params.put("transaction_amount", transaction_amount);
                params.put("transaction_type", transaction_type);
                params.put("razorpay_id", razorpay_id);
                params.put("razorpay_status", razorpay_status);
                return params;
            }

        };
        // Allows 6000 ms per attempt, with Volley's default retry count and backoff multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(6000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);
    }


    /**
     * Posts the stored register id to the wallet-history endpoint, then fills the balance label,
     * the hold amount and the transaction list from the JSON reply.
     */
    public void RegisterJson() {


        progressDialog = new ProgressDialog(WalletActivity.this);
        progressDialog.setMessage("Loading...");
        progressDialog.show();
        RequestQueue requestQueue = Volley.newRequestQueue(WalletActivity.this);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://dairyshop.example/api/get_wallet_history", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                System.out.println("kiran" + response);
                try {
                    JSONObject object = new JSONObject(response);

                    System.out.println("Lakshmi" + object);

                    // "current_balance" is read as a string and re-parsed as a JSON array. If it
                    // holds several entries, each one overwrites the label and the stored balance,
                    // so the last entry wins.
                    String current_balance = object.getString("current_balance");
                    JSONArray array = new JSONArray(current_balance);
                    for (int i = 0; i < array.length(); i++) {

                        JSONObject obj = array.getJSONObject(i);

                        String register_wallet = obj.getString("register_wallet");


                        // The rupee sign is prepended to the raw value; no digit grouping is
                        // applied here.
                        wt2.setText("\u20B9" + register_wallet);


                        sharedPreferences1 = getSharedPreferences("walletamount", MODE_PRIVATE);
                        editor = sharedPreferences1.edit();
                        editor.putString("balance", register_wallet);
                        editor.apply();
                        editor.commit();


                    }

                    // A fresh list is built on every response, so the rows reflect only the latest
                    // reply.
                    walletModels = new ArrayList<>();

                    String transactions = object.getString("transactions");

                    JSONArray array1 = new JSONArray(transactions);
                    for (int i = 0; i < array1.length(); i++) {
                        JSONObject obj = array1.getJSONObject(i);

                        wallettransition = obj.getString("wallet_points");
                        walletstatus = obj.getString("status");
                        walletdate = obj.getString("wallet_date");
                        description = obj.getString("description");
                        walletModels.add(new WalletModel(wallettransition, walletstatus, walletdate, description));
                        // A new adapter is created on each pass, but every one wraps the same
                        // list, so the adapter left after the loop shows all rows.
                        walletAdopter = new WalletAdopter(getApplicationContext(), walletModels);
                    }

                    // These steps run only after both arrays parsed. A missing key anywhere
                    // earlier throws JSONException, which skips the hold amount and the list but
                    // still dismisses the progress dialog below.
                    amountHold.setText(object.getString("hold_amount"));

                    recyclerView.setAdapter(walletAdopter);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // This sits outside the try, so it runs after both a parsed reply and a
                // JSONException.
                progressDialog.dismiss();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                Toast.makeText(WalletActivity.this, StringConstants.NETWORK_ERROR, Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            public Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // The only form field is the register id read from "logindetails" in onCreate.
                params.put("registerid", id);
                return params;
            }

        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(6000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);
    }
}
