/*
 * Shows the signed-in user's name, email, phone and delivery address from SharedPreferences, and
 * lets the address be edited and sent to the server. onCreate fills the summary views from the
 * logindetails store, leaving out parts saved as the text "null". It also wires the change link to
 * a prefilled edit dialog and the Save button to update_data. update_data posts the dialog's
 * fields, copies the returned address into both the ForAddress and logindetails stores, and on the
 * expected success message starts DashBoard. The dialog's EditText fields are shared between the
 * dialog and update_data, and the sharedPreferences and editor fields are re-pointed to whichever
 * store is in use.
 */
package com.quatanix.admin.milk365.app;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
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
import com.quatanix.admin.milk365.Utills.StringConstants;
import com.quatanix.admin.milk365.Utills.Util;
import com.quatanix.admin.milk365.sql.MyDBHandler;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every view and value is an instance field so the anonymous click listeners and Volley callbacks
 * can read and change them after onCreate has returned.
 */
public class ProfileAddress extends AppCompatActivity {
    TextView locationname;
    ImageView location,backbutton;
    TextView addressforsettings,addressforchange;
    TextView address,address123;
    TextView dailogtext;
    TextView change,username,useremail,userphonenumber;
    TextView changeadress,changeadress1,changeadress2;
    Button chngesubmit,savedata,logout;
    private Util mUtil;

    AlertDialog.Builder alert;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;

    /**
     * progressDialog1 is created on each update_data call and dismissed by both the success and
     * the error callback.
     */
    ProgressDialog progressDialog,progressDialog1;
    MyDBHandler myDBHandler;

    /**
     * The unprefixed fields hold the address from the latest server response, the shared_ fields
     * are read from the ForAddress store, and the register_ fields come from logindetails and
     * drive both the summary and the dialog defaults.
     */
    String register_id,door_no,apartment,  area,
            city,  state,  country,
            zip, complete_address,street,
            shared_apartment,shared_area,shared_door_no,shared_street, shared_city, shared_state, shared_country, shared_zip,shared_complete_address,
            register_apartment,register_area,register_doorno,register_street,register_city,
            register_state,register_complete_address,register_zip,uname,number,mail,adresslast,alldata;

    TextView profile_one, profile_two, profile_three;
    AlertDialog dialog;
    /**
     * These stay null until the change dialog is first inflated, and each open reassigns them, so
     * update_data always reads the dialog that was opened most recently.
     */
    EditText profile_Apartmeant, profile_Area, profile_City, profile_Pincode, profile_Door_no;
    TextView profilechngesubmit;
    String[] array1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_address);
        this.mUtil = new Util();
        Util.getSharedpreferences(getApplicationContext());
        dailogtext=findViewById(R.id.dailogtext);

        location=findViewById(R.id.location);
        locationname=findViewById(R.id.locationname);
        profile_one=(TextView)findViewById(R.id.profile_one);
        profile_two=(TextView)findViewById(R.id.profile_two);
        profile_three=(TextView)findViewById(R.id.profile_three);
        // INVISIBLE keeps the icon and label in the layout, taking their space, while nothing is
        // drawn.
        locationname.setVisibility(View.INVISIBLE);
        location.setVisibility(View.INVISIBLE);
        dailogtext.setText("Address");
        addressforsettings=(TextView)findViewById(R.id.addressforsettings);
        backbutton=(ImageView)findViewById(R.id.backbutton);
        // The zip is kept in this store under the key register_zip, which is the same key
        // update_data writes to ForAddress.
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

        // The same sharedPreferences field now points at logindetails. The checks below call
        // equals on each register_ value, so these keys must hold non-null strings.
        sharedPreferences = getSharedPreferences("logindetails", MODE_PRIVATE);
    register_complete_address = sharedPreferences.getString("register_complete_address", null);
        System.out.println("register_complete_address"+ register_complete_address);
    register_doorno = sharedPreferences.getString("register_doorno", null);
        register_apartment = sharedPreferences.getString("register_apartment", null);
        register_area = sharedPreferences.getString("register_area", null);
        register_city = sharedPreferences.getString("register_city", null);
        register_state = sharedPreferences.getString("register_state", null);
        register_street = sharedPreferences.getString("register_street", null);
        register_zip = sharedPreferences.getString("register_zip", null);
        // missing address parts are stored as the text "null"
        if(register_apartment.equals("null")){
            // Apartment missing: with area "Sector 5" and street "Main Rd" the summary reads
            // "Sector 5 , Main Rd". Only the first matching part is left out.
            addressforsettings.setText(register_area+" , "+register_street);
        }else if(register_area.equals("null")){
            addressforsettings.setText(register_apartment+" , "+register_street);
        }else if(register_street.equals("null")){
            addressforsettings.setText(register_apartment+" ,"+register_area);
        }else{
            // All three present, e.g. "A-12 ,Sector 5 , Main Rd", with no space before the first
            // comma.
            addressforsettings.setText(register_apartment+" ,"+register_area+" , "+register_street);
        }
        // City, door number and zip each get their own label, which is left blank when the stored
        // value is the text "null".
        if(register_city.equals("null")){
            profile_one.setText("");
        }else{
            profile_one.setText(""+register_city);
        }
        if(register_doorno.equals("null")){
            profile_two.setText("");
        }else{
            profile_two.setText(""+register_doorno);
        }

        if(register_zip.equals("null")){
            profile_three.setText("");
        }else{
            profile_three.setText(""+register_zip);
        }

        addressforchange=(TextView)findViewById(R.id.addressforchange);
        addressforchange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final LayoutInflater inflater = ProfileAddress.this.getLayoutInflater();
                // The layout is inflated again on every click, so the field references below
                // always point at the dialog now on screen. Edits typed into an earlier, dismissed
                // dialog are not carried over.
                View dialogView = inflater.inflate(R.layout.foraddresschange, null);
                profile_Apartmeant = (EditText) dialogView.findViewById(R.id.profile_Apartmeant);
                profile_Area = (EditText) dialogView.findViewById(R.id.profile_Area);
                profile_City = (EditText) dialogView.findViewById(R.id.profile_City);
                profile_Door_no = (EditText) dialogView.findViewById(R.id.profile_Door_no);
                profile_Pincode = (EditText) dialogView.findViewById(R.id.profile_Pincode);
                profilechngesubmit = (TextView) dialogView.findViewById(R.id.profilechngesubmit);

                // Prefills come from the values loaded in onCreate, not from an earlier submit. A
                // submit changes only the on-screen labels, so reopening shows the stored values
                // again.
                if (!(register_apartment.isEmpty()) && (!register_apartment.equals("null"))) {
                    profile_Apartmeant.setText("" + register_apartment);
                } else {
                    profile_Apartmeant.setText("");
                }
                if (!(register_area.isEmpty()) && (!register_area.equals("null"))) {
                    profile_Area.setText("" + register_area);
                } else {
                    profile_Area.setText("");
                }
                if (!(register_city.isEmpty()) && (!register_city.equals("null"))) {
                    profile_City.setText("" + register_city);
                } else {
                    profile_City.setText("");
                }

                if (!(register_doorno.isEmpty()) && (!register_doorno.equals("null"))) {
                    profile_Door_no.setText("" + register_doorno);
                } else {
                    profile_Door_no.setText("");
                }
                if (!(register_zip.isEmpty()) && (!register_zip.equals("null"))) {
                    profile_Pincode.setText("" + register_zip);
                } else {
                    profile_Pincode.setText("");
                }
                alert = new AlertDialog.Builder(ProfileAddress.this, R.style.DialogThemeSubscription);
                alert.setView(dialogView);
                dialog = alert.create();
                // Tapping outside does not close it, so it closes only through the submit path or
                // the default back-key cancel.
                dialog.setCanceledOnTouchOutside(false);

                dialog.show();
                profilechngesubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                       
                        // Checks run in order and stop at the first empty field with a single
                        // toast. Door number is not checked, so it can be sent empty.
                        if (profile_Apartmeant.getText().toString().isEmpty()) {
                            Toast.makeText(ProfileAddress.this, "Please provide flat no ", Toast.LENGTH_SHORT).show();
                        } else if (profile_Area.getText().toString().isEmpty()) {
                            Toast.makeText(ProfileAddress.this, "Please provide area ", Toast.LENGTH_SHORT).show();
                        } else if (profile_City.getText().toString().isEmpty()) {
                            Toast.makeText(ProfileAddress.this, "Please provide city ", Toast.LENGTH_SHORT).show();
                        } else if (profile_City.getText().toString().isEmpty()) {
                            Toast.makeText(ProfileAddress.this, "Please provide state ", Toast.LENGTH_SHORT).show();
                        } else if (profile_Pincode.getText().toString().isEmpty()) {
                            Toast.makeText(ProfileAddress.this, "Please provide landmark ", Toast.LENGTH_SHORT).show();
                        } else {
                            // On success only the screen and the addressforchange store change.
                            // Nothing goes to the server until Save. The summary keeps just
                            // apartment and area, e.g. "A-12 , Sector 5", and drops the street.
                            addressforsettings.setText(profile_Apartmeant.getText().toString()+ " , " + profile_Area.getText().toString());
                            profile_one.setText(profile_City.getText().toString());
                            profile_two.setText(profile_Door_no.getText().toString());
                            profile_three.setText(profile_Pincode.getText().toString());
                            System.out.println("addressforsettings123"+ addressforsettings.getText().toString());
                            // The summary text goes into the addressforchange store, which
                            // onCreate reads back into adresslast the next time the activity is
                            // created.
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

        System.out.println("addressforsettings"+ addressforsettings.getText().toString());
        // adresslast is read once here. A later dialog submit in this same activity updates the
        // store but not this field, so senddatatojson sends the value as it was when the activity
        // was created.
        sharedPreferences = getSharedPreferences("addressforchange", MODE_PRIVATE);
        adresslast = sharedPreferences.getString("adressmouni", null);


        change=(TextView)findViewById(R.id.change);
        username=(TextView)findViewById(R.id.username);
        useremail=(TextView)findViewById(R.id.useremail);
        userphonenumber=(TextView)findViewById(R.id.userphonenumber);
        address123=(TextView)findViewById(R.id.address123);
        savedata=(Button)findViewById(R.id.savedata);
        // register_id from this store is the user identifier that both requests send.
        sharedPreferences = getSharedPreferences("logindetails", MODE_PRIVATE);
        register_id = sharedPreferences.getString("registerid", null);
        uname = sharedPreferences.getString("sname", null);
        number = sharedPreferences.getString("snoumber", null);
        mail = sharedPreferences.getString("gmail", null);
        // The "" prefix turns a missing value into the visible text null.
        username.setText(""+uname);
        userphonenumber.setText(""+number);
        useremail.setText(""+mail);

        // Save does not post right away when the dialog has never been opened. update_data opens
        // the dialog in that case.
        savedata.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                update_data();
            }
        });
    }




    /**
     * Posts the shown name, email and phone plus adresslast to the profile endpoint, then copies
     * address parts from the response into ForAddress. Failures are ignored and no progress dialog
     * is shown.
     */
    public void senddatatojson() {
        // A new RequestQueue is built on each call instead of reusing a shared one.
        RequestQueue queue = Volley.newRequestQueue(this);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://shop.example/api/update_user_proile",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject obj = new JSONObject(response);
                            // The result is discarded, but a response without a message key still
                            // throws here, so nothing is saved in that case.
                            obj.getString("message");
                            String alldata = obj.getString("data");
                            JSONArray jsonArray = new JSONArray(alldata);
                            System.out.println("data"+alldata);
                            // These keys contain spaces, unlike the register_ keys that
                            // update_data reads. Each pass overwrites the fields, so the last
                            // array element wins. An empty array leaves the earlier values,
                            // possibly null, and those are still written.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jo = jsonArray.getJSONObject(i);
                                complete_address = jo.getString("complete address");
                                apartment = jo.getString("apartment");
                                area = jo.getString("area");
                                door_no = jo.getString("door no");
                                street = jo.getString("street");
                                city = jo.getString("city");
                                state = jo.getString("state");
                                country = jo.getString("country");
                            }
                            System.out.println("completeaddressabc"+complete_address);

                            // Zip is not written here, so the register_zip value that update_data
                            // stored in ForAddress is kept.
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
                            editor.commit();
                            editor.apply();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }) {
            @Override
            public Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                    params.put("register_id",register_id);
                params.put("register_name",username.getText().toString());
                    params.put("register_email",useremail.getText().toString());
                params.put("register_complete_address",adresslast);
                params.put("register_mobile",userphonenumber.getText().toString());
                return params;
            }
        };
        // Each attempt gets a 6000 ms timeout, with Volley's default retry count and backoff
        // multiplier. A retry resends the same POST.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(6000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(stringRequest);

    }

    /**
     * Sends the dialog's address fields to the address endpoint, then mirrors the returned address
     * into ForAddress and logindetails so onCreate shows it the next time the activity is created.
     */
    public void update_data() {
        // The address is sent from the change dialog's fields, so Save opens that dialog first
        // when it has not been shown in this activity.
        if (profile_Pincode == null) {
            addressforchange.performClick();
            return;
        }
        // The dialog is set non-cancelable right after show, so it stays up until one of the
        // callbacks dismisses it.
        progressDialog1 = new ProgressDialog(ProfileAddress.this);
        progressDialog1.setMessage("Loading...");
        progressDialog1.show();
        progressDialog1.setCancelable(false);
        RequestQueue queue = Volley.newRequestQueue(this);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://shop.example/api/update_address",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject obj = new JSONObject(response);
                            // A missing data or message key, or data that is not a JSON array,
                            // throws. The catch only logs it, so no toast or navigation follows,
                            // but the progress dialog is still dismissed after the try.
                            String alldata = obj.getString("data");
                            JSONArray jsonArray = new JSONArray(alldata);
                            System.out.println("data1425"+alldata);
                            // Each pass overwrites the fields, so the last element's address is
                            // kept. An empty array leaves whatever the fields held before.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jo = jsonArray.getJSONObject(i);
                                complete_address = jo.getString("register_complete_address");
                                apartment = jo.getString("register_apartment");
                                area = jo.getString("register_area");
                                door_no = jo.getString("register_doorno");
                                street = jo.getString("register_street");
                                city = jo.getString("register_city");
                                state = jo.getString("register_state");
                                country = jo.getString("register_country");
                                zip = jo.getString("register_zip");
                            }
                            System.out.println("completeaddressabc"+complete_address);

                            // ForAddress receives all nine parts, with the zip stored under
                            // register_zip to match what onCreate reads.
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
                            editor.putString("register_zip", zip);
                            editor.commit();

                            // logindetails receives only the seven parts that onCreate displays
                            // and uses for the dialog. State and country are not copied here.
                            sharedPreferences = getSharedPreferences("logindetails", MODE_PRIVATE);
                            editor = sharedPreferences.edit();
                            editor.putString("register_complete_address", complete_address);
                            editor.putString("register_doorno", door_no);
                            editor.putString("register_apartment", apartment);
                            editor.putString("register_area", area);
                            editor.putString("register_city", city);
                            editor.putString("register_zip", zip);
                            editor.putString("register_street", street);
                            editor.commit();
                            editor.apply();

                            // Navigation depends on this exact server text. Any other message
                            // leaves the user on this screen with both stores already updated.
                            if(obj.getString("message").equals("User Successfully Updated")) {
                                Toast.makeText(ProfileAddress.this, " Profile Updated Succesfully", Toast.LENGTH_LONG).show();
                                Intent i = new Intent(ProfileAddress.this, DashBoard.class);
                                // CLEAR_TOP removes activities above DashBoard when it is already
                                // in the back stack.
                                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(i);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // This runs after both the success path and the JSON-failure path, so the
                        // progress dialog never stays up after a response.
                        progressDialog1.dismiss();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On a network or server error nothing is stored, and the dialog fields
                        // keep their text for another try.
                        progressDialog1.dismiss();
                        Toast.makeText(ProfileAddress.this, StringConstants.NETWORK_ERROR, Toast.LENGTH_SHORT).show();
                    }
                }){
            @Override
            public Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // profile_Pincode and the other dialog fields are assigned only when the change
                // dialog is opened, which update_data makes sure of before sending.
                params.put("user_id", register_id);
                // The text is read from the dialog views even after the dialog was dismissed,
                // since the views keep their contents.
                params.put("pincode",profile_Pincode.getText().toString());
                params.put("apartmeant",profile_Apartmeant.getText().toString());
                params.put("area",profile_Area.getText().toString());
                params.put("city",profile_City.getText().toString());
                params.put("doorno",profile_Door_no.getText().toString());

                return params;
            }
        };
        // Same policy as the profile request: a 6000 ms timeout per attempt with Volley's default
        // retries and backoff.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(6000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(stringRequest);

    }

}
