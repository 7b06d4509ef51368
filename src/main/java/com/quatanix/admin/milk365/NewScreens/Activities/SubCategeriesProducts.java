/*
 * Shows the products of one category. On each start it reads the category id and title from shared
 * preferences, then posts two Volley requests on one shared queue: one fills a horizontal strip of
 * subcategories, the other a single-column list of products for the current user. A local
 * broadcast receiver, registered 100 ms after start and unregistered in onStop, keeps the cart
 * count, item badge and formatted grand total in the bottom bar current. Three views open the cart
 * screen, and onDestroy stops the shared queue.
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
import com.quatanix.admin.milk365.NewScreens.CartPageActivitys;
import com.quatanix.admin.milk365.R;
import com.quatanix.admin.milk365.Utills.StringConstants;
import com.quatanix.admin.milk365.Utills.Util;
import com.quatanix.admin.milk365.model.Model;
import com.quatanix.admin.milk365.model.ModelMilk;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubCategeriesProducts extends AppCompatActivity {

    /**
     * Products shown in recyclerView2. onStart replaces it with an empty list before the product
     * request is sent, so each start rebuilds the list instead of adding to results from an
     * earlier visit.
     */
    ArrayList<ModelMilk> productlist1;
    ArrayList<Model> list;
    ArrayList<ModelMilk> productlist;
    GridLayoutManager gridLayoutManager;
    GridLayoutManager gridLayoutManager1;
    public CustomAdapter adapter;
    public CustomAdapterMilk adapterMilk;

    RecyclerView recyclerView;
    RecyclerView recyclerView2;
    ImageView location;
    TextView locationname;
    TextView cart_added_count_list;
    ImageView cartImage;
    LinearLayout cartLinerarLayout;
    TextView dailogtext;
    LinearLayout buy_now;
    TextView total_amount_before_buy;
    ImageView backbutton;
    RelativeLayout counterValuePanel;


    /**
     * Per-item scratch fields written while the product response is parsed. Each value is copied
     * into that item's ModelMilk at once, so after the loop they only hold the last item's values.
     */
    String ps_ids;
    String p_c_ids;
    String product_id;
    String product_title;
    String product_slug;
    String product_price;
    String product_qty;
    String product_location;
    String product_image_url;
    String product_active;
    String image_id;
    String image_name;
    String image_url;
    String delevery_date;
    String product_ids;
    String date_diffrence;
    String start_date;
    String end_date;
    String delivery_type;
    String order_type;
    int order_type_count;
    String product_total_price;
    String delivery_type_;
    String product_quantity;
    String brand_ids;

    TextView bottomCartCount;
    LinearLayout bottomView;
    TextView cartTotalPrice;
    LinearLayout layoutBuyNow;
    TextView cartCount;
    /**
     * Category id read from the preference key "catidone" in onStart. Both requests send it as the
     * "catid" parameter.
     */
    String passedArg;

    private BottomSheetBehavior mBottomSheetBehaviour;
    Button openBottomSheetButton, closeBottomSheetButton;

    ProgressDialog progressDialog;
    /**
     * Created by whichever request method runs first and then shared by both. It stays null if
     * onStart found no network, which is why onDestroy checks it.
     */
    RequestQueue queue;

    /**
     * Preference helper. onStart binds it to the application context before any getString call
     * below.
     */
    private Util mUtil;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the layout is set here. View lookup, listeners and loading all happen in onStart.
        setContentView(R.layout.activity_sub_categeries_products);
    }
    /**
     * Runs every time the activity becomes visible, so views are looked up again, listeners are
     * reattached and both network requests are sent again on each return to this screen.
     */
    @Override
    protected void onStart() {
        super.onStart();


        recyclerView = (RecyclerView) findViewById(R.id.recyclerview1);
        recyclerView2 = (RecyclerView) findViewById(R.id.recyclerview2);
        location = (ImageView) findViewById(R.id.location);
        locationname = (TextView) findViewById(R.id.locationname) ;
        cart_added_count_list = (TextView) findViewById(R.id.cart_added_count_list);
        cartImage = (ImageView) findViewById(R.id.counterBackground);
        cartLinerarLayout = (LinearLayout) findViewById(R.id.cart_linera_layout);
        dailogtext = (TextView)findViewById(R.id.dailogtext);
        buy_now = (LinearLayout) findViewById(R.id.buy_now);
        total_amount_before_buy = (TextView)findViewById(R.id.total_amount);
        backbutton = (ImageView) findViewById(R.id.backbutton);
        counterValuePanel = (RelativeLayout) findViewById(R.id.counterValuePanel);
        bottomCartCount = findViewById(R.id.cart_item_count);
        bottomView = findViewById(R.id.layout_bottom_view);
        cartTotalPrice = findViewById(R.id.cart_total_price);
        layoutBuyNow = findViewById(R.id.layout_buy_now);
        cartCount = findViewById(R.id.cart_added_count_list);

        // Fresh product list for this start. The product response appends to this instance and
        // hands it to the adapter.
        productlist1 = new ArrayList<ModelMilk>();

        mUtil = new Util();
        mUtil.getSharedpreferences(getApplicationContext());

        // Register for cart updates shortly after start and request the current cart quantity
        Handler handler = new Handler();
        // Registration and the cart quantity call run 100 ms later on the main thread. The
        // receiver is registered first, so a "custom-message" broadcast that follows cartQuantity
        // already has a listener.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                LocalBroadcastManager.getInstance(SubCategeriesProducts.this).registerReceiver(mMessageReceiver,
                        new IntentFilter("custom-message"));

                mUtil.cartQuantity(SubCategeriesProducts.this,mUtil.getString("USERID"));
            }
        }, 100);


        // buy_now, layoutBuyNow and cartLinerarLayout all open CartPageActivitys with the same
        // flags. Change the three intents together so every cart entry point behaves the same.
        buy_now.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent i = new Intent(SubCategeriesProducts.this,CartPageActivitys.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
            }
        });

        layoutBuyNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent i = new Intent(SubCategeriesProducts.this,CartPageActivitys.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
            }
        });

        cartLinerarLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(SubCategeriesProducts.this,CartPageActivitys.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);

            }
        });
        backbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Calls the superclass directly and skips this class's onBackPressed override. The
                // override only delegates, so the effect is the same.
                SubCategeriesProducts.super.onBackPressed();
            }
        });

        // Applied to the product list so its rows animate in when the adapter first lays them out.
        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(SubCategeriesProducts.this, R.anim.layout_animation_fall_down);

        recyclerView2.setLayoutAnimation(controller);

        // Must be set before the requests are queued, because both getParams methods read
        // passedArg when Volley builds the request body.
        passedArg = mUtil.getString("catidone");
        dailogtext.setText(mUtil.getString("name"));

        recyclerView.setHasFixedSize(true);
        // Subcategories scroll sideways in a single row.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(),LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView2 = (RecyclerView) findViewById(R.id.recyclerview2);
        // A grid with one span lays the products out as a vertical list.
        gridLayoutManager1 = new GridLayoutManager(SubCategeriesProducts.this,1);
        recyclerView2.setLayoutManager(gridLayoutManager1);

        // Without a network neither request is sent, the progress dialog never appears and both
        // lists stay empty until the next start.
        if (isNetworkConnected()) {

            DifferentDrandItemjsondata();
            BrandsNamesAndImagesJsonData();

        }else{
            Toast.makeText(getApplicationContext(),"No Internet",Toast.LENGTH_LONG).show();
        }


    }

    /**
     * Returns true whenever getActiveNetworkInfo returns an object, and false only when it returns
     * null.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null;
    }



    /**
     * Posts the category id and expects a top-level JSON array of subcategory objects. Each object
     * becomes a Model for the horizontal CustomAdapter strip.
     */
    public void DifferentDrandItemjsondata() {
        if (queue == null) queue = Volley.newRequestQueue(SubCategeriesProducts.this);
        StringRequest request = new StringRequest(Request.Method.POST, "https://store.example/api/get_subcategories_categorieid",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {

                        try {
                            // Every element must hold all six keys read below. A missing key
                            // throws JSONException, which jumps past setAdapter, so the strip
                            // keeps whatever it showed before.
                            JSONArray jsonArray = new JSONArray(s);
                            list = new ArrayList<Model>();
                            for (int i = 0; i < jsonArray.length(); i++){
                                JSONObject jsonObject = jsonArray.optJSONObject(i);
                                Log.d("subcat452",jsonObject.toString());
                                String ps_id = jsonObject.getString("ps_id");
                                String pc_ids = jsonObject.getString("pc_ids");
                                String sub_category = jsonObject.getString("sub_category");
                                String ps_slug = jsonObject.getString("ps_slug");
                                String ps_status = jsonObject.getString("ps_status");
                                String imageurl = jsonObject.getString("image");

                                Model imageModel = new Model(ps_id,pc_ids,sub_category,ps_slug,ps_status,imageurl);
                                list.add(imageModel);

                            }

                            // Installed only after the whole array has parsed. Each response gets
                            // a new adapter around a new list.
                            recyclerView.setAdapter(new CustomAdapter(getApplication(),list));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            // Failures here show no message and leave the strip unchanged. Only the product
            // request reports network errors.
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        }) {
            @Override
            public Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // Volley calls getParams when it builds the body. The value sent is therefore
                // passedArg at send time, which onStart sets before queuing.
                params.put("catid",passedArg);




                return params;
            }
        };
        // Each attempt times out after 6000 ms. The retry count and backoff multiplier keep
        // Volley's defaults.
        request.setRetryPolicy(new DefaultRetryPolicy(
                6000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(request);
    }

    /**
     * Posts the category id and the stored user id, and expects a JSON array of products. Each
     * product becomes a ModelMilk in the vertical CustomAdapterMilk list, with a progress dialog
     * covering the wait.
     */
    public void BrandsNamesAndImagesJsonData() {
        // A new dialog is created on every call. It is dismissed on success and on error, so a
        // request that never returns leaves it on screen.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading...");
        progressDialog.show();
        if (queue == null) queue = Volley.newRequestQueue(SubCategeriesProducts.this);
        StringRequest request = new StringRequest(Request.Method.POST, "https://store.example/api/get_products_userid_catid",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        // Dismissed before parsing, so the dialog closes even when the body is not
                        // valid JSON.
                        progressDialog.dismiss();
                        try {
                            JSONArray jsonArray = new JSONArray(s);
                            System.out.println("ojjjjjj"+jsonArray);
                            productlist = new ArrayList<ModelMilk>();
                            // The ten keys from product_id to product_quantity are required. If
                            // one is missing, the JSONException ends the loop and setAdapter is
                            // skipped, while items added before it stay in productlist1.
                            for (int i = 0; i < jsonArray.length(); i++){
                                JSONObject jsonObject = jsonArray.optJSONObject(i);
                                ModelMilk modelMilk = new ModelMilk();

                                product_id = jsonObject.getString("product_id");
                                modelMilk.setProduct_id(product_id);

                                p_c_ids = jsonObject.getString("p_c_ids");
                                modelMilk.setP_c_ids(p_c_ids);

                                ps_ids = jsonObject.getString("ps_ids");
                                modelMilk.setPs_ids(ps_ids);

                                product_title = jsonObject.getString("product_title");
                                modelMilk.setProduct_title(product_title);

                                product_slug = jsonObject.getString("product_slug");
                                modelMilk.setProduct_slug(product_slug);

                                product_price = jsonObject.getString("product_price");
                                modelMilk.setProduct_price(product_price);

                                product_qty = jsonObject.getString("product_qty");
                                modelMilk.setProduct_qty(product_qty);

                                product_location = jsonObject.getString("product_location");
                                modelMilk.setProduct_location(product_location);

                                product_image_url = jsonObject.getString("product_image_url");
                                modelMilk.setProduct_image_url(product_image_url);

                                product_quantity = jsonObject.getString("product_quantity");
                                modelMilk.setProduct_quantity(product_quantity);

                                // Only the fields above come from the response. The rest get fixed
                                // values: dates "0000-00-00", date_diffrence "0", empty delivery
                                // and order types, order_type_count 1 and product_total_price "0".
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

                                // delivery_type is optional; null is stored when it is missing
                                try {
                                    delivery_type_ = jsonObject.getString("delivery_type");
                                } catch (Exception e) {
                                    delivery_type_ = null;
                                }

                                modelMilk.setDelivery_type_(delivery_type_);


                                // Appends to the list created in onStart, not to productlist,
                                // which stays empty.
                                productlist1.add(modelMilk);
                            }

                            // A new adapter wraps productlist1 on every successful response.
                            recyclerView2.setAdapter(new CustomAdapterMilk(SubCategeriesProducts.this,productlist1));


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                progressDialog.dismiss();
                // Network errors end here after the dialog closes. No retry is scheduled beyond
                // the retry policy.
                Toast.makeText(SubCategeriesProducts.this, StringConstants.NETWORK_ERROR, Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            public Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();

                params.put("catid",passedArg);
                // The user id comes from the same "USERID" preference passed to cartQuantity in
                // onStart.
                params.put("userid",mUtil.getString("USERID"));


                return params;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(
                6000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(request);
    }

    /**
     * Handles "custom-message" broadcasts. The count badge comes from the intent's "type" extra,
     * while the bottom bar's item count and total are read from preferences, not from the intent.
     */
    public BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                String cartQantitys = intent.getStringExtra("type");
                // cartCount and cart_added_count_list are bound to the same view id, so this
                // updates the badge both fields refer to.
                cartCount.setText(cartQantitys);
                bottomCartCount.setText(mUtil.getString("cartcount"));
                String cartitems = mUtil.getString("cartcount");
                // A stored count of "0" hides the bottom bar, and any other value, such as "3",
                // shows it.
                if(cartitems.equals("0")){
                    bottomView.setVisibility(View.GONE);
                } else {
                    bottomView.setVisibility(View.VISIBLE);
                }

                // Currency format for the en-IN locale. Formatting a BigDecimal this way shows two
                // fraction digits with that locale's currency sign.
                NumberFormat indianFormat = NumberFormat.getCurrencyInstance(new Locale("en", "in"));

                try {
                    // A grand total such as "1250.5" is shown as "Total  " followed by 1,250.50
                    // with the currency sign. Text that BigDecimal cannot parse throws and lands
                    // in the catch below.
                    cartTotalPrice.setText("Total  " + indianFormat.format(new BigDecimal(mUtil.getString("grandtotal"))));

                } catch (Exception e) {
                    // An unreadable total hides the whole bottom bar, even when the item count
                    // would show it.
                    bottomView.setVisibility(View.GONE);
                }
            } catch (Exception e) {
            }
        }
    };




    @Override
    protected void onStop() {
        super.onStop();
        // Pairs with the delayed registration in onStart, so the receiver only gets updates while
        // the activity is started.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
    }

    @Override
    protected void onDestroy() {
        // Stops the shared queue's dispatchers when the activity is destroyed. The null check
        // covers starts that sent no request.
        if (queue != null) {
            queue.stop();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }


}
