/*
 * Shows one category's subcategories and products and keeps a bottom cart summary in step with the
 * cart. Each time the activity starts, onStart binds the views, reads the category id and title
 * from Util's stored preferences, wires every cart button to the cart screen, and, if a network is
 * present, fires two POST requests on one shared Volley queue. One response fills a horizontal
 * strip of subcategories; the other fills a one-column product list with a blocking progress
 * dialog shown meanwhile. A local "custom-message" broadcast, registered shortly after start and
 * removed in onStop, updates the cart count, total and bottom bar visibility.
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
import com.quatanix.admin.milk365.NewScreens.Adapters.MilkAndCurdAdapter;
import com.quatanix.admin.milk365.NewScreens.Adapters.MilkAndCurdBrandImagesAdapter;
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

public class MilkAndCurd extends AppCompatActivity {
    /**
     * recyclerView is the horizontal subcategory strip; recyclerView2 is the vertical product list
     * that plays the fall-down layout animation.
     */
    RecyclerView recyclerView,recyclerView2;
    /**
     * Subcategory rows from the first request, rebuilt on each successful response.
     */
    ArrayList<Model> list;
    ArrayList<ModelMilk>productlist;
    /**
     * Product rows shown in recyclerView2; recreated empty in every onStart, then appended to by
     * the product response.
     */
    ArrayList<ModelMilk>productlist1;
    public CustomAdapter adapter;
    public CustomAdapterMilk adapterMilk;
    GridLayoutManager gridLayoutManager;
    GridLayoutManager gridLayoutManager1;
    ImageView location;
    TextView locationname;
    /**
     * Scratch fields reused while parsing each product, so after a response they hold the last
     * product's values; the models, not these fields, carry the data to the adapter.
     */
    String product_location, product_id, image_id, image_name, image_url, product_ids, product_active, product_quantity, product_image_url, product_qty, product_price, product_slug, brand_ids, ps_ids, p_c_ids, product_title;
    String passedArg;
    String start_date,end_date,delevery_date,delivery_type,date_diffrence,order_type,delivery_type_,product_total_price;
    int order_type_count;
    Button openBottomSheetButton,closeBottomSheetButton;
    LinearLayout cartLinerarLayout;
    TextView cart_added_count_list;
    ImageView cartImage,backbutton;
    TextView dailogtext;
    private BottomSheetBehavior mBottomSheetBehaviour;
    TextView bottomCartCount;
    LinearLayout bottomView;
    TextView cartTotalPrice;
    RelativeLayout counterValuePanel;
    LinearLayout buy_now,layoutBuyNow;
    TextView cartCount,total_amount_before_buy;
    private Util mUtil;
    /**
     * Receives "custom-message" broadcasts while registered, between the delayed registration in
     * onStart and onStop. The "type" extra becomes the cart count text, while the bottom bar reads
     * "cartcount" and "grandtotal" from Util. An outer catch makes any failure in this handler
     * leave the views as they were.
     */
    public BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Update cart count and total price
            try {
                String type = intent.getStringExtra("type");
                cartCount.setText(type);
                bottomCartCount.setText(mUtil.getString("cartcount"));
                // The bar is hidden only when the stored count is exactly "0"; any other text,
                // including an empty one, shows it.
                if (mUtil.getString("cartcount").equals("0")) {
                    bottomView.setVisibility(View.GONE);
                }
                else {
                    bottomView.setVisibility(View.VISIBLE);
                }
                // The English-India locale gives rupee formatting, so a stored grand total of
                // "250.5" shows as "Total  ₹250.50".
                NumberFormat currency = NumberFormat.getCurrencyInstance(new Locale("en", "in"));
                try {
                    cartTotalPrice.setText("Total  " + currency.format(new BigDecimal(mUtil.getString("grandtotal"))));
                }
                catch (Exception e){
                    bottomView.setVisibility(View.GONE);
                }
            }
            catch (Exception e){
            }
        }
    };
    /**
     * Created anew in each call to BrandsNamesAndImagesJsonData and dismissed by either of its
     * listeners.
     */
    ProgressDialog progressDialog;
    /**
     * Created lazily by whichever request method runs first, then shared by both; stopped in
     * onDestroy.
     */
    RequestQueue rq;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Only the layout is set here; all view lookup and loading happen in onStart, so they
        // repeat whenever the activity returns to the foreground.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_categeries_products);


    }
    @Override
    protected void onStart() {
        super.onStart();
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview1);
        recyclerView2=(RecyclerView) findViewById(R.id.recyclerview2);
        location = (ImageView) findViewById(R.id.location);
        locationname = (TextView) findViewById(R.id.locationname);
        cart_added_count_list = (TextView) findViewById(R.id.cart_added_count_list);
        cartImage = (ImageView) findViewById(R.id.counterBackground);
        cartLinerarLayout = (LinearLayout) findViewById(R.id.cart_linera_layout);
        dailogtext = (TextView) findViewById(R.id.dailogtext);
        buy_now = (LinearLayout) findViewById(R.id.buy_now);
        total_amount_before_buy = (TextView) findViewById(R.id.total_amount);
        backbutton=(ImageView)findViewById(R.id.backbutton);
        counterValuePanel= (RelativeLayout) findViewById(R.id.counterValuePanel);
        bottomCartCount = (TextView) findViewById(R.id.cart_item_count);
        bottomView = (LinearLayout) findViewById(R.id.layout_bottom_view);
        cartTotalPrice = (TextView) findViewById(R.id.cart_total_price);
        layoutBuyNow = (LinearLayout) findViewById(R.id.layout_buy_now);
        // Looks up the same view id as cart_added_count_list; the receiver writes through this
        // reference.
        cartCount = (TextView) findViewById(R.id.cart_added_count_list);
        productlist1 = new ArrayList<>();
        mUtil=new Util();
        // Util must be given a context before any getString call; everything below reads
        // preferences through it.
        mUtil.getSharedpreferences(getApplicationContext());
        // Registration waits 100 ms. It comes before the cartQuantity call, so a "custom-message"
        // broadcast that follows that call can reach the receiver.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                LocalBroadcastManager.getInstance(MilkAndCurd.this).registerReceiver(mMessageReceiver,
                        new IntentFilter("custom-message"));
                mUtil.cartQuantity(MilkAndCurd.this, mUtil.getString("USERID"));
            }
        }, 100);
        buy_now.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MilkAndCurd.this, CartPageActivitys.class);
                // All three cart entry points use the same intent and flags, so any change to how
                // the cart opens must be made in each of them.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });
        layoutBuyNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MilkAndCurd.this, CartPageActivitys.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });
        cartLinerarLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MilkAndCurd.this, CartPageActivitys.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });
        backbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Calls the framework's back handling directly rather than this class's override,
                // which only delegates anyway.
                MilkAndCurd.super.onBackPressed();
            }
        });
        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(this, R.anim.layout_animation_fall_down);
        recyclerView2.setLayoutAnimation(controller);

        // Read before either request is queued; both getParams methods send this value as "catid"
        // when Volley builds the body.
        passedArg=mUtil.getString("catidone");
        dailogtext.setText(mUtil.getString("name"));
        recyclerView.setHasFixedSize(true);



        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView2=(RecyclerView) findViewById(R.id.recyclerview2);
        // A span count of 1 makes the grid a single vertical column of products.
        gridLayoutManager1 = new GridLayoutManager(this, 1);
        recyclerView2.setLayoutManager(gridLayoutManager1);
        // Without a network both lists stay empty and only a toast appears; nothing retries when
        // the network comes back.
        if (isNetworkConnected())
        {
            DifferentDrandItemjsondata();
            BrandsNamesAndImagesJsonData();
        }
        else
        {
            Toast.makeText(getApplicationContext(),"No Internet",Toast.LENGTH_LONG).show();
        }
    }



    /**
     * True whenever the system reports an active network, whether or not the server can be
     * reached.
     */
    private boolean isNetworkConnected()
    {
        ConnectivityManager CM = (ConnectivityManager)getSystemService(CONNECTIVITY_SERVICE);
        return CM.getActiveNetworkInfo() != null;
    }
    /**
     * Fetches the subcategories of the stored category and binds them to the horizontal strip. The
     * reply must be a JSON array of objects that each hold ps_id, pc_ids, sub_category, ps_slug,
     * ps_status and image.
     */
    public void DifferentDrandItemjsondata()
    {
        if (rq == null) rq = Volley.newRequestQueue(this);
        StringRequest sr = new StringRequest(Request.Method.POST, "https://api.dairy-shop.example/api/get_subcategories_categorieid" ,new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {

                    JSONArray jsonArray = new JSONArray(response);
                    list = new ArrayList<>();
                    // getString throws for any missing key, so one incomplete entry drops the
                    // whole strip: the catch below runs before setAdapter.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.optJSONObject(i);
                        Log.d("MilkAndCurd", jsonObject.toString());


                        String ps_id = jsonObject.getString("ps_id");
                        String category_id = jsonObject.getString("pc_ids");
                        String name = jsonObject.getString("sub_category");
                        String ps_slug = jsonObject.getString("ps_slug");
                        String ps_status = jsonObject.getString("ps_status");
                        String image = jsonObject.getString("image");
                        list.add(new Model( ps_id, category_id, name, ps_slug, ps_status, image));


                    }
                    // The adapter is given the application context and the list built above.
                    recyclerView.setAdapter(new MilkAndCurdBrandImagesAdapter(getApplication(),list));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        },new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }
        ) {
            @Override
            public Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("catid", passedArg);
                return params;
            }
        };
        // A 6000 ms timeout with one retry and multiplier 1.0: Volley raises the retry's timeout
        // by 6000 × 1.0 to 12000 ms, so an unresponsive server reaches the error listener after
        // about 18 seconds.
        sr.setRetryPolicy(new DefaultRetryPolicy(6000, 1, 1.0f));
        rq.add(sr);;
    }
    /**
     * Fetches the products for the stored category and user and binds them to the vertical list. A
     * progress dialog covers the screen until either listener dismisses it.
     */
    public void BrandsNamesAndImagesJsonData()
    {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading...");
        progressDialog.show();
        if (rq == null) rq = Volley.newRequestQueue(this);
        StringRequest sr = new StringRequest(Request.Method.POST, "https://api.dairy-shop.example/api/get_products_userid_catid" ,new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Dismissed first, so the dialog goes away even when parsing fails below.
                progressDialog.dismiss();
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    System.out.println("ojjjjjj"+jsonArray);
                    // Items are appended to productlist1, not to this list, so repeated responses
                    // within one start accumulate there.
                    productlist = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.optJSONObject(i);
                        ModelMilk m = new ModelMilk();


                        // These ten keys are required; a missing one throws JSONException, ending
                        // the loop and leaving the list without an adapter, while products already
                        // parsed stay in productlist1.
                        product_id = jsonObject.getString("product_id");
                        m.setProduct_id(product_id);
                        p_c_ids = jsonObject.getString("p_c_ids");
                        m.setP_c_ids(p_c_ids);
                        ps_ids = jsonObject.getString("ps_ids");
                        m.setPs_ids(ps_ids);
                        product_title = jsonObject.getString("product_title");
                        m.setProduct_title(product_title);
                        product_slug = jsonObject.getString("product_slug");
                        m.setProduct_slug(product_slug);
                        product_price = jsonObject.getString("product_price");
                        m.setProduct_price(product_price);
                        product_qty = jsonObject.getString("product_qty");
                        m.setProduct_qty(product_qty);
                        product_location = jsonObject.getString("product_location");
                        m.setProduct_location(product_location);
                        product_image_url = jsonObject.getString("product_image_url");
                        m.setProduct_image_url(product_image_url);
                        product_quantity = jsonObject.getString("product_quantity");
                        m.setProduct_quantity(product_quantity);
                        //set variables:
                            brand_ids="brand_ids";
                            m.setBreand_ids(brand_ids);
                            product_active="product_active";
                            m.setProduct_active(product_active);
                            image_id="image_id";
                            m.setImage_id(image_id);
                            image_name="image_name";
                            m.setImage_name(image_name);
                            image_url="image_url";
                            m.setImage_url(image_url);
                            product_ids="product_ids";
                            m.setProduct_ids(product_ids);

                            start_date="0000-00-00";
                        m.setStart_date(start_date);

                        end_date="0000-00-00";
                            m.setEnd_date(end_date);

                            delevery_date="0000-00-00";
                            m.setDelevery_date(delevery_date);

                            date_diffrence="0";
                            m.setDate_diffrence(date_diffrence);

                             delivery_type="";
                            m.setDelivery_type(delivery_type);

                            order_type="";
                            m.setOrder_type(order_type);

                            order_type_count=1;
                            m.setOrder_type_count(order_type_count);

                            product_total_price="0";
                            m.setProduct_total_price(product_total_price);

                        // delivery_type is optional. If the key is missing, null is stored.
                        try
                        {
                            delivery_type_=jsonObject.getString("delivery_type");
                        }
                        catch (Exception e)
                        {
                            delivery_type_=null;
                        }


                        m.setDelivery_type_(delivery_type_);


                        // The model is added only after every required key has parsed.
                        productlist1.add(m);
                    }
                   // The adapter gets the activity itself as context and the accumulated
                   // productlist1.
                   recyclerView2.setAdapter(new MilkAndCurdAdapter(MilkAndCurd.this,productlist1));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        },new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The dialog is dismissed before the toast so the user can act on the error.
                progressDialog.dismiss();
                Toast.makeText(MilkAndCurd.this, StringConstants.NETWORK_ERROR, Toast.LENGTH_SHORT).show();
            }
        }
        ) {
            @Override
            public Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("catid", passedArg);
                // The user id is sent as well, so the server can return user-specific product
                // data.
                params.put("userid", mUtil.getString("USERID"));
                return params;
            }
        };
        // Same timeout and retry policy as the subcategory request: about 18 seconds worst case
        // before the error toast.
        sr.setRetryPolicy(new DefaultRetryPolicy(6000, 1, 1.0f));
        rq.add(sr);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pairs with the delayed registration in onStart, so at most one registration is active
        // while the screen is visible.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
    }

    @Override
    protected void onDestroy() {
        // The queue exists only if a request method ran, which needs a network check that passed
        // in onStart.
        if (rq != null) {
            // Stopping the queue halts its dispatchers, so no further queued requests are
            // processed for this finished activity.
            rq.stop();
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
