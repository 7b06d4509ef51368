/*
 * Wallet screen: shows the current balance, the amount on hold and a list of wallet transactions,
 * and lets the user choose a top-up amount that is passed to the payment activity. onCreateView
 * only inflates the layout, and onStart does the rest: it binds the views, reads the user details
 * from the "logindetails" preferences, fetches wallet history through RegisterJson and starts a
 * repeating Handler timer that onStop removes. All clicks except the add_money link go through the
 * fragment's own onClick switch. getpaymentmethod posts a payment result to the server and picks
 * its outcome from the status it is given.
 */
package com.quatanix.admin.milk365.fragmentsdata;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.quatanix.admin.milk365.R;
import com.quatanix.admin.milk365.Utills.StringConstants;
import com.quatanix.admin.milk365.app.AddMoneyToWallet;
import com.quatanix.admin.milk365.app.DeliveryHistoryTransaction;
import com.quatanix.admin.milk365.app.RazorPayWalletActivity;
import com.quatanix.admin.milk365.app.ThankyouWallet;
import com.quatanix.admin.milk365.app.WalletCreditTransactionsActivity;
import com.quatanix.admin.milk365.app.WalletHistory;
import com.quatanix.admin.milk365.app.WalletTransactionsActivity;
import com.quatanix.admin.milk365.model.WalletModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Wallet extends Fragment implements View.OnClickListener {

    private CalendarView calendarView;
    private static final String TAG = "CalendarFragment";
    private static final int REQUEST_CODE = 101;
    View view;
    TextView wallet_transactions, wallet_credit_transactions,Vacation_refund_transactions;
    TextView wt1, wt2,dailogtext,holdAmount;
    TextView fiveHundred, thousand, twoThousand, threeThousand, fiveThousand,walletHistory;

    LinearLayout layoutFiveHundred, layoutThousand,
            layoutTwoThousand, layoutThreeThousand, layoutFiveThousand;

    EditText addMoneyToWallet;
    Button addMoneyWallet;
    ImageView location;
    TextView locationname;

    RecyclerView recyclerView;
    LinearLayoutManager linearLayoutManager;
    WalletAdopter walletAdopter;
    ArrayList<WalletModel> walletModels;
    SharedPreferences sharedPreferences;
    SharedPreferences sharedPreferences1;
    SharedPreferences.Editor editor;
    Context mcontext;

    String avilablebalance;
    ProgressDialog progressDialog;
    ProgressDialog progressDialog1;
    String id;
    /**
     * Scratch fields overwritten for each transaction during parsing; after a parse they hold the
     * last transaction's values.
     */
    String walletstatus;
    String walletdate;
    String description;
    String wallettransition;

    /**
     * Filled from preferences in onStart; btn_add_money forwards email, phone and user_id to the
     * payment activity.
     */
    String name, email, phone, user_id;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Only inflates here; the views are bound in onStart, so the view field must be set before
        // onStart reads it.
        view = inflater.inflate(R.layout.fragment_wallet, container, false);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs each time the fragment becomes visible again, so coming back to this screen
        // rebinds listeners, resets the amount field and fetches the wallet again.
        mcontext = getActivity();

        wallet_transactions = (TextView) view.findViewById(R.id.wallet_transactions);
        wallet_credit_transactions = (TextView) view.findViewById(R.id.wallet_credit_transactions);
        Vacation_refund_transactions = (TextView) view.findViewById(R.id.Vacation_refund_transactions);
        wt1 = (TextView) view.findViewById(R.id.wt1);
        wt2 = (TextView) view.findViewById(R.id.wt2);
        dailogtext = (TextView) view.findViewById(R.id.dailogtext);
        location = (ImageView) view.findViewById(R.id.location);
        locationname = (TextView) view.findViewById(R.id.locationname);


        fiveHundred = (TextView) view.findViewById(R.id.five_hundred);
        thousand = (TextView) view.findViewById(R.id._thousand);
        twoThousand = (TextView) view.findViewById(R.id.two_thousand);
        threeThousand = (TextView) view.findViewById(R.id.three_thousand);
        fiveHundred = (TextView) view.findViewById(R.id.five_thousand);

        layoutFiveHundred = (LinearLayout) view.findViewById(R.id.layout_five_hundred);
        layoutThousand = (LinearLayout) view.findViewById(R.id.layout_thousand);
        layoutTwoThousand = (LinearLayout) view.findViewById(R.id.layout_two_thousand);
        layoutThreeThousand = (LinearLayout) view.findViewById(R.id.layout_three_thousand);
        layoutFiveThousand = (LinearLayout) view.findViewById(R.id.layout_five_thousand);
        addMoneyToWallet = (EditText) view.findViewById(R.id.edit_text_amount);
        walletHistory=(TextView) view.findViewById(R.id.wallet_history);
        addMoneyWallet = (Button) view.findViewById(R.id.btn_add_money);
        holdAmount=(TextView) view.findViewById(R.id.tv_hold_amount);

        // Each of these views routes to the onClick switch below, keyed by the view's id.
        walletHistory.setOnClickListener(this);
        layoutFiveHundred.setOnClickListener(this);
        layoutThousand.setOnClickListener(this);
        layoutTwoThousand.setOnClickListener(this);
        layoutThreeThousand.setOnClickListener(this);
        layoutFiveThousand.setOnClickListener(this);
        wallet_transactions.setOnClickListener(this);
        wallet_credit_transactions.setOnClickListener(this);
        addMoneyWallet.setOnClickListener(this);
        Vacation_refund_transactions.setOnClickListener(this);

        locationname.setVisibility(View.INVISIBLE);
        location.setVisibility(View.INVISIBLE);

        dailogtext.setText("Wallet");
        wt1.setText("Available Balance");

        recyclerView = (RecyclerView) view.findViewById(R.id.walletrecyclerview);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);

        // The default top-up is reset to 2000 on every start, overwriting anything the user typed
        // before leaving.
        addMoneyToWallet.setText("2000");

        sharedPreferences = getActivity().getSharedPreferences("logindetails", Context.MODE_PRIVATE);

        // id and user_id come from the same "registerid" key; RegisterJson uses id and the payment
        // intent uses user_id.
        id = sharedPreferences.getString("registerid", null);


        sharedPreferences = getActivity().getSharedPreferences("logindetails", Context.MODE_PRIVATE);
        user_id = sharedPreferences.getString("registerid", null);
        name = sharedPreferences.getString("sname", null);
        email = sharedPreferences.getString("gmail", null);
        phone = sharedPreferences.getString("snoumber", null);


        TextView add_money = (TextView) view.findViewById(R.id.add_money);

        add_money.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getActivity(),AddMoneyToWallet.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                // Passes whatever wt2 shows at that moment, which after a load carries the ₹
                // prefix, e.g. "₹250" rather than "250".
                intent.putExtra("walletamount",wt2.getText().toString());
                startActivity(intent);
            }
        });

        // Starts the fetch, then the timer: the first tick comes 5000 ms later and each later one
        // 9000 ms after that.
        RegisterJson();
        mHandler = new Handler();
        mHandler.postDelayed(m_Runnable,5000);
    }

    /**
     * Posts the registered id and fills the balance, the hold amount and the transaction list from
     * a single JSON object reply.
     */
    public void RegisterJson() {
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Loading...");
        progressDialog.show();
        // Not cancelable, so only the response or error listener can close this dialog.
        progressDialog.setCancelable(false);
        final RequestQueue requestQueue = Volley.newRequestQueue(mcontext);
        final StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://dairy.example/api/get_wallet_history", new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                // The fragment has left its activity (and the dialog's window) before the reply.
                if (getActivity() == null) {
                    return;
                }

                System.out.println("sam"+response);
                try {
                    final JSONObject object = new JSONObject(response);
                    System.out.println("Alex"+object);
                    // The current_balance value is read as a string and parsed again as a JSON
                    // array.
                    String current_balance=object.getString("current_balance");
                    JSONArray Result_Data = new JSONArray(current_balance);
                    for (int i = 0; i < Result_Data.length(); i++) {
                        JSONObject jsonObject = Result_Data.getJSONObject(i);
                        String balance = jsonObject.getString("register_wallet");
                        // If the array has several entries, each one overwrites the text, so
                        // entries holding 100 then 250 leave "₹250" showing.
                        wt2.setText("\u20b9"+balance);
                        // The same balance, without the ₹ prefix, is stored under "balance" in the
                        // "walletamount" preferences, so the last entry is the one that stays
                        // stored.
                        sharedPreferences1 = mcontext.getSharedPreferences("walletamount", Context.MODE_PRIVATE);
                        editor = sharedPreferences1.edit();
                        editor.putString("balance",balance);
                        editor.apply();
                        editor.commit();
                    }

                    // A fresh list per reply prevents duplicates when the fetch runs again in a
                    // later onStart.
                    walletModels = new ArrayList<>();
                    String transactions=object.getString("transactions");
                    JSONArray Data = new JSONArray(transactions);
                    for (int i = 0; i < Data.length(); i++) {
                        final JSONObject jsonObject = Data.getJSONObject(i);
                        // Each transaction needs all four keys; a missing one throws, which skips
                        // the rest, leaves the hold amount unset and never attaches the adapter.
                        wallettransition = jsonObject.getString("wallet_points");
                        walletstatus = jsonObject.getString("status");
                        walletdate = jsonObject.getString("wallet_date");
                        description = jsonObject.getString("description");

                        walletModels.add(new WalletModel(wallettransition, walletstatus, walletdate, description));
                        // Rebuilt for each element, but attached only after the loop, so rows
                        // appear only if the whole reply parses.
                        walletAdopter = new WalletAdopter(getActivity(), walletModels);


                    }
                    // Shown raw, without the ₹ prefix used for the balance.
                    holdAmount.setText(object.getString("hold_amount"));
                    // With an empty transactions array, walletAdopter keeps its earlier value,
                    // which is null on the first load.
                    recyclerView.setAdapter(walletAdopter);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs after the try/catch, so the dialog closes even when parsing fails.
                progressDialog.dismiss();


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (getActivity() == null) {
                    return;
                }
                // Only the main loading dialog is used by this request, so only it is dismissed on
                // error.
                progressDialog.dismiss();
                Toast.makeText(getActivity(), StringConstants.NETWORK_ERROR, Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            public Map<String, String> getParams() throws AuthFailureError {


                Map<String, String> params = new HashMap<>();
                // The id is sent under "registerid", the key this endpoint reads.
                params.put("registerid", id);
                return params;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(6000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);
    }

    @Override
    public void onClick(View v) {

        // The five preset layouts only fill the amount field, and the text views open their
        // related screens.
        switch (v.getId()) {

            // Presets write plain digits, the same form the btn_add_money branch forwards as
            // "amount".
            case R.id.layout_five_hundred:
                addMoneyToWallet.setText("500");

                break;

            case R.id.layout_thousand:
                addMoneyToWallet.setText("1000");
                break;

            case R.id.layout_two_thousand:
                addMoneyToWallet.setText("2000");
                break;

            case R.id.layout_three_thousand:
                addMoneyToWallet.setText("3000");
                break;

            case R.id.layout_five_thousand:
                addMoneyToWallet.setText("5000");
                break;

            case R.id.wallet_transactions:
                Intent intent1 = new Intent(getActivity(), WalletTransactionsActivity.class);
                intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent1);
                break;

            case R.id.wallet_history:
                Intent intent = new Intent(getActivity(), WalletHistory.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                break;

            case R.id.wallet_credit_transactions:
                Intent intent2 = new Intent(getActivity(), DeliveryHistoryTransaction.class);
                intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent2);
                break;

            case R.id.Vacation_refund_transactions:
                Intent intent3 = new Intent(getActivity(), WalletCreditTransactionsActivity.class);
                intent3.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent3);
                break;

            // The typed amount is forwarded as text without any check here, along with the contact
            // details read in onStart.
            case R.id.btn_add_money:


                Intent intent4 = new Intent(getActivity(), RazorPayWalletActivity.class);
                intent4.putExtra("amount", addMoneyToWallet.getText().toString());
                intent4.putExtra("email", email);
                intent4.putExtra("phone", phone);
                intent4.putExtra("user_id", user_id);
                startActivity(intent4);
                break;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only calls super, so results from launched activities are not handled in this fragment.
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Posts the payment fields to the server, then shows the thank-you screen or a failure toast
     * depending on razorpay_status1.
     */
    private void getpaymentmethod(final String userid1, final String transaction_amount1, final String transaction_type1, final String razorpay_id1, final String razorpay_status1) {

        progressDialog1 = new ProgressDialog(getActivity());
        progressDialog1.setMessage("Loading...");
        progressDialog1.show();
        RequestQueue requestQueue = Volley.newRequestQueue(getActivity());
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://dairy.example/api/addmoney_wallet", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (getActivity() == null) {
                    return;
                }
                progressDialog.dismiss();

                // The reply is parsed only for logging; a parse failure is swallowed and does not
                // change the outcome.
                JSONObject object = null;
                try {
                    object = new JSONObject(response);
                    System.out.println("response_data123" + object);

                } catch (Exception ex) {
                }

                // The branch depends on the status passed in, not on the server reply: "success"
                // opens ThankyouWallet and any other value shows the failure toast.
                if (razorpay_status1.equals("success")) {
                    progressDialog1.dismiss();
                    Intent intent = new Intent(getActivity(), ThankyouWallet.class);
                    startActivity(intent);

                } else {
                    progressDialog1.dismiss();
                    Toast.makeText(getActivity(), "Payment Faild: ", Toast.LENGTH_SHORT).show();

                }
                progressDialog1.dismiss();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (getActivity() == null) {
                    return;
                }
                progressDialog1.dismiss();
                Toast.makeText(getActivity(), StringConstants.NETWORK_ERROR, Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            public Map<String, String> getParams() throws AuthFailureError {
                // All five values are sent exactly as received by the method.
                Map<String, String> params = new HashMap<String, String>();
                params.put("userid", userid1);
                params.put("transaction_amount", transaction_amount1);
                params.put("transaction_type", transaction_type1);
                params.put("razorpay_id", razorpay_id1);
                params.put("razorpay_status", razorpay_status1);
                return params;
            }
        };
        // Each attempt waits 6000 ms, using Volley's default retry count and backoff multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(6000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);
    }

    /**
     * On each run, the only thing this does is post itself again 9000 ms later, continuing until
     * onStop removes it.
     */
    private final Runnable m_Runnable = new Runnable()
    {
        public void run()

        {
            mHandler.postDelayed(m_Runnable,9000);
        }

    };
    Handler mHandler;

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with the post in onStart, so every stop and start cycle ends the loop and then
        // begins a new one.
        mHandler.removeCallbacks(m_Runnable);
    }
}
