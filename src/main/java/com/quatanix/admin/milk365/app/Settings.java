/*
 * Shows the signed-in user's name, phone, email and delivery address, lets the user edit the
 * address in a dialog, sends edits to the server and handles logout. onCreate reads saved values
 * from three SharedPreferences files: logindetails holds the account and registered address,
 * ForAddress holds an address saved from a server reply, and addressforchange holds the last text
 * confirmed in the dialog. Save calls update_data, which reads the dialog's fields, so the dialog
 * must have been opened first. The server reply is parsed and written to ForAddress, which
 * prefills the dialog the next time the activity is created.
 */
package com.quatanix.admin.milk365.app;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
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
import com.quatanix.admin.milk365.Utills.Util;
import com.quatanix.admin.milk365.sql.MyDBHandler;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Settings extends AppCompatActivity {
    TextView changeadress, changeadress1,changeadress2, username, useremail, userphonenumber, dailogtext;
    String zip,register_zip;
    EditText profile_Apartmeant, profile_Area, profile_City, profile_Door_no, profile_Pincode;
    String register_apartment, register_area, register_complete_address, register_doorno, register_city, register_state, register_street;
    /**
     * Address last stored in ForAddress by a server reply; it is read once in onCreate, so a reply
     * received while this activity is open does not change what the dialog prefills until the
     * activity is created again.
     */
    String shared_apartment, shared_area, shared_complete_address, shared_door_no, shared_street, shared_city, shared_state, shared_country,shared_zip;
    String alldata;
    Button savedata, logout;
    String[] array1;
    /**
     * Points at whichever preferences file was opened last; onCreate, the dialog's submit listener
     * and both response handlers reassign it before reading or writing, so no code may assume
     * which file it holds.
     */
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    AlertDialog dialog;
    AlertDialog.Builder alert;
    /**
     * Filled by the response handlers from the last element of the server's data array; if the
     * array is empty they keep their earlier values, which start as null.
     */
    String complete_address, apartment, area, door_no, street, city, state, country;
    String mail, uname, number;
    /**
     * Dialog-confirmed address text read from addressforchange in onCreate and sent as
     * register_complete_address by senddatatojson; a submit during this session updates the file
     * but not this field.
     */
    String adresslast;
    ImageView backbutton, location;
    TextView addressforsettings;
    MyDBHandler myDBHandler;
    TextView address, locationname,androidVersion;
    TextView addressforchange;
    Button chngesubmit;
    TextView profilechngesubmit;
    TextView address123, change;
    private Util mUtil;
    TextView profile_one, profile_two, profile_three;

    String register_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        mUtil = new Util();
        mUtil.getSharedpreferences(getApplicationContext());
        dailogtext=findViewById(R.id.dailogtext);
        location=findViewById(R.id.location);
        locationname=findViewById(R.id.locationname);
        profile_one=findViewById(R.id.profile_one);
        profile_two=findViewById(R.id.profile_two);
        profile_three=findViewById(R.id.profile_three);
        androidVersion = findViewById(R.id.android_version);

        String appVersion = "";
        try {
            // versionName comes from the package manager; if the lookup fails the label keeps its
            // layout text and only the stack trace is printed.
            appVersion = getApplicationContext().getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            androidVersion.setText(" V " + appVersion);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The shared header layout has a location icon and name that this screen hides, and its
        // title text is set to this screen's heading.
        locationname.setVisibility(View.INVISIBLE);
        location.setVisibility(View.INVISIBLE);
        dailogtext.setText("Profile Details");
        addressforsettings = findViewById(R.id.addressforsettings);
        backbutton = findViewById(R.id.backbutton);

        sharedPreferences = getSharedPreferences("ForAddress", MODE_PRIVATE);
        shared_complete_address = sharedPreferences.getString("complete_address", null);
        shared_apartment = sharedPreferences.getString("apartment", null);
        shared_area = sharedPreferences.getString("area", null);
        shared_door_no = sharedPreferences.getString("door_no", null);
        shared_street = sharedPreferences.getString("street", null);
        shared_city = sharedPreferences.getString("city", null);
        shared_state = sharedPreferences.getString("state", null);
        shared_country = sharedPreferences.getString("country", null);
        shared_zip = sharedPreferences.getString("register_zip", null);

        sharedPreferences = getSharedPreferences("logindetails", MODE_PRIVATE);
        register_complete_address = sharedPreferences.getString("register_complete_address", null);
        System.out.println("register_complete_address" + register_complete_address);
        register_doorno = sharedPreferences.getString("register_doorno", null);
        register_apartment = sharedPreferences.getString("register_apartment", null);
        register_area = sharedPreferences.getString("register_area", null);
        register_city = sharedPreferences.getString("register_city", null);
        register_state = sharedPreferences.getString("register_state", null);
        register_street = sharedPreferences.getString("register_street", null);
        register_zip = sharedPreferences.getString("register_zip", null);
        // Concatenation turns a missing value into the text null; for example apartment 12, area
        // North and street Main give 12 ,North , Main, while a missing street shows 12 ,North ,
        // null.
        addressforsettings.setText(register_apartment+" ," + register_area + " , " + register_street );
        // The three profile lines show city, door number and zip from the registration data, with
        // the same null-to-text conversion.
        profile_one.setText(""+ register_city);
        profile_two.setText(""+ register_doorno);
        profile_three.setText(""+ register_zip);

        addressforchange = findViewById(R.id.addressforchange);
        addressforchange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new dialog view is inflated on each click, so the EditText fields are replaced
                // each time and update_data always reads the most recently opened dialog.
                View dialogView = getLayoutInflater().inflate(R.layout.foraddresschange, null);
                profile_Apartmeant = dialogView.findViewById(R.id.profile_Apartmeant);
                profile_Area = dialogView.findViewById(R.id.profile_Area);
                profile_City = dialogView.findViewById(R.id.profile_City);
                profile_Door_no = dialogView.findViewById(R.id.profile_Door_no);
                profile_Pincode = dialogView.findViewById(R.id.profile_Pincode);
                profilechngesubmit = dialogView.findViewById(R.id.profilechngesubmit);
                // The second test is true whenever the first is, so registration values prefill
                // the fields exactly when ForAddress has no apartment; otherwise all five fields
                // come from ForAddress.
                if(shared_apartment==null&&shared_apartment!=""){
                    profile_Apartmeant.setText("" + register_apartment);
                    profile_Area.setText(""+ register_area);
                    profile_City.setText(""+ register_city);
                    profile_Door_no.setText(""+ register_doorno);
                    profile_Pincode.setText(""+ register_zip);
                }else {
                    profile_Apartmeant.setText("" + shared_apartment);
                    profile_Area.setText(""+ shared_area);
                    profile_City.setText(""+ shared_city);
                    profile_Door_no.setText(""+ shared_door_no);
                    profile_Pincode.setText(""+ shared_zip);
                }

                alert = new AlertDialog.Builder(Settings.this);
                alert.setView(dialogView);
                dialog = alert.create();
                // Touching outside does not close the dialog, so the user leaves it through submit
                // or the back key.
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();


                profilechngesubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Fields are checked in order and only the first empty one produces a
                        // toast; the door number is not checked, so it can be submitted empty.
                        if (profile_Apartmeant.getText().toString().isEmpty()) {
                            Toast.makeText(Settings.this, "Please provide flat no ", Toast.LENGTH_SHORT).show();
                        } else if (profile_Area.getText().toString().isEmpty()) {
                            Toast.makeText(Settings.this, "Please provide area ", Toast.LENGTH_SHORT).show();
                        } else if (profile_City.getText().toString().isEmpty()) {
                            Toast.makeText(Settings.this, "Please provide city ", Toast.LENGTH_SHORT).show();
                        } else if (profile_City.getText().toString().isEmpty()) {
                            Toast.makeText(Settings.this, "Please provide state ", Toast.LENGTH_SHORT).show();
                        } else if (profile_Pincode.getText().toString().isEmpty()) {
                            Toast.makeText(Settings.this, "Please provide landmark ", Toast.LENGTH_SHORT).show();
                        } else {
                            // The summary line now holds only apartment and area, for example 12 ,
                            // North, without the street shown at startup.
                            addressforsettings.setText((profile_Apartmeant.getText().toString()) + " , " + (profile_Area.getText().toString()));
                            profile_one.setText(""+ profile_City.getText().toString());
                            profile_two.setText(""+ profile_Door_no.getText().toString());
                            profile_three.setText(""+ profile_Pincode.getText().toString());
                            System.out.println("addressforsettings123" + addressforsettings.getText().toString());

                            // Only this summary text is stored, under adressmouni in
                            // addressforchange; the separate fields reach the server only when
                            // Save is pressed, and the dialog stays open after a failed check
                            // because dismiss runs only here.
                            sharedPreferences = getSharedPreferences("addressforchange", MODE_PRIVATE);
                            editor = sharedPreferences.edit();

                            editor.putString("adressmouni", addressforsettings.getText().toString());


                            editor.commit();
                            editor.apply();
                            dialog.dismiss();

                        }

                    }
                });

            }
        });
        System.out.println("addressforsettings" + addressforsettings.getText().toString());

        // Read after the listener is set up but before any submit can run, so this is the value
        // stored in an earlier session.
        sharedPreferences = getSharedPreferences("addressforchange", MODE_PRIVATE);
        adresslast = sharedPreferences.getString("adressmouni", null);

        change = findViewById(R.id.change);


        username = findViewById(R.id.username);
        useremail = findViewById(R.id.useremail);
        userphonenumber = findViewById(R.id.userphonenumber);
        address123 = findViewById(R.id.address123);
        savedata = findViewById(R.id.savedata);


        // Account details stored at login; a missing key shows as the text null in its field, and
        // register_id then goes to the server as null.
        sharedPreferences = getSharedPreferences("logindetails", MODE_PRIVATE);
        register_id = sharedPreferences.getString("registerid", null);
        uname = sharedPreferences.getString("sname", null);
        number = sharedPreferences.getString("snoumber", null);
        mail = sharedPreferences.getString("gmail", null);


        username.setText("" + uname);
        userphonenumber.setText("" + number);
        useremail.setText("" + mail);


        savedata.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                update_data();
            }
        });

        logout = findViewById(R.id.logout);
        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // commit writes synchronously, so both files are empty before Login starts; the
                // login status and wallet amount kept through Util are reset to 0.
                getApplicationContext().getSharedPreferences("logindetails", MODE_PRIVATE).edit().clear().commit();
                getApplicationContext().getSharedPreferences("phonedata", MODE_PRIVATE).edit().clear().commit();
                mUtil.setString("loginstatus", "0");
                mUtil.setString("walletamount", "0");
                Intent intent = new Intent(getApplicationContext(), Login.class);
                // CLEAR_TASK only takes effect together with NEW_TASK; together they leave Login
                // as the only activity in a new task, and finish removes this screen.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
            }
        });

        System.out.println("Name" + alldata);
        System.out.println("register_id" + register_id);
        System.out.println("register_name" + username.getText().toString());
        System.out.println("register_email" + useremail.getText().toString());
        System.out.println("register_complete_address" + adresslast);
        System.out.println("register_mobile" + userphonenumber.getText().toString());
    }



    /**
     * Posts the account details and the dialog-confirmed address text to the profile endpoint; on
     * success the dashboard opens, and the reply's data array, whose keys contain spaces, is saved
     * to ForAddress.
     */
    public void senddatatojson() {
        RequestQueue requestQueue = Volley.newRequestQueue(Settings.this);
        StringRequest request = new StringRequest(Request.Method.POST, "https://shop.example/api/update_user_proile", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String message = jsonObject.getString("message");
                    // Opening the dashboard does not stop parsing, so the address is still saved
                    // when data is present; any missing key throws JSONException before the first
                    // put, which leaves ForAddress unchanged.
                    if (message.equals("User Successfully Updated")) {
                        Intent intent = new Intent(Settings.this, DashBoard.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);


                    }
                    String data = jsonObject.getString("data");
                    JSONArray jsonArray = new JSONArray(data);
                    System.out.println("data" + data);
                    // Each element overwrites the address fields, so only the last element's
                    // values are saved.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        complete_address = object.getString("complete address");
                        apartment = object.getString("apartment");
                        area = object.getString("area");
                        door_no = object.getString("door no");
                        street = object.getString("street");
                        city = object.getString("city");
                        state = object.getString("state");
                        country = object.getString("country");


                    }
                    System.out.println("completeaddressabc" + complete_address);
                    sharedPreferences = getSharedPreferences("ForAddress", MODE_PRIVATE);
                    editor = sharedPreferences.edit();

                    // putString with a null value removes the key, so a field still null because
                    // no reply has filled it clears its entry in ForAddress.
                    editor.putString("complete_address", complete_address);
                    editor.putString("apartment", apartment);
                    editor.putString("area", area);
                    editor.putString("door_no", door_no);
                    editor.putString("street", street);
                    editor.putString("city", city);
                    editor.putString("state", state);
                    editor.putString("country", country);


                    editor.commit();
                    editor.apply();


                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {

            @Override
            public Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();

                params.put("register_id", register_id);
                params.put("register_name", username.getText().toString());
                params.put("register_email", useremail.getText().toString());
                params.put("register_complete_address", adresslast);
                params.put("register_mobile", userphonenumber.getText().toString());

                return params;
            }
        };

        // Timeout 6000 ms, one retry, multiplier 1.0: Volley adds timeout times multiplier on
        // retry, so the second attempt waits 12000 ms, and a failure after that goes to the error
        // listener, whose body is empty.
        request.setRetryPolicy(new DefaultRetryPolicy(
                6000, //time out
                1, // max retries
                1.0f));
        requestQueue.add(request);
    }


    public void update_data() {
        // The address is sent from the change dialog's fields, so Save opens that dialog first
        // when it has not been shown in this activity.
        if (profile_Pincode == null) {
            // performClick runs the listener at once, so this Save only opens the dialog and the
            // user presses Save again to send.
            addressforchange.performClick();
            return;
        }
        RequestQueue requestQueue = Volley.newRequestQueue(Settings.this);
        // Posts the dialog's current field values with register_id to the address endpoint; the
        // reply is handled like senddatatojson's, but with register_-prefixed keys, a success
        // toast, and the zip saved as well.
        StringRequest request = new StringRequest(Request.Method.POST, "https://shop.example/api/update_address", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String message = jsonObject.getString("message");
                    if (message.equals("User Successfully Updated")) {
                        Toast.makeText(Settings.this, " Profile Updated Succesfully", Toast.LENGTH_LONG).show();
                        Intent intent = new Intent(Settings.this, DashBoard.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);


                    }
                    String data = jsonObject.getString("data");
                    JSONArray jsonArray = new JSONArray(data);
                    System.out.println("data" + data);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        // Keys differ from senddatatojson's reply, and register_zip is also read
                        // so the dialog can prefill the pincode from ForAddress.
                        complete_address = object.getString("register_complete_address");
                        apartment = object.getString("register_apartment");
                        area = object.getString("register_area");
                        door_no = object.getString("register_doorno");
                        street = object.getString("register_street");
                        city = object.getString("register_city");
                        state = object.getString("register_state");
                        country = object.getString("register_country");
                        zip = object.getString("register_zip");


                    }
                    System.out.println("completeaddressabc" + complete_address);
                    sharedPreferences = getSharedPreferences("ForAddress", MODE_PRIVATE);
                    editor = sharedPreferences.edit();

                    editor.putString("complete_address", complete_address);
                    editor.putString("apartment", apartment);
                    editor.putString("area", area);
                    editor.putString("door_no", door_no);
                    editor.putString("street", street);
                    editor.putString("city", city);
                    editor.putString("state", state);
                    editor.putString("country", country);
                    // The zip is stored under register_zip, the key onCreate reads into
                    // shared_zip.
                    editor.putString("register_zip", zip);


                    editor.commit();
                    editor.apply();


                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {

            @Override
            public Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();

                params.put("user_id", register_id);
                params.put("pincode", profile_Pincode.getText().toString());
                params.put("apartmeant", profile_Apartmeant.getText().toString());
                params.put("area", profile_Area.getText().toString());
                params.put("city", profile_City.getText().toString());
                params.put("doorno", profile_Door_no.getText().toString());

                return params;
            }
        };

        request.setRetryPolicy(new DefaultRetryPolicy(
                6000, //time out
                1, // max retries
                1.0f));
        requestQueue.add(request);
    }
}
