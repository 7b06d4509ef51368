/*
 * Lists the user's subscription orders for vacation handling: onCreate reads the registerid from
 * logindetails, sets up a one-column grid and posts that id to the vacation endpoint. The JSON
 * array reply becomes VacationModel rows, one per element, handed to VacationAdapter along with
 * the user id. Tapping the history label opens VacationHistory. A Handler runnable is posted every
 * three seconds from onCreate until onDestroy removes it.
 */
package com.quatanix.admin.milk365.app;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.quatanix.admin.milk365.Adopter.VacationAdapter;
import com.quatanix.admin.milk365.R;
import com.quatanix.admin.milk365.model.VacationModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VacationActivity extends AppCompatActivity {
    RecyclerView recyclerview_vacation;
    String id;
    /**
     * Scratch fields for parsing; each loop pass overwrites them, so after a load they hold the
     * last row's values.
     */
    String set_vacation, order_id, product_name, product_quantity, start_date, end_date, suspended_start_date, suspended_end_date, imageurl, od_id;
    SharedPreferences sharedPreferences;
    ProgressDialog progressDialog;
    ArrayList<VacationModel> vacationModels;
    VacationAdapter vacationAdapter;
    GridLayoutManager gridLayoutManager;
    Handler mHandler;
    Context mcontext;
    ImageView location, backbutton;
    TextView locationname, dailogtext, vacation_history;
    /**
     * Reposts itself every 3000 ms and does nothing else; the chain runs from onCreate until
     * onDestroy removes it.
     */
    private final Runnable m_Runnable = new Runnable() {
        @Override
        public void run() {
            mHandler.postDelayed(m_Runnable, 3000);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vacation);
        recyclerview_vacation = (RecyclerView) findViewById(R.id.recyclerview_vacation_one);

        // A span count of 1 makes the grid a single vertical column.
        gridLayoutManager = new GridLayoutManager(getApplicationContext(), 1);
        recyclerview_vacation.setLayoutManager(gridLayoutManager);
        sharedPreferences = getSharedPreferences("logindetails", Context.MODE_PRIVATE);
        // Null when no login is stored; this value is what both the request and the adapter
        // receive.
        id = sharedPreferences.getString("registerid", null);

        dailogtext = findViewById(R.id.dailogtext);
        location = findViewById(R.id.location);
        locationname = findViewById(R.id.locationname);
        locationname.setVisibility(View.INVISIBLE);
        location.setVisibility(View.INVISIBLE);
        dailogtext.setText("Vacation");

        vacation_history = findViewById(R.id.vacation_history);
        vacation_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), VacationHistory.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });

        // The load starts before mHandler is set; nothing in the load uses mHandler.
        vacationdata();
        mHandler = new Handler();
        mHandler.postDelayed(m_Runnable, 3000);
    }

    @Override
    protected void onDestroy() {
        // Removes pending posts of the runnable so it stops rescheduling itself once the screen is
        // gone.
        mHandler.removeCallbacks(m_Runnable);
        super.onDestroy();
    }

    public void vacationdata() {
        progressDialog = new ProgressDialog(VacationActivity.this);
        progressDialog.setMessage("Loading...");
        progressDialog.show();

        RequestQueue queue = Volley.newRequestQueue(getApplicationContext());

        StringRequest request = new StringRequest(Request.Method.POST, "https://dairy-store.example/api/set_vacation2",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // A fresh list on each reply, so a reload replaces the rows instead of
                            // appending to them.
                            vacationModels = new ArrayList<>();
                            // The body must be a top-level JSON array; an object reply throws
                            // here, and no adapter is set.
                            JSONArray array = new JSONArray(response);
                            System.out.println("Result_Data" + array);
                            // Every key read below must be present; a missing one throws, ends the
                            // loop and skips the setAdapter call, so none of the parsed rows are
                            // shown.
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject jsonObject = array.getJSONObject(i);
                                System.out.print("jsonObject" + jsonObject);
                                product_name = jsonObject.getString("product name");
                                product_quantity = jsonObject.getString("product quantity");
                                start_date = jsonObject.getString("start date");
                                end_date = jsonObject.getString("end date");
                                set_vacation = jsonObject.getString("set vacation");
                                order_id = jsonObject.getString("Order id");
                                suspended_start_date = jsonObject.getString("suspended start");
                                suspended_end_date = jsonObject.getString("suspended end");
                                imageurl = jsonObject.getString("product image");
                                od_id = jsonObject.getString("od_id");
                                // on_vacation is read directly into the model as its eleventh
                                // argument, with no scratch field.
                                vacationModels.add(new VacationModel(product_name, product_quantity, start_date, end_date, set_vacation, order_id, suspended_start_date, suspended_end_date, imageurl, od_id, jsonObject.getString("on_vacation")));

                            }
                            // An empty array still attaches an adapter, just with no rows.
                            recyclerview_vacation.setAdapter(vacationAdapter = new VacationAdapter(VacationActivity.this, vacationModels, id));

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Outside the try, so the dialog closes whether parsing succeeded or
                        // failed.
                        progressDialog.dismiss();

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            @Override
            public Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("user_id", id);
                return params;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(6000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(request);
    }
}
