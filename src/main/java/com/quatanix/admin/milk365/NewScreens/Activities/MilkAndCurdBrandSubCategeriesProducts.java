/*
 * Shows the product list for one category and subcategory, loaded from a remote endpoint, together
 * with a cart summary bar. Nearly all setup happens in onStart, not onCreate, so each time the
 * screen becomes visible the views are bound again, the list is emptied and a fresh POST is sent.
 * The request takes the category, subcategory and user id from the shared-preferences helper,
 * parses the JSON array into ModelMilk rows and hands them to the vertical list's adapter. A local
 * broadcast receiver, registered in onStart and removed in onStop, refreshes the cart count,
 * bottom bar and total whenever a "custom-message" intent arrives.
 */
package com.quatanix.admin.milk365.NewScreens.Activities;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.quatanix.admin.milk365.Adopter.CustomAdapter;
import com.quatanix.admin.milk365.Adopter.CustomAdapterMilk;
import com.quatanix.admin.milk365.NewScreens.Adapters.MilkAndCurdBrandSubCategeriesProductsAdapter;
import com.quatanix.admin.milk365.NewScreens.CartPageActivitys;
import com.quatanix.admin.milk365.R;
import com.quatanix.admin.milk365.Utills.StringConstants;
import com.quatanix.admin.milk365.Utills.Util;
import com.quatanix.admin.milk365.model.Model;
import com.quatanix.admin.milk365.model.ModelMilk;

import java.math.BigDecimal;
import java.text.Format;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Three controls (buy_now, layoutBuyNow and cartLinerarLayout) open the same cart page with the
 * same flags, so any change to that navigation has to be made in all three listeners.
 */
public class MilkAndCurdBrandSubCategeriesProducts extends AppCompatActivity {

    RecyclerView recyclerView,recyclerView2;
    public CustomAdapterMilk adapterMilk;
    public CustomAdapter adapter;
    GridLayoutManager gridLayoutManager,gridLayoutManager1;
    RelativeLayout counterValuePanel;
    ImageView location,cartImage,backbutton;
    TextView locationname, cart_added_count_list,dailogtext, total_amount_before_buy;
    LinearLayout layoutBuyNow;
    LinearLayout buy_now,cartLinerarLayout;
    private Util mUtil;
    Button openBottomSheetButton;
    private BottomSheetBehavior mBottomSheetBehaviour;
    LinearLayout bottomView;
    Button closeBottomSheetButton;
    /**
     * productlist1 collects the parsed rows and is the list passed to the adapter; onStart
     * replaces it with an empty list each time.
     */
    ArrayList<ModelMilk> productlist,productlist1;
    TextView cartCount, bottomCartCount, cartTotalPrice;
    ProgressDialog progressDialog;
    /**
     * Created on the first request and reused by later ones; onDestroy stops it.
     */
    RequestQueue queue;


    /**
     * These per-row fields are overwritten for every JSON entry during parsing, so after a
     * response they hold the values of the last row only.
     */
    String brand_ids,product_active,image_id,image_name,image_url,product_ids,start_date,end_date,delevery_date,date_diffrence,product_total_price,delivery_type_;
    String product_id;
    String p_c_ids;
    String ps_ids;
    String product_price;
    String product_title;
    String product_image_url;
    String product_qty;
    String product_location;
    String product_quantity;
    String delivery_type;
    String order_type;
    int order_type_count;
    String product_slug;
    ArrayList<Model> list;
    String passedArg;
    /**
     * Category and subcategory ids, read from shared preferences in onStart and sent as catid and
     * subcatid.
     */
    String sessionId, sessionSubCaregory;



    /**
     * Only the layout is set here; view lookup, listeners and loading all happen in onStart.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand_sub_categeries_products);

    }
    @Override
    protected void onStart() {
        super.onStart();


        recyclerView = (RecyclerView)findViewById(R.id.recyclerview1);
        recyclerView2 = (RecyclerView)findViewById(R.id.recyclerview2);

        location = (ImageView) findViewById(R.id.location);
        locationname = (TextView) findViewById(R.id.locationname);
        cart_added_count_list    = (TextView) findViewById(R.id.cart_added_count_list);
        cartImage = (ImageView) findViewById(R.id.counterBackground);
        cartLinerarLayout = (LinearLayout) findViewById(R.id.cart_linera_layout);

        dailogtext = (TextView) findViewById(R.id.dailogtext);


        buy_now = (LinearLayout) findViewById(R.id.buy_now);
        total_amount_before_buy = (TextView) findViewById(R.id.total_amount);

        backbutton = (ImageView) findViewById(R.id.backbutton);

        counterValuePanel = (RelativeLayout) findViewById(R.id.counterValuePanel);

        // Uses the same view id as cart_added_count_list, so both fields refer to one TextView;
        // the receiver updates it through cartCount.
        cartCount = (TextView) findViewById(R.id.cart_added_count_list);



        bottomCartCount = (TextView) findViewById(R.id.cart_item_count);
        bottomView = (LinearLayout) findViewById(R.id.layout_bottom_view);
        cartTotalPrice = (TextView) findViewById(R.id.cart_total_price);
        layoutBuyNow = (LinearLayout) findViewById(R.id.layout_buy_now);
        // Starts the cart page with CLEAR_TOP and CLEAR_TASK; the buy_now and cartLinerarLayout
        // listeners below do exactly the same.
        layoutBuyNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MilkAndCurdBrandSubCategeriesProducts.this, CartPageActivitys.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });


        // Emptied on each onStart, so a repeated start does not append the rows of a new response
        // to those of the previous one.
        productlist1 = new ArrayList<>();



        mUtil = new Util();
        mUtil.getSharedpreferences(getApplicationContext());

        // Receiver registration and the cart-quantity call are posted to run 100 ms later on the
        // main thread, after onStart has returned; within the runnable the receiver is registered
        // before the call is made.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                LocalBroadcastManager.getInstance(MilkAndCurdBrandSubCategeriesProducts.this).registerReceiver(mMessageReceiver,
                        new IntentFilter("custom-message"));
                mUtil.cartQuantity(MilkAndCurdBrandSubCategeriesProducts.this,mUtil.getString("USERID"));

            }
        },100);

        // Shows the stored count at once; the receiver replaces it when a broadcast arrives.
        cartCount.setText(mUtil.getString("cartcount"));

        buy_now.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MilkAndCurdBrandSubCategeriesProducts.this, CartPageActivitys.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });
        backbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Calls the superclass back handling directly, which by default finishes this
                // screen as the system back key would.
                MilkAndCurdBrandSubCategeriesProducts.super.onBackPressed();
            }
        });
        cartLinerarLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MilkAndCurdBrandSubCategeriesProducts.this, CartPageActivitys.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });

        // The fall-down layout animation plays when recyclerView2 lays out its items after the
        // adapter is set.
        final LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(this, R.anim.layout_animation_fall_down);


        recyclerView2.setLayoutAnimation(controller);

        sessionId = mUtil.getString("EXTRA_SESSION_ID");
        sessionSubCaregory = mUtil.getString("EXTRA_SESSION_SUB_CATEGORY");

        dailogtext.setText("Milk365");


        Log.d(" aeroone", sessionId + "," + sessionSubCaregory);
        recyclerView.setHasFixedSize(true);

        // recyclerView scrolls horizontally.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);

        // recyclerView gets only a layout manager here; no adapter is attached to it in this
        // class.
        recyclerView.setLayoutManager(layoutManager);

        recyclerView2 = (RecyclerView) findViewById(R.id.recyclerview2);
        // A one-column grid behaves as a vertical list of products.
        gridLayoutManager1 = new GridLayoutManager(this, 1);
        recyclerView2.setLayoutManager(gridLayoutManager1);

        // Without an active network no request is sent, so the list stays empty and no progress
        // dialog appears.
        Boolean isInternetPresent = isNetworkConnected();
        if (isInternetPresent) {
            BrandsNamesAndImagesJsonData();

        } else {
            Toast.makeText(getApplicationContext(), "No Internet", Toast.LENGTH_LONG).show();
        }


    }

    @Override
    protected void onStop() {
        super.onStop();
        // Paired with the delayed register in onStart, so no broadcasts are delivered to this
        // screen while it is stopped.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
    }

    @Override
    protected void onDestroy() {
        // queue is still null if no request was ever made, for example when onStart found no
        // network.
        if (queue != null) {
            queue.stop();
        }
        super.onDestroy();
    }

    /**
     * Runs on the main thread for each "custom-message" broadcast. Any exception, such as a
     * grandtotal that BigDecimal cannot parse, is swallowed. Whatever was updated before the
     * failure keeps its new value.
     */
    public BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            try {
                // Cart count sent with the broadcast
                String message = intent.getStringExtra("type");
                cartCount.setText(message);
                // The header count comes from the intent, while the bottom count and the total
                // come from stored preferences.
                bottomCartCount.setText(mUtil.getString("cartcount"));
                // Only a count of exactly "0" hides the bottom bar; any other text, including "00"
                // or an empty string, shows it.
                if (mUtil.getString("cartcount").equals("0")) {
                    bottomView.setVisibility(View.GONE);
                } else {
                    bottomView.setVisibility(View.VISIBLE);
                }
                // Indian English locale, so a grandtotal of "150.5" is shown as a rupee amount
                // with two decimals, after "Total" and two spaces.
                Format format = NumberFormat.getCurrencyInstance(new Locale("en", "in"));

                cartTotalPrice.setText("Total" + "  " + format.format(new BigDecimal(mUtil.getString("grandtotal"))));


            } catch (Exception e) {

            }


        }
    };



    /**
     * This posts the category, subcategory and user id and builds one ModelMilk per array entry.
     * The progress dialog is dismissed after a complete parse, or when it or the request fails.
     */
    private void BrandsNamesAndImagesJsonData() {


        progressDialog = new ProgressDialog(MilkAndCurdBrandSubCategeriesProducts.this);
        progressDialog.setMessage("Loading..."); // Setting Message
        progressDialog.show(); // Display Progress Dialog
        // Reusing one queue across onStart calls keeps every request on the same dispatcher that
        // onDestroy stops.
        if (queue == null) queue = Volley.newRequestQueue(this);
        // Volley delivers both listeners on the main thread, so they can touch the views and the
        // dialog directly.
        StringRequest postRequest = new StringRequest(Request.Method.POST, "https://dairyshop.example/api/get_products",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // The body must be a top-level JSON array; any other shape throws
                            // here, and the catch dismisses the dialog without setting an adapter.
                            JSONArray newjsonarray = new JSONArray(response);

                            System.out.println("ojjjjjj" + newjsonarray);

                            productlist  = new ArrayList<ModelMilk>();

                            for (int i = 0; i < newjsonarray.length(); i++) {
                                JSONObject objects = newjsonarray.optJSONObject(i);


                                ModelMilk modelMilk = new ModelMilk();
                                // Every key read with getString here is required. A missing key
                                // throws JSONException, which skips the remaining rows and the
                                // adapter update.
                                product_id = objects.getString("product_id");
                                modelMilk.setProduct_id(product_id);

                                p_c_ids = objects.getString("p_c_ids");
                                modelMilk.setP_c_ids(p_c_ids);

                                ps_ids = objects.getString("ps_ids");
                                modelMilk.setPs_ids(ps_ids);

                                product_title = objects.getString("product_title");
                                modelMilk.setProduct_title(product_title);

                                product_slug = objects.getString("product_slug");
                                modelMilk.setProduct_slug(product_slug);

                                product_price = objects.getString("product_price");
                                modelMilk.setProduct_price(product_price);

                                product_qty = objects.getString("product_qty");
                                modelMilk.setProduct_qty(product_qty);

                                product_location = objects.getString("product_location");
                                modelMilk.setProduct_location(product_location);

                                product_image_url = objects.getString("product_image_url");
                                modelMilk.setProduct_image_url(product_image_url);

                                product_quantity = objects.getString("product_quantity");
                                modelMilk.setProduct_quantity(product_quantity);


                                // The fields from here on are not read from the row; every model
                                // gets the same fixed literal values.
                                brand_ids = "brand_ids";
                                modelMilk.setBreand_ids(brand_ids);
                                product_active = "product_active";
                                modelMilk.setProduct_active(product_active);
                                image_id = "image_id";
                                modelMilk.setImage_id(image_id);
                                image_name = "image_name";
                                modelMilk.setImage_name(image_name);

                                image_url = "image_url";
                                modelMilk.setImage_url(image_url);
                                product_ids = "product_ids";
                                modelMilk.setProduct_ids(product_ids);
                                start_date = "0000-00-00";
                                modelMilk.setStart_date(start_date);
                                end_date = "0000-00-00";
                                modelMilk.setEnd_date(end_date);
                                delevery_date = "0000-00-00";
                                modelMilk.setDelevery_date(delevery_date);
                                date_diffrence = "0";
                                modelMilk.setDate_diffrence(date_diffrence);
                                delivery_type = "";
                                modelMilk.setDelivery_type(delivery_type);
                                order_type = "";
                                modelMilk.setOrder_type(order_type);
                                order_type_count = 1;
                                modelMilk.setOrder_type_count(order_type_count);
                                product_total_price = "0";
                                modelMilk.setProduct_total_price(product_total_price);

                                // delivery_type is optional in a row. When it is absent, null is
                                // stored in this model.
                                try {

                                    // getString also returns number values as text, so only a
                                    // missing key or another failure reaches the catch.
                                    delivery_type_ = objects.getString("delivery_type");
                                } catch (Exception e) {
                                    delivery_type_ = null;
                                }
                                modelMilk.setDelivery_type_(delivery_type_);
                                // Rows go into productlist1, which onStart emptied, so the adapter
                                // gets exactly the rows of this response.
                                productlist1.add(modelMilk);
                            }

                            progressDialog.dismiss();



                            // A new adapter is created on every successful response instead of
                            // updating an existing one, replacing the previous adapter and its
                            // data.
                            recyclerView2.setAdapter(new MilkAndCurdBrandSubCategeriesProductsAdapter(MilkAndCurdBrandSubCategeriesProducts.this, productlist1));

                        } catch (JSONException e) {
                            e.printStackTrace();
                            progressDialog.dismiss();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Timeouts after the retry, HTTP error codes and connection failures all
                        // end here, so the dialog closes in each of those cases.
                        progressDialog.dismiss();
                        Toast.makeText(MilkAndCurdBrandSubCategeriesProducts.this, StringConstants.NETWORK_ERROR, Toast.LENGTH_SHORT).show();
                    }
                }) {

            // Volley sends these as a form-encoded POST body.
            @Override
            public Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("catid", sessionId);
                params.put("subcatid", sessionSubCaregory);
                // Values are read when Volley builds the body, so they reflect the stored
                // preferences at send time, not at the time the request was created.
                params.put("userid",mUtil.getString("USERID"));

                return params;
            }
        };
        // Sets a 6000 ms initial timeout with Volley's default retry count and backoff multiplier.
        // With the default multiplier of 1, the timeout doubles on each retry: 6000 plus 6000
        // times 1 gives 12000 ms for the second attempt.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(6000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));//we are setting here the timeout
        // Adding to the queue returns at once; the listeners above run later, after onStart has
        // finished.
        queue.add(postRequest);



    }

    /**
     * Returns true when the system reports any active network, without checking whether it is
     * actually connected or can reach the server.
     */
    private boolean isNetworkConnected() {

        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        return cm.getActiveNetworkInfo() != null;

    }
}
