/*
 * Runs the first-run registration screen, which collects a ten-digit phone number and an area from
 * a spinner filled by a server request. onCreate requests location permissions and starts loading
 * areas. If "phonedata" already holds a phone number, onCreate goes straight to DashBoard. On
 * submit, the area and number are saved to "phonedata" and posted to a signup endpoint. The
 * "message" in the reply then chooses Login or Otp, and an unrecognised message replaces the
 * stored phone number before Otp opens. Pressing back opens the home screen and finishes this
 * task's activities.
 */
package com.quatanix.admin.milk365.app;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.quatanix.admin.milk365.R;
import com.quatanix.admin.milk365.Utills.StringConstants;
import com.quatanix.admin.milk365.Utills.Util;
import com.github.silvestrpredko.dotprogressbar.DotProgressBar;
import com.github.silvestrpredko.dotprogressbar.DotProgressBarBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Area extends AppCompatActivity implements AdapterView.OnItemSelectedListener {

    EditText user_phonenumber;
    Spinner autoCompleteTextView;
    Button area;
    Util mUtil;
    LinearLayout arealayout;
    DotProgressBar dot_progress_bar;
    ProgressDialog progressDialog;
    /**
     * Holds the spinner entries, with the placeholder at index 0, so list indexes equal spinner
     * positions.
     */
    ArrayList arrayList;
    /**
     * Set by onItemSelected to the chosen entry's text. It stays null until the spinner reports a
     * selection.
     */
    String Locationname;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    boolean spiner;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_area);

        mUtil = new Util();
        Util.getSharedpreferences(getApplicationContext());


        user_phonenumber = (EditText) findViewById(R.id.user_phonenumber);
        autoCompleteTextView = (Spinner) findViewById(R.id.autoCompleteTextView);

        dot_progress_bar = (DotProgressBar) findViewById(R.id.dot_progress_bar);
        dot_progress_bar.setVisibility(View.GONE);

        DotProgressBarBuilder progressBarBuilder = new DotProgressBarBuilder(this)
                .setDotAmount(3)
                .setStartColor(Color.BLACK)
                .setAnimationDirection(-1);
        progressBarBuilder.build();
        sharedPreferences=getSharedPreferences("phonedata",MODE_PRIVATE);
        editor=sharedPreferences.edit();
        autoCompleteTextView.setOnItemSelectedListener(this);
        // Uses request code 100. The area list is loaded right away without waiting for the
        // permission result.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 100);
        locatonData();

        area = (Button) findViewById(R.id.area);
        arealayout=(LinearLayout)findViewById(R.id.arealayout);

        LayoutAnimationController layoutAnimationController= AnimationUtils.loadLayoutAnimation(this,R.anim.layoutslidebottom);
        arealayout.setLayoutAnimation(layoutAnimationController);

        area.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mUtil.singletimeButtonClicked();

                String number = user_phonenumber.getText().toString();


                // Only the length is checked here, so "98765" is rejected and any ten characters
                // pass.
                if (number.length() != 10) {
                    user_phonenumber.requestFocus();
                    user_phonenumber.setError("Please enter corrent number");

                } else if (autoCompleteTextView.getSelectedItemPosition() <= 0) {
                    autoCompleteTextView.requestFocus();
                    // getSelectedView is null when the spinner has no items, for example before
                    // the area request completes, so a toast is shown instead of a field error.
                    if (autoCompleteTextView.getSelectedView() != null) {
                        ((TextView)autoCompleteTextView.getSelectedView()).setError("Select Location");
                    } else {
                        Toast.makeText(Area.this, "Select Location", Toast.LENGTH_SHORT).show();
                    }
                }

                 else {
                    user_phonenumber.clearFocus();
                    autoCompleteTextView.clearFocus();

                    // The area is stored under "userlocation", and the number under
                    // "userphonenumber" just below.
                    editor.putString("userlocation",Locationname);
                    editor.apply();
                    editor.commit();

                    sharedPreferences=getSharedPreferences("phonedata",MODE_PRIVATE);
                    editor=sharedPreferences.edit();

                    editor.putString("userphonenumber",number);
                    editor.apply();
                    editor.commit();



                    // sendphonenumber reads the phone field and Locationname again when Volley
                    // builds the form parameters.
                    sendphonenumber();



                }

            }
        });

           // Skip this screen if a phone number was already saved
           sharedPreferences=getSharedPreferences("phonedata",MODE_PRIVATE);
            // This check runs after the area request has been queued and the loading dialog shown.
            // A saved number sends the user straight to DashBoard.
            if (sharedPreferences.getString("userphonenumber",null)!=null)
            {
               Intent intent=new Intent(Area.this,DashBoard.class);
               intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_CLEAR_TASK);
               startActivity(intent);
            }



    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

        // The adapter is built from arrayList, so index i picks the same entry the spinner shows.
        // The placeholder at 0 can also be stored here, but submit rejects position 0.
        Locationname = arrayList.get(i) + "";


    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {


    }



    /**
     * Loads the area names into the spinner while a modal "Loading..." dialog is shown.
     */
    public void locatonData() {


        // The success listener dismisses this dialog after the list has been parsed, the error
        // listener when the request fails.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading...");
        progressDialog.show();

        RequestQueue queue = Volley.newRequestQueue(this);
        StringRequest sr = new StringRequest(Request.Method.POST, "https://dairyshop.example/api/get_areas", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // Expects an array of objects with area_id, area_name and area_status. A
                    // missing key throws, which leaves the spinner without an adapter.
                    JSONArray jsonArray = new JSONArray(response);

                    arrayList = new ArrayList();
                    // The placeholder occupies index 0, which the submit check treats as "no area
                    // chosen".
                    arrayList.add("-- Select Location --");


                    for (int i = 0; i < jsonArray.length(); i++)

                    {

                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                        // These values are not kept, but a missing key still throws JSONException
                        // and stops the list from loading.
                        jsonObject.getString("area_id");
                        String area_name = jsonObject.getString("area_name");
                        jsonObject.getString("area_status");


                        arrayList.add(area_name);

                    }

                    ArrayAdapter arrayAdapter = new ArrayAdapter(Area.this, android.R.layout.simple_spinner_item,arrayList);
                    arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    autoCompleteTextView.setAdapter(arrayAdapter);


                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // This dismissal sits after the catch, so the dialog closes on a parse failure as
                // well as on success.
                progressDialog.dismiss();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                Toast.makeText(Area.this, StringConstants.NETWORK_ERROR, Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            public Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                return params;
            }
        };
        int socketTimeout = 6000;
        // Uses one retry with a backoff multiplier of 1.0. The timeout grows by itself times the
        // multiplier, so the first attempt waits 6000 ms and the retry waits 12000 ms.
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1.0f);
        sr.setRetryPolicy(policy);
        queue.add(sr);

    }





    /**
     * Posts the phone number and area to the signup endpoint and shows the dot progress bar until
     * a reply arrives. No retry policy is set here, so Volley's default applies.
     */
    public void sendphonenumber() {
        dot_progress_bar.setVisibility(View.VISIBLE);

        RequestQueue requestQueue = Volley.newRequestQueue(this);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://dairyshop.example/index.php/api/signup", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {


                try {

                    JSONObject jsonObject = new JSONObject(response);
                    Log.d("siva123", jsonObject.toString());

                    // A reply without "message" throws, the exception is caught, and the dot bar
                    // stays visible with no navigation.
                    String message = jsonObject.getString("message");

                    // Matching is exact and case-sensitive, so any other wording falls through to
                    // the last branch.
                    if (message.equals("Phone Number Already Exist")) {


                        Intent signin = new Intent(Area.this, Login.class);
                        signin.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(signin);
                    } else if (message.equals("please verify otp")) {
                        Intent signin = new Intent(Area.this, Otp.class);
                        signin.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(signin);

                    } else {
                        // Any unrecognised message is written over "userphonenumber", replacing
                        // the number saved at submit, and then Otp opens.
                        dot_progress_bar.setVisibility(View.INVISIBLE);

                        Intent intent = new Intent(Area.this, Otp.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        sharedPreferences=getSharedPreferences("phonedata",MODE_PRIVATE);
                        editor=sharedPreferences.edit();
                        editor.putString("userphonenumber",message);
                        editor.apply();
                        editor.commit();

                        startActivity(intent);

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dot_progress_bar.setVisibility(View.INVISIBLE);
                Toast.makeText(Area.this, StringConstants.NETWORK_ERROR, Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            public Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();

                params.put(" mobile", user_phonenumber.getText().toString());
                // At this point Locationname holds the spinner selection that passed the position
                // check at submit.
                params.put("area", Locationname);
                return params;
            }
        };
        requestQueue.add(stringRequest);

    }



    @Override
    public void onBackPressed() {
        // Opens the launcher home screen instead of returning to an earlier screen, then
        // finishAffinity closes every activity in this task.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finishAffinity();
        finish();

    }
}
