/*
 * Sign-up verification screen: shows the number stored in "phonedata", checks that all four fields
 * are filled, and posts them with that number to the server's verify_otp call. A "200" status
 * hands the returned data to Login.saveLoginDetails and Login.openDashBoard, so the stored user
 * and the navigation match a normal login. Any other status puts the server's message on the code
 * field.
 */
package com.quatanix.admin.milk365.app;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
import com.quatanix.admin.milk365.Utills.StringConstants;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Completes the sign-up started in Area: the code sent to the saved phone number, with the user's
 * name, email and password. On success the user is stored as in Login and DashBoard opens.
 */
public class Otp extends AppCompatActivity {

    TextView otp_phone;
    EditText otp_code, otp_name, otp_email, otp_password;
    Button otp_submit;
    ProgressDialog progressDialog;
    /**
     * Read once in onCreate and not editable here; when none was saved it is "", and the label
     * reads "Code sent to " with nothing after.
     */
    String mobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp);

        otp_phone = (TextView) findViewById(R.id.otp_phone);
        otp_code = (EditText) findViewById(R.id.otp_code);
        otp_name = (EditText) findViewById(R.id.otp_name);
        otp_email = (EditText) findViewById(R.id.otp_email);
        otp_password = (EditText) findViewById(R.id.otp_password);
        otp_submit = (Button) findViewById(R.id.otp_submit);

        mobile = getSharedPreferences("phonedata", MODE_PRIVATE).getString("userphonenumber", "");
        otp_phone.setText("Code sent to " + mobile);

        otp_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // || stops at the first empty field, so only that field gets focus and an error.
                if (isEmpty(otp_code, "Enter the code") || isEmpty(otp_name, "Enter your name")
                        || isEmpty(otp_email, "Enter your email") || isEmpty(otp_password, "Enter a password")) {
                    return;
                }
                verifyOtp();
            }
        });
    }

    private boolean isEmpty(EditText field, String error) {
        // Trimmed here, so whitespace-only input counts as empty, even though the password is
        // later sent untrimmed.
        if (field.getText().toString().trim().isEmpty()) {
            field.requestFocus();
            field.setError(error);
            return true;
        }
        return false;
    }

    public void verifyOtp() {
        // A new dialog for each submit, dismissed in both listeners.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading...");
        progressDialog.show();

        RequestQueue queue = Volley.newRequestQueue(this);
        StringRequest sr = new StringRequest(Request.Method.POST, "https://dairyshop.example/api/verify_otp", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progressDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Same rules as Login: status must be the text "200", and a missing key drops
                    // into the catch after the dialog is already dismissed.
                    if (jsonObject.getString("status").equals("200")) {
                        Login.saveLoginDetails(Otp.this, jsonObject.getJSONObject("data"));
                        Login.openDashBoard(Otp.this);
                    } else {
                        otp_code.requestFocus();
                        otp_code.setError(jsonObject.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                Toast.makeText(Otp.this, StringConstants.NETWORK_ERROR, Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            public Map<String, String> getParams() throws AuthFailureError {
                // The fields are read when Volley builds the body, not at the tap; code, name and
                // email are trimmed, and the password is sent as typed.
                Map<String, String> params = new HashMap<String, String>();
                params.put("mobile", mobile);
                params.put("otp", otp_code.getText().toString().trim());
                params.put("name", otp_name.getText().toString().trim());
                params.put("email", otp_email.getText().toString().trim());
                params.put("password", otp_password.getText().toString());
                return params;
            }
        };
        // Same retry policy as Login: at most two attempts of 6 seconds each.
        sr.setRetryPolicy(new DefaultRetryPolicy(6000, 1, 1.0f));
        queue.add(sr);
    }
}
