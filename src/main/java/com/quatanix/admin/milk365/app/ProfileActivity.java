/*
 * Collects and confirms a delivery address, places the stored cart as an order on the server, and
 * then takes payment through Razorpay Checkout when the total is above zero. onCreate starts
 * loading the area list, reads the totals from the Intent and the user and address from three
 * preference files, and fills the form. The pay button validates the form, then sends a profile
 * update and the order request. The order response sets order_id, which the Checkout success and
 * error callbacks report back to the server with grand_total before opening the coupon or
 * dashboard screen. The progressDialog field is shared by every request that shows a loading
 * dialog.
 */
package com.quatanix.admin.milk365.app;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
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
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.quatanix.admin.milk365.R;
import com.quatanix.admin.milk365.Utills.StringConstants;
import com.quatanix.admin.milk365.model.SendingCardItems;
import com.quatanix.admin.milk365.sql.MyDBHandler;
import com.google.gson.Gson;
import com.razorpay.Checkout;
import com.razorpay.PaymentResultListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements PaymentResultListener so that Checkout results arrive in onPaymentSuccess or
 * onPaymentError, and OnItemSelectedListener so that spinner choices update locationName.
 */
public class ProfileActivity extends AppCompatActivity implements PaymentResultListener, AdapterView.OnItemSelectedListener {

    private static final String TAG = PaymentActivity.class.getSimpleName();
    EditText profile_door_number, profile_street, profile_pincode, profile_apartment;
    TextView profile_name, profile_email, profile_phone;
    /**
     * order_id stays null until the order response sets it, and both payment reports send it.
     * subtotal and wallet_price come from the Intent and are passed on unchanged to ApplyCoupin.
     */
    String values = "1", register_doorno, register_apartment, register_street, register_zip, name, email, phone,
            location1, area, street, s_doorno, area_location, doorno, apartment, shared_doorno, shared_apartment,
            shared_street, shared_zipcode, zipcode, user_id, order_id, subtotal, wallet_price;
    SharedPreferences sharedPreferences, sharedPreferences1;
    TextView locationname, profile_location;
    TextView dailogtext;
    /**
     * Spinner labels, with the placeholder at index 0 and area names after it. The field is null
     * until the area response arrives.
     */
    ArrayList arrayList;
    Spinner locationSpinner;
    String locationName;
    Button next_pay;
    MyDBHandler dbHandler;
    ArrayList<SendingCardItems> sendingCardItema;
    ProgressDialog progressDialog;
    /**
     * Order total in whole currency units, parsed from the grand_price extra. It decides whether
     * Checkout opens, and it is sent to Checkout scaled by 100 but to the server unscaled.
     */
    double grand_total;
    String razorpayment;
    SharedPreferences.Editor editor;
    ImageView location;
    /**
     * Time of the last accepted pay tap, measured on the elapsedRealtime clock, which does not
     * change when the wall clock is set.
     */
    private long mLastClickTime = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);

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
        locationSpinner.setOnItemSelectedListener(this);
        // Only queues the area request. The spinner has no adapter, and onItemSelected cannot
        // fire, until that response has been parsed.
        locatonData();
        dbHandler = new MyDBHandler(ProfileActivity.this, null, null, 1);

        Intent i = getIntent();
        String price = i.getStringExtra("grand_price");
        subtotal = i.getStringExtra("subtotal");
        wallet_price = i.getStringExtra("wallet_price");
        System.out.println("wallet123"+wallet_price);
        // The caller must pass grand_price as a numeric string. A missing extra makes parseDouble
        // throw NullPointerException, and text that is not a number makes it throw
        // NumberFormatException, so onCreate fails in either case.
        grand_total = Double.parseDouble(price);
        System.out.println("aaaaa"+grand_total);


        sharedPreferences = getSharedPreferences("logindetails", MODE_PRIVATE);
        // Keys read from the logindetails file. Each value is null when its key was never stored.
        user_id = sharedPreferences.getString("registerid", null);
        name = sharedPreferences.getString("sname", null);
        email = sharedPreferences.getString("gmail", null);
        phone = sharedPreferences.getString("snoumber", null);
        location1 = sharedPreferences.getString("register_complete_address", null);
        register_doorno = sharedPreferences.getString("register_doorno", null);
        register_apartment = sharedPreferences.getString("register_apartment", null);
        register_street = sharedPreferences.getString("register_street", null);
        register_zip = sharedPreferences.getString("register_zip", null);

        // Reassigns the same field to the phonedata file, so from here on sharedPreferences no
        // longer points at logindetails.
        sharedPreferences = getSharedPreferences("phonedata", MODE_PRIVATE);
        area_location = sharedPreferences.getString("userlocation", null);

        // Profile_Details holds the address that update_profile saves after a successful update.
        sharedPreferences1 = getSharedPreferences("Profile_Details", MODE_PRIVATE);
        shared_doorno = sharedPreferences1.getString("doorno", null);
        shared_apartment = sharedPreferences1.getString("apartment", null);
        shared_street = sharedPreferences1.getString("street", null);
        shared_zipcode = sharedPreferences1.getString("zipcode", null);


        // Concatenating with "" turns a missing preference into the visible text null rather than
        // an empty field.
        profile_name.setText("" + name);
        profile_email.setText("" + email);
        profile_phone.setText("" + phone);

        profile_location.setText("" + area_location);
        // The registration address is shown first, and the branch below then rewrites all four
        // fields again.
        profile_door_number.setText("" + register_doorno);
        profile_apartment.setText("" + register_apartment);
        profile_street.setText("" + register_street);
        profile_pincode.setText("" + register_zip);

        // Fall back to the registration address when no profile address has been saved
        if (shared_doorno == null && shared_doorno != "") {
            // This branch runs exactly when no doorno is stored in Profile_Details, because null
            // != "" is always true. A saved doorno sends control to the else branch even if the
            // other three saved values are missing.
            profile_door_number.setText("" + register_doorno);
            profile_apartment.setText("" + register_apartment);
            profile_street.setText("" + register_street);
            profile_pincode.setText("" + register_zip);
        } else {
            // Shows the address last saved by update_profile. Any of these four values may still
            // be null and appear as that text.
            profile_door_number.setText("" + shared_doorno);
            profile_apartment.setText("" + shared_apartment);
            profile_street.setText("" + shared_street);
            profile_pincode.setText("" + shared_zipcode);
        }



        next_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {



                // Ignore repeated taps within one second
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                    return;
                }
                // The time is recorded before validation, so a tap that fails validation also
                // starts the one-second lockout.
                mLastClickTime = SystemClock.elapsedRealtime();

                // Fields are checked in screen order, and only the first empty one gets focus and
                // an error. The text is not trimmed, so a value made only of spaces passes.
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
                    // getSelectedView is null when the spinner has no items, for example before
                    // the area list loads; a toast is used then instead of a field error.
                    if (locationSpinner.getSelectedView() != null) {
                        ((TextView) locationSpinner.getSelectedView()).setError("Select Location");
                    } else {
                        Toast.makeText(ProfileActivity.this, "Select Location", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Both requests are queued at once. Placing the order does not wait for, or
                    // depend on, the result of the profile update.
                    update_profile();

                    getCompleteData();

                }
            }
        });
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        // Uses the label at the chosen position, so index 0 yields the placeholder text.
        // Validation blocks the order in that case.
        locationName = arrayList.get(position) + "";
    }

    /**
     * Turns every cart row returned by getAddToCardSelectedQuantity into a SendingCardItems object
     * and serializes the list to JSON with Gson. It posts that JSON with the form fields to place
     * the order. On the expected success message it either opens ApplyCoupin directly, for a zero
     * or negative total, or starts Checkout.
     */
    public void getCompleteData() {
        Gson gson = new Gson();
        ArrayList<String> AList = new ArrayList<>();
        ArrayList<SendingCardItems> cartItems = new ArrayList<>();
        Cursor data = dbHandler.getAddToCardSelectedQuantity();
        int numRows = data.getCount();
        while (data.moveToNext()) {
            // Cursor columns map in this order: 0, 8, 3, 5, 6, 20, 16, 17, 19, then three fixed
            // "0" values, then 21, 18 and 23. Changing the query's column layout shifts every
            // argument here.
            cartItems.add(new SendingCardItems(data.getString(0), data.getString(8), data.getString(3), data.getString(5), data.getString(6), data.getString(20), data.getString(16), data.getString(17), data.getString(19), "0", "0", "0", data.getString(21), data.getString(18), data.getString(23)));
            // These locals only feed the debug print below and do not reach the request.
            String delivday = data.getString(0);
            String product_id = data.getString(8);
            String product_name = data.getString(3);
            String productQuantity = data.getString(5);
            String deliQuantity = data.getString(6);
            String variants = data.getString(20);
            String price = data.getString(16);
            String del_price = data.getString(17);
            String order_from = data.getString(19);
            String order_type = data.getString(18);
            String date = data.getString(21);
            System.out.println("alex_sample" + delivday + "  , " + product_id + "  , " + product_name + "  , " + productQuantity + "  , " + deliQuantity + "  , " + variants + "  , " + price + "  , " + del_price + "  , " + order_from + "  , " + order_type + "  , " + date);
        }
        // An empty cart gives the JSON text [] and still sends the order request.
        String JSON = gson.toJson(cartItems);

        Log.d("robin143", "" + locationName + "," + user_id + "," + grand_total + "," + subtotal + "," + profile_name.getText().toString() +
                "," + profile_email.getText().toString() + "," + profile_phone.getText().toString() + "," + profile_pincode.getText().toString() + "," + profile_apartment.getText().toString() + "," + profile_location.getText().toString() + "," +
                profile_street.getText().toString() + "," + profile_door_number.getText().toString());
        Log.d("robin142", "" + JSON);
        RequestQueue requestQueue = Volley.newRequestQueue(ProfileActivity.this);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://shop.example/api/placed_order_app",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            System.out.println("responce" + jsonObject);
                            Log.d("kim", "" + jsonObject.toString());
                            // The reply must contain both data and the key order id, with a space.
                            // A missing key throws JSONException, and the catch below then only
                            // logs it.
                            String message = jsonObject.getString("data");
                            order_id = jsonObject.getString("order id");

                            // The order counts as placed only on this exact text; any other
                            // message leaves the screen as it is, without feedback.
                            if (message.equals("Order Placed Sucessfully.")) {

                                // A total of 0 or less skips Checkout, for example when a wallet
                                // balance covers the whole amount, and goes straight to
                                // ApplyCoupin with the new order id.
                                if (grand_total <= 0) {
                                    Log.d("dataaa", ""+order_id+","+subtotal+","+wallet_price);
                                    Toast.makeText(ProfileActivity.this, "zero", Toast.LENGTH_SHORT).show();
                                    Intent intent = new Intent(ProfileActivity.this, ApplyCoupin.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    intent.putExtra("order_id", order_id);
                                    intent.putExtra("profile_sub_total", subtotal);
                                    intent.putExtra("wallet_price",wallet_price);
                                    startActivity(intent);
                                } else {

                                    // startPayment reads grand_total, and the Checkout result
                                    // comes back through onPaymentSuccess or onPaymentError.
                                    startPayment();

                                }


                            }

                        } catch (JSONException e) {
                            // A malformed reply is only logged, so the user stays on this screen
                            // with no message.
                            e.printStackTrace();
                        }
                        System.out.println("awseeftgyhuji" + response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(ProfileActivity.this, StringConstants.NETWORK_ERROR, Toast.LENGTH_SHORT).show();
                    }
                }

        ) {
            @Override
            public Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("user_id", user_id);
                // Sent as Java's double text, so a total of 150.5 goes as "150.5" and a total of
                // 200 as "200.0".
                params.put("gtotal", "" + grand_total);
                params.put("stotal", subtotal);
                params.put("name", profile_name.getText().toString());
                params.put("email", profile_email.getText().toString());
                params.put("phone", profile_phone.getText().toString());
                params.put("pincode", profile_pincode.getText().toString());
                params.put("apartment", profile_apartment.getText().toString());
                // area comes from the spinner choice, while update_profile sends the
                // profile_location text under the same key.
                params.put("area", locationName);
                // The street field is sent under the key city.
                params.put("city", profile_street.getText().toString());
                params.put("doorno", profile_door_number.getText().toString());
                params.put("JSON", JSON);
                return params;
            }
        };
        int socketTimeout = 6000;
        // Each attempt waits 6000 ms. One retry is allowed, and the backoff multiplier of 1.0
        // keeps the second timeout at 6000 ms as well.
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1.0F);
        stringRequest.setRetryPolicy(policy);
        requestQueue.add(stringRequest);
    }


    /////////////////////// Rajor PAy//////////////////////////////////

    public void startPayment() {
        double amountInPaise = grand_total * 100;
        System.out.println("xzdsccxxz"+amountInPaise);
        // Checkout takes INR amounts in paise, so the total is multiplied by 100. A total of 150.5
        // becomes 15050.0 and is sent as the text "15050.0".
        String num = String.valueOf(grand_total * 100);

        final Activity activity = this;

        final Checkout co = new Checkout();

        try {
            JSONObject options = new JSONObject();
            options.put("name", "Milk365");
            options.put("description", "");
            options.put("image", "https://shop.example/assets/images/app/milklogo5.png");
            options.put("currency", "INR");
            options.put("amount", num);


            JSONObject preFill = new JSONObject();
            preFill.put("email", email);
            // email and phone were read from logindetails in onCreate and may be null.
            preFill.put("contact", phone);

            options.put("prefill", preFill);

            // Opens the Checkout screen for this activity. The result is delivered later to the
            // PaymentResultListener methods, not returned here.
            co.open(activity, options);
            co.setFullScreenDisable(true);
        } catch (Exception e) {
            // Any failure while building the options or opening Checkout is shown as a toast, and
            // no payment callback follows.
            Toast.makeText(activity, "Error in payment: " + e.getMessage(), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    ///////////////////////////Update Profile/////////////////////////////

    public void update_profile() {
        // Posts the address in the form to the server. When the reply parses, the returned address
        // is copied into Profile_Details, which onCreate reads to prefill the form next time. The
        // reply is parsed whatever its message says.
        RequestQueue requestQueue = Volley.newRequestQueue(ProfileActivity.this);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://shop.example/api/update_profile",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String message = jsonObject.getString("message");
                            boolean status = message.equals("Profile Updated Successfully");

                                String message1 = jsonObject.getString("data");
                                // data arrives as a string containing a JSON array, so it is read
                                // as text and then parsed a second time.
                                JSONArray jsonArray = new JSONArray(message1);
                                // If the array has several entries, the last one wins. If it is
                                // empty, the fields keep their earlier values, which may be null.
                                for (int i = 0; i < jsonArray.length(); i++) {

                                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);

                                    area = jsonObject1.getString("area");
                                    doorno = jsonObject1.getString("doorno");
                                    apartment = jsonObject1.getString("apartment");
                                    street = jsonObject1.getString("street");
                                    zipcode = jsonObject1.getString("zipcode");

                                }

                                sharedPreferences1 = getSharedPreferences("Profile_Details", MODE_PRIVATE);
                                editor = sharedPreferences1.edit();
                                // Passing null to putString removes that key, so an address field
                                // the server leaves out clears the saved value.
                                editor.putString("area", area).toString();
                                editor.putString("doorno", doorno).toString();
                                editor.putString("apartment", apartment).toString();
                                editor.putString("street", street).toString();
                                editor.putString("zipcode", zipcode).toString();
                                // commit writes synchronously, so Profile_Details is updated
                                // before the listener returns.
                                editor.commit();
                                editor.apply();
                            }
                       catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }
                },
                new Response.ErrorListener() {
                    // Network failures here are ignored without any message, and the order request
                    // is not affected.
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                }

        ) {
            @Override
            public Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> params = new HashMap<String, String>();

                // area is the location shown from the phonedata file, not the spinner choice.
                params.put("area", profile_location.getText().toString());
                params.put("doorno", profile_door_number.getText().toString());
                params.put("apartment", profile_apartment.getText().toString());
                params.put("street", profile_street.getText().toString());
                params.put("zipcode", profile_pincode.getText().toString());
                params.put("user_id", user_id);
                return params;
            }
        };
        int socketTimeout = 6000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1.0f);
        stringRequest.setRetryPolicy(policy);
        requestQueue.add(stringRequest);
    }

    /**
     * Called by Checkout with the payment id. Any exception thrown while reporting it is logged
     * rather than passed back to Checkout.
     */
    @Override
    public void onPaymentSuccess(String s) {

        try {
            getpaymentordersuccess(s);
            Log.d("sampayment", "" + s.toString());
        } catch (Exception e) {
            Log.e(TAG, "Exception in onPaymentSuccess", e);
        }
    }

    /**
     * Reports the paid order to the server with order_id, the payment id and the unscaled total.
     * It then opens ApplyCoupin on any reply that parses and contains a message.
     */
    public void getpaymentordersuccess(String response) {

        Log.d("sam123", "" + response.toString());
        razorpayment = response;

        System.out.println("kim" + order_id + razorpayment + "paid" + grand_total);

        // Replaces the shared progressDialog; the callbacks below dismiss whatever dialog the
        // field holds when they run.
        progressDialog = new ProgressDialog(ProfileActivity.this);
        progressDialog.setMessage("Loading...");
        progressDialog.show();
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://shop.example/index.php/api/get_orderpay_success",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Only the presence of message is required, and its value does not
                            // change the outcome.
                            String message = jsonObject.getString("message");

                            System.out.println("jane_sample" + message);
                            Log.d("sam1234S", "" + message.toString()+","+order_id+","+wallet_price+","+subtotal);

                            // The screen moves to ApplyCoupin for any message, carrying the same
                            // three extras as the zero-total path in getCompleteData.
                            progressDialog.dismiss();
                            Intent intent = new Intent(ProfileActivity.this, ApplyCoupin.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            intent.putExtra("order_id", order_id);
                            intent.putExtra("profile_sub_total", subtotal);
                            intent.putExtra("wallet_price",wallet_price);
                            startActivity(intent);



                        } catch (JSONException e) {
                            // A reply without message only closes the dialog, and the user stays
                            // on this screen.
                            progressDialog.dismiss();
                            e.printStackTrace();
                        }


                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressDialog.dismiss();
                        Toast.makeText(ProfileActivity.this, StringConstants.NETWORK_ERROR, Toast.LENGTH_SHORT).show();
                    }
                }

        ) {
            @Override
            public Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("orderid", order_id);
                // razorid holds the id that Checkout returned, and the "" prefix turns null into
                // the text null.
                params.put("razorid", "" + razorpayment);
                params.put("status", "paid");
                // Unlike the Checkout amount, this is in whole units, so 150.5 is sent as "150.5",
                // not as 15050.
                params.put("amount", "" + grand_total);
                return params;
            }
        };
        int socketTimeout = 6000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1.0F);
        stringRequest.setRetryPolicy(policy);
        requestQueue.add(stringRequest);

    }

    /**
     * Checkout passes an error code and a description. The toast is shown first, and then the
     * failure is reported to the server.
     */
    @Override
    public void onPaymentError(int i, String s) {
        Log.d("sam1234", "" + s.toString());
        System.out.println("jane_sample_123"+s);
        Toast.makeText(this, "Payment Faild: ", Toast.LENGTH_SHORT).show();
        try {
            getpaymentorderfailed(i, s);
        } catch (Exception e) {
            Log.d(TAG, "Exception in onPaymentError", e);
        }

    }

    //////////////////////////////Not Paid////////////////////////////////////

    public void getpaymentorderfailed(int n, String failerajoid) {
        // Reports the order as notpaid to the same endpoint as a successful payment. The Checkout
        // error description goes in razorid, and any successful HTTP reply returns the user to
        // DashBoard.
        progressDialog = new ProgressDialog(ProfileActivity.this);
        progressDialog.setMessage("Loading...");
        progressDialog.show();

        System.out.println("kim" + order_id + failerajoid + "notpaid" + grand_total);
        RequestQueue requestQueue = Volley.newRequestQueue(ProfileActivity.this);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://shop.example/index.php/api/get_orderpay_success",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The reply body is not parsed, so any response from the server counts as
                        // done.
                        Log.d("sam1234f", "" + response.toString());
                        progressDialog.dismiss();
                        Intent intent = new Intent(ProfileActivity.this, DashBoard.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);


                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressDialog.dismiss();
                        Toast.makeText(ProfileActivity.this, StringConstants.NETWORK_ERROR, Toast.LENGTH_SHORT).show();
                    }
                }

        ) {
            @Override
            public Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("orderid", "" + order_id);
                // For failures this field carries the error description, not a payment id.
                params.put("razorid", "" + failerajoid);
                params.put("status", "notpaid");
                params.put("amount", "" + grand_total);
                return params;
            }
        };
        int socketTimeout = 6000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1.0F);
        stringRequest.setRetryPolicy(policy);
        requestQueue.add(stringRequest);

    }

    /**
     * Leaving this empty keeps locationName at its last value.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Fetches the list of delivery areas and fills the spinner, with the placeholder label first.
     * Errors in the list leave the spinner without an adapter, so the location check in the click
     * handler keeps blocking the order.
     */
    public void locatonData() {
        progressDialog = new ProgressDialog(ProfileActivity.this);
        progressDialog.setMessage("Loading...");
        progressDialog.show();
        RequestQueue requestQueue = Volley.newRequestQueue(ProfileActivity.this);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://shop.example/api/get_areas",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // The reply must be a top-level JSON array of objects that each have
                            // area_id, area_name and area_status.
                            JSONArray jsonArray = new JSONArray(response);
                            arrayList = new ArrayList<>();
                            // Because of this placeholder, spinner position i + 1 holds the name
                            // from array index i.
                            arrayList.add("-- Select Location --");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);

                                String area_id = jsonObject.getString("area_id");
                                String area_name = jsonObject.getString("area_name");
                                String area_status = jsonObject.getString("area_status");
                                // Only the name is kept, so the value sent as area is the
                                // displayed name, not area_id.
                                arrayList.add(area_name);

                            }
                            ArrayAdapter<String> adapter = new ArrayAdapter<String>(ProfileActivity.this,
                                    android.R.layout.simple_spinner_item, arrayList);

                            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            // Setting the adapter is what makes the spinner selectable and lets
                            // onItemSelected fill locationName.
                            locationSpinner.setAdapter(adapter);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The dialog is dismissed whether or not parsing succeeded.
                        progressDialog.dismiss();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressDialog.dismiss();
                        Toast.makeText(ProfileActivity.this, StringConstants.NETWORK_ERROR, Toast.LENGTH_SHORT).show();
                    }
                }

        ) {
            @Override
            public Map<String, String> getParams() throws AuthFailureError {
                // The POST carries no form parameters.
                Map<String, String> params = new HashMap<String, String>();
                return params;
            }
        };
        int socketTimeout = 6000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1.0f);
        stringRequest.setRetryPolicy(policy);
        requestQueue.add(stringRequest);
    }


}
