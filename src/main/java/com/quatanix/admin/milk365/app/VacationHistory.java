/*
 * Shows the user's vacation transaction history: onCreate hides the header's location views, sets
 * the header title and a one-column list, then calls VacationHistory with the logindetails
 * registerid. The reply is a JSON object; a status of 400 switches to the empty-state layout, and
 * any other status has its data array turned into VacationHistoryModel rows shown by
 * VacationHistoryAdapter. A non-cancelable progress dialog covers the request and is dismissed by
 * each listener path, and a network failure also shows a toast.
 */
package com.quatanix.admin.milk365.app;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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
import com.quatanix.admin.milk365.Adopter.VacationHistoryAdapter;
import com.quatanix.admin.milk365.R;
import com.quatanix.admin.milk365.Utills.StringConstants;
import com.quatanix.admin.milk365.model.VacationHistoryModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VacationHistory extends AppCompatActivity {
    /**
     * Scratch fields for parsing; each row overwrites them, so after a load they hold the last
     * row's values.
     */
    String id, product_name, from_date, to_date, suspended_qnty, order_ids, user_ids, other, wallet, wallet_status, history_status, history_id;
    TextView dailogtext, set_visible_data;
    ImageView location;
    TextView locationname;
    GridLayoutManager gridLayoutManager;
    SharedPreferences sharedPreferences;
    RecyclerView vacation_history_recyclerview;
    ProgressDialog progressDialog;
    VacationHistoryAdapter vacationHistoryAdapter;
    ArrayList<VacationHistoryModel> vacationHistoryModels;
    /**
     * linear_one holds the list and linear_two the empty-state text; once a reply with a status is
     * parsed, exactly one of them is visible.
     */
    LinearLayout linear_one, linear_two;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vacation_history);


        dailogtext = findViewById(R.id.dailogtext);
        location = findViewById(R.id.location);
        locationname = findViewById(R.id.locationname);

        linear_one = findViewById(R.id.linear_one);
        linear_two = findViewById(R.id.linear_two);
        set_visible_data = findViewById(R.id.set_visible_data);

        locationname.setVisibility(View.INVISIBLE);
        location.setVisibility(View.INVISIBLE);
        dailogtext.setText("Vacation History");

        //vacation_history_recyclerview
        vacation_history_recyclerview = findViewById(R.id.vacation_history_recyclerview);
        gridLayoutManager = new GridLayoutManager(getApplicationContext(), 1);
        vacation_history_recyclerview.setLayoutManager(gridLayoutManager);
        sharedPreferences = getSharedPreferences("logindetails", Context.MODE_PRIVATE);
        // Null when no login is stored.
        id = sharedPreferences.getString("registerid", null);
        VacationHistory();
    }

    /**
     * Declared with a void return type, so this is an ordinary method that shares the class's
     * name, not a constructor.
     */
    public void VacationHistory() {
        progressDialog = new ProgressDialog(VacationHistory.this);
        progressDialog.setMessage("Loading...");
        progressDialog.show();
        // The back key cannot close the dialog, so only the response or error listener ends it.
        progressDialog.setCancelable(false);
        RequestQueue queue = Volley.newRequestQueue(VacationHistory.this);
        StringRequest request = new StringRequest(Request.Method.POST, "https://dairy-store.example/api/vacation_transaction_history",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {

                            JSONObject jsonObject1 = new JSONObject(response);
                            String statustype = jsonObject1.getString("status");
                            // Status is compared as text; any value other than "400" takes the
                            // data branch, which then requires a data array.
                            if (statustype.equals("400")) {
                                progressDialog.dismiss();
                                linear_one.setVisibility(View.GONE);
                                linear_two.setVisibility(View.VISIBLE);
                                set_visible_data.setText(" No data ");
                            } else {
                                linear_one.setVisibility(View.VISIBLE);
                                linear_two.setVisibility(View.GONE);
                                JSONArray array = jsonObject1.getJSONArray("data");
                                System.out.println("User_Valid" + array);
                                vacationHistoryModels = new ArrayList<>();

                                // The adapter is rebuilt and attached on each pass, so once the
                                // loop ends the list shows every row; an empty array attaches no
                                // adapter at all.
                                for (int i = 0; i < array.length(); i++) {
                                    // Called on each pass; the dismiss after the if/else also
                                    // covers an empty array, where the loop never runs.
                                    progressDialog.dismiss();
                                    JSONObject jsonObject = array.getJSONObject(i);
                                    history_id = jsonObject.getString("history_id");
                                    System.out.println("data" + history_id);
                                    from_date = jsonObject.getString("from_date");
                                    to_date = jsonObject.getString("to_date");
                                    suspended_qnty = jsonObject.getString("suspended_qnty");
                                    history_status = jsonObject.getString("history_status");
                                    order_ids = jsonObject.getString("order_ids");
                                    user_ids = jsonObject.getString("user_ids");
                                    other = jsonObject.getString("other");
                                    wallet = jsonObject.getString("wallet");
                                    wallet_status = jsonObject.getString("wallet_status");
                                    product_name = jsonObject.getString("product_name");
                                    vacationHistoryModels.add(new VacationHistoryModel(history_id, from_date, to_date, suspended_qnty, history_status, order_ids, user_ids, other, wallet, wallet_status, product_name));
                                    vacationHistoryAdapter = new VacationHistoryAdapter(getApplicationContext(), vacationHistoryModels);
                                    vacation_history_recyclerview.setAdapter(vacationHistoryAdapter);

                                }
                            }

                            // Runs after both branches; in the status-400 branch it follows the
                            // earlier dismiss.
                            progressDialog.dismiss();

                        } catch (JSONException e) {
                            // A missing key stops the loop partway; rows parsed before it stay
                            // shown, because the adapter was attached on each earlier pass.
                            e.printStackTrace();
                            progressDialog.dismiss();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                // Shows the shared network error text from StringConstants.
                Toast.makeText(VacationHistory.this, StringConstants.NETWORK_ERROR, Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            public Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("user_id", id);
                return params;
            }
        };
        // Each attempt waits 6000 ms, with Volley's default retry count and backoff multiplier.
        request.setRetryPolicy(new DefaultRetryPolicy(6000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(request);
    }
}
