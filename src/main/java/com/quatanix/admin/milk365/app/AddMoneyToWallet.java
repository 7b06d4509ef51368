/*
 * Lets the user top up their wallet. An amount field starts at 1,000 and can be replaced by
 * tapping one of four preset tiles. Tapping add strips the separators into finalAmount, and
 * startPayment opens Razorpay Checkout with that amount in paise. Checkout reports back through
 * onPaymentSuccess or onPaymentError, and both hand the result to getpayment. getpayment posts the
 * user id, amount, payment id and status to the server, and opens the thank-you screen only for a
 * success the server confirms. finalAmount is shared state: the add-money click must set it before
 * startPayment or getpayment reads it.
 */
package com.quatanix.admin.milk365.app;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.Button;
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
import com.quatanix.admin.milk365.R;
import com.quatanix.admin.milk365.fragmentsdata.Wallet;
import com.razorpay.Checkout;
import com.razorpay.PaymentResultListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Listens for clicks on the add button and the four preset layouts, and receives Checkout results
 * as its PaymentResultListener.
 */
public class AddMoneyToWallet extends AppCompatActivity implements View.OnClickListener , PaymentResultListener {
    Button addMoney;
    TextView amount;
    TextView oneThousand, threeThousand, fiveThousand, tenThousand;
    LinearLayout ones, threes, fives, tens;
    ImageView backbutton;
    int count = 0;
    Fragment fragment1 = new Wallet();
    private FragmentTransaction ft;
    TextView tvWalletAmount;
    String walletAmount;
    SharedPreferences sharedPreferences;
    String user_id, name, email, phone;
    ProgressDialog progressDialog;
    /**
     * Digits-only rupee amount, set on each add-money click and read both when Checkout opens and
     * later when the result is posted.
     */
    String finalAmount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_money_to_wallet);
        addMoney = findViewById(R.id.addmoney);
        addMoney.setOnClickListener(this);
        ones = findViewById(R.id.ones_thousand);
        threes = findViewById(R.id.threes_thousand);
        fives = findViewById(R.id.fives_thousand);
        tens = findViewById(R.id.tens_thousand);
        ones.setOnClickListener(this);
        threes.setOnClickListener(this);
        fives.setOnClickListener(this);
        tens.setOnClickListener(this);
        oneThousand = findViewById(R.id.thousand);
        threeThousand = findViewById(R.id.three_thousand);
        fiveThousand = findViewById(R.id.five_thousand);
        tenThousand = findViewById(R.id.ten_thousand);
        tvWalletAmount = findViewById(R.id.wallet_amount);
        backbutton = findViewById(R.id.backbutton);
        amount = findViewById(R.id.edit_text_amount);
        // Starts at "1000" and is reformatted to "1,000" before first display; the phone raw input
        // type gives a phone-style keypad.
        amount.setText("1000");
        amount.setRawInputType(InputType.TYPE_CLASS_PHONE);
        amount.setText(getIndianCurrencyFormat(amount.getText().toString()));
        // Current balance text passed by the caller under "walletamount", shown as received.
        walletAmount = getIntent().getExtras().getString("walletamount");
        tvWalletAmount.setText(walletAmount);
        // Profile values from the logindetails preferences; each is null if its key was never
        // written.
        sharedPreferences = getSharedPreferences("logindetails", MODE_PRIVATE);
        user_id = sharedPreferences.getString("registerid", null);
        name = sharedPreferences.getString("sname", null);
        email = sharedPreferences.getString("gmail", null);
        phone = sharedPreferences.getString("snoumber", null);

        backbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.addmoney:
                // Removes -, +, ., ^, : and commas so the displayed text parses as a number, e.g.
                // "1,00,000" becomes "100000".
                finalAmount = amount.getText().toString().replaceAll("[\\-\\+\\.\\^:,]","");
                startPayment();
                break;
            case R.id.ones_thousand:
                // Copies the tile's label into the field, then regroups it Indian style; the other
                // three tiles do the same.
                amount.setText(oneThousand.getText().toString());
                amount.setText(getIndianCurrencyFormat(amount.getText().toString()));
                break;
            case R.id.threes_thousand:
                amount.setText(threeThousand.getText().toString());
                amount.setText(getIndianCurrencyFormat(amount.getText().toString()));
                break;
            case R.id.fives_thousand:
                amount.setText(fiveThousand.getText().toString());
                amount.setText(getIndianCurrencyFormat(amount.getText().toString()));
                break;
            case R.id.tens_thousand:
                amount.setText(tenThousand.getText().toString());
                amount.setText(getIndianCurrencyFormat(amount.getText().toString()));
                break;
        }
    }

    // Groups digits Indian style: the last three, then pairs separated by commas
    public String getIndianCurrencyFormat(String amount) {
        // Walks the characters from the end, appending them in reverse, and the builder is
        // reversed at the end. Example "100000": it collects "000", then ",0", "0", ",1", giving
        // "000,00,1", which reverses to "1,00,000". Every character is grouped, so the input must
        // be plain digits; an empty string returns empty.
        StringBuilder stringBuilder = new StringBuilder();
        char[] chars = amount.toCharArray();
        int count = 0;
        int pairCount = 0;
        for (int i = chars.length - 1; i >= 0; i--) {
            if (count < 3) {
                stringBuilder.append(chars[i]);
                count++;
            } else if (pairCount < 2) {
                // pairCount alternates between 0 and 1, so a comma goes in before the first
                // character of each two-digit group.
                if (pairCount == 0) {
                    stringBuilder.append(",");
                    stringBuilder.append(chars[i]);
                    pairCount++;
                } else {
                    stringBuilder.append(chars[i]);
                    pairCount = 0;
                }
            }
        }
        return stringBuilder.reverse().toString();
    }

    public void startPayment() {
        // Converts rupees to paise, e.g. "1000" gives 100000.0.
        float amountInPaise = 100*(Float.parseFloat(finalAmount));
        System.out.println("xzdsccxxz"+amountInPaise);
        // Rounds the paise to a whole number with no grouping or decimals, e.g. "100000", because
        // Checkout takes the amount in currency subunits; Locale.US keeps the digits ASCII.
        String s = String.format(java.util.Locale.US, "%.0f", 100*(Float.parseFloat(finalAmount)));
        final Activity activity =AddMoneyToWallet.this;
        final Checkout co = new Checkout();
        try {
            JSONObject options = new JSONObject();
            options.put("name", "DairyApp");
            options.put("description", "");
            options.put("image", "https://dairyapp.example/assets/images/app/applogo5.png");
            options.put("currency", "INR");
            options.put("amount", s);//pass amount in currency subunits
            JSONObject preFill = new JSONObject();
            preFill.put("email",email);
            preFill.put("contact", phone);

            options.put("prefill", preFill);
            // The result arrives later in onPaymentSuccess or onPaymentError; any exception while
            // building the options or opening Checkout is shown as a toast.
            co.open(activity, options);
            co.setFullScreenDisable(true);
        } catch (Exception e) {
            Toast.makeText(activity, "Error in payment: " + e.getMessage(), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }
    @Override
    public void onPaymentSuccess(String razorpayPaymentID) {
        try {
            Log.d("paymentlog",razorpayPaymentID.toString());
            // Posts the payment id with status "success"; whether the thank-you screen opens
            // depends on the server's reply.
            getpayment(razorpayPaymentID,"success");
        } catch (Exception e) {
            Log.e("TAG", "Exception in onPaymentSuccess", e);
        }
    }
    @Override
    public void onPaymentError(int i, String s) {
        try {
            Log.d("xcgh",user_id);
            // Sends Checkout's error text in the payment-id field with status "failed", so a
            // failed attempt is posted too.
            getpayment(s,"failed");
        } catch (Exception e) {
            Log.d("TAG", "Exception in onPaymentError", e);
        }
    }
    /**
     * Posts the payment outcome as form fields and reacts to the JSON reply; each call builds its
     * own request queue.
     */
    public void getpayment(final String razerpayId , final String statuss){
        Log.d("xcgh",user_id+","+razerpayId+","+statuss+","+finalAmount+","+"online");
        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://dairyapp.example/api/addmoney_wallet", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                boolean credited = false;
                try {
                    JSONObject response_data =new JSONObject(response);
                    System.out.println("response_data123"+response_data);
                    // Credited only when the reply's status field is the string "200"; a reply
                    // that is not JSON leaves it false.
                    credited = response_data.optString("status").equals("200");
                }catch (Exception e){

                }
                 // A "failed" status always shows the failure toast, whatever the server answered.
                 if(statuss.equals("success") && credited){
                    Intent intent = new Intent(getApplicationContext(), ThankyouWallet.class);
                    startActivity(intent);
                }else{
                    Toast.makeText(getApplicationContext(), "Payment Faild: ",
                            Toast.LENGTH_SHORT).show();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {
            @Override
            public Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("userid", user_id);
                params.put("transaction_amount", finalAmount);
                 params.put("transaction_type", "Online");
                 params.put("razorpay_id", razerpayId);
                 params.put("razorpay_status",statuss);
                return params;

            }
        };
        // Socket timeout of 6 seconds, one retry, default backoff multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(6000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);
    }


}
