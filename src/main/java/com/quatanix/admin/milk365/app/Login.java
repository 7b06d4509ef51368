/*
 * Login screen: checks both fields, posts them to the server's login call, and on a "200" status
 * stores the returned user and the phone number before replacing the task with DashBoard. Any
 * other status puts the server's message on the password field, and a network failure shows a
 * toast. saveLoginDetails and openDashBoard are static, so Otp finishes its sign-up through the
 * same steps.
 */
package com.quatanix.admin.milk365.app;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
import com.quatanix.admin.milk365.Utills.StringConstants;
import com.quatanix.admin.milk365.Utills.Util;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Signs an existing user in with phone number and password, stores the returned user and opens
 * DashBoard.
 */
public class Login extends AppCompatActivity {

    EditText login_phone, login_password;
    Button login_button;
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        login_phone = (EditText) findViewById(R.id.login_phone);
        login_password = (EditText) findViewById(R.id.login_password);
        login_button = (Button) findViewById(R.id.login_button);

        // Prefills the number saved by the last successful login; null means none is stored.
        String number = getSharedPreferences("phonedata", MODE_PRIVATE).getString("userphonenumber", null);
        if (number != null) {
            login_phone.setText(number);
        }

        login_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The phone is checked trimmed and the password untrimmed, so a password of spaces
                // passes; only the first failing field gets the error.
                if (login_phone.getText().toString().trim().isEmpty()) {
                    login_phone.requestFocus();
                    login_phone.setError("Enter phone number");
                } else if (login_password.getText().toString().isEmpty()) {
                    login_password.requestFocus();
                    login_password.setError("Enter password");
                } else {
                    login();
                }
            }
        });
    }

    public void login() {
        // Both values are read once and kept final for the listener and getParams, so edits after
        // the tap do not change the request.
        final String mobile = login_phone.getText().toString().trim();
        final String password = login_password.getText().toString();

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading...");
        progressDialog.show();

        RequestQueue queue = Volley.newRequestQueue(this);
        StringRequest sr = new StringRequest(Request.Method.POST, "https://dairyshop.example/api/login", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progressDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // status must be the text "200". getString also throws if status, data or
                    // message is missing, which lands in the catch with nothing shown.
                    if (jsonObject.getString("status").equals("200")) {
                        JSONObject user = jsonObject.getJSONObject("data");
                        // The user is stored before DashBoard opens, so the user id is already in
                        // place when it starts.
                        saveLoginDetails(Login.this, user);

                        SharedPreferences.Editor editor = getSharedPreferences("phonedata", MODE_PRIVATE).edit();
                        editor.putString("userphonenumber", mobile);
                        // optString gives "" when register_area is absent, so a reply without it
                        // still signs in.
                        editor.putString("userlocation", user.optString("register_area"));
                        editor.commit();

                        openDashBoard(Login.this);
                    } else {
                        login_password.requestFocus();
                        login_password.setError(jsonObject.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                Toast.makeText(Login.this, StringConstants.NETWORK_ERROR, Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            public Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("mobile", mobile);
                params.put("password", password);
                return params;
            }
        };
        // A 6000 ms timeout, one retry and a backoff multiplier of 1.0 give at most two attempts
        // of 6 seconds each.
        sr.setRetryPolicy(new DefaultRetryPolicy(6000, 1, 1.0f));
        queue.add(sr);
    }

    /**
     * Stores the signed-in user (the "data" object of login and verify_otp): every key into the
     * "logindetails" prefs, and the register id where the other screens read it.
     */
    static void saveLoginDetails(Context context, JSONObject user) throws JSONException {
        // getString turns non-string values such as numbers into text, so every field is stored as
        // a string.
        SharedPreferences.Editor editor = context.getSharedPreferences("logindetails", Context.MODE_PRIVATE).edit();
        Iterator<String> keys = user.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            editor.putString(key, user.getString(key));
        }
        // commit writes synchronously, so the values are saved before the next screen reads them.
        editor.commit();

        // A reply without registerid throws here after logindetails is already committed, so the
        // user is saved but no user id is.
        String registerid = user.getString("registerid");
        // Util's preferences are static and may not be loaded yet on this path, so they are loaded
        // before setString.
        Util.getSharedpreferences(context);
        Util.setString(StringConstants.USERID, registerid);
        // AddTocart reads the user id from here.
        context.getSharedPreferences("senduserid", Context.MODE_PRIVATE).edit()
                .putString("registeriduser", registerid).commit();
    }

    static void openDashBoard(Context context) {
        Intent intent = new Intent(context, DashBoard.class);
        // CLEAR_TASK, which needs NEW_TASK, empties the back stack, so Back from DashBoard does
        // not return to Login or Otp.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
