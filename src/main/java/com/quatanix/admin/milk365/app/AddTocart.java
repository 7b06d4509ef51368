/*
 * Shows the cart saved in the local database, turns each item's delivery schedule into one row per
 * delivery day, and prices the order against the user's wallet balance and an optional coupon.
 * onCreate loads the cart rows into the list, refreshes each product's dates and expands the
 * schedules. It then posts the user id to the wallet endpoint, and the response callback fills the
 * total, wallet, offer and grand price labels. A coupon arrives as an "itemname" extra made of
 * parts joined by "--", and its second part picks one of three pricing branches. The broadcast
 * receiver repeats the cart load and pricing on each "custom-message" broadcast, and the Next
 * button hands the shown prices to the profile screen.
 */
package com.quatanix.admin.milk365.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.quatanix.admin.milk365.Adopter.AddtoCartAdapter;
import com.quatanix.admin.milk365.R;
import com.quatanix.admin.milk365.model.AddtocartModel;
import com.quatanix.admin.milk365.sql.MyDBHandler;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * onCreate, the receiver and the Volley callbacks share state through the fields below. Volley
 * delivers responses later on the main thread, so wallet_balance, grand_price_from_aboue and the
 * price labels hold response values only after a request has completed.
 */
public class AddTocart extends AppCompatActivity {
    /**
     * database_deliveryfee is read from the handler before any request is queued.
     * Total_Amount_Here holds the handler's cart total text. part1 to part5 are the pieces of the
     * coupon extra split on "--", and remaing_wallet_balnce is filled only when Next is tapped.
     */
    String database_deliveryfee, current,
            Total_Amount_Here, part1, part2, part3, part4, part5, remaing_wallet_balnce;
    RecyclerView addtocart;
    GridLayoutManager gridLayoutManager;
    TextView total_price, delevery_price, grand_price, wallet_price, offer_price;
    /**
     * Balance parsed from the register_wallet value of the wallet response; it stays 0.0 until a
     * response has been handled.
     */
    public double wallet_balance;
    /**
     * Percentage coupon amount, computed as percent times cart total divided by 100. Only the
     * percentage branches set it, so it stays 0.0 otherwise, and Next stores whatever value it
     * holds.
     */
    double offer_amount_price;
    /**
     * delevery_charges is parsed from the stored fee in every pricing callback, while the delivery
     * label itself is set to "0".
     */
    double delevery_charges, discount_price;
    Button next;
    TextView dailogtext;
    LinearLayout linearLayoutOne, linearLayoutTwo, linearLayoutClickHere, sucees_coupon_linear, remove_coupon_linear, apply_coupon_linear;
    MyDBHandler dbHandler;
    ArrayList<AddtocartModel> addtocartModels;
    AddtoCartAdapter addtoCartAdapter;
    LinearLayout cuponcode;
    String user_id;
    SharedPreferences sharedPreferences, sharedPreferences1;
    TextView applyed_coupon_data;
    /**
     * Time of the last accepted Next tap on the elapsedRealtime clock, used to drop taps that come
     * less than 1000 ms apart.
     */
    private long mLastClickTime = 0;
    ImageView location;
    TextView locationname;
    SharedPreferences.Editor editor;
    /**
     * The parsed schedule dates are fields, not locals. A row whose text fails to parse therefore
     * keeps the date from the previous row that did parse, or null if none has.
     */
    Date deliverydate;
    Date startDate;
    /**
     * Rebuilt for every schedule row with pattern yyyy-MM-dd and Locale.US, so parsing does not
     * depend on the device's locale.
     */
    private SimpleDateFormat dateFormatter;
    Date endDate;
    String register_id_user;
    /**
     * Grand total after the wallet and any rupee coupon. It is boxed, so it is null until the
     * first wallet response sets it, and Next forwards it as the wallet_price extra.
     */
    Double grand_price_from_aboue;

    /**
     * Sets up the views and listeners, then does the database work on the main thread before
     * queueing the wallet request. database_deliveryfee is assigned just before the request is
     * queued, and the callbacks parse it, so that order must stay.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_tocart);

        dailogtext = (TextView) findViewById(R.id.dailogtext);
        dailogtext.setText("Cart Page");


        linearLayoutOne = (LinearLayout) findViewById(R.id.layout_one);
        linearLayoutTwo = (LinearLayout) findViewById(R.id.layout_two);
        linearLayoutClickHere = (LinearLayout) findViewById(R.id.layout_click_here);

        addtocart = (RecyclerView) findViewById(R.id.addtocart);
        total_price = (TextView) findViewById(R.id.total_price);
        delevery_price = (TextView) findViewById(R.id.delevery_price);
        wallet_price = (TextView) findViewById(R.id.wallet_price);
        offer_price = (TextView) findViewById(R.id.offer_price);
        grand_price = (TextView) findViewById(R.id.grand_price);

        next = (Button) findViewById(R.id.next_continue);
        cuponcode = (LinearLayout) findViewById(R.id.cuponcode);
        applyed_coupon_data = (TextView) findViewById(R.id.applyed_coupon_data);

        sharedPreferences = getSharedPreferences("logindetails", MODE_PRIVATE);
        // Registered id saved at login under "registerid" in the logindetails file; it is null if
        // that key was never written, and every request below posts it.
        user_id = sharedPreferences.getString("registerid", null);

        sucees_coupon_linear = (LinearLayout) findViewById(R.id.sucees_coupon_linear);
        remove_coupon_linear = (LinearLayout) findViewById(R.id.remove_coupon_linear);
        apply_coupon_linear = (LinearLayout) findViewById(R.id.apply_coupon_linear);

        // Tapping the coupon row opens ApplyCupon with the CLEAR_TOP and CLEAR_TASK flags.
        cuponcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AddTocart.this, ApplyCupon.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                AddTocart.this.startActivity(intent);
            }
        });
        // A one-column grid, so the cart items stack as a single vertical list.
        gridLayoutManager = new GridLayoutManager(getApplicationContext(), 1);
        addtocart.setLayoutManager(gridLayoutManager);
        // This single handler instance serves the adapter, the date refresh, the schedule
        // expansion and every pricing callback.
        dbHandler = new MyDBHandler(this, null, null, 1);
        // Listens for "custom-message" on the app-local broadcast manager; onDestroy unregisters
        // it from the same manager.
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(mMessageReceiver,
                new IntentFilter("custom-message"));
        addtocartModels = new ArrayList<>();
        // Each cart row has 24 columns mapped by position into AddtocartModel. Column 22 is read
        // as an int and the rest as strings, and column 0 serves as the product key for the date
        // updates.
        Cursor cursor = dbHandler.getAddToCardSelectedQuantity();


        while (cursor.moveToNext()) {
            // Today's date as yyyy-MM-dd followed by a space; it is rebuilt for each row and
            // passed unchanged to all three date-update calls.
            String formattedDate = new SimpleDateFormat("yyyy-MM-dd ").format(new java.util.Date());
            addtocartModels.add(new AddtocartModel(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getString(5), cursor.getString(6), cursor.getString(7), cursor.getString(8), cursor.getString(9), cursor.getString(10), cursor.getString(11), cursor.getString(12), cursor.getString(13), cursor.getString(14), cursor.getString(15), cursor.getString(16), cursor.getString(17), cursor.getString(18), cursor.getString(19), cursor.getString(20), cursor.getString(21), cursor.getInt(22), cursor.getString(23)));
            // Joining with "" turns a null return into the text "null", which is what the second
            // test below matches.
            String values_value = "" + dbHandler.updateDatesWithProduct(cursor.getString(0), formattedDate);

            System.out.println("values_value" + values_value);

            // A result of "1" leaves the product's dates alone. "null" first tries the
            // once-delivery update and sets the current date only if that does not return "1". Any
            // other result sets the current date directly.
            if (values_value.equals("1")) {
            } else if (values_value.equals("null")) {
                String result_for_once_delivery = dbHandler.updateDatesWithProduct_delivery_once(cursor.getString(0), formattedDate);
                if (result_for_once_delivery.equals("1")) {

                } else {
                    dbHandler.update_current_date(cursor.getString(0), formattedDate);
                }
            } else {
                dbHandler.update_current_date(cursor.getString(0), formattedDate);
            }

        }
        // The adapter gets the list built above and the same handler instance, and is attached
        // before the schedule expansion runs.
        addtoCartAdapter = new AddtoCartAdapter(getApplicationContext(), addtocartModels, dbHandler);
        addtocart.setAdapter(addtoCartAdapter);
        addtoCartAdapter.notifyDataSetChanged();

        // Schedule rows by column: 0 start date, 1 end date, 2 per-day quantity, 3 single delivery
        // date, 4 delivery type. Each row becomes zero or more insertdates calls carrying its
        // per-day quantity.
        Cursor cursor_first = dbHandler.individualdates();
        cursor_first.getCount();


        while (cursor_first.moveToNext()) {

            String data_from_db = cursor_first.getString(0);
            String data_from_db_days_end = cursor_first.getString(1);
            String data_from_db_perday = cursor_first.getString(2);
            String deliverydate_sent = cursor_first.getString(3);
            String typeofdelivery = cursor_first.getString(4);

            dateFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            // A start value equal to either of these two strings marks a one-time delivery, so
            // only the column-3 date is inserted, once.
            if (data_from_db.equals("0002-00-31") || data_from_db.equals("0000-00-00")) {
                try {
                    // If this parse fails, the stack trace is printed and deliverydate keeps its
                    // earlier value, so a previous row's date or "null" is inserted.
                    deliverydate = dateFormatter.parse(deliverydate_sent);
                    System.out.println("deliverydate" + deliverydate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // The inserted text is Date.toString() output, not the yyyy-MM-dd text parsed
                // above; the loops below insert the same form.
                String formattedDate_here = "" + deliverydate;
                System.out.println("tester567" + formattedDate_here);
                //for once

                dbHandler.insertdates(formattedDate_here, data_from_db_perday);

            } else {

                // Only "daily" and "alt" are expanded; a row with any other type inserts nothing.
                if (typeofdelivery.equals("daily")) {

                    // daily: every day from start to end
                    try {
                        // A parse failure here leaves startDate holding the previous row's value,
                        // and the loop then starts from that date.
                        startDate = dateFormatter.parse(data_from_db);
                        System.out.println("datetester_startdate" + startDate);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    try {
                        endDate = dateFormatter.parse(data_from_db_days_end);
                        System.out.println("datetester_enddate" + data_from_db_days_end);

                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    // Both calendars come from getInstance in the default time zone and take the
                    // parsed midnight values, so start can become exactly equal to end on the
                    // final day.
                    Calendar start = Calendar.getInstance();
                    start.setTime(startDate);

                    Calendar end = Calendar.getInstance();
                    end.setTime(endDate);

                    // The end date is included: the loop runs while start is before or equal to
                    // end, stepping one day at a time. A start and end four days apart insert five
                    // dates. date is re-read after each step so it matches start.
                    for (Date date = start.getTime(); start.before(end) || start.equals(end); start.add(Calendar.DATE, 1), date = start.getTime()) {

                        System.out.println("datetester" + date);
                        String forInsert = "" + date;
                        dbHandler.insertdates(forInsert, data_from_db_perday);

                    }

                } else if (typeofdelivery.equals("alt")) {

                    // alternative: every second day from start to end
                    try {
                        startDate = dateFormatter.parse(data_from_db);
                        System.out.println("datetester_startdate" + startDate);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    try {
                        endDate = dateFormatter.parse(data_from_db_days_end);
                        System.out.println("datetester_enddate" + data_from_db_days_end);

                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    Calendar start = Calendar.getInstance();
                    start.setTime(startDate);

                    Calendar end = Calendar.getInstance();
                    end.setTime(endDate);

                    // With a two-day step, end is included only when the span is even. Four days
                    // apart inserts days 0, 2 and 4. Five days apart also inserts three dates,
                    // because day 6 is past end.
                    for (Date date = start.getTime(); start.before(end) || start.equals(end); start.add(Calendar.DATE, 2), date = start.getTime()) {

                        System.out.println("datetestermnbbbbbbbbbbbv" + date);
                        String forInsert = "" + date;
                        dbHandler.insertdates(forInsert, data_from_db_perday);


                    }

                }

            }

        }


        // Read again in the receiver. Each pricing callback parses it with Double.parseDouble, so
        // a non-numeric value throws inside the callback.
        database_deliveryfee = dbHandler.resultofdeliveryfee();
        System.out.println("database_deliveryfee" + database_deliveryfee);
        // Joining with "" makes a missing extra read as "null", so both an absent extra and an
        // empty one take the no-coupon branch.
        String itemname = "" + getIntent().getStringExtra("itemname");
        System.out.println("grand_price_from_aboue123" + itemname);

        if (itemname.equals("") || (itemname.equals("null"))) {

            // Each request gets a new Volley queue; the POST body carries only registerid.
            RequestQueue requestQueue = Volley.newRequestQueue(getApplication());
            String URL = "https://dairyshop.example/api/get_wallet_history";
            StringRequest stringRequest = new StringRequest(Request.Method.POST, URL,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                // The response is an object whose current_balance value is itself
                                // JSON array text, and the first element's register_wallet is the
                                // balance. A missing key or an empty array raises JSONException,
                                // which is printed and leaves every label as it was.
                                JSONObject jsonObject = new JSONObject(response);
                                System.out.println("Tester12345" + jsonObject);
                                String current_balance = jsonObject.getString("current_balance");
                                JSONArray jsonArray = new JSONArray(current_balance);
                                JSONObject jsonObject1 = jsonArray.getJSONObject(0);
                                current = jsonObject1.getString("register_wallet");
                                // Double.parseDouble throws NumberFormatException on non-numeric
                                // text, and the JSONException handler below does not catch it.
                                wallet_balance = Double.parseDouble(current);


                                Total_Amount_Here = "" + dbHandler.Total_Amount_Here();
                                // The handler's total is shown with ".00" appended, so a total of
                                // 120 displays as 120.00. Next compares this label with "0.00" to
                                // detect an empty cart.
                                total_price.setText(Total_Amount_Here + ".00");
                                System.out.println("total_price" + total_price.getText().toString() + "  , " + Total_Amount_Here);
                                // The fee is parsed here, but the delivery label is fixed at "0"
                                // and the fee does not enter the grand price.
                                delevery_charges = Double.parseDouble(database_deliveryfee);

                                delevery_price.setText("0");
                                System.out.println("wallet_price_from_server" + wallet_balance);
                                // Appending "0" to the double's text gives two decimals for
                                // one-decimal values: 25.5 shows as 25.50 and 50.0 as 50.00.
                                wallet_price.setText(wallet_balance + "0");
                                offer_price.setText(0.00 + "0");
                                // Grand price is the cart total minus the wallet: a total of 120
                                // with a wallet of 50 gives 70.0, shown as 70.00.
                                grand_price_from_aboue = (Double.parseDouble(Total_Amount_Here) + 0.00 ) - wallet_balance;

                                System.out.println("wallet___OOOOOOOOOOO" + grand_price_from_aboue);

                                // When the wallet exceeds the total, the label is clamped to
                                // "00.00" but the field keeps the negative value. A total of 40
                                // with a wallet of 50 leaves -10.0, and Next forwards that.
                                if (grand_price_from_aboue >= 0.00) {
                                    grand_price.setText(grand_price_from_aboue + "0");
                                } else {
                                    grand_price.setText("00.00");
                                }
                                // part4 is still null on this branch unless a coupon set it
                                // earlier in this instance, in which case the label reads "null".
                                applyed_coupon_data.setText("" + part4);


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

                    Map<String, String> params = new HashMap<String, String>();
                    params.put("registerid", user_id);


                    return params;
                }
            };
            requestQueue.add(stringRequest);


        } else {
            // coupon data arrives as parts joined by "--"
            System.out.println("percentage" + itemname);
            // The coupon text must split into at least five pieces on "--", or indexing throws
            // ArrayIndexOutOfBoundsException. part1 is a number whose meaning depends on the type
            // in part2, and part4 is shown as the applied coupon.
            String[] separated = itemname.split("--");
            part1 = separated[0]; // First part
            part2 = separated[1]; // Second part
            part3 = separated[2]; //third part
            part4 = separated[3]; //fourth part
            part5 = separated[4]; //fivth part
            System.out.println("percentage_tester" + itemname);

            // Only the three type strings below are handled; any other part2 queues no request, so
            // the price labels are never filled.
            if (part2.equals("numberdays")) {

                // Reassigns sharedPreferences to the senduserid file. register_id_user is read,
                // but the request body still posts user_id.
                sharedPreferences = getSharedPreferences("senduserid", MODE_PRIVATE);
                register_id_user = sharedPreferences.getString("registeriduser", null);

                RequestQueue requestQueue = Volley.newRequestQueue(getApplication());
                String URL = " https://dairyshop.example/api/get_wallet_history";
                StringRequest stringRequest = new StringRequest(Request.Method.POST, URL,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    System.out.println("Tester123456" + jsonObject);
                                    String current_balance = jsonObject.getString("current_balance");
                                    JSONArray jsonArray = new JSONArray(current_balance);
                                    JSONObject jsonObject1 = jsonArray.getJSONObject(0);
                                    current = jsonObject1.getString("register_wallet");
                                    wallet_balance = Double.parseDouble(current);


                                    Total_Amount_Here = dbHandler.Total_Amount_Here();

                                    total_price.setText(Total_Amount_Here + ".00");
                                    delevery_charges = Double.parseDouble(database_deliveryfee);
                                    delevery_price.setText("0");

                                    System.out.println("wallet_price_from_server" + wallet_balance);
                                    wallet_price.setText(wallet_balance + "0");
                                    // Uses the same wallet-only arithmetic as the no-coupon
                                    // branch; this coupon type changes only which status row is
                                    // shown.
                                    grand_price_from_aboue = (Double.parseDouble(Total_Amount_Here)) - wallet_balance;
                                    System.out.println("nama1212" + grand_price_from_aboue);

                                    if (grand_price_from_aboue >= 0.00) {

                                        System.out.println("nama12222" + grand_price_from_aboue);
                                        grand_price.setText(grand_price_from_aboue + "0");

                                    } else {
                                        grand_price.setText("00.00");
                                    }

                                    applyed_coupon_data.setText("" + part4);

                                    // part1 must be an integer string here; Integer.parseInt
                                    // throws NumberFormatException otherwise, and the JSON catch
                                    // does not cover it.
                                    int numberdays = Integer.parseInt(part1);

                                    // The day count goes back to the handler as text. A reply of
                                    // "0" shows the remove-coupon row and any other reply the
                                    // success row; the apply row is hidden in both cases.
                                    String offer_amount_days = dbHandler.get_offer_applicable_days("" + numberdays);

                                    System.out.println("offer_amount_days" + offer_amount_days+" , "+numberdays);

                                    if (offer_amount_days.equals("0")) {
                                        sucees_coupon_linear.setVisibility(View.GONE);
                                        apply_coupon_linear.setVisibility(View.GONE);
                                        remove_coupon_linear.setVisibility(View.VISIBLE);
                                    } else {
                                        remove_coupon_linear.setVisibility(View.GONE);
                                        apply_coupon_linear.setVisibility(View.GONE);
                                        sucees_coupon_linear.setVisibility(View.VISIBLE);

                                    }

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

                        Map<String, String> params = new HashMap<String, String>();
                        params.put("registerid", user_id);


                        return params;
                    }
                };
                requestQueue.add(stringRequest);
            } else if (part2.equals("couponrupee")) {


                sharedPreferences = getSharedPreferences("senduserid", MODE_PRIVATE);
                register_id_user = sharedPreferences.getString("registeriduser", null);

                RequestQueue requestQueue = Volley.newRequestQueue(getApplication());
                String URL = " https://dairyshop.example/api/get_wallet_history";
                StringRequest stringRequest = new StringRequest(Request.Method.POST, URL,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    System.out.println("Tester1234567" + jsonObject);
                                    String current_balance = jsonObject.getString("current_balance");
                                    JSONArray jsonArray = new JSONArray(current_balance);
                                    JSONObject jsonObject1 = jsonArray.getJSONObject(0);
                                    current = jsonObject1.getString("register_wallet");
                                    wallet_balance = Double.parseDouble(current);


                                    Total_Amount_Here = dbHandler.Total_Amount_Here();

                                    total_price.setText(Total_Amount_Here + ".00");
                                    delevery_charges = Double.parseDouble(database_deliveryfee);
                                    delevery_price.setText("0");
                                    System.out.println("delivery charges" + delevery_charges);
                                    System.out.println("wallet_price_from_server" + wallet_balance);
                                    wallet_price.setText(wallet_balance + "0");


                                    // The rupee coupon is subtracted after the wallet: total 120,
                                    // wallet 50 and coupon 20 give 50.0, shown as 50.00. A coupon
                                    // larger than the remainder clamps the label to 00.00.
                                    double coupon_price = Double.parseDouble(part1);
                                    offer_price.setText(coupon_price + "0");
                                    grand_price_from_aboue = (Double.parseDouble(Total_Amount_Here) - wallet_balance) - coupon_price;
                                    if (grand_price_from_aboue >= 0.00) {

                                        grand_price.setText(grand_price_from_aboue + "0");
                                    } else {
                                        grand_price.setText("00.00");
                                    }
                                    applyed_coupon_data.setText("" + part4);

                                    // A rupee coupon shows the success row whenever the response
                                    // parses.
                                    apply_coupon_linear.setVisibility(View.GONE);
                                    remove_coupon_linear.setVisibility(View.GONE);
                                    sucees_coupon_linear.setVisibility(View.VISIBLE);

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

                        Map<String, String> params = new HashMap<String, String>();
                        params.put("registerid", user_id);


                        return params;
                    }
                };
                requestQueue.add(stringRequest);

            } else if (part2.equals("percentage")) {


                RequestQueue requestQueue = Volley.newRequestQueue(getApplication());
                String URL = " https://dairyshop.example/api/get_wallet_history";
                StringRequest stringRequest = new StringRequest(Request.Method.POST, URL,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    System.out.println("Tester12345678" + jsonObject);
                                    String current_balance = jsonObject.getString("current_balance");
                                    JSONArray jsonArray = new JSONArray(current_balance);
                                    JSONObject jsonObject1 = jsonArray.getJSONObject(0);
                                    current = jsonObject1.getString("register_wallet");
                                    wallet_balance = Double.parseDouble(current);


                                    Total_Amount_Here = dbHandler.Total_Amount_Here();

                                    total_price.setText(Total_Amount_Here + ".00");

                                    double percentage_off_value = Double.parseDouble(part1);
                                    double current_amount = Double.parseDouble(Total_Amount_Here);

                                    // The percentage is applied to the cart total: a part1 of 10
                                    // on a total of 200 gives 20.0. The amount is kept in
                                    // offer_amount_price for Next to save, and neither the offer
                                    // label nor the grand price below includes it.
                                    offer_amount_price = (percentage_off_value * current_amount) / 100;
                                    delevery_charges = Double.parseDouble(database_deliveryfee);
                                    delevery_price.setText("0");

                                    System.out.println("wallet_price_from_server" + wallet_balance);
                                    wallet_price.setText(wallet_balance + "0");


                                    // Grand price is the total minus the wallet only, the same as
                                    // with no coupon.
                                    grand_price_from_aboue = (Double.parseDouble(Total_Amount_Here) - wallet_balance);
                                    System.out.println("grand_price_from_aboue" + grand_price_from_aboue);

                                    if (grand_price_from_aboue >= 0.00) {
                                        grand_price.setText(grand_price_from_aboue + "0");
                                    } else {
                                        grand_price.setText("00.00");
                                    }
                                    applyed_coupon_data.setText("" + part4);


                                    apply_coupon_linear.setVisibility(View.GONE);
                                    remove_coupon_linear.setVisibility(View.GONE);
                                    sucees_coupon_linear.setVisibility(View.VISIBLE);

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

                        Map<String, String> params = new HashMap<String, String>();
                        params.put("registerid", user_id);


                        return params;
                    }
                };
                requestQueue.add(stringRequest);


            }
        }

        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A tap within 1000 ms of the last accepted one is dropped. elapsedRealtime keeps
                // counting through sleep and does not move with wall-clock changes.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();

                System.out.println("price" + total_price.getText().toString() + grand_price.getText().toString());

                // Three checks show the same toast: a grand label of "RS.00.00", an empty grand
                // label, or a subtotal label of "0.00". The clamp above writes "00.00", which
                // matches none of them and so goes on to the profile screen.
                if (grand_price.getText().toString().equals("RS.00.00")) {

                    Toast.makeText(AddTocart.this, "Select Products", Toast.LENGTH_SHORT).show();
                } else if (grand_price.getText().toString().equals("")) {
                    Toast.makeText(AddTocart.this, "Select Products", Toast.LENGTH_SHORT).show();
                } else if (total_price.getText().toString().equals("0.00")) {
                    Toast.makeText(AddTocart.this, "Select Products", Toast.LENGTH_SHORT).show();

                } else {
                    next.setEnabled(true);
                    Intent intent = new Intent(AddTocart.this, ProfileActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                            | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    // The extras carry the labels' text as displayed, for example "70.00" and
                    // "120.00".
                    String grand_price_send = "" + grand_price.getText().toString();
                    intent.putExtra("grand_price", grand_price_send);
                    intent.putExtra("subtotal", total_price.getText().toString());

                    // wallet_price carries grand_price_from_aboue, not wallet_balance.
                    // String.valueOf on the boxed Double gives "null" if no response has set it,
                    // and the unclamped negative value when the wallet exceeds the total.
                    remaing_wallet_balnce = String.valueOf(grand_price_from_aboue);
                    intent.putExtra("wallet_price", remaing_wallet_balnce);

                    sharedPreferences1 = getSharedPreferences("offeramount", MODE_PRIVATE);
                    editor = sharedPreferences1.edit();
                    // Stored as the Double's text: "0.0" when no percentage coupon has been
                    // priced, or "20.0" for 10 percent of 200.
                    String walletaddingamount = String.valueOf(offer_amount_price);
                    editor.putString("walletaddingamount", walletaddingamount);
                    // apply() queues the write, and commit() then writes synchronously, so the
                    // value is persisted before the profile screen starts.
                    editor.apply();
                    editor.commit();
                    AddTocart.this.startActivity(intent);
                }


            }
        });
    }

    /**
     * Rebuilds the cart list and reprices on each "custom-message" broadcast. Unlike onCreate, it
     * skips the date refresh and the schedule expansion, builds a new list and adapter rather than
     * updating the old ones, and gives each request a 6000 ms timeout.
     */
    public BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // Re-read here, so the callbacks below parse the fee as it is at broadcast time.
            database_deliveryfee = dbHandler.resultofdeliveryfee();
            System.out.println("database_deliveryfee" + database_deliveryfee);

            addtocartModels = new ArrayList<>();
            Cursor cursor = dbHandler.getAddToCardSelectedQuantity();
            cursor.getCount();


            while (cursor.moveToNext()) {
                addtocartModels.add(new AddtocartModel(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getString(5), cursor.getString(6), cursor.getString(7), cursor.getString(8), cursor.getString(9), cursor.getString(10), cursor.getString(11), cursor.getString(12), cursor.getString(13), cursor.getString(14), cursor.getString(15), cursor.getString(16), cursor.getString(17), cursor.getString(18), cursor.getString(19), cursor.getString(20), cursor.getString(21), cursor.getInt(22), cursor.getString(23)));

            }
            addtoCartAdapter = new AddtoCartAdapter(getApplicationContext(), addtocartModels, dbHandler);
            addtocart.setAdapter(addtoCartAdapter);
            addtoCartAdapter.notifyDataSetChanged();

            // Reads the intent that started the activity, so the coupon given at launch is applied
            // again on every broadcast.
            String itemname = "" + getIntent().getStringExtra("itemname");

            // Unlike onCreate's no-coupon branch, this branch leaves the applied-coupon label
            // untouched.
            if (itemname.equals("") || (itemname.equals("null"))) {
                RequestQueue requestQueue = Volley.newRequestQueue(getApplication());
                String URL = "https://dairyshop.example/api/get_wallet_history";
                StringRequest stringRequest = new StringRequest(Request.Method.POST, URL,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    System.out.println("Tester123456789" + jsonObject);
                                    String current_balance = jsonObject.getString("current_balance");
                                    JSONArray jsonArray = new JSONArray(current_balance);
                                    JSONObject jsonObject1 = jsonArray.getJSONObject(0);
                                    current = jsonObject1.getString("register_wallet");
                                    wallet_balance = Double.parseDouble(current);


                                    Total_Amount_Here = dbHandler.Total_Amount_Here();

                                    total_price.setText(Total_Amount_Here + ".00");
                                    delevery_charges = Double.parseDouble(database_deliveryfee);
                                    delevery_price.setText("0");
                                    System.out.println("wallet_price_from_server" + wallet_balance);
                                    wallet_price.setText(wallet_balance + "0");

                                    offer_price.setText(0.00 + "0");
                                    // Only this callback catches Exception around the subtraction:
                                    // a total that will not parse is printed, and
                                    // grand_price_from_aboue keeps its previous value.
                                    try {

                                        grand_price_from_aboue = (Double.parseDouble(Total_Amount_Here)) - wallet_balance;
                                    } catch (Exception e) {
                                        System.out.println(e);
                                    }

                                    if (grand_price_from_aboue >= 0.00) {

                                        grand_price.setText(grand_price_from_aboue + "0");
                                    } else {
                                        grand_price.setText("00.00");
                                    }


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

                        Map<String, String> params = new HashMap<String, String>();
                        params.put("registerid", user_id);


                        return params;
                    }
                };
                // 100 * 60 sets a 6000 ms initial timeout; the retry count and backoff multiplier
                // use Volley's defaults.
                stringRequest.setRetryPolicy(new DefaultRetryPolicy(100 * 60, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                requestQueue.add(stringRequest);


            } else {
                System.out.println("percentage" + itemname);
                String[] separated = itemname.split("--");
                part1 = separated[0]; // First part
                part2 = separated[1]; // Second part
                part3 = separated[2]; //third part
                part4 = separated[3]; //fourth part
                part5 = separated[4]; //fivth part
                System.out.println("percentage_tester" + itemname);

                // Same numberdays pricing as in onCreate, with the extra database reset below.
                if (part2.equals("numberdays")) {

                    sharedPreferences = getSharedPreferences("senduserid", MODE_PRIVATE);
                    register_id_user = sharedPreferences.getString("registeriduser", null);

                    RequestQueue requestQueue = Volley.newRequestQueue(getApplication());
                    String URL = " https://dairyshop.example/api/get_wallet_history";
                    StringRequest stringRequest = new StringRequest(Request.Method.POST, URL,
                            new Response.Listener<String>() {
                                @Override
                                public void onResponse(String response) {
                                    try {
                                        JSONObject jsonObject = new JSONObject(response);
                                        System.out.println("Tester123456789" + jsonObject);
                                        String current_balance = jsonObject.getString("current_balance");
                                        JSONArray jsonArray = new JSONArray(current_balance);
                                        JSONObject jsonObject1 = jsonArray.getJSONObject(0);
                                        current = jsonObject1.getString("register_wallet");
                                        wallet_balance = Double.parseDouble(current);


                                        Total_Amount_Here = dbHandler.Total_Amount_Here();

                                        total_price.setText(Total_Amount_Here + ".00");
                                        delevery_charges = Double.parseDouble(database_deliveryfee);
                                        delevery_price.setText("0");


                                        System.out.println("wallet_price_from_server" + wallet_balance);
                                        wallet_price.setText(wallet_balance + "0");
                                        grand_price_from_aboue = (Double.parseDouble(Total_Amount_Here)) - wallet_balance;

                                        if (grand_price_from_aboue >= 0.00) {
                                            grand_price.setText(grand_price_from_aboue + "0");
                                        } else {
                                            grand_price.setText("00.00");
                                        }

                                        applyed_coupon_data.setText("" + part4);

                                        // As in onCreate, a non-integer part1 throws here outside
                                        // the JSON catch.
                                        int numberdays = Integer.parseInt(part1);

                                        String offer_amount_days = dbHandler.get_offer_applicable_days("" + numberdays);

                                        System.out.println("offer_amount_days" + offer_amount_days + " , " + numberdays);

                                        if (offer_amount_days.equals("0")) {
                                            sucees_coupon_linear.setVisibility(View.GONE);
                                            apply_coupon_linear.setVisibility(View.GONE);
                                            remove_coupon_linear.setVisibility(View.VISIBLE);
                                            // On the broadcast path, a "0" reply also calls
                                            // update_all with "0" on the handler; onCreate's
                                            // numberdays branch makes no such call.
                                            dbHandler.update_all("0");
                                        } else {
                                            apply_coupon_linear.setVisibility(View.GONE);
                                            remove_coupon_linear.setVisibility(View.GONE);
                                            sucees_coupon_linear.setVisibility(View.VISIBLE);
                                        }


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

                            Map<String, String> params = new HashMap<String, String>();
                            params.put("registerid", user_id);


                            return params;
                        }
                    };
                    stringRequest.setRetryPolicy(new DefaultRetryPolicy(100 * 60, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                    requestQueue.add(stringRequest);
                } else if (part2.equals("couponrupee")) {


                    // Same rupee arithmetic as in onCreate: the coupon is subtracted after the
                    // wallet, and a negative result clamps the label.
                    sharedPreferences = getSharedPreferences("senduserid", MODE_PRIVATE);
                    register_id_user = sharedPreferences.getString("registeriduser", null);

                    RequestQueue requestQueue = Volley.newRequestQueue(getApplication());
                    String URL = " https://dairyshop.example/api/get_wallet_history";
                    StringRequest stringRequest = new StringRequest(Request.Method.POST, URL,
                            new Response.Listener<String>() {
                                @Override
                                public void onResponse(String response) {
                                    try {
                                        JSONObject jsonObject = new JSONObject(response);
                                        System.out.println("Tester1234567899" + jsonObject);
                                        String current_balance = jsonObject.getString("current_balance");
                                        JSONArray jsonArray = new JSONArray(current_balance);
                                        JSONObject jsonObject1 = jsonArray.getJSONObject(0);
                                        current = jsonObject1.getString("register_wallet");
                                        wallet_balance = Double.parseDouble(current);


                                        Total_Amount_Here = dbHandler.Total_Amount_Here();

                                        total_price.setText(Total_Amount_Here + ".00");
                                        delevery_charges = Double.parseDouble(database_deliveryfee);
                                        delevery_price.setText("0");

                                        System.out.println("wallet_price_from_server" + wallet_balance);
                                        wallet_price.setText(wallet_balance + "0");


                                        double coupon_price = Double.parseDouble(part1);
                                        offer_price.setText(coupon_price + "0");
                                        grand_price_from_aboue = (Double.parseDouble(Total_Amount_Here) - wallet_balance) - coupon_price;
                                        if (grand_price_from_aboue >= 0.00) {

                                            grand_price.setText(grand_price_from_aboue + "0");
                                        } else {
                                            grand_price.setText("00.00");
                                        }
                                        applyed_coupon_data.setText("" + part4);

                                        apply_coupon_linear.setVisibility(View.GONE);
                                        remove_coupon_linear.setVisibility(View.GONE);
                                        sucees_coupon_linear.setVisibility(View.VISIBLE);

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

                            Map<String, String> params = new HashMap<String, String>();
                            params.put("registerid", user_id);


                            return params;
                        }
                    };
                    stringRequest.setRetryPolicy(new DefaultRetryPolicy(100 * 60, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                    requestQueue.add(stringRequest);

                } else if (part2.equals("percentage")) {


                    // Mirrors onCreate's percentage branch: the offer amount is computed and kept
                    // for Next, while the grand price is the total minus the wallet.
                    RequestQueue requestQueue = Volley.newRequestQueue(getApplication());
                    String URL = " https://dairyshop.example/api/get_wallet_history";
                    StringRequest stringRequest = new StringRequest(Request.Method.POST, URL,
                            new Response.Listener<String>() {
                                @Override
                                public void onResponse(String response) {
                                    try {
                                        JSONObject jsonObject = new JSONObject(response);
                                        System.out.println("Tester12345678998" + jsonObject);
                                        String current_balance = jsonObject.getString("current_balance");
                                        JSONArray jsonArray = new JSONArray(current_balance);
                                        JSONObject jsonObject1 = jsonArray.getJSONObject(0);
                                        current = jsonObject1.getString("register_wallet");
                                        wallet_balance = Double.parseDouble(current);


                                        Total_Amount_Here = dbHandler.Total_Amount_Here();

                                        total_price.setText(Total_Amount_Here + ".00");

                                        double percentage_off_value = Double.parseDouble(part1);
                                        double current_amount = Double.parseDouble(Total_Amount_Here);

                                        offer_amount_price = (percentage_off_value * current_amount) / 100;
                                        delevery_charges = Double.parseDouble(database_deliveryfee);
                                        delevery_price.setText("0");
                                        System.out.println("wallet_price_from_server" + wallet_balance);
                                        wallet_price.setText(wallet_balance + "0");


                                        grand_price_from_aboue = (Double.parseDouble(Total_Amount_Here) - wallet_balance);

                                        if (grand_price_from_aboue >= 0.00) {
                                            grand_price.setText(grand_price_from_aboue + "0");
                                        } else {
                                            grand_price.setText("00.00");
                                        }
                                        applyed_coupon_data.setText("" + part4);


                                        apply_coupon_linear.setVisibility(View.GONE);
                                        remove_coupon_linear.setVisibility(View.GONE);
                                        sucees_coupon_linear.setVisibility(View.VISIBLE);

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

                            Map<String, String> params = new HashMap<String, String>();
                            params.put("registerid", user_id);


                            return params;
                        }
                    };
                    stringRequest.setRetryPolicy(new DefaultRetryPolicy(100 * 60, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                    requestQueue.add(stringRequest);


                }
            }

        }


    };

    /**
     * Fetches the wallet balance alone, using the same response shape as the pricing callbacks. It
     * sets current and wallet_balance but updates no label and recomputes no price, so the new
     * balance shows only through later arithmetic.
     */
    public void walletmethod() {
        RequestQueue requestQueue = Volley.newRequestQueue(getApplication());
        String URL = " https://dairyshop.example/api/get_wallet_history";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            System.out.println("Tester123456789987" + jsonObject);
                            String current_balance = jsonObject.getString("current_balance");
                            JSONArray jsonArray = new JSONArray(current_balance);
                            JSONObject jsonObject1 = jsonArray.getJSONObject(0);
                            current = jsonObject1.getString("register_wallet");
                            wallet_balance = Double.parseDouble(current);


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

                Map<String, String> params = new HashMap<String, String>();
                params.put("registerid", user_id);


                return params;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(100 * 60, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);
    }

    @Override
    public void onBackPressed() {
        // Back ends this activity; calling finish() after the default handling leaves it finishing
        // either way.
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy so that no broadcast reaches the receiver after the
        // activity is gone, since the receiver's work touches the views and dbHandler.
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(mMessageReceiver);
        super.onDestroy();
    }

}
