/*
 * Shows the user's cart, lets them apply a coupon and sends checkout either to a wallet top-up
 * screen or to order submission. onCreate binds the views and queues two Volley POSTs: one for the
 * wallet balance and one for the cart rows. The cart rows fill a CartPageAdapter and a parallel
 * list of OrderGenerationJsonObject that is handed to Util through setEventDetails. The adapter's
 * grandTotal(), gPrice() and walletAmount() feed the price fields, and amountToAddWallet records
 * how much must still be added. A coupon reply recomputes the discount or cashback from those
 * totals and rewrites the same fields, which the continue button reads when it builds the next
 * Intent, and onRestart reloads both requests.
 */
package com.quatanix.admin.milk365.NewScreens;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.quatanix.admin.milk365.Adopter.CartPageAdapter;
import com.quatanix.admin.milk365.NewScreens.Activities.WalletActivity;
import com.quatanix.admin.milk365.R;
import com.quatanix.admin.milk365.Utills.StringConstants;
import com.quatanix.admin.milk365.Utills.Util;
import com.quatanix.admin.milk365.app.DashBoard;
import com.quatanix.admin.milk365.app.OrderSubmission;
import com.quatanix.admin.milk365.model.CartPageObject;
import com.quatanix.admin.milk365.model.OrderGenerationJsonObject;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One onClick switch handles the coupon button, the R.id.locationname text and the continue
 * button. Every network callback below changes these fields from the main thread, because Volley
 * delivers its responses there.
 */
public class CartPageActivitys extends AppCompatActivity implements View.OnClickListener {
    /**
     * Created anew on every cart reply and null until the first one parses; onClick checks for
     * null before reading totals.
     */
    CartPageAdapter cartPageAdapter;
    ProgressDialog progressDialog;
    /**
     * cartTotalPrice holds a bare number, while offerPrice, grandPrice and amountToAdd carry the
     * R.string.rs prefix; walletAmountText shows the stored wallet string.
     */
    TextView cartTotalPrice,offerPrice,grandPrice,walletAmountText,amountToAdd,addItems;
    Button next_continue;
    /**
     * layout_one holds the cart, and layout_two is shown instead when the cart reply has no rows.
     */
    LinearLayout linearLayoutOne,linearLayoutTwo,linearLayoutClickHere;
    private Util mUtil;
    GridLayoutManager gridLayoutManager1;
    /**
     * Rows for the adapter; cleared at the start of each load and in onRestart, so a reload does
     * not append to the old rows.
     */
    List<CartPageObject> exampleObjectList;
    /**
     * Order rows built in step with exampleObjectList; after each fully parsed reply the whole
     * list goes to mUtil.setEventDetails.
     */
    List<OrderGenerationJsonObject> orderGenerationJsonObjects;
    SharedPreferences sharedPreferences1;
    SharedPreferences.Editor editor;
    RecyclerView exampleRecycleview;
    ArrayList<ExampleObject> exampleObjects1=new ArrayList<>();
    ExampleAdapter exampleAdapter;
    TextView btn_apply_coupon,error_code;
    EditText txt_coupon_code;
    ListView listView;
    TextView max_discount_value_text;
    /**
     * amountToAddWallet holds the amount still needed, as a decimal string. It is null until a
     * cart or coupon reply sets it, and the continue button treats null as a cart that has not
     * loaded.
     */
    String couponCodeValue,user_id,maxDiscountValue,walletpmount,offerprice,grandprice,cartTotalprice,amountToAddWallet,amounttoadd;
    /**
     * Result of cartPageAdapter.walletAmount() from the last cart load, forwarded to
     * OrderSubmission as wallet_price.
     */
    float walletAmounts;
    /**
     * Overwritten for each cart row in getproductjsondat, so after the loop these hold the last
     * row's values.
     */
    String cart_id,order_id,product_id,product_qty,order_type,start_date,no_of_days,delivery_date,delivery_type,product_name,product_price,product_image,p_qty,stotal,gtotal,add_date,cart_data_status;
    /**
     * The code typed when the coupon button was pressed. It is set back to null when the server
     * rejects it or the cart is under the minimum, and OrderSubmission then gets a null
     * couponCode.
     */
    String couponText;
    /**
     * Null when no coupon reply has set it since the last button press. It is 0.0 for an invalid
     * code or a cashback coupon, and otherwise holds the capped percentage discount that checkout
     * takes off the grand total.
     */
    Float instantDiscount;
    Float discountedTotal;
    Float discountedAmountToAdd;
    /**
     * Cashback to be credited after the order, capped at max_discount_value. It is sent to
     * OrderSubmission as text, so an unset value arrives as "null".
     */
    Float cashbackAmount;
    /**
     * Saved as text under walletaddingamount in the "offeramount" preferences just before
     * OrderSubmission starts.
     */
    double  offer_amount_price;
    ProgressDialog progressDialogcoupon;
    String max_discount_value;
/**
 * Binds views, wires click listeners, then queues the wallet and cart requests. Until the cart
 * reply arrives, the continue button only shows a toast, because cartPageAdapter and
 * amountToAddWallet are still null.
 */
@Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_tocart);
        exampleRecycleview = findViewById(R.id.example_recycleview);

        error_code = findViewById(R.id.error_code);
        txt_coupon_code = findViewById(R.id.txt_coupon_code);
        max_discount_value_text = findViewById(R.id.max_discount_value_text);
        btn_apply_coupon = findViewById(R.id.btn_apply_coupon);



        // A single column, so the grid acts as a vertical list of cart rows.
        gridLayoutManager1 = new GridLayoutManager(this, 1);
        exampleRecycleview.setLayoutManager(gridLayoutManager1);
        cartTotalPrice = findViewById(R.id.total_price);
        offerPrice = findViewById(R.id.offer_price);
       grandPrice = findViewById(R.id.grand_price);
       walletAmountText = findViewById(R.id.wallet_price);
        amountToAdd = findViewById(R.id.amount_to_add);
        next_continue=findViewById(R.id.next_continue);

        linearLayoutOne = findViewById(R.id.layout_one);
        linearLayoutTwo = findViewById(R.id.layout_two);

        linearLayoutClickHere = findViewById(R.id.layout_click_here);
        addItems = findViewById(R.id.locationname);
        // The location-name text serves as a link back to the dashboard; onClick matches its id.
        addItems.setVisibility(View.VISIBLE);

        addItems.setOnClickListener(this);
        btn_apply_coupon.setOnClickListener(this);


        // Util is bound to the application's shared preferences here, before any getString or
        // setString below, including the USERID reads inside the request bodies.
        mUtil = new Util();
        mUtil.getSharedpreferences(getApplicationContext());

        exampleObjectList = new ArrayList<>();
        orderGenerationJsonObjects=new ArrayList<>();

        // Registration and the first wallet text are posted to the main thread 100 ms later. The
        // text comes from the walletamount Util already stores, and getWalletAmount overwrites it
        // when its reply arrives.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(mMessageReceiver,
                        new IntentFilter("custom-message"));
                walletAmountText.setText("  " + mUtil.getString("walletamount"));

                mUtil.setString("walletamountone", mUtil.getString("walletamountone"));
            }
        }, 100);
        mUtil.walletAmount(getApplicationContext(),mUtil.getString("USERID"));

        next_continue.setOnClickListener(this);
        // Both requests are queued without waiting on each other, so their replies can arrive in
        // either order.
        getWalletAmount();
        getproductjsondat();
    }

    /**
     * Returns false when ConnectivityManager reports no active network, because
     * getActiveNetworkInfo returns null then; any active network gives true.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null;
    }

    /*this is for update dtat in order generation page*/
    private void senddatatoorderpage() {
        // Refetches the cart and rebuilds only orderGenerationJsonObjects for Util, leaving the
        // adapter and totals as they are. The list is cleared first so rows are not doubled.
        orderGenerationJsonObjects.clear();
        RequestQueue queue = Volley.newRequestQueue(this);
        // Form-encoded POST whose only field is user_id from getParams; the reply's data array has
        // one object per cart row.
        StringRequest postBusinessData = new StringRequest(Request.Method.POST, "https://shop.example/api/user_cart_data",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            JSONArray jsonarry = jsonObject.getJSONArray("data");
                            for (int j = 0; j < jsonarry.length(); j++) {
                                JSONObject jsoobj = jsonarry.getJSONObject(j);
                                // Same argument order and fixed literals as the builder in
                                // getproductjsondat, with product_price passed twice. Keep the two
                                // builders in step, or the two paths would hand Util different
                                // rows.
                                OrderGenerationJsonObject orderGenerationJsonObject = new OrderGenerationJsonObject(
                                        jsoobj.getString("no_of_days"),
                                        jsoobj.getString("delivery_date"),
                                        jsoobj.getString("delivery_type"),
                                        "0",
                                        "00-00-0000",
                                        jsoobj.getString("p_qty"),
                                        jsoobj.getString("order_type"),
                                        jsoobj.getString("product_id"),
                                        jsoobj.getString("product_image"),
                                        jsoobj.getString("product_price"),
                                        jsoobj.getString("product_qty"),
                                        jsoobj.getString("product_name"),
                                        jsoobj.getString("product_price"),
                                        jsoobj.getString("start_date"),
                                        "0",
                                        "0");

                                orderGenerationJsonObjects.add(orderGenerationJsonObject);
                            }
                            // Reached only when every row parsed; a missing key throws before this
                            // line, so setEventDetails is not called for that reply.
                            mUtil.setEventDetails(orderGenerationJsonObjects);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            // Failures are ignored, which leaves orderGenerationJsonObjects empty after the clear
            // above.
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {
            @Override
            public Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("user_id", mUtil.getString("USERID"));
                return params;
            }
        };
        // 6000 ms timeout with Volley's default retry count and backoff multiplier; every request
        // in this class uses the same policy.
        postBusinessData.setRetryPolicy(new DefaultRetryPolicy(6000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(postBusinessData);
    }

    /**
     * Loads the cart and derives every total shown on screen. The lists are cleared and a progress
     * dialog is shown before the POST; the reply fills both lists, creates the adapter and sets
     * the price fields and amountToAddWallet.
     */
    private void getproductjsondat() {

        exampleObjectList.clear();
        orderGenerationJsonObjects.clear();
        // Runs before the request is queued, so it takes effect even if the request later fails.
        mUtil.deleteAllPreference();
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading...");
        progressDialog.show();
        // Not cancelable, so the screen stays blocked while the cart loads; the success and error
        // callbacks both dismiss it.
        progressDialog.setCancelable(false);

        RequestQueue queue = Volley.newRequestQueue(this);
        StringRequest postBusinessData = new StringRequest(Request.Method.POST, "https://shop.example/api/user_cart_data",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        // Dismissed before parsing, so a malformed reply, caught below, still
                        // releases the screen.
                        progressDialog.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            Log.d("bnm,",jsonObject.toString());
                            JSONArray jsonarry = jsonObject.getJSONArray("data");
                            // The length is compared as text, and "0" means an empty data array.
                            // The empty layout is shown with its click-here area leading to the
                            // dashboard. The loop then runs zero times and the adapter is still
                            // created over an empty list, so the totals come from an empty
                            // adapter.
                            if (String.valueOf(jsonarry.length()).equals("0")) {
                                mUtil.deleteAllPreference();
                                linearLayoutOne.setVisibility(View.GONE);
                                linearLayoutTwo.setVisibility(View.VISIBLE);
                                linearLayoutClickHere.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Intent intent = new Intent(CartPageActivitys.this, DashBoard.class);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        startActivity(intent);
                                        finish();
                                    }
                                });


                            }
                            // Every key is read with getString, which throws JSONException when it
                            // is missing. The catch then skips the adapter setup, so nothing is
                            // shown for that reply, although rows before the bad one were already
                            // added to exampleObjectList.
                            for (int i = 0; i < jsonarry.length(); i++) {

                                CartPageObject exampleObject = new CartPageObject();
                                JSONObject jsonobj = jsonarry.getJSONObject(i);
                                cart_id = jsonobj.getString("cart_id");
                                exampleObject.setCart_id(cart_id);
                                order_id =jsonobj.getString("order_id");
                                exampleObject.setOrder_id(order_id);
                                product_id =jsonobj.getString("product_id");
                                exampleObject.setProduct_id(product_id);
                                product_qty =jsonobj.getString("product_qty");
                                exampleObject.setProduct_qty(product_qty);
                                user_id =jsonobj.getString("user_id");
                                exampleObject.setUser_id(user_id);
                                delivery_type =jsonobj.getString("delivery_type");
                                exampleObject.setDelivery_type(delivery_type);
                                order_type =jsonobj.getString("order_type");
                                exampleObject.setOrder_type(order_type);
                                start_date =jsonobj.getString("start_date");
                                exampleObject.setStart_date(start_date);
                                no_of_days =jsonobj.getString("no_of_days");
                                exampleObject.setNo_of_days(no_of_days);
                                delivery_date =jsonobj.getString("delivery_date");
                                exampleObject.setDelivery_date(delivery_date);
                                product_name =jsonobj.getString("product_name");
                                exampleObject.setProduct_name(product_name);
                                product_price =jsonobj.getString("product_price");
                                exampleObject.setProduct_price(product_price);
                                p_qty =jsonobj.getString("p_qty");
                                exampleObject.setP_qty(p_qty);
                                gtotal =jsonobj.getString("gtotal");
                                exampleObject.setGtotal(gtotal);
                                stotal =jsonobj.getString("stotal");
                                exampleObject.setStotal(stotal);
                                product_image = jsonobj.getString("product_image");
                                exampleObject.setProduct_image(product_image);
                                add_date = jsonobj.getString("add_date");
                                exampleObject.setAdd_date(add_date);
                                cart_data_status = jsonobj.getString("cart_data_status");
                                exampleObject.setCart_data_status(cart_data_status);

                                exampleObjectList.add(exampleObject);
                                // Parallel order row for the same cart entry, so index i in both
                                // lists refers to the same item.
                                OrderGenerationJsonObject orderGenerationJsonObject = new OrderGenerationJsonObject(
                                        jsonobj.getString("no_of_days"),
                                        jsonobj.getString("delivery_date"),
                                        jsonobj.getString("delivery_type"),
                                        "0",
                                        "00-00-0000",
                                        jsonobj.getString("p_qty"),
                                        jsonobj.getString("order_type"),
                                        jsonobj.getString("product_id"),
                                        jsonobj.getString("product_image"),
                                        jsonobj.getString("product_price"),
                                        jsonobj.getString("product_qty"),
                                        jsonobj.getString("product_name"),
                                        jsonobj.getString("product_price"),
                                        jsonobj.getString("start_date"),
                                        "0",
                                        "0");

                                orderGenerationJsonObjects.add(orderGenerationJsonObject);

                            }

                            mUtil.setEventDetails(orderGenerationJsonObjects);
                            // A new adapter for each reply; grandTotal(), gPrice() and
                            // walletAmount() are read from it right after, so the fields below
                            // depend on its rows.
                            cartPageAdapter = new CartPageAdapter(getApplicationContext(), exampleObjectList);
                            exampleRecycleview.setAdapter(cartPageAdapter);

                             // Left without the currency prefix because onClick forwards this text
                             // as subtotal, while grandPrice gets the R.string.rs prefix.
                             cartTotalPrice.setText(String.valueOf(cartPageAdapter.grandTotal()));
                            grandPrice.setText(getResources().getString(R.string.rs)+" "+String.valueOf(cartPageAdapter.grandTotal()));
                            mUtil.setString("grandtotalprice",String.valueOf(cartPageAdapter.grandTotal()));
                            walletAmounts =cartPageAdapter.walletAmount();


                            // Zero or negative gPrice() is clamped to 0.0. For example, -120.0
                            // shows 0.0 and lets checkout go straight to OrderSubmission, while
                            // 150.0 shows 150.0 and sends the user to WalletActivity for that
                            // amount.
                            if (cartPageAdapter.gPrice() <= 0){
                                amountToAdd.setText(getResources().getString(R.string.rs)+" "+"0.0");
                                amountToAddWallet = "0.0";

                            } else {
                                amountToAdd.setText(getResources().getString(R.string.rs)+" "+String.valueOf(cartPageAdapter.gPrice()));
                                amountToAddWallet = String.valueOf(cartPageAdapter.gPrice());
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Logs what Util returns from getEventData, whether or not the parse above
                        // succeeded.
                        Gson gson = new Gson();
                        Log.d("cbvnmsam,",gson.toJson(mUtil.getEventData()).toString());
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure the lists stay empty and cartPageAdapter keeps its earlier value,
                // which is null on the first load, so continue then shows the network-error toast.
                progressDialog.dismiss();
            }
        }) {

            // Volley sends this map as the form body; USERID is read from Util when Volley builds
            // the body.
            @Override
            public Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("user_id", mUtil.getString("USERID"));

                return params;
            }


        };
        postBusinessData.setRetryPolicy(new DefaultRetryPolicy(6000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(postBusinessData);

    }

    /**
     * super finishes this screen, then DashBoard is started with CLEAR_TOP and CLEAR_TASK, so back
     * from the cart opens the dashboard instead of the screen that opened the cart.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent a = new Intent(CartPageActivitys.this, DashBoard.class);
        a.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(a);
        finish();

    }

    /**
     * Registered in the delayed Runnable from onCreate and unregistered in onDestroy.
     */
    public BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Local "custom-message" broadcasts are received but not handled.
        }
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_apply_coupon:
                couponText = txt_coupon_code.getText().toString();
                // Clears the previous coupon's results before asking the server, so a reply that
                // fails or is rejected cannot leave an old discount or cashback for checkout.
                instantDiscount = null; cashbackAmount = null; couponCodeValue = null;
                getCouponDetails(couponText);
                break;
            case R.id.locationname:
                Intent intent = new Intent(CartPageActivitys.this, DashBoard.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                break;
            case R.id.next_continue:

                mUtil.getString(mUtil.getString("walletamount")).split(" ");

                try {

                    // Either value being null means no cart reply has been parsed yet.
                    if (cartPageAdapter == null || amountToAddWallet == null) {
                        Toast.makeText(CartPageActivitys.this, StringConstants.NETWORK_ERROR, Toast.LENGTH_SHORT).show();
                    } else if(cartPageAdapter.grandTotal()==0){
                        Toast.makeText(getApplicationContext(),"Cart Is Empty",Toast.LENGTH_LONG).show();
                    }else {
                        // A positive remainder sends the user to WalletActivity with that amount,
                        // for example "260.0" after a 40.0 discount on a gPrice() of 300.0.
                        if (Float.parseFloat(amountToAddWallet) > 0) {
                            Intent a = new Intent(CartPageActivitys.this, WalletActivity.class);
                            a.putExtra("addmoneytowallet", String.valueOf(Float.parseFloat(amountToAddWallet)));
                            a.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(a);

                        } else {
                            Log.d("vbnm142", instantDiscount +
                                    "," + couponText + "," + cartPageAdapter.grandTotal() +
                                    "," + cartTotalPrice.getText().toString());

                            Intent a = new Intent(CartPageActivitys.this, OrderSubmission.class);
                            a.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                    Intent.FLAG_ACTIVITY_CLEAR_TASK);

                            Log.d("vbn", String.valueOf(instantDiscount));

                            // String.valueOf on a null Float gives "null", so this branch runs
                            // only for a discount that was set and is not zero. For example,
                            // grandTotal() 500 with instantDiscount 40.0 sends grand_price
                            // "460.0"; after a cashback coupon instantDiscount is 0.0 and the full
                            // 500 is sent.
                            if (String.valueOf(instantDiscount) != null && !String.valueOf(instantDiscount).equals("null")
                                    && !String.valueOf(instantDiscount).equals(null)
                                    && !String.valueOf(instantDiscount).equals("0.0")) {
                                a.putExtra("grand_price", "" + Float.valueOf((cartPageAdapter.grandTotal()) - (instantDiscount)));

                                Log.d("samdis", "c2");
                            } else {
                                a.putExtra("grand_price", "" + cartPageAdapter.grandTotal());
                                Log.d("samdis", "c1");
                            }
                            // The bare number from the cart load, not the discounted total.
                            a.putExtra("subtotal", cartTotalPrice.getText().toString());
                            a.putExtra("wallet_price", String.valueOf(walletAmounts));
                            // Null here when the last code was rejected or the cart was under its
                            // minimum value.
                            a.putExtra("couponCode", couponText);
                            a.putExtra("couponCodeValue", couponCodeValue);
                            // Sent as text, so no coupon reply gives "null" and an invalid code or
                            // a cashback coupon gives "0.0".
                            a.putExtra("instanceofferamount", String.valueOf(instantDiscount));
                            a.putExtra("cashbackAmount", String.valueOf(cashbackAmount));
                            // A private preferences file apart from Util's, written before
                            // OrderSubmission starts.
                            sharedPreferences1 = getSharedPreferences("offeramount", MODE_PRIVATE);
                            editor = sharedPreferences1.edit();
                            String walletaddingAmount=String.valueOf(offer_amount_price);

                            editor.putString("walletaddingamount",walletaddingAmount);
                            editor.apply();
                            editor.commit();
                            startActivity(a);
                        }
                        }
                   }
                catch (Exception e){
                    // Any exception in the branch above, such as a NumberFormatException from
                    // amountToAddWallet, falls back to WalletActivity and asks for the full grand
                    // total.
                    Intent a = new Intent(CartPageActivitys.this, WalletActivity.class);
                    a.putExtra("addmoneytowallet",String.valueOf(cartPageAdapter.grandTotal()));
                    a.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(a);

                }

                break;
        }

    }

    /**
     * Posts the typed code and, on reply, resets the price fields to undiscounted cart values
     * before applying the result. The parameter shadows the couponText field: the body sends the
     * parameter, while the rejection paths clear the field through CartPageActivitys.this. If no
     * cart has loaded, the adapter calls in the reply throw, the catch prints the exception and
     * the dialog still closes.
     */
    private void getCouponDetails(final String couponText) {
        progressDialogcoupon = new ProgressDialog(CartPageActivitys.this);
        progressDialogcoupon.setMessage("Loading...");
        progressDialogcoupon.show();
        progressDialogcoupon.setCancelable(false);
        int MY_SOCKET_TIMEOUT_MS = 6000;

        RequestQueue queue = Volley.newRequestQueue(CartPageActivitys.this);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://shop.example/api/fetch_coupon",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        System.out.println("alex148" + response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Each answer starts from the cart's own totals, so a code that is not applied keeps no earlier discount
                            offerPrice.setText(getResources().getString(R.string.rs)+" "+"0.0");
                            grandPrice.setText(getResources().getString(R.string.rs)+" "+String.valueOf(cartPageAdapter.grandTotal()));
                            // Clamped at zero: a gPrice() of -50.0 gives "0.0", and 120.0 stays
                            // "120.0".
                            amountToAddWallet = String.valueOf(Math.max(cartPageAdapter.gPrice(), 0.0f));
                            amountToAdd.setText(getResources().getString(R.string.rs)+" "+amountToAddWallet);

                            // On success res holds an array. getString returns its JSON text,
                            // which cannot equal this message, so the array branch runs.
                            if (jsonObject.getString("res").equals("Invalid Coupon")) {
                                error_code.setText("Invalid Coupon");
                                CartPageActivitys.this.couponText = null;
                                // Zero rather than null; either way the continue button then sends
                                // the undiscounted grand total.
                                instantDiscount=0.0f;
                                error_code.setTextColor(getResources().getColor(R.color.red));
                                max_discount_value_text.setVisibility(View.GONE);
                                offerPrice.setText(getResources().getString(R.string.rs)+" "+instantDiscount);
                               grandPrice.setText(getResources().getString(R.string.rs)+" "+String.valueOf(cartPageAdapter.grandTotal()));

                                // Same clamp as the reset at the top of this reply.
                                if(cartPageAdapter.gPrice()<= 0){
                                    amountToAdd.setText(getResources().getString(R.string.rs)+" "+"0.0");
                                    amountToAddWallet = "0.0";

                                }else {
                                    amountToAdd.setText(getResources().getString(R.string.rs)+" "+String.valueOf(cartPageAdapter.gPrice()));
                                    amountToAddWallet = String.valueOf(cartPageAdapter.gPrice());
                                }

                            } else {

                                JSONArray jsonarry = jsonObject.getJSONArray("res");
                                // Each element rewrites the same fields, so with several coupon
                                // objects the last one decides the result.
                                for (int j = 0; j < jsonarry.length(); j++) {
                                    JSONObject jsoobj = jsonarry.getJSONObject(j);


                                    // Set before the checks below, which replace the message when
                                    // the cart is under the minimum.
                                    error_code.setText("Coupon Applied Successfully");
                                    error_code.setTextColor(getResources().getColor(R.color.green));
                                    String cart_value = jsoobj.getString("cart_value");
                                    String coupon_type = jsoobj.getString("coupon_type");

                                    // Forwarded to OrderSubmission as couponCodeValue unless a
                                    // minimum-cart check below clears it.
                                    couponCodeValue = jsoobj.getString("coupon_value");

                                    max_discount_value = jsoobj.getString("max_discount_value");
                                    maxDiscountValue = jsoobj.getString("max_discount_value");
                                    if (coupon_type.equals("1")) {
                                        // Instant discount: percentage off the cart total, capped at the maximum discount
                                        if (Float.parseFloat(cart_value) > cartPageAdapter.grandTotal()) {
                                            // For example, cart_value 300 against a grandTotal()
                                            // of 250 shows this message and leaves instantDiscount
                                            // as onClick cleared it.
                                            error_code.setText("Minimum cart value should be above "+getResources().getString(R.string.rs)+" " + cart_value);
                                            CartPageActivitys.this.couponText = null; couponCodeValue = null;
                                            error_code.setTextColor(getResources().getColor(R.color.red));
                                            max_discount_value_text.setVisibility(View.GONE);
                                         }else if (Float.parseFloat(cart_value) <= cartPageAdapter.grandTotal()) {

                                            max_discount_value_text.setVisibility(View.VISIBLE);

                                            String coupon_value = jsoobj.getString("coupon_value");

                                          // Percentage of the grand total: 500 / 100 * 10 gives
                                          // 50.0.
                                          instantDiscount = cartPageAdapter.grandTotal() / 100 * Float.parseFloat(coupon_value);

                                            // With max_discount_value 40, the 50.0 above becomes
                                            // 40.0 and the cap notice is shown.
                                            if (instantDiscount> Float.parseFloat(max_discount_value)) {
                                              instantDiscount= Float.parseFloat(max_discount_value);
                                                offerPrice.setText(getResources().getString(R.string.rs)+" " + instantDiscount);
                                                max_discount_value_text.setText("Maximum discount amount is "+getResources().getString(R.string.rs)+" " + maxDiscountValue);
                                            } else {
                                                offerPrice.setText(getResources().getString(R.string.rs)+" " + instantDiscount);
                                                max_discount_value_text.setVisibility(View.GONE);
                                            }
                                           // 500 - 40.0 gives 460.0, shown as the new grand price;
                                           // onClick recomputes the same value from
                                           // instantDiscount at checkout.
                                           discountedTotal = cartPageAdapter.grandTotal() - instantDiscount;

                                            grandPrice.setText(getResources().getString(R.string.rs)+" " + discountedTotal);

                                            // The discount also lowers the amount to add, clamped
                                            // at zero: gPrice() 300.0 gives 260.0, and gPrice()
                                            // 30.0 gives 0.0, so checkout goes straight to
                                            // OrderSubmission.
                                            if( cartPageAdapter.gPrice() - instantDiscount <= 0){
                                                   amountToAdd.setText( getResources().getString(R.string.rs)+" " +"0.0");
                                                amountToAddWallet = "0.0";
                                            } else {
                                                 discountedAmountToAdd = cartPageAdapter.gPrice() - instantDiscount;
                                                   amountToAdd.setText(getResources().getString(R.string.rs)+" " + discountedAmountToAdd);
                                                amountToAddWallet =String.valueOf(discountedAmountToAdd);
                                               }



                                        }
                                    } else
                                        if (coupon_type.equals("2")) {
                                        // Cashback: percentage credited to the wallet after the order, capped at the maximum discount

                                        if (Float.parseFloat(cart_value) > cartPageAdapter.grandTotal()) {
                                            // Same minimum rule as the instant-discount branch;
                                            // cashbackAmount stays null as onClick left it.
                                            error_code.setText("Minimum cart value should be above "+getResources().getString(R.string.rs)+" " + cart_value);
                                            CartPageActivitys.this.couponText = null; couponCodeValue = null;
                                            error_code.setTextColor(getResources().getColor(R.color.red));
                                            max_discount_value_text.setVisibility(View.GONE);
                                        }else if (Float.parseFloat(cart_value) <= cartPageAdapter.grandTotal()) {

                                            String coupon_value = jsoobj.getString("coupon_value");

                                           // For example, grandTotal() 800 at 5 percent gives
                                           // 40.0.
                                           cashbackAmount = cartPageAdapter.grandTotal() / 100 * Float.parseFloat(coupon_value);


                                            // Cashback leaves the payable total unchanged, so the
                                            // discount is zero and the grand price and amount to
                                            // add stay at the cart values.
                                            instantDiscount = 0.0f;

                                            offerPrice.setText(getResources().getString(R.string.rs)+" " + instantDiscount);

                                           grandPrice.setText(getResources().getString(R.string.rs)+" " + String.valueOf(cartPageAdapter.grandTotal()));

                                            // Same clamp as the reset at the top of this reply.
                                            if( cartPageAdapter.gPrice() <= 0){
                                                   amountToAdd.setText(getResources().getString(R.string.rs)+" " + "0.0");
                                                amountToAddWallet = "0.0";

                                            }else {
                                                   amountToAdd.setText(getResources().getString(R.string.rs)+" " +String.valueOf(cartPageAdapter.gPrice()));
                                                amountToAddWallet = String.valueOf(cartPageAdapter.gPrice());
                                            }


                                            // With max_discount_value 30, the 40.0 above is over
                                            // the cap. The message quotes the cap, and
                                            // cashbackAmount is lowered to 30.0 only after the
                                            // text is built.
                                            if (cashbackAmount > Float.parseFloat(max_discount_value)) {
                                                max_discount_value_text.setVisibility(View.VISIBLE);


                                                String messsage = "<body><font color=#000000> <font size=2>Cash Back Of "+getResources().getString(R.string.rs) +" "+ max_discount_value + " Will Be Added To Your Wallet On Succesfull Completion Of Your Order</font></font></body>";
                                                max_discount_value_text.setText("Maximum discount amount is " +getResources().getString(R.string.rs) +" "+ maxDiscountValue);

                                                // Html.fromHtml renders the font tags, giving a
                                                // green success line followed by the cashback note.
                                                error_code.setText(Html.fromHtml(" <body><p> <font color=#029E07>Coupon Applied Successfully</font> </p></body>" + messsage));

                                              cashbackAmount = Float.parseFloat(max_discount_value);

                                            } else {
                                                max_discount_value_text.setVisibility(View.GONE);

                                                String messssage = "<body><font color=#000000> <font size=2>Cash Back Of "+ getResources().getString(R.string.rs)+" "+cashbackAmount + " Will Be Added To Your Wallet On Succesfull Completion Of Your Order</font></font></body>";

                                                error_code.setText(Html.fromHtml(" <body><p> <font color=#029E07>Coupon Applied Successfully</font> </p></body>" + messssage));
                                            }


                                        }


                                    } else {
                                        if (coupon_type.equals("3")) {


                                        }
                                    }


                                }
                            }
                        } catch (Exception ex) {

                            // A missing key or a non-numeric value stops the parse here and leaves
                            // the fields as this reply had set them so far.
                            System.out.println(ex.toString());
                        }

                            // Placed after the try block, so parse errors still close the dialog.
                            progressDialogcoupon.dismiss();

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network error nothing is recomputed, and the discount fields stay as
                // onClick cleared them.
                progressDialogcoupon.dismiss();
            }
        }) {
            @Override
            public Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // The method parameter captured when the request was created, not the field that
                // the reply may later clear.
                params.put("coupon", couponText);
                return params;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        queue.add(stringRequest);
    }
    /**
     * Fetches the wallet history for the stored USERID, then updates the stored wallet strings and
     * walletAmountText.
     */
    private void getWalletAmount() {
        RequestQueue queue = Volley.newRequestQueue(this);

        StringRequest req = new StringRequest(Request.Method.POST, "https://shop.example/api/get_wallet_history",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        System.out.println("alex148" + response);
                        try {
                            JSONObject obj = new JSONObject(response);
                            System.out.println("Jordan" + obj);
                            String current_balance = obj.getString("current_balance");
                            // current_balance is parsed again as an array. getString returns the
                            // text of an array value, so this works whether the server sends the
                            // array itself or a string holding one.
                            JSONArray jsonArray = new JSONArray(current_balance);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObj = jsonArray.getJSONObject(i);
                                String register_wallet = jsonObj.getString("register_wallet");
                                // walletamount keeps the display form with a currency prefix and
                                // walletamountone the raw number; with several entries the last
                                // one wins.
                                mUtil.setString("walletamount", "\u20b9 " + register_wallet);
                                mUtil.setString("walletamountone", register_wallet);
                                walletAmountText.setText("  " + mUtil.getString("walletamount"));
                                mUtil.setString("walletamountone", mUtil.getString("walletamountone"));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            // Errors leave the text that onCreate set from the stored value.
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {
            @Override
            public Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // This endpoint takes the user id under registerid rather than user_id.
                params.put("registerid", mUtil.getString("USERID"));

                return params;
            }

        };
        req.setRetryPolicy(new DefaultRetryPolicy(6000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        queue.add(req);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration posted from onCreate.
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(mMessageReceiver);
    }

    /**
     * Reloads the wallet and cart each time the activity comes back after being stopped, for
     * example on return from WalletActivity, so the totals and amountToAddWallet are recomputed
     * from fresh replies.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        // Turns off the transition animation before the reload and again after it.
        overridePendingTransition(0, 0);
        // getproductjsondat repeats these clears itself, before its progress dialog appears.
        exampleObjectList.clear();
        orderGenerationJsonObjects.clear();
        mUtil.deleteAllPreference();
        getWalletAmount();
        getproductjsondat();
        overridePendingTransition(0, 0);

    }}
