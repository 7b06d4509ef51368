/*
 * Shows the user's subscribed products for setting vacation pauses, fetched from the server as a
 * JSON array and listed in a one-column grid. onCreateView binds the header views, reads the
 * registered user id from the "logindetails" preferences, starts the fetch through vacationdata
 * and then starts a self-repeating Handler timer. The id, the RecyclerView and the progress dialog
 * are fields shared between onCreateView and the Volley callbacks. The timer is started in
 * onCreateView and removed in onDestroyView, so the two must stay paired.
 */
package com.quatanix.admin.milk365.fragmentsdata;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.quatanix.admin.milk365.Adopter.VacationAdapter;
import com.quatanix.admin.milk365.R;
import com.quatanix.admin.milk365.Utills.StringConstants;
import com.quatanix.admin.milk365.app.VacationHistory;
import com.quatanix.admin.milk365.model.VacationModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Vacation extends Fragment {
    RecyclerView recyclerview_vacation;
    VacationAdapter vacationAdapter;
    ArrayList<VacationModel> vacationModels;
    GridLayoutManager gridLayoutManager;

    SharedPreferences sharedPreferences;
    TextView dailogtext;
    TextView vacation_history;
    ImageView backbutton;
    ImageView location;
    TextView locationname;
    ProgressDialog progressDialog;
    /**
     * Registered user id read in onCreateView; getParams sends it as "user_id" and every
     * VacationAdapter built gets a copy, so it must be set before vacationdata runs.
     */
    String id;
    View view;
    Context mcontext;
    /**
     * This string and the ones below are scratch slots overwritten for each array element, so
     * after a full parse they hold only the last element's values.
     */
    String product_name;

    String product_quantity;
    String od_id;
    String start_date;
    String end_date;
    String set_vacation;
    String order_id;
    String suspended_start_date;
    String suspended_end_date;
    String imageurl;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout must be inflated first because every findViewById below searches this view.
        view= inflater.inflate(R.layout.fragment_vacation, container, false);
        mcontext=getActivity();
        recyclerview_vacation=(RecyclerView)view.findViewById(R.id.recyclerview_vacation_one);
        gridLayoutManager=new GridLayoutManager(getActivity(),1);
        recyclerview_vacation.setLayoutManager(gridLayoutManager);

        // A missing "registerid" key leaves id null, and that null is what getParams later puts in
        // the request.
        sharedPreferences=getActivity().getSharedPreferences("logindetails",Context.MODE_PRIVATE);
        id = sharedPreferences.getString("registerid", null);

        dailogtext=(TextView)view.findViewById(R.id.dailogtext);
        location=(ImageView)view.findViewById(R.id.location);
        locationname=(TextView)view.findViewById(R.id.locationname);


        // INVISIBLE hides the location icon and name but keeps their space in the header layout.
        locationname.setVisibility(View.INVISIBLE);
        location.setVisibility(View.INVISIBLE);

        dailogtext.setText("Vacation");

        vacation_history=(TextView)view.findViewById(R.id.vacation_history);

        vacation_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Intent intent=new Intent(getActivity(),VacationHistory.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });

        // The fetch is queued before the Handler is created, so mHandler exists well before the
        // first tick 3000 ms later.
        vacationdata();
        mHandler = new Handler();
        mHandler.postDelayed(m_Runnable,3000);
        return  view;
    }


    /**
     * Shows a blocking dialog and posts the user id, then rebuilds the list from the reply; the
     * dialog is closed only by the response or error listener.
     */
    public void vacationdata(){
       progressDialog=new ProgressDialog(getActivity());
        progressDialog.setMessage("Loading...");
        progressDialog.show();
        // Because the dialog is not cancelable, the back key cannot close it, and a request that
        // never completes would leave it on screen until the listeners run.
        progressDialog.setCancelable(false);
        // A new RequestQueue is created on each call instead of being shared across calls.
        final RequestQueue requestQueue = Volley.newRequestQueue(mcontext);
        final StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://dairy.example/api/set_vacation2", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The fragment has left its activity (and the dialog's window) before the reply.
                if (getActivity() == null) {
                    return;
                }

                try {
                    // Each reply starts a fresh list, so a repeated call replaces rows rather than
                    // appending duplicates.
                    vacationModels=new ArrayList<VacationModel>();
                    // The reply must be a top-level JSON array; anything else throws
                    // JSONException, nothing is attached and the dialog is still dismissed below.
                    JSONArray Result_Data =new JSONArray(response);
                    System.out.println("Result_Data"+Result_Data);

                    for(int i=0; i<Result_Data.length(); i++) {

                        final JSONObject jsonObject=Result_Data.getJSONObject(i);
                        System.out.print("jsonObject"+jsonObject);
                        // The keys must match the server exactly, spaces included; if element 2 of
                        // 3 lacks "od_id", getString throws, element 1 stays displayed and
                        // elements 2 and 3 are dropped.
                        product_name=jsonObject.getString("product name");
                        product_quantity=jsonObject.getString("product quantity");
                        start_date=jsonObject.getString("start date");
                        end_date=jsonObject.getString("end date");
                        set_vacation=jsonObject.getString("set vacation");
                        order_id=jsonObject.getString("Order id");
                        suspended_start_date=jsonObject.getString("suspended start");
                        suspended_end_date=jsonObject.getString("suspended end");
                        imageurl=jsonObject.getString("product image");
                        od_id=jsonObject.getString("od_id");
                         String on_vacation = jsonObject.getString("on_vacation");

                        vacationModels.add(new VacationModel(product_name,product_quantity,start_date,end_date,
                                set_vacation,order_id,suspended_start_date,suspended_end_date,imageurl,od_id,on_vacation));
                        // The adapter is rebuilt and attached on every iteration, so rows parsed
                        // before a failing element are already on screen; an empty array attaches
                        // nothing and leaves any earlier adapter in place.
                        vacationAdapter=new VacationAdapter(getActivity(),vacationModels,id);
                        recyclerview_vacation.setAdapter(vacationAdapter);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Placed after the try/catch, so the dialog closes whether parsing succeeded or
                // threw.
                progressDialog.dismiss();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Returns before dismissing, because the dialog's window left with the activity.
                if (getActivity() == null) {
                    return;
                }
                progressDialog.dismiss();
                Toast.makeText(getActivity(), StringConstants.NETWORK_ERROR, Toast.LENGTH_SHORT).show();
            }
        }) {

            @Override
            public Map<String, String> getParams() throws AuthFailureError {
                // Volley calls getParams when it builds the POST body, so it reads id as it is at
                // that moment.
                Map<String, String> params = new HashMap<String, String>();
                params.put("user_id", id);
                return params;
            }
        };
        // Each attempt waits 6000 ms, using Volley's default retry count and backoff multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(6000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);
    }

    /**
     * On each run, the only thing this does is post itself again 3000 ms later, so once started it
     * keeps rescheduling until removeCallbacks is called.
     */
    private final Runnable m_Runnable = new Runnable()
    {
        public void run()

        {
            mHandler.postDelayed(m_Runnable,3000);
        }

    };
    Handler mHandler;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the repeating post started in onCreateView; without this the runnable would keep
        // rescheduling after the view is gone.
        mHandler.removeCallbacks(m_Runnable);
    }




}
