/*
 * Binds product rows into a RecyclerView and lets the user add a product to a remote cart, either
 * for one delivery or as a daily or alternate-day subscription. Each row's ViewHolder handles that
 * row's buttons: the count buttons and buy-once only change the shown count and which buttons are
 * visible, while three other controls open a dialog built in getDeliverSubscription. The dialog
 * collects quantity, plan length, start date and day pattern; its two action buttons check those
 * inputs, work out the day count, end date and subtotal, and POST them with Volley to the cart
 * endpoint. State for the open dialog (product, start-date view, spinner choice, day pattern, the
 * dialog itself) sits in adapter fields shared by all rows, so the dialog opened last owns it.
 * onCreateViewHolder must run before any click, because it creates the date formatter and the Util
 * used for the user id.
 */
package com.quatanix.admin.milk365.Adopter;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.quatanix.admin.milk365.NewScreens.Activities.BrandSubCategeriesProducts;
import com.quatanix.admin.milk365.R;
import com.quatanix.admin.milk365.Utills.StringConstants;
import com.quatanix.admin.milk365.Utills.Util;
import com.quatanix.admin.milk365.model.ModelMilk;
import com.quatanix.admin.milk365.sql.MyDBHandler;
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

public class CustomAdapterMilkOne extends RecyclerView.Adapter<CustomAdapterMilkOne.ViewHolder> {
    Context context;
    /**
     * Day pattern chosen in the dialog: "daily", "alt", or the text "null" for none. The code here
     * assigns only these three strings, and compares them as text.
     */
    String Dayfinding = "null";
    /**
     * Set to 1 for daily and 2 for alternate days, at the same moment as Dayfinding.
     */
    int order_type_count;
    //dialog variables
    public DatePickerDialog fromDatePickerDialog;
    /**
     * Picker built by getEndDate; fromDatePickerDialog is replaced by getdeliverydate and
     * getStartDate.
     */
    public DatePickerDialog toDatePickerDialog;
    /**
     * Created in onCreateViewHolder; every picker callback formats its chosen date as dd-MM-yyyy
     * with it.
     */
    private SimpleDateFormat dateFormatter;
    /**
     * Date text views that the pickers write into; brandStartDate is reassigned each time a
     * subscription dialog opens.
     */
    TextView delivery_date_text, subscribe_start_date_text, subscribe_end_date_text, brandStartDate;
    AlertDialog.Builder alert;
    /**
     * The subscription dialog opened last; request callbacks dismiss whatever this field holds
     * when they run.
     */
    AlertDialog dialog, dialog1;
    /**
     * Plan spinner of the dialog opened last, used for focus and error marking during checks.
     */
    Spinner dialogSpinner;

    int quantity;
    /**
     * Reassigned by every ViewHolder constructor, so they point at the controls of the holder
     * created last.
     */
    ImageView addImage, subImage;
    LinearLayout recyclerviewonclick;
    View view;

    //end date
    Date milliTime123;
    Calendar newCalendar123;
    //start date
    Calendar newCalendar1;
    /**
     * Current time for getdeliverydate and getStartDate, which share newCalendar1.
     */
    Date milliTime1;
    //Dialog values
    String dialogSelectedSpinnerData;
    /**
     * Hour of day (0 to 23) parsed from the current time by the date methods; the start-date click
     * handler reads dateintime1 right after calling getStartDate.
     */
    int dateintime1, dateintime123;
    /**
     * Last result of differencebetweendates, kept across calls, so a failed parse returns the
     * previous value (0 before any success).
     */
    long daysBetween;
    /**
     * Position of the row that last opened a dialog or pressed buy-once; -100 until either
     * happens.
     */
    private int selectedPos = -100;
    ProgressDialog progressDialog;
    /**
     * Product of the row that last opened a dialog or pressed buy-once; the dialog's labels and
     * request parameters read it.
     */
    ModelMilk modelMilk;
    /**
     * Created in onCreateViewHolder; supplies the USERID value posted with every cart request.
     */
    private Util mUtil;
MyDBHandler dbHandler;




    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    /**
     * The same list reference is handed to each ViewHolder, so adapter and holders index one list.
     */
    ArrayList<ModelMilk>productlist;

    /**
     * Keeps the caller's list reference rather than building a new list, so changes the caller
     * makes to it are seen by both getItemCount and the holders.
     */
    public CustomAdapterMilkOne(Context context, ArrayList<ModelMilk> productlist) {
        this.context = context;
        this.productlist = productlist;
    }

    /**
     * Inflates one row. It also recreates dateFormatter and mUtil on the adapter each time, which
     * the pickers and the request parameters depend on. The holder gets the adapter's context and
     * list, not the parent's.
     */
    @NonNull
    @Override
    public CustomAdapterMilkOne.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        LayoutInflater layoutInflater2 = LayoutInflater.from(parent.getContext());
        View listItem= layoutInflater2.inflate(R.layout.productchaild2, parent, false);
        dateFormatter = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        mUtil=new Util();
        Util.getSharedpreferences(context);
        return new CustomAdapterMilkOne.ViewHolder(listItem,context,productlist);
    }

    @Override
    public void onBindViewHolder(@NonNull CustomAdapterMilkOne.ViewHolder holder, int position) {

    // Row content comes straight from the model strings; price gets a rupee prefix and the count
    // is shown as text.
    ModelMilk modelMilk =productlist.get(position);
     holder.productname.setText(modelMilk.getProduct_title());
     holder.productml.setText(modelMilk.getProduct_quantity());
       holder.prouctcost.setText("₹ "+modelMilk.getProduct_price());
        holder.itemquantity.setText(""+modelMilk.getProduct_qty());

            // A count of "0" (whitespace trimmed) shows the subscribe button and hides the ordered
            // panel; any other count shows the panel instead.
            if (modelMilk.getProduct_qty().trim().equals("0")) {
                holder.linear_layout_once.setVisibility(View.GONE);
                holder.btnSubscribe.setVisibility(View.VISIBLE);
                holder.quantity.setText(modelMilk.getProduct_qty());
            } else {
                holder.linear_layout_once.setVisibility(View.VISIBLE);
                holder.quantity.setText(modelMilk.getProduct_qty());
                holder.btnSubscribe.setVisibility(View.GONE);
            }
            // Always resets the label on bind, so a recycled row loses any "Delivery Once" or
            // "Subscribe" text a dialog wrote into it.
            holder.delivery_Type.setText("Added To Cart");
            Log.d("gv",modelMilk.getProduct_qty());

            // Prints every model field to standard output on each bind, which happens for every
            // row scrolled into view.
            System.out.println("product_id"+modelMilk.getProduct_id());
            System.out.println("p_c_ids"+modelMilk.getP_c_ids());
            System.out.println("ps_ids"+modelMilk.getPs_ids());
            System.out.println("product_title"+modelMilk.getProduct_title());
            System.out.println("product_slug"+modelMilk.getProduct_slug());
            System.out.println("product_price"+modelMilk.getProduct_price());
            System.out.println("product_qty"+modelMilk.getProduct_qty());
            System.out.println("product_location"+modelMilk.getProduct_location());
            System.out.println("product_image_url"+modelMilk.getProduct_image_url());
            System.out.println("product_quantity"+modelMilk.getProduct_quantity());
            System.out.println("brand_ids"+modelMilk.getBreand_ids());
            System.out.println("product_active"+modelMilk.getProduct_active());
            System.out.println("image_id"+modelMilk.getImage_id());
            System.out.println("image_name"+modelMilk.getImage_name());
            System.out.println("image_url"+modelMilk.getImage_url());
            System.out.println("product_ids"+modelMilk.getProduct_ids());

        // The image file name is appended to a fixed upload folder and loaded asynchronously by
        // Picasso into the row image.
        Picasso.with(context).load("https://shop.example/assets/uploads/products/"+modelMilk.getProduct_image_url()).into(holder.productimage);
    }

    @Override
    public int getItemCount() {
        return productlist.size();
    }

    /**
     * Parses strDate as dd-MM-yyyy, moves the date forward by days and formats it back the same
     * way. Adding to DAY_OF_WEEK shifts the whole date and rolls over month and year, so a start
     * plus 29 lands 29 calendar days later. On a parse failure the trace is printed and the
     * calendar keeps the current time, so the result is today plus days.
     */
    private String addDays(String strDate, int days) {

        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);

        Calendar c = Calendar.getInstance();
        try {
            c.setTime(sdf.parse(strDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        c.add(Calendar.DAY_OF_WEEK, days);  // number of days to add

        return sdf.format(c.getTime());
    }

    //deliverydate
    private void getdeliverydate() {
        //get current date
        newCalendar1 = Calendar.getInstance();
        // Works out the earliest delivery day, then builds a picker that writes the chosen date
        // into delivery_date_text; callers set limits and call show().
        milliTime1 = newCalendar1.getTime();
        String da = milliTime1 + "";
        // Date.toString() uses the pattern "EEE MMM dd HH:mm:ss zzz yyyy", so characters 11 and 12
        // are the hour; e.g. "... 21:30:00 ..." gives 21.
        dateintime1 = Integer.parseInt(da.substring(11, 13));
        // From hour 21 on the suggested day is two days out, before that one day out.
        if (dateintime1 >= 21) {
            newCalendar1.add(Calendar.DAY_OF_YEAR, 2);
        } else {
            newCalendar1.add(Calendar.DAY_OF_YEAR, 1);
        }
        fromDatePickerDialog = new DatePickerDialog(context, R.style.DatePickerDialogTheme, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                // Runs after a date is chosen: resizes the picker window, then writes the date as
                // dd-MM-yyyy.
                fromDatePickerDialog.getWindow().setLayout(100, 100);
                Calendar newDate = Calendar.getInstance();
                // Calendar.set keeps the current time of day; only the date part reaches the text
                // through dateFormatter.
                newDate.set(year, month, dayOfMonth);
                delivery_date_text.setText(dateFormatter.format(newDate.getTime()));
            }
        }, newCalendar1.get(Calendar.DAY_OF_MONTH), newCalendar1.get(Calendar.MONTH), newCalendar1.get(Calendar.YEAR));

    }

    //Get start_Date
    public void getStartDate() {
        //get current date
        newCalendar1 = Calendar.getInstance();
        // Same hour rule as the delivery picker but with the cutoff at 20: at 20:00 or later the
        // start is two days away, earlier it is one.
        milliTime1 = newCalendar1.getTime();
        String da = milliTime1 + "";
        dateintime1 = Integer.parseInt(da.substring(11, 13));
        if (dateintime1 >= 20) {
            newCalendar1.add(Calendar.DAY_OF_YEAR, 2);
        } else {
            newCalendar1.add(Calendar.DAY_OF_YEAR, 1);
        }
        // Replaces fromDatePickerDialog on every call, so each tap on the start field works with a
        // new picker whose choice goes into brandStartDate of the dialog opened last.
        fromDatePickerDialog = new DatePickerDialog(context, R.style.DatePickerDialogTheme, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                newDate.set(year, month, dayOfMonth);
                brandStartDate.setText(dateFormatter.format(newDate.getTime()));


            }
        }, newCalendar1.get(Calendar.DAY_OF_MONTH), newCalendar1.get(Calendar.MONTH), newCalendar1.get(Calendar.YEAR));
    }

    //Get End Date..
    public void getEndDate() {
        // Builds toDatePickerDialog with the hour-21 cutoff; the chosen date is written into
        // subscribe_end_date_text.
        newCalendar123 = Calendar.getInstance();
        //get current date
        newCalendar123 = Calendar.getInstance();
        milliTime123 = newCalendar123.getTime();
        String da = milliTime123 + "";
        dateintime123 = Integer.parseInt(da.substring(11, 13));
        if (dateintime123 >= 21) {
            newCalendar123.add(Calendar.DAY_OF_YEAR, 2);
        } else {
            newCalendar123.add(Calendar.DAY_OF_YEAR, 1);
        }
        toDatePickerDialog = new DatePickerDialog(context, R.style.DatePickerDialogTheme, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                newDate.set(year, month, dayOfMonth);
                subscribe_end_date_text.setText(dateFormatter.format(newDate.getTime()));
            }
        }, newCalendar123.get(Calendar.YEAR), newCalendar123.get(Calendar.MONTH), newCalendar123.get(Calendar.DAY_OF_MONTH));
    }

    //differencebetweendates
    public long differencebetweendates() {
        // Counts whole days from today to the start date held in subscribe_start_date_text, which
        // is expected to begin with a yyyy-MM-dd date.
        DateFormat myFormat = new SimpleDateFormat("dd-MM-yyyy");
        // Now; it is formatted and parsed again below so only the calendar day remains.
        Date d = new Date();

        try {
            System.out.println("endAsaA_12" + subscribe_start_date_text);
            String end_dates = subscribe_start_date_text.getText().toString();
            end_dates = end_dates.substring(0, 10);
            System.out.println("end_dates" + end_dates);
            // Splits the first ten characters into [0,4) year, [4,8) "-MM-" and [8,10) day.
            String end_11 = end_dates.substring(0, 4);
            System.out.println("end_11" + end_11);
            String end_12 = end_dates.substring(4, 8);
            System.out.println("end_12" + end_12);
            String end_13 = end_dates.substring(8, 10);
            System.out.println("end_13" + end_13);
            // Reassembles as day + "-MM-" + year, so "YYYY-MM-DD" becomes "DD-MM-YYYY", matching
            // myFormat.
            String enddate = end_13 + end_12 + end_11;
            System.out.println("end_ASDFGHJKLLKJHGF231" + enddate);
            // The end field is reshaped the same way and printed.
            String end_1 = subscribe_end_date_text.getText().toString();
            end_1 = end_1.substring(0, 10);
            System.out.println("end_dates" + end_1);
            String end_14 = end_1.substring(0, 4);
            System.out.println("end_11" + end_14);
            String end_15 = end_1.substring(4, 8);
            System.out.println("end_12" + end_15);
            String end_16 = end_1.substring(8, 10);
            System.out.println("end_13" + end_16);
            String enddate1 = end_16 + end_15 + end_14;
            System.out.println("end_ASDFGHJKLLKJHGF232" + enddate1);
            Date date1 = myFormat.parse(enddate);
            Date date2 = myFormat.parse(myFormat.format(d));
            long diff = date1.getTime() - date2.getTime();
            // Milliseconds divided by 86,400,000 and truncated: a start two days after today gives
            // 2. If a daylight-saving change falls between, the gap is an hour short and truncates
            // to 1.
            daysBetween = (diff / (1000 * 60 * 60 * 24));
            System.out.println("Number of Days between dates: " + daysBetween);
        } catch (Exception e) {
            // Any failure, such as text shorter than ten characters or an unparsable date, is
            // printed and leaves daysBetween unchanged for the return below.
            e.printStackTrace();
        }
        return daysBetween;
    }

    /**
     * Row holder that is also the click listener for the row's controls and the item-selected
     * listener for the dialog spinner. Its context and list are the adapter's own, so positions
     * from getAdapterPosition index the list the rows were bound from.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, AdapterView.OnItemSelectedListener {
        TextView productname,productml,prouctcost,itemquantity,quantity,delivery_Type;
         ImageView productimage, sub_image_count, add_image_count, sub_Image_one, add_Image_one;
         Button delivery_once, subscribe,btnDeliveryOnce,buyOnce,btnSubscribe;
         LinearLayout subscribePackage, linear_layout_once,buttonsAddSub;
         TextView subScriptionType,textview,noOfPackets;
         LinearLayout adding_l1,adding_l2;
         Button submit_subscribe;
         Context context;
        /**
         * The empty list is replaced by the constructor argument.
         */
        ArrayList<ModelMilk>productlist=new ArrayList<>();

        public ViewHolder(View itemView,Context context,ArrayList<ModelMilk>productlist) {
            super(itemView);
            this.context=context;
            this.productlist=productlist;
            // recyclerviewonclick, addImage and subImage are adapter fields, so each new holder
            // overwrites them; the listeners set below still target this holder, and onClick
            // dispatches by view id, so each row keeps working.
            recyclerviewonclick = (LinearLayout) itemView.findViewById(R.id.recyclerviewonclick);
            adding_l2 = (LinearLayout) itemView.findViewById(R.id.adding_l2);
            productname =itemView.findViewById(R.id.productname);
            productml =itemView.findViewById(R.id.productml);
            prouctcost =itemView.findViewById(R.id.productcost);
            productimage = (ImageView) itemView.findViewById(R.id.productimage);
            sub_image_count = (ImageView) itemView.findViewById(R.id.sub_image_count);
            add_image_count = (ImageView) itemView.findViewById(R.id.add_image_count);
            delivery_once = (Button) itemView.findViewById(R.id.delivery_once);
            subscribe = (Button) itemView.findViewById(R.id.subscribe);
            subscribePackage = (LinearLayout) itemView.findViewById(R.id.subscribe_packets);
            subScriptionType = (TextView) itemView.findViewById(R.id.subscription_type);
            btnDeliveryOnce = (Button) itemView.findViewById(R.id.btn_delivey_once);
            textview = (TextView) itemView.findViewById(R.id.textview);
            noOfPackets = (TextView) itemView.findViewById(R.id.no_of_packets);
            linear_layout_once = (LinearLayout) itemView.findViewById(R.id.linear_layout_once);
            quantity = (TextView) itemView.findViewById(R.id.quantity);

            sub_Image_one = (ImageView) itemView.findViewById(R.id.sub_Image_one);
            add_Image_one = (ImageView) itemView.findViewById(R.id.add_Image_one);
            delivery_Type=(TextView)itemView.findViewById(R.id.delivery_Type);
            add_Image_one.setOnClickListener(this);
            sub_Image_one.setOnClickListener(this);
            btnDeliveryOnce.setOnClickListener(this);

            itemquantity = (TextView) itemView.findViewById(R.id.item_quantity);
            buttonsAddSub = (LinearLayout) itemView.findViewById(R.id.add_sub_buttons);
            btnSubscribe = (Button) itemView.findViewById(R.id.btn_subscribe);
            btnSubscribe.setOnClickListener(this);
            addImage = (ImageView) itemView.findViewById(R.id.add_image);
            subImage = (ImageView) itemView.findViewById(R.id.sub_image);
            addImage.setOnClickListener(this);
            subImage.setOnClickListener(this);
            buyOnce = (Button) itemView.findViewById(R.id.btn_buy_once);
            buyOnce.setOnClickListener(this);

            // Tapping the package strip opens the subscription dialog for this row.
            subscribePackage.setOnClickListener(this);



        }

        /**
         * Dispatches on the clicked view's id. Count changes only edit itemquantity's text;
         * nothing reaches the model or server until a dialog action succeeds. Each parseInt needs
         * the text to be an integer or it throws.
         */
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Hides the ordered panel and opens the subscription dialog for this row.
                case R.id.add_Image_one:
                    linear_layout_once.setVisibility(View.GONE);
                    getDeliverSubscription();

                    break;

                case R.id.add_image:
                    String quantCount = itemquantity.getText().toString();
                    int iquantCount = Integer.parseInt(quantCount) + 1;
                    itemquantity.setText(String.valueOf(iquantCount));

                    break;

                // Stores this row's position and product in the shared fields, swaps the buy and
                // subscribe buttons for the plus/minus pair and adds one, so a count of 0 becomes
                // 1. While a row is being removed getAdapterPosition returns -1 and
                // productlist.get throws.
                case R.id.btn_buy_once:
                    selectedPos = getAdapterPosition();
                    int position = getAdapterPosition();
                    modelMilk = productlist.get(position);
                    buyOnce.setVisibility(View.GONE);
                    btnSubscribe.setVisibility(View.GONE);
                    buttonsAddSub.setVisibility(View.VISIBLE);
                    String countTotal = itemquantity.getText().toString();
                    int iCount = Integer.parseInt(countTotal) + 1;
                    itemquantity.setText(String.valueOf(iCount));
                    break;

                // Hides the ordered panel without touching the count.
                case R.id.sub_Image_one:
                    linear_layout_once.setVisibility(View.GONE);

                    break;

                // Keeps the count at zero or above: 1 becomes "0" and brings back the buy and
                // subscribe buttons, 0 brings them back without changing the text, anything higher
                // drops by one (3 becomes 2).
                case R.id.sub_image:
                    String itemCount = itemquantity.getText().toString();
                    int subCount = Integer.parseInt(itemCount);
                    if (subCount == 1) {
                        itemquantity.setText("0");
                        buyOnce.setVisibility(View.VISIBLE);
                        btnSubscribe.setVisibility(View.VISIBLE);
                        buttonsAddSub.setVisibility(View.GONE);
                    }else if (subCount == 0){

                        buyOnce.setVisibility(View.VISIBLE);
                        btnSubscribe.setVisibility(View.VISIBLE);
                        buttonsAddSub.setVisibility(View.GONE);
                    }else{
                        subCount = subCount -1;
                        itemquantity.setText(String.valueOf(subCount));
                    }
                    break;

                case R.id.subscribe_packets:
                    getDeliverSubscription();
                    break;


                case R.id.btn_subscribe:
                    getDeliverSubscription();
                    break;
            }


        }
        /**
         * Records the chosen plan label from the dialog spinner for the action buttons to check
         * and parse; other spinners fail the id check.
         */
        @Override
        public void onItemSelected(AdapterView<?> parent, View convertView, int position, long id) {
            Spinner spinnerCount = (Spinner) parent;
            if (spinnerCount.getId() == R.id.dialog_spinner) {
                dialogSelectedSpinnerData = spinnerCount.getSelectedItem().toString();

            }

        }

        /**
         * The last recorded choice stays when the selection is cleared.
         */
        @Override
        public void onNothingSelected(AdapterView<?> parent) {


        }

        //subscribe_dialog

        private void getDeliverSubscription() {
            // Builds and shows the subscription dialog for this row. Position, product, start-date
            // view and spinner go into adapter fields, because the picker callback, the checks and
            // getParams read them from there; a second dialog opened before the first closes takes
            // them over.
            selectedPos = getAdapterPosition();
            int position = getAdapterPosition();
            modelMilk = productlist.get(position);
            View dialogView = LayoutInflater.from(context).inflate(R.layout.subscription_layout, null);
            Button deliverOnce = (Button) dialogView.findViewById(R.id.btn_dialog_deliveryOnce);
            Button submit_subscribe = (Button) dialogView.findViewById(R.id.btn_dialog_subscribe);
            TextView dailogtext = (TextView) dialogView.findViewById(R.id.dailogtext);
            ImageView brandImage = (ImageView) dialogView.findViewById(R.id.brand_image);
            TextView brandTitle = (TextView) dialogView.findViewById(R.id.brand_title);
            TextView brandPrice = (TextView) dialogView.findViewById(R.id.brand_price);
            TextView dialog_quantity = (TextView) dialogView.findViewById(R.id.dialog_quantity);
            ImageView dialog_add_Image = (ImageView) dialogView.findViewById(R.id.dialog_add_Image);
            ImageView dialog_sub_Image = (ImageView) dialogView.findViewById(R.id.dialog_sub_Image);
            brandStartDate = (TextView) dialogView.findViewById(R.id.brand_start_date);
            dialogSpinner = (Spinner) dialogView.findViewById(R.id.dialog_spinner);
            CheckBox everyday = dialogView.findViewById(R.id.everyday);
            CheckBox alternativeday = dialogView.findViewById(R.id.alternativeday);

            // Pre-fills the start date two days ahead, the same distance as the minimum the picker
            // enforces below.
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DATE, 2);
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
            // the format of your date
            brandStartDate.setText(sdf.format(calendar.getTime()));


            // The two boxes act as a pair: checking one unchecks the other and sets Dayfinding to
            // "daily" (count 1) or "alt" (count 2). Unchecking does nothing, so Dayfinding keeps
            // its old value until submit resets it.
            everyday.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked)
                {
                    alternativeday.setChecked(false);
                    Dayfinding = "daily";
                    order_type_count = 1;
                }

            });

            alternativeday.setOnCheckedChangeListener((buttonView, isChecked) -> {

                if (isChecked)
                {
                    everyday.setChecked(false);
                    Dayfinding = "alt";
                    order_type_count = 2;
                }


            });

            // getCount reports one fewer entry than the adapter holds, so the dropdown lists only
            // the six plans while the seventh stays hidden. When getView is asked for that hidden
            // index it shows the label as a hint with empty text.
            ArrayAdapter<String> subscription_days_adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_dropdown_item) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    View v = super.getView(position, convertView, parent);

                    if (position == getCount()) {
                        ((TextView) v.findViewById(android.R.id.text1)).setText("");
                        ((TextView) v.findViewById(android.R.id.text1)).setHint(getItem(getCount()));
                    }

                    return v;
                }

                @Override
                public int getCount() {
                    return super.getCount() - 1; // you dont display last item. It is used as hint.
                }
            };
            subscription_days_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            // The leading number of each label is the plan length in days; both action buttons
            // split on spaces and parse it, so any new label must keep that form.
            subscription_days_adapter.add("14 Days Deliveries");
            subscription_days_adapter.add("30 Days Deliveries");
            subscription_days_adapter.add("60 Days Deliveries");
            subscription_days_adapter.add("90 Days Deliveries");
            subscription_days_adapter.add("120 Days Deliveries");
            subscription_days_adapter.add("180 Days Deliveries");
            // Must stay last: it is the hidden hint, and both action buttons compare against this
            // exact text to see that no plan was chosen.
            subscription_days_adapter.add("--Select Delivey days--");
            dialogSpinner.setAdapter(subscription_days_adapter);
            // getCount is 6 here, so this selects index 6, the hint, as the starting choice.
            dialogSpinner.setSelection(subscription_days_adapter.getCount());
            dialogSpinner.setOnItemSelectedListener(this);

            brandTitle.setText(modelMilk.getProduct_title());
            // A product count of "0" starts the dialog at 1; any other count is shown as is.
            // Unlike the row binding, this check does not trim.
            if (modelMilk.getProduct_qty().equals("0")) {
                int iquantity = Integer.parseInt(modelMilk.getProduct_qty());
                dialog_quantity.setText(String.valueOf(iquantity + 1));
            } else {
                dialog_quantity.setText(modelMilk.getProduct_qty());
            }
            brandPrice.setText("₹ " +modelMilk.getProduct_price());
            Picasso.with(context).load("https://shop.example/assets/uploads/products/"+modelMilk.getProduct_image_url()).into(brandImage);
            // Adds one to the dialog quantity; the row's own count is left alone.
            dialog_add_Image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String quantCount = dialog_quantity.getText().toString();
                    int iquantCount = Integer.parseInt(quantCount) + 1;
                    dialog_quantity.setText(String.valueOf(iquantCount));
                }
            });

            // Does nothing at 1, so starting from a positive value the dialog quantity never drops
            // below 1.
            dialog_sub_Image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String itemCount = dialog_quantity.getText().toString();
                    int subCount = Integer.parseInt(itemCount);
                    if (subCount == 1) {

                    }else{
                        subCount = subCount - 1;
                        dialog_quantity.setText(String.valueOf(subCount));
                    }

                }
            });

            // Builds a new picker each time, then sets its floor to now plus 2 × 86,400,000 ms
            // (two days). Both hour branches set the same floor.
            brandStartDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getStartDate();

                    if (dateintime1 >= 21) {

                        fromDatePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() + 2 * 86400000);
                    } else {
                        fromDatePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() + 2 * 86400000);
                    }
                    fromDatePickerDialog.getDatePicker().setSelected(false);
                    fromDatePickerDialog.show();
                }
            });


            // Tapping outside does not close the dialog; the success path of either request closes
            // it.
            dailogtext.setText("Create Subscription");
            alert = new AlertDialog.Builder(context, R.style.DialogThemeSubscription);
            alert.setView(dialogView);
            dialog = alert.create();
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();

            // Single-delivery action. Checks run in order: start date, non-zero quantity, chosen
            // plan; the first failing check shows a toast and nothing is sent. A plan must be
            // chosen even though this request posts nodays as 1 and never reads it.
            deliverOnce.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Log.d("ghvkjbl",dialogSelectedSpinnerData+dialog_quantity.getText().toString());
                    if (brandStartDate.getText().toString().isEmpty() && brandStartDate.getText().toString().equals("00-00-0000")) {
                        brandStartDate.requestFocus();
                        brandStartDate.setTextSize(12);
                        Toast toast = Toast.makeText(context, "Select start date", Toast.LENGTH_LONG);
                        toast.show();
                    } else if (dialog_quantity.getText().toString().equals("0")) {
                        dialog_quantity.requestFocus();
                        Toast toast = Toast.makeText(context, "Select Quantity", Toast.LENGTH_LONG);
                        toast.show();
                    } else if (dialogSelectedSpinnerData.equals("--Select Delivey days--")) {
                        dialogSpinner.requestFocus();
                        // Marks the selected spinner view with an error icon; the cast relies on
                        // the dropdown item layout being a TextView, which holds for
                        // simple_spinner_dropdown_item.
                        TextView errorText = (TextView)dialogSpinner.getSelectedView();
                        errorText.setError("");
                        Toast toast = Toast.makeText(context, "Select  Delivey days", Toast.LENGTH_LONG);
                        toast.show();
                    } else {


                        // Switches this row to its ordered look before sending, so the row changes
                        // even if the request later fails.
                        subScriptionType.setText("Delivery Once");

                        delivery_Type.setText("Delivery Once");
                        subScriptionType.setText("Delivery Once");
                        buyOnce.setVisibility(View.GONE);
                        btnSubscribe.setVisibility(View.GONE);
                        buttonsAddSub.setVisibility(View.GONE);
                        subscribePackage.setVisibility(View.GONE);
                        linear_layout_once.setVisibility(View.VISIBLE);

                        delivery_Type.setText("Delivery Once");



                        // Logs quantity times price, e.g. 2 × 25.0 gives 50.0.
                        Log.d("gckjk", String.valueOf(Float.valueOf(Integer.parseInt(dialog_quantity.getText().toString())*Float.parseFloat(modelMilk.getProduct_price()))));
                        // Stored in an adapter field; both response paths dismiss whatever the
                        // field holds when they run.
                        progressDialog = new ProgressDialog(context);
                        progressDialog.setMessage("Loading...");
                        progressDialog.show();

                        RequestQueue requestQueue = Volley.newRequestQueue(context);

                        // The response body is not checked: any reply Volley treats as success
                        // goes to the product screen and closes the dialog. FLAG_ACTIVITY_NEW_TASK
                        // lets startActivity work when context is not an Activity.
                        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://shop.example/api/cart_data", new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {

                                progressDialog.dismiss();
                                Intent intent = new Intent(context, BrandSubCategeriesProducts.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                }
                                context.startActivity(intent);
                                dialog.dismiss();
                                dialog.cancel();

                            }

                        }, new Response.ErrorListener() {
                            // On failure the dialog stays open for another try, while the row
                            // keeps the look set above.
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                progressDialog.dismiss();
                                Toast.makeText(context, StringConstants.NETWORK_ERROR, Toast.LENGTH_SHORT).show();
                            }
                        }) {

                            // Volley calls getParams when it builds the body, so the dialog texts
                            // are read at send time. Start, end and delivery date are all the
                            // chosen start date, nodays is 1 and stotal is 1 × quantity × price,
                            // e.g. 1 × 2 × 25.0 gives "50.0".
                            @Override
                            public Map<String, String> getParams() throws AuthFailureError {
                                Map<String, String> params = new HashMap<>();
                                // A single delivery always posts order_type "daily"; the
                                // checkboxes are not read.
                                params.put("order_type", "daily");
                                params.put("product_image", modelMilk.getProduct_image_url());
                                params.put("start_date", brandStartDate.getText().toString());

                                params.put("deliver_once", "Delivery Once");

                                params.put("p_qty", dialog_quantity.getText().toString());
                                params.put("user_id", mUtil.getString("USERID"));
                                params.put("nodays", "1");
                                params.put("product_price", modelMilk.getProduct_price());
                                params.put("product_id", modelMilk.getProduct_id());
                                params.put("delivery_type", "deliver_once");
                                params.put("action", "ADD");

                                params.put("product_name", modelMilk.getProduct_title());
                                params.put("end_date", brandStartDate.getText().toString());
                                params.put("delivery_date", brandStartDate.getText().toString());
                                params.put("product_qty", modelMilk.getProduct_quantity());
                                params.put("gtotal", "0");
                                params.put("stotal", String.valueOf(Float.valueOf(Float.parseFloat(String.valueOf(1)) *
                                        Float.parseFloat(dialog_quantity.getText().toString()) *
                                        Float.parseFloat(modelMilk.getProduct_price()))));
                                return params;
                            }
                        };

                        // Each attempt times out after 6000 ms; retry count and backoff use
                        // Volley's defaults.
                        stringRequest.setRetryPolicy(new DefaultRetryPolicy(6000,
                                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                        // Makes the request
                        requestQueue.add(stringRequest);

                    }


                }
            });

            // Subscription action. Checks run in order: start date, quantity, plan, day pattern;
            // the pattern then chooses the alternate-day or daily branch, each of which posts to
            // the same endpoint.
            submit_subscribe.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Log.d("ghvkjbl",dialogSelectedSpinnerData+dialog_quantity.getText().toString());
                    // Dayfinding lives on the adapter and is not cleared on uncheck, so it is
                    // reset here when neither box is ticked; the day-pattern check below then
                    // shows "Select days".
                    if (!everyday.isChecked() && !alternativeday.isChecked()) {
                        Dayfinding = "null";
                    }
                    if (brandStartDate.getText().toString().isEmpty() && brandStartDate.getText().toString().equals("00-00-0000")) {
                        brandStartDate.requestFocus();
                        brandStartDate.setTextSize(12);
                        Toast toast = Toast.makeText(context, "Select start date", Toast.LENGTH_LONG);
                        toast.show();
                    } else if (dialog_quantity.getText().toString().equals("0")) {
                        dialog_quantity.requestFocus();
                        Toast toast = Toast.makeText(context, "Select Quantity", Toast.LENGTH_LONG);
                        toast.show();
                    } else if (dialogSelectedSpinnerData.equals("--Select Delivey days--")) {
                        dialogSpinner.requestFocus();
                        TextView errorText = (TextView)dialogSpinner.getSelectedView();
                        errorText.setError("");
                        Toast toast = Toast.makeText(context, "Select  Delivey days", Toast.LENGTH_LONG);
                        toast.show();
                    } else if (Dayfinding.equals("null")) {
                        Toast toast = Toast.makeText(context, "Select days", Toast.LENGTH_LONG);
                        toast.show();
                    } else if (Dayfinding != null && Dayfinding.equals("alt")) {


                        // Switches the row to its subscribed look before the request is sent.
                        subScriptionType.setText("Subscribe");

                        buyOnce.setVisibility(View.GONE);
                        btnSubscribe.setVisibility(View.GONE);
                        buttonsAddSub.setVisibility(View.GONE);
                        subscribePackage.setVisibility(View.GONE);
                        linear_layout_once.setVisibility(View.VISIBLE);
                        delivery_Type.setText("Subscribe");

                        subScriptionType.setText("Subscribe");

                        // alternate days deliver on half of the selected days
                        String[] daycount = dialogSelectedSpinnerData.split(" ");
                        // Integer division halves the plan length: "30 Days Deliveries" gives 15
                        // deliveries and "14 Days" gives 7. All six listed plans are even, so
                        // nothing is lost.
                        int tdays = Integer.parseInt(daycount[0]) / 2;
                        String checkData = dialog_quantity.getText().toString() + brandStartDate.getText().toString() + modelMilk.getProduct_price();

                        // With quantity 2 and price 25.0 a 30-day plan gives 2 × 15 = 30 units and
                        // 750.0; these values feed the log line, and getParams works out the same
                        // subtotal again.
                        int totalDaysQuantity = Integer.parseInt(dialog_quantity.getText().toString()) * (Integer.parseInt(daycount[0]) / 2);
                        Float stotal = totalDaysQuantity * Float.parseFloat(modelMilk.getProduct_price());

                        Log.d("fcyvb",modelMilk.getProduct_title()+stotal+","+String.valueOf(totalDaysQuantity) + dialog_quantity.getText().toString() + brandStartDate.getText().toString() + modelMilk.getProduct_price());
                        // The end date covers the full plan, not the halved count: start plus 30 −
                        // 1 = 29 days, so both first and last day are included.
                        String end_date = addDays(brandStartDate.getText().toString(), Integer.parseInt(daycount[0])-1);
                        progressDialog = new ProgressDialog(context);
                        progressDialog.setMessage("Loading...");
                        progressDialog.show();

                        RequestQueue requestQueue = Volley.newRequestQueue(context);

                        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://shop.example/api/cart_data", new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                Log.d("gdxhcfgj",response.toString());

                                progressDialog.dismiss();
                                Intent intent = new Intent(context, BrandSubCategeriesProducts.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                }
                                context.startActivity(intent);
                                dialog.dismiss();
                                dialog.cancel();

                            }

                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                progressDialog.dismiss();
                                Toast.makeText(context, StringConstants.NETWORK_ERROR, Toast.LENGTH_SHORT).show();
                            }
                        }) {

                            // order_type is read from the Dayfinding field when the body is built,
                            // not captured at click time.
                            @Override
                            public Map<String, String> getParams() throws AuthFailureError {
                                Map<String, String> params = new HashMap<>();
                                params.put("order_type", Dayfinding);
                                params.put("product_image", modelMilk.getProduct_image_url());
                                params.put("start_date", brandStartDate.getText().toString());

                                params.put("deliver_once", "Subscribe");

                                params.put("p_qty", dialog_quantity.getText().toString());
                                params.put("user_id", mUtil.getString("USERID"));
                                // nodays carries the halved count, e.g. 15 for a 30-day plan;
                                // stotal below is then 15 × 2 × 25.0 = "750.0".
                                params.put("nodays", String.valueOf(tdays));
                                params.put("product_price", modelMilk.getProduct_price());
                                params.put("product_id", modelMilk.getProduct_id());
                                params.put("delivery_type", "Subscribe");
                                params.put("action", "ADD");

                                params.put("product_name", modelMilk.getProduct_title());
                                params.put("end_date", end_date);
                                params.put("delivery_date", brandStartDate.getText().toString());
                                params.put("product_qty", modelMilk.getProduct_quantity());
                                params.put("gtotal", "0");
                                params.put("stotal", String.valueOf(Float.valueOf(Float.parseFloat(String.valueOf(tdays)) *
                                        Float.parseFloat(dialog_quantity.getText().toString()) *
                                        Float.parseFloat(modelMilk.getProduct_price()))));
                                return params;
                            }
                        };

                        stringRequest.setRetryPolicy(new DefaultRetryPolicy(6000,
                                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                        // Makes the request
                        requestQueue.add(stringRequest);

                    } else if (Dayfinding != null && Dayfinding.equals("daily")) {
                        // These locals feed the three log lines; getParams builds each posted
                        // value again itself.
                        String orderType = Dayfinding.toString();
                        String productImage = modelMilk.getProduct_image_url();
                        String startDate = brandStartDate.getText().toString();
                        String deliverOnce="0";
                        String pQty = dialog_quantity.getText().toString();
                        String userId = mUtil.getString("USERID");
                        String productIds=modelMilk.getProduct_id();
                        String priceQuantity="price quantity";
                        String deliveryOnceOrSubscribe="subscribe";
                        String productName=modelMilk.getProduct_title();
                        String endDate="00-00-0000";


                         Log.d("subscribedata",orderType+","+productImage+","+startDate+deliverOnce+","+pQty+","+userId+dialogSelectedSpinnerData+","+priceQuantity+","+productIds+deliveryOnceOrSubscribe+","+"ADD,"+productName+endDate);
                         Log.d("subscribedata2",dialogSelectedSpinnerData+","+priceQuantity+","+productIds);
                        Log.d("subscribedata3",deliveryOnceOrSubscribe+","+"ADD,"+productName+endDate);
                        subScriptionType.setText("Subscribe");
                        buyOnce.setVisibility(View.GONE);
                        btnSubscribe.setVisibility(View.GONE);
                        buttonsAddSub.setVisibility(View.GONE);
                        subscribePackage.setVisibility(View.GONE);
                        linear_layout_once.setVisibility(View.VISIBLE);

                        delivery_Type.setText("Subscribe");

                        subScriptionType.setText("Subscribe");
                        // Daily plan: the delivery count is the full plan length, e.g. 30 for "30
                        // Days Deliveries".
                        String[] daycount = dialogSelectedSpinnerData.split(" ");
                        int tdays = Integer.parseInt(daycount[0]);
                        String checkData = dialog_quantity.getText().toString() + brandStartDate.getText().toString() + modelMilk.getProduct_price();

                        // With quantity 2 and price 25.0 a 30-day plan gives 60 units and 1500.0,
                        // the same figure getParams posts.
                        int totalDaysQuantity = Integer.parseInt(dialog_quantity.getText().toString()) * (Integer.parseInt(daycount[0]));
                        Float stotal = totalDaysQuantity * Float.parseFloat(modelMilk.getProduct_price());

                        Log.d("fcyvb",modelMilk.getProduct_title()+stotal+","+String.valueOf(totalDaysQuantity) + dialog_quantity.getText().toString() + brandStartDate.getText().toString() + modelMilk.getProduct_price());

                        // Same end-date rule as the alternate-day branch: start plus plan length
                        // minus one.
                        String end_date = addDays(brandStartDate.getText().toString(), Integer.parseInt(daycount[0])-1);
                        progressDialog = new ProgressDialog(context);
                        progressDialog.setMessage("Loading...");
                        progressDialog.show();

                        RequestQueue requestQueue = Volley.newRequestQueue(context);

                        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://shop.example/api/cart_data", new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                Log.d("gdxhcfgj",response.toString());

                                progressDialog.dismiss();
                                Intent intent = new Intent(context, BrandSubCategeriesProducts.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                }
                                context.startActivity(intent);
                                dialog.dismiss();
                                dialog.cancel();

                            }

                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                progressDialog.dismiss();
                                Toast.makeText(context, StringConstants.NETWORK_ERROR, Toast.LENGTH_SHORT).show();
                            }
                        }) {

                            // Same fields as the alternate-day request, but nodays and stotal use
                            // the full count: 30 × 2 × 25.0 = "1500.0".
                            @Override
                            public Map<String, String> getParams() throws AuthFailureError {
                                Map<String, String> params = new HashMap<>();
                                params.put("order_type", Dayfinding);
                                params.put("product_image", modelMilk.getProduct_image_url());
                                params.put("start_date", brandStartDate.getText().toString());

                                params.put("deliver_once", "Subscribe");

                                params.put("p_qty", dialog_quantity.getText().toString());
                                params.put("user_id", mUtil.getString("USERID"));
                                params.put("nodays", String.valueOf(tdays));
                                params.put("product_price", modelMilk.getProduct_price());
                                params.put("product_id", modelMilk.getProduct_id());
                                params.put("delivery_type", "Subscribe");
                                params.put("action", "ADD");

                                params.put("product_name", modelMilk.getProduct_title());
                                params.put("end_date", end_date);
                                params.put("delivery_date", brandStartDate.getText().toString());
                                params.put("product_qty", modelMilk.getProduct_quantity());
                                params.put("gtotal", "0");
                                params.put("stotal", String.valueOf(Float.valueOf(Float.parseFloat(String.valueOf(tdays)) *
                                        Float.parseFloat(dialog_quantity.getText().toString()) *
                                        Float.parseFloat(modelMilk.getProduct_price()))));
                                return params;
                            }
                        };

                        stringRequest.setRetryPolicy(new DefaultRetryPolicy(6000,
                                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                        // Makes the request
                        requestQueue.add(stringRequest);

                    }else {
                        // Reached for any Dayfinding value other than "null", "alt" or "daily".
                        Toast toast = Toast.makeText(context, "Select days", Toast.LENGTH_LONG);
                        toast.show();
                    }

                }
            });

        }


    }

}
