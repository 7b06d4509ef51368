/*
 * Shows the signed-in user's cart and sends them on to checkout or to a wallet recharge. onCreate
 * finds the views, reads stored preferences through Util and calls getCartData, whose response
 * fills cartObjects. One adapter over that list draws the rows; a CartPageAdapter over the same
 * list works out the totals, the wallet amount and the amount still owed. The continue handler
 * reads those values later, so it only acts once a response has filled amountToAddWallet. Back
 * always returns to the dashboard.
 */
package com.quatanix.admin.milk365.app;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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
import com.quatanix.admin.milk365.Adopter.CartPageAdapter;
import com.quatanix.admin.milk365.NewScreens.Activities.WalletActivity;
import com.quatanix.admin.milk365.NewScreens.ExampleAdapter;
import com.quatanix.admin.milk365.R;
import com.quatanix.admin.milk365.Utills.StringConstants;
import com.quatanix.admin.milk365.Utills.Util;
import com.quatanix.admin.milk365.model.AddtocartModel;
import com.quatanix.admin.milk365.model.CartPageObject;
import com.quatanix.admin.milk365.model.OrderGenerationJsonObject;
import com.quatanix.admin.milk365.sql.MyDBHandler;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class CartPage extends AppCompatActivity implements View.OnClickListener {

    RecyclerView addtocartRecycleView;
    AddtoCartAdapter addtoCartAdapter;
    GridLayoutManager gridLayoutManager;
    ArrayList<AddtocartModel> addtocartModels;
    CartPageAdapter cartPageAdapter;
    MyDBHandler dbHandler;
    TextView total_price, delevery_price, offer_price, grand_price, applyed_coupon_data,
            addmoneyToWallet, dailogtext;
    LinearLayout linearLayoutOne, linearLayoutTwo, linearLayoutClickHere;
    LinearLayout cuponcode, apply_coupon_linear, sucees_coupon_linear, remove_coupon_linear;
    ImageView location;
    TextView locationname;
    Button next;
    Double totalAmount;
    /**
     * Set from CartPageAdapter.walletAmount() in the cart response and passed to OrderSubmission
     * as the wallet_price extra.
     */
    float walletAmount;
    /**
     * Created once in onCreate; each cart response appends to it, and both adapters are built over
     * this same list.
     */
    List<CartPageObject> cartObjects;
    ProgressDialog progressDialog;
    SharedPreferences sharedPreferences, sharedPreferences1;
    Date deliverydate, startDate, endDate;
    private SimpleDateFormat dateFormatter;
    String current, register_id_user, user_id, database_deliveryfee;
    public double wallet_balance;
    TextView wallet_price;
    SharedPreferences.Editor editor;
    private long mLastClickTime = 0;
    /**
     * offer_amount_price is stored as a string under walletaddingamount in the offeramount
     * preferences when the order path is taken.
     */
    double delevery_charges, offer_amount_price, discount_price;
    /**
     * Holds the amount still owed as text: the string form of gPrice() when positive, otherwise
     * "0.0".
     */
    String amountToAddWallet;
    String remaing_wallet_balnce;
    List<OrderGenerationJsonObject> orderGenerationJsonObjects = new ArrayList<>();
    String part1, part2, part3, part4, part5;
    Double grand_price_from_aboue;
    String Total_Amount_Here;
    /**
     * Preference helper loaded with the application context in onCreate, before any getString call
     * on it.
     */
    private Util mUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_tocart);

        mUtil = new Util();
        // Runs before the USERID and walletamount reads below and before getCartData, which reads
        // USERID for its request body.
        mUtil.getSharedpreferences(getApplicationContext());

        cartObjects = new ArrayList<>();
        dailogtext = findViewById(R.id.dailogtext);
        dailogtext.setText("Cart Page");

        linearLayoutOne = findViewById(R.id.layout_one);
        linearLayoutTwo = findViewById(R.id.layout_two);

        linearLayoutClickHere=findViewById(R.id.layout_click_here);
        addtocartRecycleView = findViewById(R.id.example_recycleview);
        total_price = findViewById(R.id.total_price);
        delevery_price = findViewById(R.id.delevery_price);
        wallet_price = findViewById(R.id.wallet_price);
        offer_price = findViewById(R.id.offer_price);
        grand_price = findViewById(R.id.grand_price);
        next = findViewById(R.id.next_continue);
        next.setOnClickListener(this);

        cuponcode = findViewById(R.id.cuponcode);
        addmoneyToWallet = findViewById(R.id.amount_to_add);
        applyed_coupon_data = findViewById(R.id.applyed_coupon_data);

        // A span count of 1 lays the cart rows out as a single column.
        gridLayoutManager = new GridLayoutManager(getApplicationContext(), 1);
        addtocartRecycleView.setLayoutManager(gridLayoutManager);


        // Passes the stored USERID to Util's wallet lookup; the next line reads the walletamount
        // key right after this call returns.
        mUtil.walletAmount(getApplicationContext(), mUtil.getString("USERID"));
        wallet_price.setText(mUtil.getString("walletamount"));

        // Called last because its response handler writes to the views found above.
        getCartData();


    }


    /**
     * Posts the stored user id, turns each element of "data" into a CartPageObject, and sets the
     * totals and amountToAddWallet. On a network error the dialog is dismissed and a message shown.
     */
    private void getCartData() {
        // The dialog is dismissed in both the success and the error listener.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading...");
        progressDialog.show();
        // Builds a new request queue on every call.
        RequestQueue queue = Volley.newRequestQueue(this);
        StringRequest postRequest = new StringRequest(Request.Method.POST,
                "https://dairy-shop.example/api/user_cart_data",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            // The body must be a JSON object with a "data" array; anything else
                            // throws, skips the rest of the try, and leaves amountToAddWallet
                            // null.
                            JSONObject jsonObject = new JSONObject(response);
                            JSONArray jsonArray = jsonObject.getJSONArray("data");


                            Log.d("hnm",String.valueOf(jsonArray.length()));
                            // Empty cart: show the empty layout with a link back to the dashboard
                            if (String.valueOf(jsonArray.length()).equals("0")) {

                                linearLayoutOne.setVisibility(View.GONE);
                                linearLayoutTwo.setVisibility(View.VISIBLE);

                                linearLayoutClickHere.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent=new Intent(CartPage.this,DashBoard.class);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        startActivity(intent);
                                        finish();
                                    }
                                });

                            }
                            // Every element must carry all sixteen keys. getString throws
                            // JSONException on a missing key, which jumps to the catch and skips
                            // the remaining rows and the totals.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObjectData = jsonArray.getJSONObject(i);

                                Log.d("cghvhb", jsonObjectData.toString());

                                CartPageObject cartPageObject = new CartPageObject();
                                cartPageObject.setCart_id(jsonObjectData.getString("cart_id"));
                                cartPageObject.setOrder_id(jsonObjectData.getString("order_id"));
                                cartPageObject.setProduct_id(jsonObjectData.getString("product_id"));
                                cartPageObject.setProduct_qty(jsonObjectData.getString("product_qty"));
                                cartPageObject.setDelivery_type(jsonObjectData.getString("delivery_type"));
                                cartPageObject.setOrder_type(jsonObjectData.getString("order_type"));
                                cartPageObject.setStart_date(jsonObjectData.getString("start_date"));
                                cartPageObject.setNo_of_days(jsonObjectData.getString("no_of_days"));
                                cartPageObject.setEnd_date(jsonObjectData.getString("end_date"));
                                cartPageObject.setDelivery_date(jsonObjectData.getString("delivery_date"));
                                cartPageObject.setProduct_name(jsonObjectData.getString("product_name"));
                                cartPageObject.setProduct_price(jsonObjectData.getString("product_price"));
                                cartPageObject.setProduct_image(jsonObjectData.getString("product_image"));
                                cartPageObject.setAdd_date(jsonObjectData.getString("add_date"));
                                cartPageObject.setCart_data_status(jsonObjectData.getString("cart_data_status"));
                                cartPageObject.setP_qty(jsonObjectData.getString("p_qty"));


                                cartObjects.add(cartPageObject);

                            }

                            // ExampleAdapter draws the rows; the CartPageAdapter built next is
                            // never attached to a view and serves only to compute totals from the
                            // same list.
                            ExampleAdapter exampleAdapter = new ExampleAdapter(getApplicationContext(), cartObjects);
                            addtocartRecycleView.setAdapter(exampleAdapter);
                            cartPageAdapter = new CartPageAdapter(getApplicationContext(), cartObjects);
                            // total_price gets the bare number while grand_price gets the rs
                            // string in front; the order path later forwards total_price's text as
                            // the subtotal.
                            total_price.setText(String.valueOf(cartPageAdapter.grandTotal()));
                            grand_price.setText(CartPage.this.getResources().getString(R.string.rs) + " " + String.valueOf(cartPageAdapter.grandTotal()));

                            walletAmount = cartPageAdapter.walletAmount();


                            // A gPrice() of zero or below means nothing is owed: for -20 the grand
                            // and add-money labels both show the rs string with 0.0, overwriting
                            // the grandTotal set above, and amountToAddWallet becomes "0.0". For
                            // 35.5 grand_price keeps grandTotal and amountToAddWallet becomes
                            // "35.5".
                            if (cartPageAdapter.gPrice() <= 0) {
                                grand_price.setText(CartPage.this.getResources().getString(R.string.rs) + " 0.0");
                                addmoneyToWallet.setText(CartPage.this.getResources().getString(R.string.rs) + " 0.0");
                                amountToAddWallet = "0.0";
                            } else {
                                addmoneyToWallet.setText(CartPage.this.getResources().getString(R.string.rs) + " " + cartPageAdapter.gPrice());
                                amountToAddWallet = String.valueOf(cartPageAdapter.gPrice());

                            }


                        } catch (Exception e) {
                            e.printStackTrace();

                        }

                        progressDialog.dismiss();


                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressDialog.dismiss();
                        Toast.makeText(CartPage.this, StringConstants.NETWORK_ERROR, Toast.LENGTH_SHORT).show();

                    }
                }
        ) {
            @Override
            public Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // The stored user id is sent as a form parameter of the POST body.
                params.put("user_id", mUtil.getString("USERID"));

                return params;
            }
        };

        // Each attempt waits up to 6000 ms, with Volley's default retry count and backoff
        // multiplier.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(
                6000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(postRequest);

    }

    @Override
    public void onBackPressed() {
        // The superclass handles the back press first; the dashboard is then started and this
        // activity finished, so back leads to the dashboard.
        super.onBackPressed();

        Intent intent = new Intent(CartPage.this, DashBoard.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public void onClick(View v) {

        // amountToAddWallet stays null until a cart response has set the totals.
        if (v.getId() == R.id.next_continue && amountToAddWallet != null) {

            mUtil.getString(mUtil.getString("walletamount")).split(" ");

            Log.d("hgvh", mUtil.getString(mUtil.getString("walletamount")));

            // A positive amount still to pay means the wallet must be recharged first
            if (Float.parseFloat(amountToAddWallet) > 0) {
                Toast.makeText(getApplicationContext(), "Insuffient Amount ,Please Recharge", Toast.LENGTH_LONG).show();
                Intent i = new Intent(CartPage.this, WalletActivity.class);
                // The extra carries the amount re-parsed and turned back into text, so "35.5" is
                // passed on as "35.5".
                i.putExtra("addmoneytowallet", String.valueOf(Float.parseFloat(amountToAddWallet)));
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
            } else {

                Intent intent = new Intent(CartPage.this, OrderSubmission.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                // grand_price is taken fresh from grandTotal(), not from the label, which may have
                // been overwritten with 0.0; subtotal is the label text holding grandTotal's bare
                // number.
                intent.putExtra("grand_price", "" + cartPageAdapter.grandTotal());
                intent.putExtra("subtotal", total_price.getText().toString());

                remaing_wallet_balnce = String.valueOf(grand_price_from_aboue);

                intent.putExtra("wallet_price", String.valueOf(walletAmount));
                // The offer amount is written to the offeramount preferences before
                // OrderSubmission starts.
                sharedPreferences1 = getSharedPreferences("offeramount", MODE_PRIVATE);
                editor = sharedPreferences1.edit();
                String offerAmount = String.valueOf(offer_amount_price);
                editor.putString("walletaddingamount", offerAmount);
                editor.apply();
                editor.commit();
                startActivity(intent);
            }
        }
    }

}
