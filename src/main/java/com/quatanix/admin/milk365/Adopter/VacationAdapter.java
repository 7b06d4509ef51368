/*
 * Shows each subscribed product as a row and lets the user put its deliveries on vacation or end a
 * vacation, sending every change as a Volley HTTP POST. onBindViewHolder fills a row, and inside a
 * daily time window it wires two radio buttons that post an on/off flag through updateVacation.
 * The row's button opens one of two dialogs: a set dialog with start picker, end picker and
 * quantity spinner, or a remove dialog with one date picker. The bounds of each picker come from
 * whole-day counts between today and dates held in the model, and submitting the dialog posts the
 * choice. Dialog views, the open dialog, the quantity and the order ids live in adapter fields
 * shared by every holder, so they always refer to the dialog opened last. Handled responses reload
 * the list by putting a new Vacation fragment in the fragment container.
 */
package com.quatanix.admin.milk365.Adopter;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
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
import com.quatanix.admin.milk365.R;
import com.quatanix.admin.milk365.Utills.StringConstants;
import com.quatanix.admin.milk365.fragmentsdata.Vacation;
import com.quatanix.admin.milk365.model.VacationModel;
import com.squareup.picasso.Picasso;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * RecyclerView adapter over a list owned by the caller; rows are read by position and the list is
 * never modified here, so the caller must notify the adapter after changing it.
 */
public class VacationAdapter extends RecyclerView.Adapter<VacationAdapter.ViewHolder> {
    /**
     * Used for inflation, dialogs, toasts and preferences; the response handlers cast it to
     * FragmentActivity to swap fragments, so it has to be one.
     */
    Context context;
    View view;
    ArrayList<VacationModel> vacationModels;
    /**
     * Posted as user_id by both dialog submits.
     */
    String userid;
    /**
     * Shared by updateVacation and remove_VacationDatesSubmoit; each call replaces the reference
     * with a new dialog, and the callbacks dismiss whatever it points to when they run.
     */
    ProgressDialog progressDialog;
    /**
     * Copied from the clicked row's model when its button is pressed and read by the submits'
     * getParams, so it holds the id of the row clicked last.
     */
    String od_id;
    /**
     * dateFormat and date are reset on each onCreateViewHolder, so date holds the time the last
     * holder was created; the remove submit only logs them.
     */
    DateFormat dateFormat;
    Date date;
    /**
     * Spinner choice as a string from "1" up to interge, posted as quantity; it is null until a
     * selection is first made and afterwards keeps the last selection from any dialog.
     */
    String quantity;
    /**
     * The start date picked in the set dialog, rewritten as dd-MM-yyyy by the end-date click;
     * differencebetweendatesenddate counts days to it.
     */
    String end_date_second;
    AlertDialog.Builder alert;
    Spinner spinner_quantity;
    /**
     * These views belong to whichever set or remove dialog was inflated last; the date listeners
     * and submits reach them through these adapter fields, not through the holder.
     */
    TextView vacation_startdate_text, vacation_enddate_text, remove_vacation_startdate_text;
    /**
     * Parsed from the row's quantity text on each button click; getSpinner offers the values 1
     * through interge.
     */
    public int interge;
    String value;
    /**
     * Vacation dates in yyyy-MM-dd, converted from the model's dd-MM-yyyy suspended dates in the
     * remove path; vacationdatessubmoit also overwrites them from the response's last data
     * element.
     */
    String vaction_start_date, vacation_end_date;
    /**
     * The same two dates as dd-MM-yyyy, produced by slicing when the remove dialog's date field is
     * clicked; the remove difference methods parse these.
     */
    String vacation_start_date_first, vacation_end_date_first;


    /**
     * Keeps the context, list and user id by reference and loads nothing; the date formatter that
     * the holders need is created by each ViewHolder constructor.
     */
    public VacationAdapter(Context context, ArrayList<VacationModel> vacationModels, String userid) {
        this.context = context;
        this.vacationModels = vacationModels;
        this.userid = userid;

    }


    /**
     * Inflates one row without attaching it, because RecyclerView attaches it, and refreshes
     * dateFormat and date; the view field is overwritten each time, so it holds the last row
     * inflated.
     */
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // The pattern ends with a space, so anything it formats ends with one; it is only used in
        // a log line.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd ");
        date = new Date();

        view = layoutInflater.inflate(R.layout.vacationadapter, parent, false);
        return new ViewHolder(view, context, vacationModels);
    }

    /**
     * Fills a row and checks the current time of day to decide whether the user may change
     * vacation state. Outside the window the radio buttons and the row button are made
     * unclickable, the row button is restyled, and a long toast is shown. Picasso loads the
     * product image in both cases.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        VacationModel vacationModel = vacationModels.get(position);
        holder.vacation_productname.setText(vacationModel.getProduct_name());
        holder.vacation_productqundity.setText(vacationModel.getProduct_quantity());
        Calendar now = Calendar.getInstance();
        int seconds = now.get(Calendar.SECOND);
        int hour = now.get(Calendar.HOUR_OF_DAY); // 24-hour clock
        int minute = now.get(Calendar.MINUTE);
        // The fields are not zero-padded, so 9:05:07 becomes "9:5:7"; the "HH:mm" parser still
        // reads it as 09:05 and ignores the trailing seconds.
        String currentTime = hour + ":" + minute+":"+seconds;
        String currentHourMinute = hour + ":" + minute;
        // All three values are parsed onto the same default base day, so before and after compare
        // only the time of day.
        Date d = parseDate(currentTime);
        Date startTime1 = parseDate("00:00:00");
        Date endTime1 = parseDate("21:30:00");
        // Both bounds are strict: a time of 21:29 is unlocked, while 21:30 or later, and exactly
        // 00:00, lock the row.
        if (startTime1.before(d) && endTime1.after(d)) {
            holder.vacation_setvecation.setText(vacationModel.getSet_vacation());
            holder.vacation_setvecation.setClickable(true);
            holder.vacationlinearlayout.setVisibility(View.VISIBLE);
            // Only the string "1" counts as on vacation; any other value checks the remove button
            // instead.
            if (vacationModel.getOnVacation().equals("1")){
                holder.setVacationSwitch.setChecked(true);
            }else {
                holder.removeVacationSwitch.setChecked(true);
            }
            // Each click posts the flag for this row's od_id; a later bind replaces the listener,
            // so a recycled holder posts for the item it currently shows.
            holder.setVacationSwitch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String od_ids=vacationModel.getOd_id();
                    Log.d("odId",vacationModel.getOd_id());
                    updateVacation(vacationModel.getOd_id(),"1");

                }
            });
            holder.removeVacationSwitch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.d("odIdr",vacationModel.getOd_id());
                    updateVacation(vacationModel.getOd_id(),"0");
                }
            });

        } else {
            if (vacationModel.getOnVacation().equals("1")){
                holder.setVacationSwitch.setChecked(true);
            }else {
                holder.removeVacationSwitch.setChecked(true);
            }
            // These calls come after any listeners from an earlier bind, so they block clicks; a
            // later bind inside the window attaches the listeners again, and setOnClickListener
            // makes the views clickable.
            holder.setVacationSwitch.setClickable(false);
            holder.removeVacationSwitch.setClickable(false);
            holder.vacation_setvecation.setText(vacationModel.getSet_vacation());
            holder.vacation_setvecation.setClickable(false);
            holder.vacation_setvecation.setBackground(ContextCompat.getDrawable(context, R.drawable.subscribe_subscribe));

            holder.vacation_setvecation.setElevation(2);
            holder.vacation_setvecation.setTextColor(Color.WHITE);
            // The cast requires the row button's parent to be a LinearLayout; the margins and
            // padding are raw pixels.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.vacation_setvecation.getLayoutParams();
            params.setMargins(20, 10, 20, 0);
            holder.vacation_setvecation.setLayoutParams(params);
            holder.vacation_setvecation.setPadding(40, 40, 40, 40);
            // Shown once for every row bound outside the window.
            Toast.makeText(context, "You can Set or Remove the Vacation from  12:00 AM To 09:30 PM", Toast.LENGTH_LONG).show();

        }

        // The model's image name is appended to a fixed base path, and Picasso loads the image
        // into the row asynchronously.
        Picasso.with(context).load("https://dairy-shop.example/assets/uploads/products/" + vacationModel.getProduct_image()).into(holder.vacationimage);
    }

    /**
     * Posts the on/off vacation flag for one order detail. If the response is JSON with a message
     * field, the progress dialog closes and a new Vacation fragment added to the back stack
     * reloads the list. If the body is not such JSON, the dialog still closes but nothing reloads.
     * A network error shows a toast instead.
     */
    private void updateVacation(String od_id, String is_vacation) {
        Log.d("od_ides",od_id);
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Loading...");
        progressDialog.show();
        // A new request queue is created for every call rather than shared between calls.
        RequestQueue requestQueue = Volley.newRequestQueue(context);
        StringRequest request = new StringRequest(Request.Method.POST, "https://dairy-shop.example/api/update_vacation", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String message = jsonObject.getString("message");
                    System.out.println("message_remove" + message);
                    progressDialog.dismiss();
                    ((FragmentActivity) context).getSupportFragmentManager()
                            .beginTransaction()
                            .replace(R.id.fragment_container, new Vacation())
                            .addToBackStack(null)
                            .commit();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Runs after the try on both paths, so a parse failure still closes the progress
                // dialog.
                progressDialog.dismiss();
            }


        }, new Response.ErrorListener() {
            // Timeouts and HTTP error statuses arrive here; the progress dialog closes and a toast
            // shows the shared network-error text.
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                Toast.makeText(context, StringConstants.NETWORK_ERROR, Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            public Map<String, String> getParams() throws AuthFailureError {
                // Volley calls getParams when it builds the body, so the values come from this
                // call's od_id and is_vacation arguments.
                Map<String, String> params = new HashMap<String, String>();
                params.put("od_id", od_id);
                params.put("is_vacation", is_vacation);
                return params;
            }
        };
        // Initial timeout of 6000 ms, one retry, backoff multiplier 1; the adapter's other two
        // requests use the same policy.
        request.setRetryPolicy(new DefaultRetryPolicy(6000, 1, 1f));
        requestQueue.add(request);
    }

    /**
     * Parses a time of day with "HH:mm" and reads only the leading hour and minute, ignoring
     * anything after them, such as seconds. If parsing fails it returns new Date(0) instead of
     * throwing.
     */
    private Date parseDate(String date) {

        final String inputFormat = "HH:mm";
        SimpleDateFormat inputParser = new SimpleDateFormat(inputFormat, Locale.ENGLISH);
        try {
            return inputParser.parse(date);
        } catch (java.text.ParseException e) {
            return new Date(0);
        }
    }

    @Override
    public int getItemCount() {
        // Follows the size of the shared list at the moment RecyclerView asks.
        return vacationModels.size();
    }

    /**
     * Inner class holding one row's views, so it reads and writes the adapter's shared fields
     * directly. Its click handler reads the current model and then builds either the set dialog or
     * the remove dialog. The difference methods below supply each dialog's picker bounds by
     * counting whole days from today to dates stored in this holder and the adapter.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        Context context;
        ArrayList<VacationModel> vacationModels;
        TextView vacation_productname, vacation_productqundity, vacation_setvecation;
        ImageView vacationimage;
        RadioGroup vacationSwitch;
        RadioButton setVacationSwitch,removeVacationSwitch;
        /**
         * start_date and end_date are the subscription bounds in yyyy-MM-dd; start_date_second and
         * end_date_eccond are the same dates in dd-MM-yyyy for the difference methods.
         */
        String end_date, start_date, start_date_second, end_date_eccond;
        /**
         * Cached by the difference methods, each of which returns its field, so a failed parse
         * returns that field's previous value, which starts at 0; daysBetween1 is shared by two
         * methods.
         */
        long daysBetween, daysBetween1, remove_daysBetween, remove_daysBetween1;
        Button submit_vacation, submit_remove_vacation;
        String order_id;
        /**
         * Hour of day recorded by getStartDate; the start-date click compares it with 21.
         */
        int dateintime1;
        /**
         * Hour recorded by getVacationsStartDate for the remove dialog's bounds.
         */
        int remove_vacation_dateintime1;
        Calendar newCalendar1, newCalendar123;
        Calendar remove_newCalendar, remove_newCalendar123;
        /**
         * Created anew each time a dialog opens; the date clicks rely on getStartDate, getEndDate
         * or getVacationsStartDate having built them first.
         */
        public DatePickerDialog fromDatePickerDialog, toDatePickerDialog, removeDatePickerDialog;
        Date milliTime1, remove_vacation_milliTIme1;
        LinearLayout vacationlinearlayout;

        /**
         * Looks up the row views once and attaches the single row-button listener, which survives
         * rebinding because it reads the current position on every click. It also recreates the
         * adapter's shared dateFormatter (yyyy-MM-dd, Locale.US), which every picker uses to write
         * its date.
         */
        public ViewHolder(@NonNull View itemView, Context context, ArrayList<VacationModel> vacationModels) {
            super(itemView);
            this.context = context;
            this.vacationModels = vacationModels;
            vacation_productname = itemView.findViewById(R.id.vacation_productname);
            vacation_productqundity = itemView.findViewById(R.id.vacation_productqundity);
            vacation_setvecation = itemView.findViewById(R.id.vacation_setvecation);
            vacationimage = itemView.findViewById(R.id.vacationimage);
            vacationSwitch  = (RadioGroup) itemView.findViewById(R.id.vacation_switch);
            setVacationSwitch = (RadioButton) itemView.findViewById(R.id.set_vacation_switch);
            removeVacationSwitch=(RadioButton)itemView.findViewById(R.id.remove_vacation_switch);
            vacationlinearlayout = (LinearLayout) itemView.findViewById(R.id.vacation_linear_layout);
            dateFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            vacation_setvecation.setOnClickListener(new View.OnClickListener() {
                @Override


                public void onClick(View view) {
                    // The position is taken at click time, so the model is the item bound now, not
                    // the one bound when the holder was built.
                    int position = getAdapterPosition();
                    VacationModel vacationModel = vacationModels.get(position);
                    String set_vacation = vacationModel.getSet_vacation();
                    System.out.println("posion_of_vacation" + vacation_setvecation.getText().toString() + "," + set_vacation);
                    // The row's quantity text must be a plain integer; it sets how many choices
                    // getSpinner offers.
                    interge = Integer.parseInt(vacation_productqundity.getText().toString());
                    System.out.println("vacation_productqundity" + interge);
                    try {
                        Log.d("siva", vacationModel.getStart_date() + "," + vacationModel.getEnd_date());
                        try {
                            String dt = vacationModel.getStart_date();
                            SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");
                            SimpleDateFormat formatter1 = new SimpleDateFormat("yyyy-MM-dd");
                            // Parsing and then formatting converts dd-MM-yyyy to yyyy-MM-dd. On a
                            // ParseException the rest of the block is skipped, so any field not
                            // yet reached keeps its value from an earlier click on this holder,
                            // null at first.
                            start_date = formatter1.format(formatter.parse(dt));
                            String dt1 = vacationModel.getEnd_date();
                            SimpleDateFormat formatter2 = new SimpleDateFormat("dd-MM-yyyy");
                            SimpleDateFormat formatter3 = new SimpleDateFormat("yyyy-MM-dd");
                            end_date = formatter3.format(formatter2.parse(dt1));
                            Log.d("start_end_date", start_date + "," + end_date);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        // commit() writes synchronously before the dialog opens.
                        SharedPreferences pref = context.getSharedPreferences("dates", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = pref.edit();
                        editor.putString("datestart", start_date);
                        editor.putString("dateend", end_date);
                        editor.commit(); // commit changes
                        editor.apply();
                    } catch (Exception e) {

                    }
                    // Copied into fields so the submits' getParams can read them later; order_id
                    // belongs to this holder, od_id to the adapter and is shared.
                    order_id = vacationModel.getOrder_id();
                    od_id = vacationModel.getOd_id();
                    value = vacation_productqundity.getText().toString();
                    // The branch depends on the button's displayed text, which onBindViewHolder
                    // took from the model; any other text opens no dialog.
                    if (vacation_setvecation.getText().toString().equals("Set Vacation")) {
                        System.out.println("Set Vaction" + vacation_setvecation.getText().toString());
                        // Inflated without a parent because the AlertDialog supplies one; its
                        // views replace the adapter's shared dialog fields.
                        View promptView = LayoutInflater.from(context).inflate(R.layout.vacationscreen, null);
                        LinearLayout vacation_startdate = promptView.findViewById(R.id.vacation_startdate);
                        LinearLayout vacation_enddate = promptView.findViewById(R.id.vacation_enddate);
                        vacation_startdate_text = promptView.findViewById(R.id.vacation_startdate_text);
                        vacation_enddate_text = promptView.findViewById(R.id.vacation_enddate_text);
                        submit_vacation = promptView.findViewById(R.id.submit_vacation);
                        spinner_quantity = promptView.findViewById(R.id.spinner_quantity);
                        // Has to run after spinner_quantity is assigned, and uses the interge
                        // value from this click.
                        getSpinner();
                        alert = new AlertDialog.Builder(context, R.style.DialogThemeSubscription);
                        alert.setView(promptView);
                        // Stored in the adapter's dialog field so that the submit's response
                        // handler can dismiss it.
                        dialog = alert.create();
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.show();
                        // Builds both pickers now so the date clicks below find them; getStartDate
                        // also records the hour that the start bounds depend on.
                        getStartDate();
                        getEndDate();
                        int pos = getAdapterPosition();
                        VacationModel vacationModel1 = vacationModels.get(pos);
                        int remove_date_vacation = Integer.parseInt(vacationModel1.getProduct_quantity());
                        vacation_startdate_text.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                vacation_setvecation.setTextColor(Color.parseColor("#d81e1b"));
                                SharedPreferences prefs = context.getSharedPreferences("dates", Context.MODE_PRIVATE);
                                String shared_start_date = prefs.getString("datestart", null);
                                String shared_start_date1 = prefs.getString("dateend", null);
                                System.out.println("Shared_start_date" + shared_start_date);
                                System.out.println("end_date1" + end_date);
                                System.out.println("endAsaA_12" + end_date);
                                // Slicing yyyy-MM-dd: [0,4) is yyyy, [4,8) is "-MM-" with both
                                // dashes, [8,10) is dd, so dd + "-MM-" + yyyy gives dd-MM-yyyy.
                                String end_dates = end_date.substring(0, 10);
                                System.out.println("end_dates" + end_dates);
                                String end_11 = end_dates.substring(0, 4);
                                System.out.println("end_11" + end_11);
                                String end_12 = end_dates.substring(4, 8);
                                System.out.println("end_12" + end_12);
                                String end_13 = end_dates.substring(8, 10);
                                System.out.println("end_13" + end_13);
                                end_date_eccond = end_13 + end_12 + end_11;
                                System.out.println("end_ASDFGHJKLLKJHGF23" + end_date_eccond);
                                System.out.println("sharedpreference_start_date" + shared_start_date);
                                // The same slicing turns the subscription start into dd-MM-yyyy in
                                // start_date_second; both fields must be set before the difference
                                // methods run.
                                String sharedpreference_with_out_start_date = start_date.substring(0, 10);
                                System.out.println("sharedpreference_with_out_start_date" + sharedpreference_with_out_start_date);
                                String sharedpreference_with_out_year = sharedpreference_with_out_start_date.substring(0, 4);
                                System.out.println("sharedpreference_with_out_year" + sharedpreference_with_out_year);
                                String sharedpreference_with_out_month = sharedpreference_with_out_start_date.substring(4, 8);
                                System.out.println("sharedpreference_with_out_month" + sharedpreference_with_out_month);
                                String sharedpreference_with_out_date = sharedpreference_with_out_start_date.substring(8, 10);
                                System.out.println("sharedpreference_with_out_date" + sharedpreference_with_out_date);
                                start_date_second = sharedpreference_with_out_date + sharedpreference_with_out_month + sharedpreference_with_out_year;
                                System.out.println("sharedpreference_with_out_start_date_after_shafile" + start_date_second);
                                // Whole days from today's midnight to the subscription end; it is
                                // the maximum in every branch below.
                                long daysBetween = differencebetweendates();
                                System.out.println("ASAaS" + daysBetween);
                                // Whole days from today's midnight to the subscription start; it
                                // chooses the minimum.
                                long daysBetweenStartDate = differencebetweendatesstartdate();
                                System.out.println("xxcxzv" + daysBetweenStartDate);

                                // Example: at hour 22, with the subscription starting in 1 day and
                                // ending in 10, the picker spans now+2 to now+10 days; before 21,
                                // with the start 5 days ahead, it spans now+5 to now+10 days.
                                if (dateintime1 >= 21) {
                                    System.out.println("forcheckimg" + daysBetween);
                                    if (daysBetweenStartDate <= 1) {
                                        System.out.println("forcheckimg1" + daysBetweenStartDate);
                                        // Each bound is now plus a whole number of days in
                                        // milliseconds. The day count is a long, so the product is
                                        // computed in long and cannot overflow int; 3 days gives 3
                                        // × 86,400,000 = 259,200,000 ms. The minimum is the
                                        // subscription start, but no earlier than tomorrow, or the
                                        // day after from 21:00; the maximum is its end, both
                                        // counted from today.
                                        fromDatePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() + (2 * 24 * 60 * 60 * 1000));
                                        fromDatePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis() + (daysBetween * 24 * 60 * 60 * 1000));
                                    } else {
                                        System.out.println("forcheckimging2" + daysBetweenStartDate);
                                        fromDatePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() + (daysBetweenStartDate * 24 * 60 * 60 * 1000));
                                        fromDatePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis() + (daysBetween * 24 * 60 * 60 * 1000));
                                    }
                                } else {
                                    if (daysBetweenStartDate <= 0) {
                                        System.out.println("forcheckimg3" + daysBetweenStartDate);
                                        fromDatePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() + (24 * 60 * 60 * 1000));
                                        fromDatePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis() + (daysBetween * 24 * 60 * 60 * 1000));
                                    } else {
                                        System.out.println("forcheckimging4," + daysBetweenStartDate);
                                        fromDatePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() + (daysBetweenStartDate * 24 * 60 * 60 * 1000));
                                        fromDatePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis() + (daysBetween * 24 * 60 * 60 * 1000));
                                    }
                                }
                                fromDatePickerDialog.getDatePicker().setSelected(false);

                                fromDatePickerDialog.show();
                            }
                        });

                        vacation_enddate_text.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Log.d("manish", vacation_startdate_text.getText().toString());
                                // A start date is needed first; its text is filled only by the
                                // start picker's onDateSet, in yyyy-MM-dd.
                                if (vacation_startdate_text.getText().toString() != null && vacation_startdate_text.getText().toString().length() > 0) {
                                    String sharedpreference_with_out_year1;
                                    String sharedpreference_with_out_month1;
                                    // The chosen start is sliced from yyyy-MM-dd into dd-MM-yyyy,
                                    // the same way as above, and stored in end_date_second for
                                    // differencebetweendatesenddate.
                                    String sharedpreference_with_out_start_date = vacation_startdate_text.getText().toString().substring(0, 10);
                                    System.out.println("sharedpreference_with_out_start_date" + sharedpreference_with_out_start_date);
                                    sharedpreference_with_out_year1 = sharedpreference_with_out_start_date.substring(0, 4);
                                    sharedpreference_with_out_month1 = sharedpreference_with_out_start_date.substring(4, 8);
                                    String sharedpreference_with_out_date1 = sharedpreference_with_out_start_date.substring(8, 10);
                                    end_date_second = sharedpreference_with_out_date1 + sharedpreference_with_out_month1 + sharedpreference_with_out_year1;
                                    // Days to the subscription end, from end_date_eccond, which
                                    // the start-date click set.
                                    long daysBetween = differencebetweendates();
                                    System.out.println("ASAaS" + daysBetween);
                                    long daysBetweenEndDate = differencebetweendatesenddate();
                                    System.out.println("xxcxzvwert" + daysBetweenEndDate);
                                    toDatePickerDialog.show();
                                    // Whichever branch runs, the minimum is now plus the days to
                                    // the chosen start and the maximum is now plus the days to the
                                    // subscription end; a start 3 days ahead and an end 10 days
                                    // ahead allow picks 3 to 10 days out.
                                    if (dateintime1 >= 21) {
                                        if (daysBetweenEndDate == 0) {
                                            toDatePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() + (daysBetweenEndDate * 24 * 60 * 60 * 1000));
                                            toDatePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis() + (daysBetween * 24 * 60 * 60 * 1000));
                                        } else {
                                            toDatePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() + (daysBetweenEndDate * 24 * 60 * 60 * 1000));
                                            toDatePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis() + (daysBetween * 24 * 60 * 60 * 1000));
                                        }
                                    } else {
                                        if (daysBetweenEndDate == 0) {
                                            System.out.println("forcheckimg" + daysBetweenEndDate);
                                            toDatePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() + (daysBetweenEndDate * 24 * 60 * 60 * 1000));
                                            toDatePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis() + (daysBetween * 24 * 60 * 60 * 1000));
                                        } else {
                                            System.out.println("forcheckimging12345522" + daysBetweenEndDate);
                                            toDatePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() + (daysBetweenEndDate * 24 * 60 * 60 * 1000));
                                            toDatePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis() + (daysBetween * 24 * 60 * 60 * 1000));
                                        }
                                    }
                                } else {
                                    Toast.makeText(context, "select the start date", Toast.LENGTH_LONG).show();

                                }
                            }
                        });
                        submit_vacation.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The texts are checked in order, so only the first empty one gets
                                // the error; when both are filled, the confirmation dialog
                                // follows.
                                if (vacation_startdate_text.getText().toString().isEmpty()) {
                                    vacation_startdate_text.requestFocus();
                                    vacation_startdate_text.setError("Select Date");
                                } else if (vacation_enddate_text.getText().toString().isEmpty()) {
                                    vacation_enddate_text.requestFocus();
                                    vacation_enddate_text.setError("Select Date");
                                } else {
                                    vacationdatessubmoit();
                                }
                            }
                        });

                    } else if (vacation_setvecation.getText().toString().equals("Remove Vacation")) {
                        // Two zero dates mean no stored vacation, and the dates are converted if
                        // either one is non-zero; if both are zero, vaction_start_date and
                        // vacation_end_date keep their earlier values.
                        if (!vacationModel.getSuspended_start_date().equals("0000-00-00") || !vacationModel.getSuspended_end_date().equals("0000-00-00")) {
                            try {
                                String dt = vacationModel.getSuspended_start_date();
                                SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");
                                SimpleDateFormat formatter1 = new SimpleDateFormat("yyyy-MM-dd");
                                // Any exception is swallowed, so the date fields not yet reached
                                // stay as they were.
                                vaction_start_date = formatter1.format(formatter.parse(dt));
                                String dt1 = vacationModel.getSuspended_end_date();
                                SimpleDateFormat formatter2 = new SimpleDateFormat("dd-MM-yyyy");
                                SimpleDateFormat formatter3 = new SimpleDateFormat("yyyy-MM-dd");
                                vacation_end_date = formatter3.format(formatter2.parse(dt1));
                                Log.d("sivaaa", vaction_start_date + "," + vacation_end_date);
                            } catch (Exception e) {

                            }
                        }
                        View promptView = LayoutInflater.from(context).inflate(R.layout.remove_vacation_screen, null);
                        LinearLayout remove_vacation_startdate = promptView.findViewById(R.id.remove_vacation_startdate);
                        remove_vacation_startdate_text = promptView.findViewById(R.id.remove_vacation_startdate_text);
                        submit_remove_vacation = promptView.findViewById(R.id.submit_remove_vacation);
                        // The submit stays disabled until the picker's onDateSet accepts a date no
                        // earlier than tomorrow.
                        submit_remove_vacation.setEnabled(false);
                        submit_remove_vacation.setBackground(ContextCompat.getDrawable(context, R.drawable.cutting_edges));
                        submit_remove_vacation.setTextColor(Color.WHITE);
                        alert = new AlertDialog.Builder(context, R.style.DialogThemeSubscription);
                        alert.setView(promptView);
                        dialog = alert.create();
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.show();
                        // Builds the remove picker and records the hour in
                        // remove_vacation_dateintime1.
                        getVacationsStartDate();
                        int pos = getAdapterPosition();
                        VacationModel vacationModel1 = vacationModels.get(pos);
                        int remove_date_vacation = Integer.parseInt(vacationModel1.getProduct_quantity());
                        remove_vacation_startdate_text.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                System.out.println("endAsaA_12" + vacation_end_date);

                                System.out.println("endAsaA_12" + vacation_end_date);
                                try {
                                    // Both dates go from yyyy-MM-dd to dd-MM-yyyy by the same
                                    // slicing; if a source is null, the exception is swallowed and
                                    // the dd-MM-yyyy fields keep their earlier values.
                                    String end_dates = vacation_end_date.substring(0, 10);
                                    System.out.println("end_dates" + end_dates);
                                    String end_11 = end_dates.substring(0, 4);
                                    System.out.println("end_11" + end_11);
                                    String end_12 = end_dates.substring(4, 8);
                                    System.out.println("end_12" + end_12);
                                    String end_13 = end_dates.substring(8, 10);
                                    System.out.println("end_13" + end_13);
                                    vacation_end_date_first = end_13 + end_12 + end_11;

                                    System.out.println("end_ASDFGHJKLLKJHGF23" + vacation_end_date_first);

                                    System.out.println("endAsaA_12_1" + vaction_start_date);

                                    String start_dates = vaction_start_date.substring(0, 10);
                                    System.out.println("start_date" + start_dates);
                                    String end_1_1 = start_dates.substring(0, 4);
                                    System.out.println("end_11_1" + end_1_1);
                                    String end_12_1 = start_dates.substring(4, 8);
                                    System.out.println("end_12_1" + end_12_1);
                                    String end_13_1 = start_dates.substring(8, 10);
                                    System.out.println("end_13_1" + end_13_1);
                                    vacation_start_date_first = end_13_1 + end_12_1 + end_1_1;

                                    System.out.println("ertyui" + vacation_start_date_first);
                                } catch (Exception e) {

                                }
                                // Days from today to the vacation start and to its end; if a parse
                                // fails, each method returns its previous result.
                                long daysBetweenStartDate = remove_vacation_differencebetweendatesstartdate();
                                System.out.println("xxcxzv" + daysBetweenStartDate);
                                long daysBetween = remove_vacation_differencebetweendates();


                                // Both hour branches set the same bounds. When the start count is
                                // 0, the minimum is tomorrow; otherwise it is now plus the days to
                                // the start. The maximum is now plus the days to the end, so a
                                // start in 4 days and an end in 9 allow 4 through 9 days out.
                                if (remove_vacation_dateintime1 >= 21) {
                                    if (daysBetweenStartDate == 0) {
                                        System.out.println("forcheckimg" + daysBetweenStartDate);
                                        // earliest selectable day is tomorrow
                                        removeDatePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() + (24 * 60 * 60 * 1000));
                                        removeDatePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis() + (daysBetween * 24 * 60 * 60 * 1000));
                                    } else {
                                        System.out.println("forcheckimging," + daysBetweenStartDate);
                                        System.out.println("forcheckimging," + daysBetween);
                                        removeDatePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() + (daysBetweenStartDate * 24 * 60 * 60 * 1000));
                                        removeDatePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis() + (daysBetween * 24 * 60 * 60 * 1000));

                                    }
                                } else {
                                    if (daysBetweenStartDate == 0) {
                                        System.out.println("forcheckimg" + daysBetweenStartDate);
                                        removeDatePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() + (24 * 60 * 60 * 1000));
                                        removeDatePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis() + (daysBetween * 24 * 60 * 60 * 1000));
                                    } else {
                                        System.out.println("forcheckimging" + daysBetweenStartDate);
                                        removeDatePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() + (daysBetweenStartDate * 24 * 60 * 60 * 1000));
                                        removeDatePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis() + (daysBetween * 24 * 60 * 60 * 1000));

                                    }
                                }

                                removeDatePickerDialog.getDatePicker().setSelected(false);
                                removeDatePickerDialog.show();
                            }
                        });
                        submit_remove_vacation.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Only an empty text blocks the submit here; the button itself is
                                // enabled only for dates onDateSet accepted.
                                if (remove_vacation_startdate_text.getText().toString().isEmpty()) {
                                    remove_vacation_startdate_text.requestFocus();
                                    remove_vacation_startdate_text.setError("Select Date");
                                } else {
                                    remove_VacationDatesSubmoit();
                                }
                            }
                        });

                    }

                }
            });

        }

        /**
         * Builds the remove dialog's picker. The hour comes from Date.toString, whose fixed "EEE
         * MMM dd HH:mm:ss zzz yyyy" layout puts the two hour digits at indexes 11 and 12. From
         * hour 21 on, the picker opens two days ahead, and one day ahead otherwise.
         */
        public void getVacationsStartDate() {
            remove_newCalendar = Calendar.getInstance();
            remove_vacation_milliTIme1 = remove_newCalendar.getTime();
            System.out.println("sdsss" + remove_vacation_milliTIme1);
            String values = remove_vacation_milliTIme1 + "";
            values = values.substring(11, 13);
            remove_vacation_dateintime1 = Integer.parseInt(values);
            System.out.println("sdsssdffdsdf" + values);
            if (remove_vacation_dateintime1 >= 21) {
                remove_newCalendar.add(Calendar.DAY_OF_YEAR, 2);
            } else {
                remove_newCalendar.add(Calendar.DAY_OF_YEAR, 1);
            }
            removeDatePickerDialog = new DatePickerDialog(context, R.style.DatePickerDialogTheme, new DatePickerDialog.OnDateSetListener() {
                @RequiresApi(api = Build.VERSION_CODES.O)
                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    Calendar newDate = Calendar.getInstance();
                    // newDate keeps the current time of day; only its date part reaches the text
                    // through dateFormatter.
                    newDate.set(year, monthOfYear, dayOfMonth);
                    remove_vacation_startdate_text.setText(dateFormatter.format(newDate.getTime()));

                    final Date date = new Date();
                    Calendar c = Calendar.getInstance();
                    c.setTime(date);
                    c.add(Calendar.DATE, 1);
                    Date dt = c.getTime();
                    DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                    // Tomorrow as zero-padded yyyy-MM-dd; in this layout string order equals date
                    // order, so compareTo can decide the submit state.
                    final String times = df.format(dt);

                    Log.d("xdfghjk", " siva " + times.toString()
                            + "," + remove_vacation_startdate_text.getText().toString());

                    // A date later than tomorrow, or exactly tomorrow, enables the submit with
                    // black text; an earlier date disables it, turns its text white and shows a
                    // toast, so picking today disables it.
                    if (times.compareTo(remove_vacation_startdate_text.getText().toString()) < 0) {
                        System.out.println("Date1 is after Date2");
                        submit_remove_vacation.setBackground(ContextCompat.getDrawable(context, R.drawable.subscribe_subscribe));
                        submit_remove_vacation.setTextColor(Color.BLACK);
                        submit_remove_vacation.setEnabled(true);
                    } else if (times.compareTo(remove_vacation_startdate_text.getText().toString()) > 0) {
                        System.out.println("Date1 is before Date2");
                        Toast.makeText(context, "Please Select The Proper Date For Remove The vacation", Toast.LENGTH_LONG).show();
                        submit_remove_vacation.setBackground(ContextCompat.getDrawable(context, R.drawable.subscribe_subscribe));
                        submit_remove_vacation.setTextColor(Color.WHITE);
                        submit_remove_vacation.setEnabled(false);
                    } else if (times.compareTo(remove_vacation_startdate_text.getText().toString()) == 0) {
                        submit_remove_vacation.setBackground(ContextCompat.getDrawable(context, R.drawable.subscribe_subscribe));
                        submit_remove_vacation.setTextColor(Color.BLACK);
                        submit_remove_vacation.setEnabled(true);
                    }

                    Log.d("removed_vacation", remove_vacation_startdate_text.getText().toString() + "," + times);

                }

            }, remove_newCalendar.get(Calendar.YEAR), remove_newCalendar.get(Calendar.MONTH), remove_newCalendar.get(Calendar.DAY_OF_MONTH));

            remove_newCalendar123 = Calendar.getInstance();
        }

        /**
         * Records the current hour with the same Date.toString slicing and builds the start
         * picker, which opens on tomorrow, or on the day after from hour 21. The start-date click
         * sets the bounds later.
         */
        public void getStartDate() {
            newCalendar1 = Calendar.getInstance();
            milliTime1 = newCalendar1.getTime();
            System.out.println("sdsss" + milliTime1);
            String values = milliTime1 + "";
            values = values.substring(11, 13);
            dateintime1 = Integer.parseInt(values);
            System.out.println("sdsssdffdsdf" + values);
            if (dateintime1 >= 21) {
                newCalendar1.add(Calendar.DAY_OF_YEAR, 2);
            } else {
                newCalendar1.add(Calendar.DAY_OF_YEAR, 1);
            }
            fromDatePickerDialog = new DatePickerDialog(context, R.style.DatePickerDialogTheme, new DatePickerDialog.OnDateSetListener() {

                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear,
                                      int dayOfMonth) {
                    Calendar newDate = Calendar.getInstance();
                    newDate.set(year, monthOfYear, dayOfMonth);
                    // Only the chosen date reaches the text, in yyyy-MM-dd, which the end-date
                    // click and the submit depend on.
                    vacation_startdate_text.setText(dateFormatter.format(newDate.getTime()));

                }

            }, newCalendar1.get(Calendar.YEAR), newCalendar1.get(Calendar.MONTH), newCalendar1.get(Calendar.DAY_OF_MONTH));

        }

        /**
         * Builds the end picker, which opens on today; the end-date click sets its bounds.
         */
        public void getEndDate() {
            newCalendar123 = Calendar.getInstance();

            toDatePickerDialog = new DatePickerDialog(context, R.style.DatePickerDialogTheme, new DatePickerDialog.OnDateSetListener() {

                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear,
                                      int dayOfMonth) {
                    Calendar newDate = Calendar.getInstance();
                    newDate.set(year, monthOfYear, dayOfMonth);
                    vacation_enddate_text.setText(dateFormatter.format(newDate.getTime()));

                }

            }, newCalendar123.get(Calendar.YEAR), newCalendar123.get(Calendar.MONTH), newCalendar123.get(Calendar.DAY_OF_MONTH));
        }

        /**
         * Counts whole days from today to end_date_eccond (dd-MM-yyyy). Formatting now and parsing
         * it back drops the time of day, so both instants are midnights. The difference is divided
         * by 86,400,000 ms with truncation toward zero: an end 10 days away gives 864,000,000 /
         * 86,400,000 = 10, and a past end gives a negative count. If parsing throws, even for a
         * null field, the stack trace is printed and the field's earlier value is returned.
         */
        public long differencebetweendates() {
            DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
            Date date1 = new Date();
            //to convert Date to String, use format method of SimpleDateFormat class.
            String strDate = dateFormat.format(date1);

            try {
                //Converting the input String to Date
                System.out.println("end_date" + end_date_eccond);
                date1 = dateFormat.parse(end_date_eccond);
                Date dates = dateFormat.parse(strDate);

                // in milliseconds
                long diff = date1.getTime() - dates.getTime();

                daysBetween = (diff / (1000 * 60 * 60 * 24));

                System.out.println("Number of Days between dates: " + daysBetween);


            } catch (Exception e) {
                e.printStackTrace();
            }

            return daysBetween;
        }

        /**
         * Same whole-day count, from today to vacation_end_date_first, cached in
         * remove_daysBetween.
         */
        public long remove_vacation_differencebetweendates() {
            DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
            Date date1 = new Date();
            //to convert Date to String, use format method of SimpleDateFormat class.
            String strDate = dateFormat.format(date1);

            try {
                //Converting the input String to Date
                System.out.println("start_date" + vacation_start_date_first);
                date1 = dateFormat.parse(vacation_end_date_first);
                Date dates = dateFormat.parse(strDate);

                // in milliseconds
                long diff = date1.getTime() - dates.getTime();

                remove_daysBetween = (diff / (1000 * 60 * 60 * 24));

                System.out.println("Number of Days between dates: " + remove_daysBetween);


            } catch (Exception e) {
                e.printStackTrace();
            }

            return remove_daysBetween;
        }

        /**
         * Same count, from today to vacation_start_date_first, cached in remove_daysBetween1; a
         * result of 0 means the vacation starts today, which the remove picker handles separately.
         */
        public long remove_vacation_differencebetweendatesstartdate() {
            DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
            Date date1 = new Date();
            //to convert Date to String, use format method of SimpleDateFormat class.
            String strDate = dateFormat.format(date1);

            try {
                //Converting the input String to Date
                System.out.println("vaction_start_date111111111" + vaction_start_date);
                date1 = dateFormat.parse(vacation_start_date_first);
                Date dates = dateFormat.parse(strDate);
                System.out.println("today" + dates);
                // in milliseconds
                long diff = date1.getTime() - dates.getTime();

                remove_daysBetween1 = (diff / (1000 * 60 * 60 * 24));

                System.out.println("Number of Days between dates: " + remove_daysBetween1);


            } catch (Exception e) {
                e.printStackTrace();
            }

            return remove_daysBetween1;
        }

        /**
         * Same count, to start_date_second; it shares the cached daysBetween1 with
         * differencebetweendatesenddate, so a parse failure here returns that method's last
         * result.
         */
        public long differencebetweendatesstartdate() {
            DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
            Date date1 = new Date();
            //to convert Date to String, use format method of SimpleDateFormat class.
            String strDate = dateFormat.format(date1);

            try {
                //Converting the input String to Date
                System.out.println("start_date" + start_date_second);
                date1 = dateFormat.parse(start_date_second);
                Date dates = dateFormat.parse(strDate);

                // in milliseconds
                long diff = date1.getTime() - dates.getTime();

                daysBetween1 = (diff / (1000 * 60 * 60 * 24));

                System.out.println("Number of Days between dates: " + daysBetween1);


            } catch (Exception e) {
                e.printStackTrace();
            }

            return daysBetween1;
        }

        /**
         * Same count, to end_date_second, the picked start date; a pick 3 days ahead yields 3,
         * which becomes the end picker's minimum offset.
         */
        public long differencebetweendatesenddate() {
            DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
            Date date1 = new Date();
            //to convert Date to String, use format method of SimpleDateFormat class.
            String strDate = dateFormat.format(date1);

            try {
                //Converting the input String to Date
                System.out.println("end_date_second" + end_date_second);
                date1 = dateFormat.parse(end_date_second);
                Date dates = dateFormat.parse(strDate);

                // in milliseconds
                long diff = date1.getTime() - dates.getTime();

                daysBetween1 = (diff / (1000 * 60 * 60 * 24));

                System.out.println("Number of Days between dates: " + daysBetween1);


            } catch (Exception e) {
                e.printStackTrace();
            }

            return daysBetween1;
        }

        /**
         * Posts the order detail id, order id, user id and the picked date as send. The response
         * handler closes the progress dialog and the remove dialog and reloads the list whether or
         * not the body parses. An error only closes the progress dialog and shows a toast, so the
         * remove dialog stays open for another try.
         */
        public void remove_VacationDatesSubmoit() {
            Log.d("siva1111", od_id + "," + order_id + "," + userid + "," + remove_vacation_startdate_text.getText().toString());
            System.out.println("order_id" + order_id);
            System.out.println("user_id" + userid);
            System.out.println("send" + dateFormat.format(date));
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("Loading...");
            progressDialog.show();
            RequestQueue requestQueue = Volley.newRequestQueue(context);
            StringRequest request = new StringRequest(Request.Method.POST, "https://dairy-shop.example/api/remove_vacation2", new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {

                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String message = jsonObject.getString("message");
                        progressDialog.dismiss();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    progressDialog.dismiss();
                    dialog.dismiss();
                    ((FragmentActivity) context).getSupportFragmentManager()
                            .beginTransaction()
                            .replace(R.id.fragment_container, new Vacation())
                            .addToBackStack(null)
                            .commit();

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    progressDialog.dismiss();
                    Toast.makeText(context, StringConstants.NETWORK_ERROR, Toast.LENGTH_SHORT).show();
                }
            }) {
                // Runs when Volley builds the body, so the shared fields and the text view are
                // read at that time, not when the request was queued.
                @Override
                public Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params = new HashMap<String, String>();

                    params.put("od_id", od_id);
                    params.put("order_id", order_id);
                    params.put("user_id", userid);
                    params.put("send", remove_vacation_startdate_text.getText().toString());
                    return params;
                }

            };
            request.setRetryPolicy(new DefaultRetryPolicy(6000, 1, 1f));
            requestQueue.add(request);
        }

        /**
         * Asks for confirmation with a framework AlertDialog, and only YES sends the request. NO,
         * or a cancel (which setCancelable allows), just closes the confirmation and leaves the
         * set dialog open.
         */
        public void vacationdatessubmoit() {
            android.app.AlertDialog.Builder builder1 = new android.app.AlertDialog.Builder(context);
            builder1.setMessage("Vacation amount will be refunded or added to wallet after 9:30am for selected dates");
            builder1.setCancelable(true);
            builder1.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                    // A local progress dialog, separate from the adapter's shared one, which the
                    // response callbacks capture.
                    ProgressDialog progressDialog = new ProgressDialog(context);
                    progressDialog.setMessage("Loading...");
                    progressDialog.show();
                    RequestQueue requestQueue = Volley.newRequestQueue(context);
                    StringRequest request = new StringRequest(Request.Method.POST, "https://dairy-shop.example/api/updated_vacation", new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {

                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String message = jsonObject.getString("message");
                                JSONArray jsonArray = jsonObject.getJSONArray("data");

                                // Only the last element's sstart and send remain after the loop;
                                // an empty array leaves both fields unchanged.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                    vaction_start_date = jsonObject1.getString("sstart");
                                    vacation_end_date = jsonObject1.getString("send");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            progressDialog.dismiss();
                            // Qualified because the onClick parameter named dialog hides the
                            // adapter's field here; this call closes the set dialog itself.
                            VacationAdapter.this.dialog.dismiss();
                            ((FragmentActivity) context).getSupportFragmentManager()
                                    .beginTransaction()
                                    .replace(R.id.fragment_container, new Vacation())
                                    .addToBackStack(null)
                                    .commit();

                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            progressDialog.dismiss();
                            Toast.makeText(context, StringConstants.NETWORK_ERROR, Toast.LENGTH_SHORT).show();
                        }
                    }) {
                        @Override
                        public Map<String, String> getParams() throws AuthFailureError {
                            Map<String, String> params = new HashMap<String, String>();

                            params.put("od_id", od_id);
                            params.put("order_id", order_id);
                            params.put("user_id", userid);
                            // The dates are the picker texts in yyyy-MM-dd; quantity is the last
                            // spinner selection, null if none was ever made.
                            params.put("sstart_date", vacation_startdate_text.getText().toString());
                            params.put("send_date", vacation_enddate_text.getText().toString());
                            params.put("quantity", quantity);
                            return params;
                        }

                    };
                    request.setRetryPolicy(new DefaultRetryPolicy(6000, 1, 1f));
                    requestQueue.add(request);


                }
            });
            builder1.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                }
            });
            android.app.AlertDialog alert11 = builder1.create();
            alert11.show();
        }
    }

    /**
     * The set or remove dialog opened last; submit callbacks dismiss it through this field.
     */
    AlertDialog dialog;
    /**
     * Created again by every ViewHolder constructor with the same pattern and shared by all
     * pickers to write yyyy-MM-dd.
     */
    private SimpleDateFormat dateFormatter;

    /**
     * Fills spinner_quantity with the strings "1" through interge, so interge 3 gives 1, 2 and 3,
     * and stores each selection in quantity. With interge 0 or negative the list is empty and
     * quantity keeps its old value. spinner_quantity must be assigned first.
     */
    public void getSpinner() {
        mQuantityList = new ArrayList<>();
        for (int i = 0; i < interge; i++) {
            mQuantityList.add(i + 1 + "");
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, mQuantityList);
        spinner_quantity.setAdapter(adapter);
        spinner_quantity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {


                // position indexes mQuantityList, the list backing the spinner's adapter, so the
                // two stay aligned.
                quantity = mQuantityList.get(position);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }
    String[] country = {"India", "USA", "China", "Japan", "Other"};
    private CountryAdapter mAdapter;
    /**
     * Rebuilt by each getSpinner call; the selection listener reads it by index.
     */
    private ArrayList<String> mQuantityList;

    private void initList() {

    }

    /**
     * Shows a toast with the chosen item only when it differs from the selection captured at
     * construction. The firstItem initializer reads spinner_quantity, so that field must be
     * assigned before an instance is created; an empty spinner yields the text "null".
     */
    public class CustomOnItemSelectedListener implements AdapterView.OnItemSelectedListener {
        String firstItem = String.valueOf(spinner_quantity.getSelectedItem());

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int pos,
                                   long id) {

            if (!firstItem.equals(String.valueOf(spinner_quantity.getSelectedItem()))) {
                Toast.makeText(parent.getContext(),
                        "You have selected : " + parent.getItemAtPosition(pos).toString(),
                        Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> arg0) {
        }

    }

    /**
     * Holder for one display name, set once in the constructor.
     */
    public class CountryItem {
        private String mCountryName;

        public CountryItem(String countryName) {
            mCountryName = countryName;

        }

        public String getCountryName() {
            return mCountryName;
        }


    }

    /**
     * ArrayAdapter over CountryItem rows; 0 works as the layout resource because getView and
     * getDropDownView are both overridden to inflate country_spinner_row themselves.
     */
    public class CountryAdapter extends ArrayAdapter<CountryItem> {
        public CountryAdapter(Context context, ArrayList<CountryItem> countryList) {
            super(context, 0, countryList);
        }

        @NonNull
        @Override
        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            return initView(position, convertView, parent);
        }

        @Override
        public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            return initView(position, convertView, parent);
        }

        /**
         * Reuses convertView when the spinner supplies one and inflates country_spinner_row
         * otherwise, then writes the item's name into text_view_name.
         */
        private View initView(int position, View convertView, ViewGroup parent) {

            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.country_spinner_row, parent, false);
            }
            TextView textViewName = convertView.findViewById(R.id.text_view_name);
            CountryItem currentItem = getItem(position);
            textViewName.setText(currentItem.getCountryName());
            if (currentItem != null) {
                textViewName.setText(currentItem.getCountryName());
            }
            return convertView;
        }
    }

}
