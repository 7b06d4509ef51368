/*
 * Lets the user change their password. onCreate reads the stored register id from the logindetails
 * preferences and, on each tap of the change button, checks the three fields. When they pass,
 * changePassword posts the id, the old password and the new password with Volley. A reply whose
 * message is Success returns to DashBoard with the back stack cleared; any other message shows a
 * toast.
 */
package com.quatanix.admin.milk365.app;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NewPassword extends AppCompatActivity
{

    EditText oldpwd,newpwd,confirmpwd;
    Button change;
    String id;
    SharedPreferences sharedPreferences;
    ImageView backbutton;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_password);

        oldpwd = (EditText)findViewById(R.id.oldpwd);
        newpwd= (EditText)findViewById(R.id.newpwd);
        confirmpwd= (EditText)findViewById(R.id.confirmpwd);
        change = (Button)findViewById(R.id.change);
        TextView tv =(TextView)findViewById(R.id.dailogtext);
        ImageView location = (ImageView)findViewById(R.id.location);
        TextView locationname =(TextView)findViewById(R.id.locationname);

        // The header's location icon and name are hidden and its title text is set for this
        // screen.
        locationname.setVisibility(View.INVISIBLE);

        location.setVisibility(View.INVISIBLE);


        tv.setText("Change Password");

        backbutton = (ImageView)findViewById(R.id.backbutton);


        sharedPreferences = getSharedPreferences("logindetails", MODE_PRIVATE);

        // id is null when no registerid has been stored; getParams still sends it as it is.
        id = sharedPreferences.getString("registerid", null);




        change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // Checks run in order and stop at the first failure: empty old, empty new, empty
                // confirm, then confirm not equal to new. Only when all four pass is a request
                // sent, and the old password is only sent, not compared here.
                if (oldpwd.getText().toString().isEmpty())
                {
                    oldpwd.requestFocus();

                    oldpwd.setError("please Enter Old Password");

                }

                else if ( newpwd.getText().toString().isEmpty())
                {
                    newpwd.requestFocus();
                    newpwd.setError("please enter new password");

                }

                else if (confirmpwd.getText().toString().isEmpty()) {

                    confirmpwd.requestFocus();
                    confirmpwd.setError("please enter confirm password");

                }

                else if (!confirmpwd.getText().toString().equals(newpwd.getText().toString())) {
                    Toast.makeText(NewPassword.this,"Password Not matching",Toast.LENGTH_SHORT).show();
                }


                else {
                    changePassword();


                }

            }
        });

        System.out.println("p_qty"+id);
    }


    protected void changePassword()
    {


        // A new request queue is created on each call.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        StringRequest postRequest = new StringRequest(Request.Method.POST, "https://dairy-app.example/api/change_password",


                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response)
                    {


                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // getString throws JSONException when the message key is missing; the
                            // catch below only prints it, so the user sees nothing.
                            String checkSUccess = jsonObject.getString("message");

                            if (checkSUccess.equals("Success")){
                                Toast.makeText(NewPassword.this,"sucessfully updated",Toast.LENGTH_SHORT).show();
                                Intent intent = new Intent(NewPassword.this, DashBoard.class);
                                // Clears the activities above DashBoard, so Back does not return
                                // to this screen.
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);

                            }

                            else
                            {
                                // Any message other than exactly "Success", matched
                                // case-sensitively, lands here.
                                Toast.makeText(NewPassword.this,"password not matching",Toast.LENGTH_SHORT).show();


                            }
                        }
                        catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                },

                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error)
                    {
                        // errors are ignored

                    }
                }

        ) {
            @Override
            public Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();


                params.put("registerid", id);

                params.put("opass", oldpwd.getText().toString());

                params.put("npass", newpwd.getText().toString());

                return params;
            }

        };

        // Sets a 6000 ms initial timeout, with Volley's default retry count and backoff
        // multiplier.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(
                6000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(postRequest);

    }






}
