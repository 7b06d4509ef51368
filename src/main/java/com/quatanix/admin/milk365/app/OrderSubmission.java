/*
 * Collects a delivery address and places an order on the server. onCreate starts loading the area
 * list into the spinner, reads the totals and coupon figures from the launching intent, fills the
 * form from login and saved-profile preferences, and turns mUtil.getEventData() into JSON. When
 * the pay button is tapped with every address field filled and a real area picked, the address
 * goes to update_profile and the whole order goes to getCompleteData, as two separate POSTs. A
 * successful order clears mUtil's stored data and opens Thankyou with the order id and totals.
 */
package com.quatanix.admin.milk365.app;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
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
import com.quatanix.admin.milk365.model.SendingCardItems;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderSubmission extends AppCompatActivity implements View.OnClickListener,AdapterView.OnItemSelectedListener{


    TextView dailogtext, locationname, profile_name, profile_email, profile_phone, profile_location;
    EditText profile_door_number, profile_apartment, profile_street, profile_pincode;
    Button next_pay;
    ProgressDialog progressDialog;
    SharedPreferences sharedPreferences, sharedPreferences1;
    SharedPreferences.Editor editor;
    Spinner locationSpinner;
    /**
     * Area names for the spinner, built by locatonData. Index 0 holds the "-- Select Location --"
     * placeholder, so spinner position n shows the area at index n-1 of the server array.
     */
    ArrayList arrayList;
    ImageView location;
    /**
     * Parsed from the "grand_price" extra in onCreate and sent as "gtotal" through String.valueOf.
     * For example, 120.5 is sent as "120.5", and 120 is sent as "120.0".
     */
    double grand_total;
    String values = "1";
    String user_id,area_location,shared_doorno,shared_apartment,shared_street,shared_zipcode, name, email, phone, location1, register_doorno, register_apartment, register_street, register_zip;
    ArrayList<SendingCardItems> sendingCardItema;
    private Util mUtil;
    /**
     * JSON text built once in onCreate from mUtil.getEventData(). getCompleteData sends it
     * unchanged as the "JSON" parameter, so later changes to that data are not included in the
     * order.
     */
    String newDataArray;
    String subtotal,wallet_price;
    /**
     * locationName is set only by onItemSelected. It stays null until the spinner adapter is
     * attached and reports a selection.
     */
    String s_doorno, street, apartment, doorno, area, zipcode, order_id,locationName;
    private static final String TAG = PaymentActivity.class.getSimpleName();
    private long mLastClickTime = 0;

    /**
     * Copied from the intent extras. onCreate replaces both a missing value and the literal text
     * "null" with "0", so the order request always sends a string for each coupon field.
     */
    String couponCode, couponCodeValue,instanceofferamount,cashbackAmount,razorpayment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_submission);

        profile_name = (TextView) findViewById(R.id.profile_name);
        profile_email = (TextView) findViewById(R.id.profile_email);
        profile_phone = (TextView) findViewById(R.id.profile_phone);
        profile_location = (TextView) findViewById(R.id.profile_location);
        profile_door_number = (EditText) findViewById(R.id.profile_door_number);
        profile_apartment = (EditText) findViewById(R.id.profile_apartment);
        profile_street = (EditText) findViewById(R.id.profile_street);
        profile_pincode = (EditText) findViewById(R.id.profile_pincode);
        next_pay = (Button) findViewById(R.id.next_pay);
        locationSpinner = (Spinner) findViewById(R.id.location_spinner);
        mUtil = new Util();
        // Gives mUtil the application context before its later getEventData and
        // deleteAllPreference calls.
        mUtil.getSharedpreferences(getApplicationContext());
        locationSpinner.setOnItemSelectedListener(this);


        // Only enqueues the area request. The spinner is filled later on the main thread, after
        // onCreate has finished.
        locatonData();
        Intent intent = getIntent();
        String grant_total = intent.getStringExtra("grand_price");
        subtotal = intent.getStringExtra("subtotal");
        wallet_price = intent.getStringExtra("wallet_price");
        // The launching intent must carry "grand_price" as numeric text. A missing extra makes
        // Double.parseDouble throw NullPointerException, and non-numeric text makes it throw
        // NumberFormatException, so the activity fails to start.
        grand_total = Double.parseDouble(grant_total);
        System.out.println("aaaaa" + grand_total);


        sharedPreferences = getSharedPreferences("logindetails", MODE_PRIVATE);
        user_id = sharedPreferences.getString("registerid", null);
        name = sharedPreferences.getString("sname", null);
        email = sharedPreferences.getString("gmail", null);
        phone = sharedPreferences.getString("snoumber", null);
        location1 = sharedPreferences.getString("register_complete_address", null);
        register_doorno = sharedPreferences.getString("register_doorno", null);
        register_apartment = sharedPreferences.getString("register_apartment", null);
        register_street = sharedPreferences.getString("register_street", null);
        register_zip = sharedPreferences.getString("register_zip", null);

        // The same field now points at the "phonedata" file. The login values above have already
        // been copied out, so reusing it loses nothing.
        sharedPreferences = getSharedPreferences("phonedata", MODE_PRIVATE);
        area_location = sharedPreferences.getString("userlocation", null);


        sharedPreferences1 = getSharedPreferences("Profile_Details", MODE_PRIVATE);
        shared_doorno = sharedPreferences1.getString("doorno", null);
        shared_apartment = sharedPreferences1.getString("apartment", null);
        shared_street = sharedPreferences1.getString("street", null);
        shared_zipcode = sharedPreferences1.getString("zipcode", null);


        // Concatenating with an empty string turns a missing (null) preference into the visible
        // text "null". That text is not empty, so it also passes the empty checks in onClick.
        profile_name.setText("" + name);
        profile_email.setText("" + email);
        profile_phone.setText("" + phone);
        profile_location.setText("" + area_location);
        profile_door_number.setText("" + register_doorno);
        profile_apartment.setText("" + register_apartment);
        profile_street.setText("" + register_street);
        profile_pincode.setText("" + register_zip);


// The condition is true only when no door number was saved in "Profile_Details". In that case the
// registration address fills the four fields. Otherwise the address saved by update_profile's last
// response fills them.
if (shared_doorno==null && shared_doorno!=""){
    profile_door_number.setText("" + register_doorno);
    profile_apartment.setText("" + register_apartment);
    profile_street.setText("" + register_street);
    profile_pincode.setText("" + register_zip);
}else {
    profile_door_number.setText("" + shared_doorno);
    profile_apartment.setText("" + shared_apartment);
    profile_street.setText("" + shared_street);
    profile_pincode.setText("" + shared_zipcode);
}


        Gson gson = new Gson();
        newDataArray = gson.toJson(mUtil.getEventData());
        Log.d("cbvnm,",newDataArray.toString());
        next_pay.setOnClickListener(this);

        Log.d("siva143143", user_id + "," + String.valueOf(grand_total) + "," + subtotal + "," + profile_name.getText().toString() + "," + profile_email.getText().toString() + "," + profile_phone.getText().toString() + "," + profile_pincode.getText().toString() + "," + profile_apartment.getText().toString() + "," + locationName + "," + profile_street.getText().toString() + "," + profile_door_number.getText().toString() +","+ newDataArray);

        // getExtras() is non-null here, because the "grand_price" extra was already required
        // above.
        couponCode = getIntent().getExtras().getString("couponCode");
        couponCodeValue =   getIntent().getExtras().getString("couponCodeValue");
        instanceofferamount =   getIntent().getExtras().getString("instanceofferamount");
        cashbackAmount =   getIntent().getExtras().getString("cashbackAmount");

        Log.d("data14230",couponCode+","+couponCodeValue+","+ instanceofferamount+","+ cashbackAmount);

        // An extra may come through as the literal text "null", for example from concatenating a
        // null value. That text is treated the same as a missing extra.
        if (couponCode==null||couponCode.equals("null")){
            couponCode="0";
        }
        if (couponCodeValue==null||couponCodeValue.equals("null")){
            couponCodeValue="0";
        }
        if (instanceofferamount==null||instanceofferamount.equals("null")){
            instanceofferamount="0";
        }
        if (cashbackAmount==null||cashbackAmount.equals("null")){
            cashbackAmount="0";
        }


        Log.d("data14230",couponCode+","+couponCodeValue+","+ instanceofferamount+","+ cashbackAmount);



    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.next_pay:
                // Debounce. A tap less than 1000 ms after the last accepted tap is dropped without
                // updating mLastClickTime. For example, an accepted tap at 5000 ms followed by a
                // tap at 5600 ms gives 600 < 1000, so the second tap is ignored. A tap at 6100 ms
                // would go through.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                // Fields are checked in screen order, and only the first empty one gets focus and
                // an error. The user must fix the fields one at a time.
                if (profile_door_number.getText().toString().isEmpty()) {
                    profile_door_number.requestFocus();
                    profile_door_number.setError("Enter Door Number");
                } else if (profile_apartment.getText().toString().isEmpty()) {
                    profile_apartment.requestFocus();
                    profile_apartment.setError("Enter apartment name");
                } else if (profile_street.getText().toString().isEmpty()) {
                    profile_street.requestFocus();
                    profile_street.setError("Enter Street name");
                } else if (profile_pincode.getText().toString().isEmpty()) {
                    profile_pincode.requestFocus();
                    profile_pincode.setError("Enter pin code");
                } else if (locationSpinner.getSelectedItemPosition() <= 0) {
                    locationSpinner.requestFocus();
                    // The selected view is null while the spinner has no adapter. In that case a
                    // toast is shown instead of an inline error.
                    if (locationSpinner.getSelectedView() != null) {
                        ((TextView) locationSpinner.getSelectedView()).setError("Select Location");
                    } else {
                        Toast.makeText(OrderSubmission.this, "Select Location", Toast.LENGTH_SHORT).show();
                    }
                }else {
                    // Both calls enqueue on their own new RequestQueue. Nothing in this code sets
                    // the order in which the profile update and the order request reach the server
                    // or finish.
                    update_profile();
                    getCompleteData();
                }

                break;
        }

    }

    private void getCompleteData(){

        String versionCode;
        try {
            // The app's versionName is sent as "version_code". If the package lookup fails, null
            // is used instead.
            versionCode = getApplicationContext().getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            versionCode = null;
        }

        Log.d("siva143", user_id + "," + String.valueOf(grand_total) + "," + subtotal + "," + profile_name.getText().toString() + "," + profile_email.getText().toString() + "," + profile_phone.getText().toString() + "," + profile_pincode.getText().toString() + "," + profile_apartment.getText().toString() + "," + locationName + "," + profile_street.getText().toString() + "," + profile_door_number.getText().toString() +","+newDataArray);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading...");
        progressDialog.show();
        // Making the dialog non-cancelable after show() blocks back-press dismissal while the
        // order is in flight.
        progressDialog.setCancelable(false);
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        final String finalVersionCode = versionCode;
        StringRequest stringRequest = new StringRequest(Request.Method.POST,"https://dairy-shop.example/api/order_place1", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // The dialog is dismissed before parsing, so a malformed reply still clears
                    // it. The JSONException is then only printed, and no toast appears.
                    progressDialog.dismiss();
                    JSONObject jsonObject = new JSONObject(response);
                    System.out.println("respresponceonce"+jsonObject);
                    String respone = jsonObject.getString("data");
                    // "order id" (with a space) is read before the message is compared. A reply
                    // that lacks this key goes to the catch block instead of the "Order Not
                    // Placed" toast.
                    order_id = jsonObject.getString("order id");
                    // Success needs an exact match on this message text, including its spelling.
                    // Any other text counts as a failed order.
                    if (respone.equals("Order Placed Sucessfully.")) {
                        mUtil.deleteAllPreference();
                        Intent intent = new Intent(OrderSubmission.this,Thankyou.class);
                        // Combined with FLAG_ACTIVITY_NEW_TASK, CLEAR_TASK removes this activity
                        // and the rest of the task, which stops Back from returning to checkout.
                        // Without NEW_TASK, CLEAR_TASK has no effect, and CLEAR_TOP acts only if
                        // Thankyou is already in the stack.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.putExtra("order_id",order_id);
                        intent.putExtra("profile_sub_total",subtotal);
                        intent.putExtra("wallet_price",wallet_price);
                        startActivity(intent);
                    } else {
                        Toast.makeText(OrderSubmission.this, "Order Not Placed", Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                Toast.makeText(OrderSubmission.this, StringConstants.NETWORK_ERROR, Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            public Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("user_id", user_id);
                params.put("stotal", subtotal);
                params.put("gtotal", String.valueOf(grand_total));
                params.put("name", profile_name.getText().toString());
                params.put("email", profile_email.getText().toString());
                params.put("phone", profile_phone.getText().toString());
                params.put("pincode",profile_pincode.getText().toString());
                params.put("apartment", profile_apartment.getText().toString());

                //locationSpinner
                params.put("area", locationName);
                // The street field is sent under the "city" key, while update_profile sends the
                // same text as "street".
                params.put("city", profile_street.getText().toString());
                params.put("doorno", profile_door_number.getText().toString());
                params.put("JSON", newDataArray);
                params.put("os_type", "Android");
                params.put("api_level", Build.VERSION.SDK);
                params.put("version_code", finalVersionCode);
                params.put("coupon_code",couponCode);
                params.put("coupon_value",couponCodeValue);
                params.put("coupon_cartdiscount",instanceofferamount);
                params.put("coupon_cashback",cashbackAmount);

                Log.d("fghjk1",user_id+","+String.valueOf(grand_total)+","+ subtotal+","+profile_name.getText().toString()+","+profile_email.getText().toString()+","+profile_phone.getText().toString());
                Log.d("fghjk2",profile_pincode.getText().toString()+","+profile_apartment.getText().toString()+","+locationName+","+profile_street.getText().toString()+","+newDataArray+","+"Android");
                Log.d("fghjk3",Build.VERSION.SDK+","+finalVersionCode+","+couponCode+","+couponCodeValue+","+ instanceofferamount+","+  cashbackAmount);
                return params;
            }
        };

        // Each attempt has a 6000 ms timeout, with one retry. With the default multiplier of 1,
        // the timeout grows to 6000 + 6000 × 1 = 12000 ms on the retry. A slow server can
        // therefore receive the POST twice.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                6000,
                1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);

    }


    /**
     * Sends the current form address to the server. On a reply, it stores the server's copy in
     * "Profile_Details", which onCreate prefers next time. Errors are ignored silently.
     */
    private void update_profile(){

        RequestQueue requestQueue = Volley.newRequestQueue(this);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://dairy-shop.example/api/update_profile", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // the message is read but the saved profile is updated whatever it says
                    jsonObject.getString("message").equals("Profile Updated Successfully");

                    String str_msg = jsonObject.getString("data");
                    JSONArray jsonArray = new JSONArray(str_msg);
                    // If the array has several entries, the last one wins. If it is empty, the
                    // previous values of area, doorno, apartment, street and zipcode are written
                    // unchanged (null on first use).
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject obj = jsonArray.getJSONObject(i);
                        area = obj.getString("area");
                        doorno = obj.getString("doorno");
                        apartment = obj.getString("apartment");
                        street = obj.getString("street");
                        zipcode = obj.getString("zipcode");
                    }
                    sharedPreferences1 = getSharedPreferences("Profile_Details", MODE_PRIVATE);
                    editor = sharedPreferences1.edit();
                    editor.putString("area", area);
                    editor.putString("doorno", doorno);
                    editor.putString("apartment", apartment);
                    editor.putString("street", street);
                    editor.putString("zipcode", zipcode);
                    // commit() writes synchronously. The following apply() writes the same values
                    // again in the background.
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
                Map<String, String> params = new HashMap<>();
                Log.d("RAJU", user_id + "," + locationName + "," + profile_door_number.getText().toString() + "," + profile_apartment.getText().toString() + "," + profile_street.getText().toString() + "," + profile_pincode.getText().toString());
                params.put("area", locationName);
                params.put("doorno", profile_door_number.getText().toString());
                params.put("apartment", profile_apartment.getText().toString());
                params.put("street", profile_street.getText().toString());
                params.put("zipcode", profile_pincode.getText().toString());
                params.put("user_id", user_id);

                return params;
            }

        };

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                6000,
                1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        requestQueue.add(stringRequest);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        // Position 0 stores the placeholder text as locationName. onClick's position check stops
        // that text from being sent.
        locationName = "" + arrayList.get(position);

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }


    /**
     * Loads the area list with an empty POST and fills the spinner. A missing key in any entry
     * throws JSONException before the adapter is set, which leaves the spinner empty and blocks
     * submission.
     */
    public void locatonData() {
        // This dialog can be cancelled with Back. The progressDialog field is reassigned by
        // getCompleteData, so each callback dismisses whichever dialog the field holds at that
        // moment.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading...");
        progressDialog.show();
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://dairy-shop.example/api/get_areas", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    arrayList = new ArrayList();
                    // The placeholder goes in first so that spinner position 0 never matches a
                    // real area.
                    arrayList.add("-- Select Location --");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        String areaid = object.getString("area_id");
                        String arname = object.getString("area_name");
                        String arstatus = object.getString("area_status");
                        arrayList.add(arname);
                    }
                    ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(OrderSubmission.this, android.R.layout.simple_spinner_item, arrayList);
                    arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    locationSpinner.setAdapter(arrayAdapter);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Dismissal happens after the try block, so the dialog closes whether or not
                // parsing succeeded.
                progressDialog.dismiss();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                Toast.makeText(OrderSubmission.this, StringConstants.NETWORK_ERROR, Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            public Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> param = new HashMap<>();
                return param;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                6000,
                1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);
    }

}
