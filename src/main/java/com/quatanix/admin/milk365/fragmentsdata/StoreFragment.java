/*
 * Builds the store tab from two chained POST requests. categories() fetches the category list,
 * fills a three-column grid and records each id-to-name pair in categoryNames, then starts
 * topSelling(). topSelling() fetches the products, tags each one with its category name from that
 * map and fills a vertical list. The map is the only state the two responses share, so topSelling
 * must run after categories has filled it; that is why it is called from the first response
 * listener and not from onCreateView. A progress dialog covers the first request only.
 */
package com.quatanix.admin.milk365.fragmentsdata;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.quatanix.admin.milk365.NewScreens.Adapters.StoreFragmentAdapter;
import com.quatanix.admin.milk365.NewScreens.Adapters.TopsellingAdapterRecycleview;
import com.quatanix.admin.milk365.NewScreens.Objects.StoreFragmentCategeriesObject;
import com.quatanix.admin.milk365.R;
import com.quatanix.admin.milk365.Utills.StringConstants;
import com.quatanix.admin.milk365.Utills.Util;
import com.quatanix.admin.milk365.model.ModelMilk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The store tab: the categories, then the top-selling products. The products are loaded after
 * the categories, because each product's category name (which TopsellingAdapterRecycleview
 * compares with "Milk" and "Curd") comes from the category list by its p_c_ids.
 */
public class StoreFragment extends Fragment {

    RecyclerView recyclerview_categories, recyclerview_topselling;
    ProgressDialog progressDialog;
    Context context;
    /**
     * Maps p_c_id to product_category. It is written only in the categories response and read only
     * in the products response. A repeated id keeps the last name seen, because put replaces the
     * earlier entry.
     */
    Map<String, String> categoryNames = new HashMap<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_store, container, false);
        context = getActivity();
        // This runs before either request is queued, so it always comes before the Util.getString
        // read in topSelling's getParams.
        Util.getSharedpreferences(context);

        recyclerview_categories = (RecyclerView) view.findViewById(R.id.recyclerview_categories);
        // Three columns: for example, seven categories lay out as rows of 3, 3 and 1.
        recyclerview_categories.setLayoutManager(new GridLayoutManager(context, 3));
        // Nested scrolling is turned off for both lists, so neither takes part in nested scroll
        // dispatch with the layout that contains it.
        recyclerview_categories.setNestedScrollingEnabled(false);
        recyclerview_topselling = (RecyclerView) view.findViewById(R.id.recyclerview_topselling);
        recyclerview_topselling.setLayoutManager(new LinearLayoutManager(context));
        recyclerview_topselling.setNestedScrollingEnabled(false);

        // Only the categories request starts here; the products request follows from its response.
        categories();
        return view;
    }

    public void categories() {
        // A new dialog is created on each call, and both listeners of this request dismiss it.
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Loading...");
        progressDialog.show();

        // A new queue is created for each call. This StringRequest does not override getParams, so
        // it sends no POST parameters.
        RequestQueue queue = Volley.newRequestQueue(context);
        StringRequest sr = new StringRequest(Request.Method.POST, "https://dairyshop.example/api/get_categories", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progressDialog.dismiss();
                try {
                    // The body must be a top-level JSON array. Any other body throws JSONException
                    // and leaves the grid with no adapter.
                    JSONArray jsonArray = new JSONArray(response);
                    ArrayList<StoreFragmentCategeriesObject> list = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        StoreFragmentCategeriesObject category = new StoreFragmentCategeriesObject();
                        // All five keys must be present. One missing key throws and drops the
                        // whole list, though map entries put for earlier rows stay.
                        category.setP_c_id(jsonObject.getString("p_c_id"));
                        category.setProduct_category(jsonObject.getString("product_category"));
                        category.setP_c_slug(jsonObject.getString("p_c_slug"));
                        category.setCategory_status(jsonObject.getString("category_status"));
                        category.setImage_url(jsonObject.getString("image_url"));
                        list.add(category);
                        categoryNames.put(category.getP_c_id(), category.getProduct_category());
                    }
                    recyclerview_categories.setAdapter(new StoreFragmentAdapter(context, list));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // This call sits outside the try, so products still load after a JSON error, with
                // categoryNames holding only the rows parsed before it. On a network error this
                // listener does not run, and the products are never requested.
                topSelling();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Only the dialog is dismissed here; no products request is made on this path.
                progressDialog.dismiss();
            }
        });
        // 6000 ms timeout, one retry and multiplier 1.0. Volley adds timeout times multiplier on a
        // retry, so the retry waits 6000 + 6000 = 12000 ms.
        sr.setRetryPolicy(new DefaultRetryPolicy(6000, 1, 1.0f));
        queue.add(sr);
    }

    public void topSelling() {
        RequestQueue queue = Volley.newRequestQueue(context);
        StringRequest sr = new StringRequest(Request.Method.POST, "https://dairyshop.example/api/get_topselling_products", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // As with the categories, the body must be a JSON array, or the whole product
                    // list is skipped.
                    JSONArray jsonArray = new JSONArray(response);
                    ArrayList<ModelMilk> productlist = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        ModelMilk m = new ModelMilk();
                        m.setProduct_id(jsonObject.getString("product_id"));
                        m.setP_c_ids(jsonObject.getString("p_c_ids"));
                        m.setPs_ids(jsonObject.getString("ps_ids"));
                        m.setProduct_title(jsonObject.getString("product_title"));
                        m.setProduct_slug(jsonObject.getString("product_slug"));
                        m.setProduct_price(jsonObject.getString("product_price"));
                        m.setProduct_qty(jsonObject.getString("product_qty"));
                        m.setProduct_location(jsonObject.getString("product_location"));
                        m.setProduct_image_url(jsonObject.getString("product_image_url"));
                        // These ten keys are required just like the category keys; one missing key
                        // drops every product.
                        m.setProduct_quantity(jsonObject.getString("product_quantity"));
                        // The same fixed values as the product lists (MilkAndCurd).
                        m.setBreand_ids("brand_ids");
                        m.setProduct_active("product_active");
                        m.setImage_id("image_id");
                        m.setImage_name("image_name");
                        m.setImage_url("image_url");
                        m.setProduct_ids("product_ids");
                        m.setStart_date("0000-00-00");
                        m.setEnd_date("0000-00-00");
                        m.setDelevery_date("0000-00-00");
                        m.setDate_diffrence("0");
                        m.setDelivery_type("");
                        m.setOrder_type("");
                        m.setOrder_type_count(1);
                        m.setProduct_total_price("0");
                        // optString yields "" when the key is absent, so this key is optional,
                        // unlike the ones above. The value goes to delivery_type_, while
                        // delivery_type stays "".
                        m.setDelivery_type_(jsonObject.optString("delivery_type"));
                        // The lookup uses the whole p_c_ids string. With {"2": "Milk"} in the map,
                        // a product with p_c_ids "2" gets "Milk". An id with no entry, including
                        // one missed after an earlier JSON error, gets "", which matches neither
                        // name the adapter checks.
                        String category = categoryNames.get(m.getP_c_ids());
                        m.setProduct_category(category == null ? "" : category);
                        productlist.add(m);
                    }
                    recyclerview_topselling.setAdapter(new TopsellingAdapterRecycleview(context, productlist));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            // Sends the stored USERID as the only POST parameter. Volley reads it when it builds
            // the body, not when the request is created.
            @Override
            public Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("userid", Util.getString(StringConstants.USERID));
                return params;
            }
        };
        // Uses the same 6000 ms timeout and single retry as the categories request.
        sr.setRetryPolicy(new DefaultRetryPolicy(6000, 1, 1.0f));
        queue.add(sr);
    }
}
