/*
 * Takes a wallet top-up amount and the payer's email, phone and user id from the launching intent,
 * opens Razorpay Checkout at once, and reports the outcome to the server's add-money endpoint.
 * Both Checkout callbacks feed getpaymentmethod, which posts the user id, amount, type "Online", a
 * payment id and a status through Volley. ThankyouWallet opens only when the payment succeeded and
 * the server answered with status "200"; otherwise the activity sets RESULT_CANCELED and finishes.
 * The finalAmount and user_id read in onCreate are reused by every later step.
 */
package com.quatanix.admin.milk365.app;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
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
import com.quatanix.admin.milk365.Utills.StringConstants;
import com.quatanix.admin.milk365.fragmentsdata.Wallet;
import com.razorpay.Checkout;
import com.razorpay.PaymentResultListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RazorPayWalletActivity extends AppCompatActivity implements PaymentResultListener {
    String finalAmount;
    String email, phone, amount,user_id;
    Float amount1;
    Button addMoney;

    TextView tvWalletAmount,oneThousand,threeThousand,fiveThousand,tenThousand;
    String walletAmount;

    ProgressDialog progressDialog;
    int count = 0;
    Fragment fragment1 = new Wallet();
    private FragmentTransaction ft;
    LinearLayout ones,threes,fives,tens;

    ImageView backbutton;

    SharedPreferences sharedPreferences;

    String name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The launching intent must carry these string extras; amount is a decimal rupee value
        // that startPayment turns into paise.
        finalAmount = getIntent().getExtras().getString("amount");
        email = getIntent().getExtras().getString("email");
        phone = getIntent().getExtras().getString("phone");
        user_id = getIntent().getExtras().getString("user_id");


        // No layout is set, so the only visible UI is Checkout, and results arrive only through
        // the PaymentResultListener callbacks.
        startPayment();

    }






    public void startPayment() {
        try{
            // Checkout takes the amount in the smallest currency unit, so rupees are multiplied by
            // 100: "249.50" becomes 24950.0.
            amount1= (Float.parseFloat(finalAmount)* 100);
        }catch (Exception e){

        }
        final Checkout co = new Checkout();
        try {
            JSONObject options = new JSONObject();
            options.put("name", "FreshDairy");
            options.put("description", "");
            options.put("image", "https://shop.example/assets/images/app/logo.png");
            options.put("currency", "INR");
            // Rounded to a whole number with no decimals in the US locale, so 24950.0 is sent as
            // the digits "24950".
            options.put("amount", String.format(java.util.Locale.US, "%.0f", amount1));
            JSONObject preFill = new JSONObject();
            preFill.put("email", email);
            preFill.put("contact", phone);
            options.put("prefill", preFill);
            co.open(this, options);
        } catch (JSONException e) {

        }
    }

    @Override
    public void onPaymentSuccess(String s) {
        // The string Checkout passes here is the payment id, forwarded as razorpay_id with status
        // "success".
        getpaymentmethod(user_id,
                finalAmount,
                "Online",
                s,
                "success");
    }

    @Override
    public void onPaymentError(int i, String s) {
        // The error code and message are not sent; the server gets "failed" as both id and status,
        // so onResponse always takes its cancel branch.
        getpaymentmethod(user_id,
                finalAmount,
                "Online",
                "failed",
                "failed");
    }


    private void getpaymentmethod(final String userId, final String transactionAmount, final String transactionType, final String razorpayId, final String razorpayStatus ){
        Log.d("gcghj",userId+","+
                transactionAmount+","+
                transactionType+","+
                razorpayId+","+
                razorpayStatus);


        // Not cancelable, so the user stays blocked until the response or error listener dismisses
        // it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading...");
        progressDialog.show();
        progressDialog.setCancelable(false);

        RequestQueue requestQueue = Volley.newRequestQueue(this);

        StringRequest postRequest = new StringRequest(Request.Method.POST,
                "https://shop.example/api/addmoney_wallet", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                boolean credited = false;
                try {
                    JSONObject result = new JSONObject(response);
                    System.out.println("response_data123" +result);
                    // Only a JSON body whose status field is the string "200" counts as credited;
                    // a body that fails to parse leaves credited false.
                    credited = result.optString("status").equals("200");
                }
                catch (Exception e){

                }
                // Both checks must pass: a successful payment that the server does not confirm
                // still goes to the cancel branch.
                if (razorpayStatus.equals("success") && credited) {

                    progressDialog.dismiss();
                    // This activity is not finished here, so it stays on the back stack beneath
                    // ThankyouWallet.
                    Intent i = new Intent(RazorPayWalletActivity.this, ThankyouWallet.class);
                    startActivity(i);
                } else {

                    progressDialog.dismiss();

                    Intent intent = new Intent();
                    // A caller waiting for a result receives RESULT_CANCELED with an empty intent.
                    setResult(RESULT_CANCELED, intent);
                    finish();
                    Toast.makeText(RazorPayWalletActivity.this, "Payment Faild: ", Toast.LENGTH_SHORT).show();
                }
                progressDialog.dismiss();
            }

        },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressDialog.dismiss();
                        // On a network error or timeout the activity finishes without calling
                        // setResult, so a waiting caller gets Android's default RESULT_CANCELED.
                        Toast.makeText(RazorPayWalletActivity.this, StringConstants.NETWORK_ERROR, Toast.LENGTH_SHORT).show();
                        finish();
                    }
                }

        ) {
            @Override
            public Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();

                // Volley sends these pairs as a form-encoded POST body.
                params.put("userid", userId);
                params.put("transaction_amount", transactionAmount);
                params.put("transaction_type", transactionType);
                params.put("razorpay_id", razorpayId);
                params.put("razorpay_status", razorpayStatus);

                return params;
            }
        };

        // The first attempt waits 6000 ms; the single retry grows the timeout by 6000 × 1.0, so it
        // waits 12000 ms.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(
                6000,
                1, 1.0f));
        requestQueue.add(postRequest);

    }

}
