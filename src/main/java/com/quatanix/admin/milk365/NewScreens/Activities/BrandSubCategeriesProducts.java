/*
 * Shows the products of one category and subcategory and keeps a cart summary bar up to date.
 * onStart finds the views and wires three cart shortcuts and the back button. It then registers
 * the cart broadcast receiver after a short delay and, when a network is active, POSTs the stored
 * category, subcategory and user ids to the products endpoint. Each JSON row of the answer becomes
 * a ModelMilk in productlist1, which CustomAdapterMilkOne shows in recyclerView2. The receiver
 * refreshes the counts and the formatted grand total. onStop unregisters it and onDestroy stops
 * the shared request queue.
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
import com.quatanix.admin.milk365.Adopter.CustomAdapterMilkOne;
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

public class BrandSubCategeriesProducts extends AppCompatActivity {
        RecyclerView recyclerView;
        RecyclerView recyclerView2;
        ArrayList<Model> list;
        ArrayList<ModelMilk> productlist;
        ArrayList<ModelMilk> productlist1;
        public CustomAdapter adapter;
        public CustomAdapterMilk adapterMilk;
        String product_slug;
        ImageView location;
        String sessionId;
        String sessionSubCaregory;
        String product_id;
        String product_ids;
        ImageView cartImage;
        LinearLayout cartLinerarLayout;
        TextView cartCount;
        TextView total_amount_before_buy;

        /**
         * The fields from here to image_url are overwritten once for each parsed row, so after a
         * load they hold the values of the last row only.
         */
        String product_title;
        String product_price;
        String product_qty;
        String product_location;
        String product_image_url;
        String product_quantity;
        String brand_ids;
        String product_active;
        String image_id;
        String image_name;
        String image_url;
        GridLayoutManager gridLayoutManager;
        GridLayoutManager gridLayoutManager1;
        TextView cart_added_count_list;
        ImageView backbutton;
        ProgressDialog progressDialog;
        /**
         * Created on the first load, reused by later loads across onStart calls, and stopped in
         * onDestroy.
         */
        RequestQueue requestQueue;
        String delivery_type;
        String end_date;
        String start_date;
        String order_type;
        int order_type_count;
        String product_total_price;
        String delevery_date;
        String date_diffrence;
        String p_c_ids;
        String ps_ids;
        String passedArg;
        String delivery_type_;
        TextView dailogtext;
        RelativeLayout counterValuePanel;
        Button closeBottomSheetButton;
        Button openBottomSheetButton;
        TextView bottomCartCount;
        LinearLayout bottomView;
        LinearLayout layoutBuyNow;
        TextView cartTotalPrice;

        LinearLayout buy_now;
        TextView locationname;
        private Util mUtil;
        private BottomSheetBehavior mBottomSheetBehaviour;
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
            location=findViewById(R.id.location);
            locationname=findViewById(R.id.locationname);
            cart_added_count_list =  (TextView) findViewById(R.id.cart_added_count_list);
            cartImage = (ImageView) findViewById(R.id.counterBackground);
            cartLinerarLayout = (LinearLayout) findViewById(R.id.cart_linera_layout);
            dailogtext = (TextView) findViewById(R.id.dailogtext);
            buy_now =(LinearLayout) findViewById(R.id.buy_now);
            total_amount_before_buy = (TextView) findViewById(R.id.total_amount);
            backbutton = (ImageView) findViewById(R.id.backbutton);
            counterValuePanel = (RelativeLayout) findViewById(R.id.counterValuePanel);
            // Uses the same view id as cart_added_count_list, so both fields refer to one
            // TextView.
            cartCount = (TextView) findViewById(R.id.cart_added_count_list);
            bottomCartCount = (TextView) findViewById(R.id.cart_item_count);
            bottomView = (LinearLayout) findViewById(R.id.layout_bottom_view);
            cartTotalPrice = (TextView) findViewById(R.id.cart_total_price);
            layoutBuyNow = (LinearLayout) findViewById(R.id.layout_buy_now);
            // The bottom bar, buy_now and the cart icon all start CartPageActivitys with the same
            // flags.
            layoutBuyNow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(BrandSubCategeriesProducts.this,CartPageActivitys.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }
            });
            // A new list on each start, so rows loaded by an earlier start are not shown again
            // next to the rows of this load.
            productlist1 = new ArrayList<>();
            mUtil = new Util();
            // Runs before the mUtil.getString reads below.
            Util.getSharedpreferences(getApplicationContext());
            Handler handler=new Handler();
            // After 100 ms the receiver is registered first and cartQuantity is called second, so
            // the receiver is already listening when that call is made.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    LocalBroadcastManager.getInstance(BrandSubCategeriesProducts.this).registerReceiver(mMessageReceiver,
                            new IntentFilter("custom-message"));
                    mUtil.cartQuantity(BrandSubCategeriesProducts.this,mUtil.getString("USERID"));
                }
            },100);

            // Shows the stored count at once; the receiver replaces it when a cart update arrives.
            cartCount.setText(mUtil.getString("cartcount"));

            buy_now.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(BrandSubCategeriesProducts.this,CartPageActivitys.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }
            });
            backbutton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the standard back handling of the superclass.
                    BrandSubCategeriesProducts.super.onBackPressed();
                }
            });

            cartLinerarLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(BrandSubCategeriesProducts.this,CartPageActivitys.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);

                }
            });





            final LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(this,R.anim.layout_animation_fall_down);

            // The fall-down animation plays on recyclerView2 when the adapter is set after the
            // products load.
            recyclerView2.setLayoutAnimation(controller);
            // These two stored values are sent as catid and subcatid by getParams below.
            sessionId = mUtil.getString("EXTRA_SESSION_ID");
            sessionSubCaregory = mUtil.getString("EXTRA_SESSION_SUB_CATEGORY");
            dailogtext.setText("DairyDaily");

            Log.d(" aeroone",sessionId+","+sessionSubCaregory);
            recyclerView.setHasFixedSize(true);

            LinearLayoutManager layoutmanger = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL,false);
            recyclerView.setLayoutManager(layoutmanger);
            recyclerView2=(RecyclerView)findViewById(R.id.recyclerview2);
            // A grid with a span count of 1 lays products out as a single column.
            gridLayoutManager1= new GridLayoutManager(BrandSubCategeriesProducts.this,1);
            recyclerView2.setLayoutManager(gridLayoutManager1);
            // Without an active network nothing is requested and no progress dialog is shown, only
            // the toast.
            if (isNetworkConnected()) {
                BrandsNamesAndImagesJsonData();

            } else {
                Toast.makeText(getApplicationContext(),"No Internet",Toast.LENGTH_LONG).show();
            }
        }

        @Override
        protected void onStop() {
            super.onStop();
            // Pairs with the delayed registration made in onStart, so the receiver listens only
            // while the screen is started.
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        }

        @Override
        protected void onDestroy() {
            // requestQueue is still null if no load was ever started, for example when every start
            // found no network.
            if (requestQueue != null) {
                requestQueue.stop();
            }
            super.onDestroy();
        }

        /**
         * Shows a progress dialog and POSTs the category, subcategory and user ids; the answer is
         * parsed on the main thread, where Volley delivers responses.
         */
        private void BrandsNamesAndImagesJsonData() {

            // Dismissed after every row has parsed, or when the answer cannot be parsed or fails.
            progressDialog = new ProgressDialog(BrandSubCategeriesProducts.this);
            progressDialog.setMessage("Loading...");
            progressDialog.show();
            if (requestQueue == null) requestQueue = Volley.newRequestQueue(this);
            String URL="https://dairy-daily.example/api/get_products";
            StringRequest stringRequest=new StringRequest(Request.Method.POST, URL, new com.android.volley.Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        // The body must be a top-level JSON array; any other text throws
                        // JSONException, which closes the dialog without a toast and leaves the
                        // list empty.
                        final JSONArray jsonArray = new JSONArray(response);
                        System.out.println("ojjjjjj"+jsonArray);
                        productlist = new ArrayList<ModelMilk>();
                        // getString throws for any missing required key, which jumps to the catch
                        // below, so no adapter is set even for rows that were already parsed.
                        for(int i = 0;i<jsonArray.length();i++) {
                            JSONObject jsonObject = jsonArray.optJSONObject(i);
                            ModelMilk model1 = new ModelMilk();
                            product_id= jsonObject.getString("product_id");
                            model1.setProduct_id(product_id);
                            p_c_ids=jsonObject.getString("p_c_ids");
                            model1.setP_c_ids(p_c_ids);
                            ps_ids=jsonObject.getString("ps_ids");
                            model1.setPs_ids(ps_ids);
                            product_title=jsonObject.getString("product_title");
                            model1.setProduct_title(product_title);
                            product_slug=jsonObject.getString("product_slug");
                            model1.setProduct_slug(product_slug);
                            product_price=jsonObject.getString("product_price");
                            model1.setProduct_price(product_price);
                            product_qty=jsonObject.getString("product_qty");
                            model1.setProduct_qty(product_qty);
                            product_location=jsonObject.getString("product_location");
                            model1.setProduct_location(product_location);
                            product_image_url=jsonObject.getString("product_image_url");
                            model1.setProduct_image_url(product_image_url);
                            product_quantity=jsonObject.getString("product_quantity");
                            model1.setProduct_quantity(product_quantity);
                            // These six fields get their own key name as a literal string, not a
                            // value read from the row.
                            brand_ids="brand_ids";
                            model1.setBreand_ids(brand_ids);
                            product_active="product_active";
                            model1.setProduct_active(product_active);
                            image_id="image_id";
                            model1.setImage_id(image_id);
                            image_name="image_name";
                            model1.setImage_name(image_name);
                            image_url="image_url";
                            model1.setImage_url(image_url);
                            product_ids="product_ids";
                            model1.setProduct_ids(product_ids);
                            // Rows start with no schedule: dates "0000-00-00", a date difference
                            // of "0", empty delivery and order types, an order count of 1 and a
                            // total of "0".
                            start_date="0000-00-00";
                            model1.setStart_date(start_date);
                            end_date="0000-00-00";
                            model1.setEnd_date(end_date);
                            delevery_date="0000-00-00";
                            model1.setDelevery_date(delevery_date);
                            date_diffrence="0";
                            model1.setDate_diffrence(date_diffrence);
                            delivery_type="";
                            model1.setDelivery_type(delivery_type);
                            order_type="";
                            model1.setOrder_type(order_type);
                            order_type_count=1;
                            model1.setOrder_type_count(order_type_count);
                            product_total_price="0";
                            model1.setProduct_total_price(product_total_price);
                            // delivery_type is optional. When it is missing, delivery_type_ is null
                            // for this row.
                            try{
                                delivery_type_= jsonObject.getString("delivery_type");
                            }
                            catch (Exception ignored){
                                delivery_type_=null;
                            }
                            model1.setDelivery_type_(delivery_type_);
                            // Rows go into productlist1; the productlist created above receives
                            // none of them.
                            productlist1.add(model1);
                        }
                        progressDialog.dismiss();
                        // One adapter is built over the whole list after the loop, which also
                        // starts the layout animation.
                        recyclerView2.setAdapter(new CustomAdapterMilkOne(BrandSubCategeriesProducts.this,productlist1));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        progressDialog.dismiss();
                    }
                }
            }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Reached once Volley gives up after the retry policy below, and on any HTTP
                    // error status.
                    progressDialog.dismiss();
                    Toast.makeText(BrandSubCategeriesProducts.this, StringConstants.NETWORK_ERROR, Toast.LENGTH_SHORT).show();
                }
            }) {
                    @Override
                    public Map<String, String> getParams() throws AuthFailureError {
                        Map<String, String> params = new HashMap<String, String>();
                        params.put("catid",sessionId);
                        params.put("subcatid",sessionSubCaregory);
                        params.put("userid",mUtil.getString("USERID"));
                        return params;
                    }
                };
                // Starts with a 6000 ms timeout; with Volley's default of one retry and a backoff
                // multiplier of 1, a timed-out first try is retried once with 6000 + 6000 × 1 =
                // 12000 ms.
                stringRequest.setRetryPolicy(new DefaultRetryPolicy(6*1000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                requestQueue.add(stringRequest);

        }

        /**
         * Handles the "custom-message" local broadcasts that update the cart counts and total.
         */
        public BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                try {
                    // The top count comes from the broadcast's "type" extra, while the bottom
                    // count and total are read from stored strings.
                    String message = intent.getStringExtra("type");
                    cartCount.setText(message);
                    bottomCartCount.setText(mUtil.getString("cartcount"));
                    // Only the exact string "0" hides the bar; any other stored value shows it.
                    if (mUtil.getString("cartcount").equals("0")) {
                        bottomView.setVisibility(View.GONE);
                    } else {
                        bottomView.setVisibility(View.VISIBLE);
                    }
                    Format format = NumberFormat.getCurrencyInstance(new Locale("en", "in"));
                    // grandtotal must parse as a BigDecimal; a missing or non-numeric value throws
                    // into the empty catch, leaving the total unchanged while the count updates
                    // made above stay.
                    String payoutIndianFormat = format.format(new BigDecimal(mUtil.getString("grandtotal")));
                    cartTotalPrice.setText("Total  " + payoutIndianFormat);
                } catch (Exception e) {

                }
            }

        };
        // function to verify if Internet connection is available
        private boolean isNetworkConnected() {
            // Returns true when any network is active; it does not check that the server can be
            // reached.
            ConnectivityManager connectivityManager = (ConnectivityManager) BrandSubCategeriesProducts.this.getSystemService(Context.CONNECTIVITY_SERVICE);
            return connectivityManager.getActiveNetworkInfo() != null;
        }



}
