/*
 * Shows one row per product (title, size, price, quantity and image) and lets the user change a
 * row quantity or open a dialog that builds a cart entry, which is posted to a server with Volley
 * before the SubCategeriesProducts screen opens. ViewHolder is an inner class, so its click
 * handlers read and write adapter fields directly: modelMilk, selectedPos, Dayfinding,
 * order_type_count, brandStartDate, dialogSpinner, dialogSelectedSpinnerData, dialog,
 * progressDialog and mUtil. onCreateViewHolder builds mUtil and dateFormatter before any holder
 * exists. Those holders' handlers depend on both. The dialog's spinner listener stores the chosen
 * day count in dialogSelectedSpinnerData, and both dialog buttons read it when clicked.
 */
package com.quatanix.admin.milk365.Adopter;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import android.widget.CompoundButton;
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
import com.quatanix.admin.milk365.NewScreens.Activities.SubCategeriesProducts;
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

import org.json.JSONArray;

public class CustomAdapterMilk extends RecyclerView.Adapter<CustomAdapterMilk.ViewHolder>
{


    /**
     * Product of the row whose buy-once or subscribe action ran last. It is set from
     * getAdapterPosition in those handlers, and the dialog callbacks and request parameters read
     * it later, so opening the dialog on another row replaces it.
     */
    ModelMilk modelMilk;
    /**
     * The caller's list itself, not a copy made here; every ViewHolder receives the same
     * reference, so binding, counting and click handling all index one list.
     */
    ArrayList<ModelMilk> productlist;
    int quantity;
    Context context;
    /**
     * Created in onCreateViewHolder; its getString("USERID") supplies the user_id parameter of
     * every cart request.
     */
    private Util mUtil;
    /**
     * Adapter-level fields that each new ViewHolder overwrites with its own views, so they end up
     * pointing at the most recently created row; clicks still reach the right holder because each
     * holder registers itself as the listener.
     */
    ImageView subImage,addImage;
    MyDBHandler dbHandler;
    /**
     * Set to 1 when the every-day box is checked and to 2 when the alternate-day box is checked.
     */
    int order_type_count;
    /**
     * Delivery pattern chosen in the open dialog: the string "null" (not a Java null) means none,
     * "daily" or "alt" otherwise. The subscribe button branches on it and sends it as order_type,
     * and because it lives on the adapter it survives from one dialog to the next.
     */
    String Dayfinding = "null";
    /**
     * Position of the row last acted on; -100 means no row has been tapped yet, and
     * getAdapterPosition replaces it on buy-once and subscribe taps.
     */
    private int selectedPos = -100;

    /**
     * Target that getdeliverydate's date listener writes the picked date into as dd-MM-yyyy.
     */
    TextView  delivery_date_text;
    /**
     * Rebuilt by each call to getStartDate or getdeliverydate; the start-date click handler shows
     * whichever instance was built last.
     */
    public DatePickerDialog fromDatePickerDialog;
    public DatePickerDialog toDatePickerDialog;
    /**
     * dd-MM-yyyy formatter shared by all date listeners; assigned in onCreateViewHolder, so it
     * exists before any picker fires.
     */
    private SimpleDateFormat dateFormatter;
    /**
     * Replaced for every request; each response and error listener dismisses the instance current
     * at that moment.
     */
    ProgressDialog progressDialog;
    View view;
    LinearLayout recyclerviewonclick;
    AlertDialog.Builder alert;
    /**
     * Text of the spinner item last selected, stored by onItemSelected; both dialog buttons
     * compare it with the hint label to detect that no day count was chosen.
     */
    String dialogSelectedSpinnerData;
    Spinner dialogSpinner;

    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;


    /**
     * Keeps the context used for inflating, loading images, toasts and starting the next screen,
     * along with the product list.
     */
    public CustomAdapterMilk(Context contexts, ArrayList<ModelMilk> productlist) {
        this.context = contexts;
        this.productlist = productlist;

    }

    /**
     * Inflates productchaild2 for a new row. It also re-creates the date formatter and Util on
     * each call, so both are ready before a holder's click handler can run.
     */
    @NonNull
    @Override
    public CustomAdapterMilk.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {

        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.productchaild2, viewGroup, false);

        dateFormatter = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        mUtil = new Util();
        mUtil.getSharedpreferences(context);
        return new CustomAdapterMilk.ViewHolder(view, context, productlist);
    }

    /**
     * Fills one row from productlist.get(i). A trimmed quantity of "0" hides the
     * linear_layout_once panel and shows the subscribe button; any other value does the opposite.
     * For example, " 0 " trims to "0" and shows the button.
     */
    @Override
    public void onBindViewHolder(@NonNull final CustomAdapterMilk.ViewHolder viewHolder, final int i) {
        ModelMilk modelMilk = productlist.get(i);

        viewHolder.productname.setText(modelMilk.getProduct_title());
        viewHolder.productml.setText(modelMilk.getProduct_quantity());
        viewHolder.prouctcost.setText("\u20B9 " + modelMilk.getProduct_price());
        viewHolder.itemquantity.setText(""+modelMilk.getProduct_qty());
        if (modelMilk.getProduct_qty().trim().equals("0")) {
            viewHolder.linear_layout_once.setVisibility(View.GONE);
            viewHolder.btnSubscribe.setVisibility(View.VISIBLE);
            viewHolder.quantity.setText(modelMilk.getProduct_qty());
        } else {

            viewHolder.linear_layout_once.setVisibility(View.VISIBLE);
            viewHolder.quantity.setText(modelMilk.getProduct_qty());
            viewHolder.btnSubscribe.setVisibility(View.GONE);


        }



        // Reset on every bind, so a recycled row drops the "Delivery Once" or "Subscribe" text
        // that a dialog wrote into it.
        viewHolder.delivery_Type.setText("Added To Cart");

        Log.d("gv",modelMilk.getProduct_qty());

        // Prints every model field to standard output for each bind, which runs once per row shown
        // and again whenever a row is recycled.
        System.out.println("product_id" + modelMilk.getProduct_id());
        System.out.println("p_c_ids" + modelMilk.getP_c_ids());
        System.out.println("ps_ids" + modelMilk.getPs_ids());
        System.out.println("product_title" + modelMilk.getProduct_title());
        System.out.println("product_slug" + modelMilk.getProduct_slug());
        System.out.println("product_price" + modelMilk.getProduct_price());
        System.out.println("product_qty" + modelMilk.getProduct_qty());
        System.out.println("product_location" + modelMilk.getProduct_location());
        System.out.println("product_image_url" + modelMilk.getProduct_image_url());
        System.out.println("product_quantity" + modelMilk.getProduct_quantity());
        System.out.println("brand_ids" + modelMilk.getBreand_ids());
        System.out.println("product_active" + modelMilk.getProduct_active());
        System.out.println("image_id" + modelMilk.getImage_id());
        System.out.println("image_name" + modelMilk.getImage_name());
        System.out.println("image_url" + modelMilk.getImage_url());

        System.out.println("product_ids" + modelMilk.getProduct_ids());

        // The stored image name is appended to a fixed upload path. Picasso loads into this
        // holder's ImageView, and a new load for the same ImageView replaces the pending one.
        Picasso.with(context).load("https://dairy-shop.example/assets/uploads/products/" + modelMilk.getProduct_image_url()).into(viewHolder.productimage);


    }


    @Override
    public int getItemCount() {
        // Counts rows straight from the shared list.
        return productlist.size();
    }



    /**
     * Returns the date a given number of days after a dd-MM-yyyy string, in the same format.
     * Adding to DAY_OF_WEEK moves the whole date the way adding to DATE does, rolling month and
     * year, so adding 29 to a start date lands 29 days later. If the input does not parse, the
     * stack trace is printed and the calendar keeps the current moment, so the result counts from
     * today.
     */
    private String addDays(String date, int days) {
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);

        Calendar c = Calendar.getInstance();
        try {
            c.setTime(sdf.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        c.add(Calendar.DAY_OF_WEEK, days);
        return sdf.format(c.getTime());
    }
    /**
     * State shared by getdeliverydate and getStartDate; the start-date click handler reads
     * dateintime1 right after getStartDate refreshes it.
     */
    Calendar newCalendar1;
    int dateintime1;
    Date milliTime1;

    /**
     * Builds, but does not show, a date picker for delivery_date_text; the caller must call show
     * on fromDatePickerDialog.
     */
    private void getdeliverydate() {
        newCalendar1 = Calendar.getInstance();
        milliTime1 = newCalendar1.getTime();
        // Date.toString has the form "EEE MMM dd HH:mm:ss zzz yyyy", so characters 11 and 12 are
        // the local hour; a time of 21:05 gives "21".
        dateintime1 = Integer.parseInt(milliTime1.toString().substring(11, 13));

        // From 21:00 on, the picker opens two days ahead; before that it opens on tomorrow.
        if (dateintime1 >= 21) {
            newCalendar1.add(Calendar.DAY_OF_YEAR, 2);
        } else {
            newCalendar1.add(Calendar.DAY_OF_YEAR, 1);
        }

        fromDatePickerDialog = new DatePickerDialog(context, R.style.DatePickerDialogTheme, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                // Runs only after a date has been chosen, so the resize applies to the picker
                // window as it closes, not when it opens.
                fromDatePickerDialog.getWindow().setLayout(100, 100);

                Calendar newDate = Calendar.getInstance();

                newDate.set(year, monthOfYear, dayOfMonth);
                delivery_date_text.setText(dateFormatter.format(newDate.getTime()));


            }

        }, newCalendar1.get(Calendar.YEAR), newCalendar1.get(Calendar.MONTH), newCalendar1.get(Calendar.DAY_OF_MONTH));


    }


    /**
     * Calendar fields used by getEndDate, kept apart from the ones getStartDate and
     * getdeliverydate share.
     */
    Calendar newCalendar123;
    int dateintime123;
    /**
     * Start-date view of the subscription dialog now open; getDeliverSubscription reassigns it
     * whenever a dialog is built, and getStartDate's listener writes into it.
     */
    TextView brandStartDate;
    Date milliTime123;

    /**
     * Builds the start-date picker used by the subscription dialog and refreshes dateintime1 with
     * the current hour; the caller shows the dialog and sets its minimum date.
     */
    public void getStartDate() {

        newCalendar1 = Calendar.getInstance();
        milliTime1 = newCalendar1.getTime();
        dateintime1 = Integer.parseInt(milliTime1.toString().substring(11, 13));
        // The cutoff here is 20:00, one hour earlier than in getdeliverydate and getEndDate; at
        // 20:30 the picker opens two days ahead.
        if (dateintime1 >= 20) {
            newCalendar1.add(Calendar.DAY_OF_YEAR, 2);
        } else {
            newCalendar1.add(Calendar.DAY_OF_YEAR, 1);
        }
        fromDatePickerDialog = new DatePickerDialog(context, R.style.DatePickerDialogTheme, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                Calendar newDate = Calendar.getInstance();
                newDate.set(year, monthOfYear, dayOfMonth);
                brandStartDate.setText(dateFormatter.format(newDate.getTime()));


            }
        }, newCalendar1.get(Calendar.YEAR), newCalendar1.get(Calendar.MONTH), newCalendar1.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * Views read and written by getEndDate and differencebetweendates.
     */
    TextView subscribe_end_date_text;
    TextView subscribe_start_date_text;

    /**
     * Same pattern as getdeliverydate with the 21:00 cutoff, but it builds toDatePickerDialog and
     * writes the picked date into subscribe_end_date_text; the caller must show it.
     */
    public void getEndDate() {
        newCalendar123 = Calendar.getInstance();
        newCalendar123 = Calendar.getInstance();
        milliTime123 = newCalendar123.getTime();
        dateintime123 = Integer.parseInt(milliTime123.toString().substring(11, 13));

        if (dateintime123 >= 21) {
            newCalendar123.add(Calendar.DAY_OF_YEAR, 2);
        } else {
            newCalendar123.add(Calendar.DAY_OF_YEAR, 1);
        }


        toDatePickerDialog = new DatePickerDialog(context, R.style.DatePickerDialogTheme, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                Calendar newDate = Calendar.getInstance();
                newDate.set(year, monthOfYear, dayOfMonth);
                subscribe_end_date_text.setText(dateFormatter.format(newDate.getTime()));

            }
        }, newCalendar123.get(Calendar.YEAR), newCalendar123.get(Calendar.MONTH), newCalendar123.get(Calendar.DAY_OF_MONTH));


    }

    /**
     * dialog holds the subscription dialog now open; the request success listeners close it.
     */
    AlertDialog dialog;
    AlertDialog dialog1;
    /**
     * Kept as a field, so when parsing in differencebetweendates fails, the value from the
     * previous successful call is returned (0 before any).
     */
    long daysBetween;
    /**
     * Returns how many whole days lie between today and the date in subscribe_start_date_text,
     * read as year-first text.
     */
    public long differencebetweendates() {
        String dates_get1;
        String dates_get2;
        DateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");

        Date d1 = null;
        Date d2 = null;
        Date current_Date = new Date();


        try {
            System.out.println("endAsaA_12" + subscribe_start_date_text);
            // Takes the first ten characters; shorter text throws, which the catch below absorbs.
            dates_get1 = (subscribe_start_date_text.getText().toString()).substring(0, 10);
            System.out.println("end_dates" + dates_get1);
            String end_11 = dates_get1.substring(0, 4);
            System.out.println("end_11" + end_11);
            String end_12 = dates_get1.substring(4, 8);
            System.out.println("end_12" + end_12);
            String end_13 = dates_get1.substring(8, 10);
            System.out.println("end_13" + end_13);
            // Reorders the three slices [0,4), [4,8) and [8,10) from year-first to day-first:
            // "abcd-ef-gh" becomes "gh-ef-abcd", which the dd-MM-yyyy parser then reads.
            String super_end1 = end_13 + end_12 + end_11;
            System.out.println("end_ASDFGHJKLLKJHGF231" + super_end1);

            // The end-date text is sliced the same way, but only its log output uses the result;
            // the difference below is taken against today.
            dates_get2 = (subscribe_end_date_text.getText().toString()).substring(0, 10);
            System.out.println("end_dates" + dates_get2);
            String end_21 = dates_get2.substring(0, 4);
            System.out.println("end_11" + end_21);
            String end_22 = dates_get2.substring(4, 8);
            System.out.println("end_12" + end_22);
            String end_23 = dates_get2.substring(8, 10);
            System.out.println("end_13" + end_23);
            String super_end2 = end_23 + end_22 + end_21;
            System.out.println("end_ASDFGHJKLLKJHGF232" + super_end2);


            d1 = sdf.parse(super_end1);
            // Formatting today and parsing it back drops the time of day, so both values sit at
            // local midnight.
            d2 = sdf.parse(sdf.format(current_Date));


            // Divides the millisecond gap by 86400000, the length of a day; a start date three
            // days ahead gives 3. Integer division drops any partial day.
            daysBetween = ((d1.getTime() - d2.getTime()) / (86400000));

            System.out.println("Number of Days between dates: " + daysBetween);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Also reached after an exception, returning whatever daysBetween already held.
        return daysBetween;

    }











    /**
     * Holds one row's views and handles its clicks. It also listens to the dialog spinner it
     * creates, so the choice lands in the adapter's dialogSelectedSpinnerData.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, AdapterView.OnItemSelectedListener {
        LinearLayout adding_l2,adding_l1;
        Context context;
        Button subscribe;
        Button submit_subscribe;
        Button btnSubscribe;
        Button buyOnce;
        TextView productname, productml, prouctcost,textview;
        ImageView productimage, sub_image_count, add_image_count;
        TextView noOfPackets;
        TextView quantity;
        TextView itemquantity;
        ImageView sub_Image_one, add_Image_one;
        ArrayList<ModelMilk> productlist = new ArrayList<ModelMilk>();
        LinearLayout linear_layout_once,buttonsAddSub,subscribePackage;
        TextView subScriptionType;
        TextView delivery_Type;
        Button btnDeliveryOnce,delivery_once;

        /**
         * Looks up every row view and registers this holder as click listener on the row's buttons
         * and images, so onClick dispatches by view id.
         */
        public ViewHolder(final View itemView, Context context, ArrayList<ModelMilk> productlist) {
            super(itemView);
            this.context = context;
            this.productlist = productlist;

            // recyclerviewonclick is an adapter field, so each new holder overwrites it with its
            // own layout.
            recyclerviewonclick = (LinearLayout) itemView.findViewById(R.id.recyclerviewonclick);
            adding_l2 = (LinearLayout)itemView.findViewById(R.id.adding_l2);
            productname = (TextView) itemView.findViewById(R.id.productname);
            productml = (TextView) itemView.findViewById(R.id.productml);
            prouctcost = (TextView) itemView.findViewById(R.id.productcost);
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
            delivery_Type = (TextView) itemView.findViewById(R.id.delivery_Type);
            add_Image_one.setOnClickListener(this);
            sub_Image_one.setOnClickListener(this);
            btnDeliveryOnce.setOnClickListener(this);

            itemquantity = (TextView) itemView.findViewById(R.id.item_quantity);
            buttonsAddSub = (LinearLayout) itemView.findViewById(R.id.add_sub_buttons);
            btnSubscribe = (Button) itemView.findViewById(R.id.btn_subscribe);
            btnSubscribe.setOnClickListener(this);


            // These go into the adapter-level addImage and subImage fields; the listener set on
            // them is this holder, so each click still reaches its own row.
            addImage = (ImageView) itemView.findViewById(R.id.add_image);
            subImage = (ImageView) itemView.findViewById(R.id.sub_image);
            addImage.setOnClickListener(this);
            subImage.setOnClickListener(this);
            buyOnce = (Button) itemView.findViewById(R.id.btn_buy_once);
            buyOnce.setOnClickListener(this);
            subscribePackage.setOnClickListener(this);


        }

        @Override
        public void onClick(View v) {

            // Dispatches on the id of the clicked view; ids without a case do nothing.
            switch (v.getId()) {

                // Hides the existing-order panel and opens the subscription dialog for this row.
                case R.id.add_Image_one:
                    linear_layout_once.setVisibility(View.GONE);
                    getDeliverSubscription();
                    break;

                // Only hides the existing-order panel; the model and server are untouched.
                case R.id.sub_Image_one:
                    linear_layout_once.setVisibility(View.GONE);
                    break;

                case R.id.subscribe_packets:
                    getDeliverSubscription();
                    break;




                // Adds one to the number shown in itemquantity, for example "2" becomes "3"; only
                // the view changes, not the model or the server. Non-numeric text makes parseInt
                // throw.
                case R.id.add_image:
                    // This local String named quantity shadows the TextView field of the same name
                    // until the switch block ends.
                    String quantity = itemquantity.getText().toString();
                    int incrased_data = Integer.parseInt(itemquantity.getText().toString()) + 1;
                    itemquantity.setText(String.valueOf(incrased_data));
                    break;

                // Steps the shown quantity down. From 1 it writes "0" and swaps the plus/minus
                // buttons back for buy-once and subscribe. At 0 it only swaps the buttons. Above 1
                // it decrements, so "3" becomes "2". This path never goes below zero.
                case R.id.sub_image:
                    String subQuantity = itemquantity.getText().toString();
                    int quantityValue = Integer.parseInt(itemquantity.getText().toString());
                    if (quantityValue == 1) {
                        itemquantity.setText("0");
                        buyOnce.setVisibility(View.VISIBLE);
                        btnSubscribe.setVisibility(View.VISIBLE);
                        buttonsAddSub.setVisibility(View.GONE);

                    } else if (quantityValue == 0) {
                        buyOnce.setVisibility(View.VISIBLE);
                        btnSubscribe.setVisibility(View.VISIBLE);
                        buttonsAddSub.setVisibility(View.GONE);

                    } else {
                        int decreasedData = Integer.parseInt(itemquantity.getText().toString()) - 1;
                        itemquantity.setText(String.valueOf(decreasedData));
                    }

                    break;
                case R.id.btn_buy_once:

                    // Records the row position and its product before swapping buy-once and
                    // subscribe for the plus/minus buttons.
                    selectedPos = getAdapterPosition();
                    int adapterPos = getAdapterPosition();
                    modelMilk = productlist.get(adapterPos);
                    buyOnce.setVisibility(View.GONE);
                    btnSubscribe.setVisibility(View.GONE);
                    buttonsAddSub.setVisibility(View.VISIBLE);
                    //Add one quantity
                    String quantity1 = itemquantity.getText().toString();
                    // The local int named buyOnce shadows the Button field from here to the end of
                    // the switch block; later cases would need this.buyOnce to reach the button.
                    // The count rises by one, so "0" becomes "1".
                    int buyOnce= Integer.parseInt(itemquantity.getText().toString()) + 1;
                    itemquantity.setText(String.valueOf(buyOnce));

                    break;
                case R.id.btn_subscribe:

                    // Opens the subscription dialog for this row.
                    getDeliverSubscription();
                    break;
            }
        }


        /**
         * Builds and shows the subscription dialog for the product at this holder's position. A
         * delivery-once button and a subscribe button each validate the inputs and post a cart
         * entry. Every call inflates a fresh layout and points the adapter fields brandStartDate,
         * dialogSpinner, alert and dialog at it. Any later call replaces those shared fields.
         */
        private void getDeliverSubscription() {

            selectedPos = getAdapterPosition();
            int position = getAdapterPosition();
            modelMilk = productlist.get(position);

            final View viewInflate1 = LayoutInflater.from(context).inflate(R.layout.subscription_layout, null);

            Button deliveryOnceButton = (Button) viewInflate1.findViewById(R.id.btn_dialog_deliveryOnce);
            Button subscribeButton = (Button) viewInflate1.findViewById(R.id.btn_dialog_subscribe);
            TextView dialog_text = (TextView) viewInflate1.findViewById(R.id.dailogtext);
            ImageView brand_image = (ImageView) viewInflate1.findViewById(R.id.brand_image);
            TextView brand_title = (TextView) viewInflate1.findViewById(R.id.brand_title);
            TextView brand_price = (TextView) viewInflate1.findViewById(R.id.brand_price);
            TextView dailog_quantity = (TextView) viewInflate1.findViewById(R.id.dialog_quantity);
            ImageView dialog_add_Image = (ImageView) viewInflate1.findViewById(R.id.dialog_add_Image);
            ImageView dialog_sub_Image = (ImageView) viewInflate1.findViewById(R.id.dialog_sub_Image);
            brandStartDate = (TextView) viewInflate1.findViewById(R.id.brand_start_date);
            dialogSpinner = (Spinner) viewInflate1.findViewById(R.id.dialog_spinner);
            final CheckBox everyDay = (CheckBox) viewInflate1.findViewById(R.id.everyday);
            final CheckBox alternativeday = (CheckBox) viewInflate1.findViewById(R.id.alternativeday);

            //Adding 2 days after current Date
            Calendar dt = Calendar.getInstance();
            // The default start date is two calendar days ahead, in dd-MM-yyyy, the same format
            // that addDays parses later.
            dt.add(Calendar.DATE, 2);
            String nextDate = new SimpleDateFormat("dd-MM-yyyy").format(dt.getTime());
            brandStartDate.setText(nextDate);


            // The two boxes behave as a pair: checking one unchecks the other and sets Dayfinding
            // and order_type_count. Unchecking does not reset Dayfinding; the subscribe handler
            // does that when it finds both boxes clear.
            everyDay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (b) {
                        alternativeday.setChecked(false);
                        Dayfinding = "daily";
                        order_type_count = 1;
                    }
                }
            });
            alternativeday.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (b) {
                        everyDay.setChecked(false);
                        Dayfinding = "alt";
                        order_type_count = 2;
                    }
                }
            });


            // Hides the last entry from the list: getCount reports one fewer than was added, so
            // seven entries list as six. getView shows the entry at position getCount(), the
            // hidden one, as empty text with that entry as hint.
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_dropdown_item) {
                @Override
                public View getView ( int position, View convertView, ViewGroup parent){
                    View view = super.getView(position, convertView, parent);

                    if (position == getCount()) {
                        ((TextView) view.findViewById(android.R.id.text1)).setText("");
                        ((TextView) view.findViewById(android.R.id.text1)).setHint(getItem(getCount())); //"Hint to be displayed"
                    }

                    return view;
                }

                @Override
                public int getCount () {
                    // With the seven labels added below, this returns 6, so index 6, the hint
                    // label, never appears in the drop-down.
                    return super.getCount() - 1; // you dont display last item. It is used as hint.
                }

            };
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            // Each label begins with its day count, which the subscribe handler recovers with
            // split(" ")[0]; "30 Days Deliveries" gives 30. The hint must stay the last entry
            // added so getCount hides it.
            adapter.add("14 Days Deliveries");
            adapter.add("30 Days Deliveries");
            adapter.add("60 Days Deliveries");
            adapter.add("90 Days Deliveries");
            adapter.add("120 Days Deliveries");
            adapter.add("180 Days Deliveries");
            adapter.add("--Select Delivey days--");
            dialogSpinner.setAdapter(adapter);
            // Selects index getCount(), the hidden hint, so the spinner starts on the hint text.
            dialogSpinner.setSelection(adapter.getCount());
            // Choices arrive in onItemSelected, which copies the label into
            // dialogSelectedSpinnerData for the buttons to check.
            dialogSpinner.setOnItemSelectedListener(ViewHolder.this);


            brand_title.setText(modelMilk.getProduct_title());
            // A stored quantity of exactly "0" (not trimmed here) starts the dialog at 1, so 0
            // plus 1 gives "1"; any other stored value is copied as is.
            if (modelMilk.getProduct_qty().equals("0")) {
                int value = Integer.parseInt(modelMilk.getProduct_qty());



                value = value + 1;
                dailog_quantity.setText(String.valueOf(value));
            } else
            {
                dailog_quantity.setText(modelMilk.getProduct_qty());
            }

            brand_price.setText("\u20B9 " + modelMilk.getProduct_price());


            Picasso.with(context).load("https://dairy-shop.example/assets/uploads/products/" + modelMilk.getProduct_image_url()).into(brand_image);


            // Adds one to the dialog quantity, with no upper limit.
            dialog_add_Image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int intent_Add_values = Integer.parseInt(dailog_quantity.getText().toString()) + 1;
                    dailog_quantity.setText(String.valueOf(intent_Add_values));
                }
            });

            // Subtracts one but stops at 1: from 3 it goes to 2, then 1, then stays at 1.
            dialog_sub_Image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int intent_Sub_values = Integer.parseInt(dailog_quantity.getText().toString());
                    if (intent_Sub_values != 1) {
                        intent_Sub_values = intent_Sub_values - 1;
                        dailog_quantity.setText(String.valueOf(intent_Sub_values));
                    }
                }
            });


            // Rebuilds the start-date picker on each tap, which also refreshes dateintime1, then
            // shows it.
            brandStartDate.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    getStartDate();


                    if (dateintime1 >= 21) {
                        // Both branches set the same minimum, now plus two days of milliseconds (2
                        // × 86400000), so dates earlier than that cannot be picked.
                        fromDatePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() + 86400000 + 86400000);
                    } else {
                        fromDatePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() + 86400000 + 86400000);
                    }
                    fromDatePickerDialog.getDatePicker().setSelected(false);
                    fromDatePickerDialog.show();
                }
            });


            dialog_text.setText("Create Subscription");

            // Builds the dialog with its own theme; a tap outside does not close it, so it stays
            // open until a request succeeds.
            alert = new AlertDialog.Builder(context, R.style.DialogThemeSubscription);
            alert.setView(viewInflate1);
            dialog = alert.create();
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();


            // Delivery-once path: checks run in order, and the first one that fails shows a toast
            // and returns before any request is made.
            deliveryOnceButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Log.d("ghvkjbl", dialogSelectedSpinnerData+dailog_quantity.getText().toString());


                     if (brandStartDate.getText().toString().isEmpty() && brandStartDate.getText().toString().equals("00-00-0000")) {
                         brandStartDate.requestFocus();
                         brandStartDate.setTextSize(12.0f);
                         Toast.makeText(context,"Select start date", Toast.LENGTH_LONG).show();
                         return;
                    }

                    else if (dailog_quantity.getText().toString().equals("0")) {
                        dailog_quantity.requestFocus();
                        Toast.makeText(context,"Select Quantity", Toast.LENGTH_LONG).show();

                        return;
                    } else if (dialogSelectedSpinnerData.equals("--Select Delivey days--")) {
                        dialogSpinner.requestFocus();
                        TextView errorText = (TextView)dialogSpinner.getSelectedView();
                        errorText.setError("");
                        Toast.makeText(context,"Select  Delivey days", Toast.LENGTH_LONG).show();
                        return;

                    } else
                    {

                        // The row switches to its "Delivery Once" state here, before the request
                        // is sent, so it keeps that state even if the request fails.
                        subScriptionType.setText("Delivery Once");
                        delivery_Type.setText("Delivery Once");
                        subScriptionType.setText("Delivery Once");

                        buyOnce.setVisibility(View.GONE);

                        btnSubscribe.setVisibility(View.GONE);
                        buttonsAddSub.setVisibility(View.GONE);
                        subscribePackage.setVisibility(View.GONE);
                        linear_layout_once.setVisibility(View.VISIBLE);
                        delivery_Type.setText("Delivery Once");


                        // Quantity times unit price, for example 2 × "25.5" gives 51.0; it is only
                        // logged, since getParams computes its own total.
                        float stotal=Integer.parseInt(dailog_quantity.getText().toString())*Float.parseFloat(modelMilk.getProduct_price());


                        Log.d("gckjk", String.valueOf(stotal));

                        // Shown until the response or error listener dismisses it.
                        progressDialog = new ProgressDialog(context);
                        progressDialog.setMessage("Loading...");
                        progressDialog.show();

                        // Each submit creates its own Volley request queue.
                        RequestQueue queue = Volley.newRequestQueue(context);
                        StringRequest sr = new StringRequest(Request.Method.POST, "https://dairy-shop.example/api/cart_data", new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {

                                // On success it dismisses the progress dialog, opens
                                // SubCategeriesProducts and then closes the subscription dialog.
                                progressDialog.dismiss();

                                subScriptionType.setText("Delivery Once");
                                delivery_Type.setText("Delivery Once");
                                Intent intent = new Intent(context, SubCategeriesProducts.class);
                                // FLAG_ACTIVITY_NEW_TASK lets startActivity work when the context
                                // is not an Activity.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                if(android.os.Build.VERSION.SDK_INT>= android.os.Build.VERSION_CODES.P)
                                {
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

                            // Volley calls this when building the form-encoded POST body, so the
                            // view texts are read at send time, not at click time.
                            @Override
                            public Map<String, String> getParams() throws AuthFailureError {
                                Map<String, String> params = new HashMap<String, String>();

                                // A delivery-once entry is sent as order_type "daily" with nodays
                                // "1", and its start, end and delivery dates all equal the chosen
                                // start date.
                                params.put("order_type", "daily");
                                params.put("product_image", modelMilk.getProduct_image_url());
                                params.put("start_date", brandStartDate.getText().toString());
                                params.put("deliver_once","Delivery Once");
                                params.put("p_qty", dailog_quantity.getText().toString());
                                params.put("user_id", mUtil.getString("USERID"));
                                params.put("nodays","1");
                                params.put("product_price",modelMilk.getProduct_price());
                                params.put("product_id",modelMilk.getProduct_id());
                                params.put("delivery_type","deliver_once");
                                params.put("action","ADD");
                                params.put("product_name",modelMilk.getProduct_title());
                                params.put("end_date",brandStartDate.getText().toString());
                                params.put("delivery_date",brandStartDate.getText().toString());
                                params.put("product_qty",modelMilk.getProduct_quantity());
                                params.put("gtotal","0");

                                // Subtotal for one delivery: 1 × quantity × price, so 2 × 25.5 is
                                // sent as "51.0". A price that is not a number makes parseFloat
                                // throw.
                                float Stotal=Float.parseFloat("1")*Float.parseFloat(dailog_quantity.getText().toString())*Float.parseFloat(modelMilk.getProduct_price());
                                params.put("stotal",String.valueOf(Stotal));

                                return params;
                            }

                        };

                        // Each attempt waits up to 6000 ms, with Volley's default retry count and
                        // backoff multiplier.
                        sr.setRetryPolicy(new DefaultRetryPolicy(
                                6000,
                                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));


                        queue.add(sr);


                    }
                }
            });
            subscribeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d("ghvkjbl", dialogSelectedSpinnerData+dailog_quantity.getText().toString());


                    // Clears a pattern left over from an earlier dialog, since Dayfinding is an
                    // adapter field, so the checks below ask for a choice again.
                    if (!everyDay.isChecked() && !alternativeday.isChecked()) {
                        Dayfinding = "null";
                    }
                        // Subscribe path: an else-if chain in which the first failing check shows
                        // its toast; only the "alt" and "daily" branches send a request.
                        if (brandStartDate.getText().toString().isEmpty() && brandStartDate.getText().toString().equals("00-00-0000")) {
                            brandStartDate.requestFocus();
                            brandStartDate.setTextSize(12.0f);
                            Toast.makeText(context,"Select start date", Toast.LENGTH_LONG).show();
                        }

                        else if (dailog_quantity.getText().toString().equals("0")) {
                            dailog_quantity.requestFocus();
                            Toast.makeText(context,"Select Quantity", Toast.LENGTH_LONG).show();

                        } else if (dialogSelectedSpinnerData.equals("--Select Delivey days--")) {
                            dialogSpinner.requestFocus();
                            TextView errorText = (TextView)dialogSpinner.getSelectedView();
                            errorText.setError("");
                            Toast.makeText(context,"Select  Delivey days", Toast.LENGTH_LONG).show();

                        } else if (Dayfinding.equals("null")) {
                            // Reached when neither box is checked, because the step above resets
                            // Dayfinding to "null".
                            Toast.makeText(context,"Select days", Toast.LENGTH_LONG).show();
                        }
                    else if (Dayfinding != null && Dayfinding.equals("alt")) {

                        // Alternate-day subscription: the row shows "Subscribe" before the request
                        // is sent.
                        subScriptionType.setText("Subscribe");
                        buyOnce.setVisibility(View.GONE);
                        btnSubscribe.setVisibility(View.GONE);
                        buttonsAddSub.setVisibility(View.GONE);
                        subscribePackage.setVisibility(View.GONE);
                        linear_layout_once.setVisibility(View.VISIBLE);
                        delivery_Type.setText("Subscribe");
                        subScriptionType.setText("Subscribe");

                        String[] parts = dialogSelectedSpinnerData.split(" ");
                        String part1 = parts[0];
                        int numberofDays_alt = Integer.parseInt(part1);
                        // Alternate days deliver on half the span, using integer division: 30
                        // gives 15 and 14 gives 7.
                        int final_numberofDays_alt=numberofDays_alt/2;
                        String price_and_quantity = dailog_quantity.getText().toString() + brandStartDate.getText().toString() + modelMilk.getProduct_price();


                        // Total packets over the span: quantity 2 over 30 days gives 2 × 15 = 30.
                        int totalDaysQuantity = Integer.parseInt(dailog_quantity.getText().toString()) * (Integer.parseInt(part1)/2);
                        Float totalDaysQuantitypricess = totalDaysQuantity * Float.parseFloat(modelMilk.getProduct_price());

                        //Adding no of days value in End date
                        Log.d("fcyvb", modelMilk.getProduct_title() + totalDaysQuantitypricess + "," + String.valueOf(totalDaysQuantity) + dailog_quantity.getText().toString() + brandStartDate.getText().toString() + modelMilk.getProduct_price());

                        // The end date is start plus (days − 1), so a 30-day span ends 29 days
                        // after the start, counting the start day as day one.
                        String inputString2 = addDays(brandStartDate.getText().toString(), (Integer.parseInt(part1) - 1));

                        progressDialog = new ProgressDialog(context);
                        progressDialog.setMessage("Loading...");
                        progressDialog.show();


                        RequestQueue queue = Volley.newRequestQueue(context);
                        StringRequest sr = new StringRequest(Request.Method.POST, "https://dairy-shop.example/api/cart_data", new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                Log.d("gdxhcfgj", response.toString());
                                progressDialog.dismiss();

                                Intent intent = new Intent(context, SubCategeriesProducts.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                if(android.os.Build.VERSION.SDK_INT>= android.os.Build.VERSION_CODES.P)
                                {
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                }
                                context.startActivity(intent);

                                dialog.dismiss();
                                dialog.cancel();
                                // If the response is not a JSON array, the exception skips the row
                                // updates that follow; the new screen has already opened by then.
                                try {
                                    JSONArray response_cart=new JSONArray(response);
                                    for (int c = 0; c < response_cart.length(); c++) {
                                        Log.d("gdxhcfgj", response_cart.getJSONObject(c).toString());
                                    }

                                    noOfPackets.setText(dailog_quantity.getText().toString());

                                    buyOnce.setVisibility(View.GONE);
                                    btnSubscribe.setVisibility(View.GONE);
                                    buttonsAddSub.setVisibility(View.GONE);
                                    subscribePackage.setVisibility(View.GONE);
                                    linear_layout_once.setVisibility(View.VISIBLE);
                                    delivery_Type.setText("Subscribe");
                                    subScriptionType.setText("Subscribe");
                                }catch (Exception e){
                                    e.printStackTrace();
                                }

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
                                // Dayfinding is read when Volley builds the body; it holds "alt"
                                // at that point unless another dialog changes it first.
                                params.put("order_type", Dayfinding);
                                params.put("product_image", modelMilk.getProduct_image_url());
                                params.put("start_date", brandStartDate.getText().toString());
                                params.put("deliver_once","Subscribe");
                                params.put("p_qty", dailog_quantity.getText().toString());
                                params.put("user_id", mUtil.getString("USERID"));
                                params.put("nodays",String.valueOf(final_numberofDays_alt));
                                params.put("product_price",modelMilk.getProduct_price());
                                params.put("product_id",modelMilk.getProduct_id());
                                params.put("delivery_type","Subscribe");
                                params.put("action","ADD");
                                params.put("product_name",modelMilk.getProduct_title());
                                params.put("end_date",inputString2);
                                params.put("delivery_date",brandStartDate.getText().toString());
                                params.put("product_qty",modelMilk.getProduct_quantity());
                                params.put("gtotal","0");

                                // Subtotal = delivery days × quantity × price: 15 × 2 × 25.0 gives
                                // 750.0.
                                float Stotal=Float.parseFloat(String.valueOf(final_numberofDays_alt))*(Float.parseFloat(dailog_quantity.getText().toString()))*Float.parseFloat(modelMilk.getProduct_price());
                                params.put("stotal",String.valueOf(Stotal));


                                Log.d("gfvg",Dayfinding+","+modelMilk.getProduct_image_url()+","+brandStartDate.getText().toString()+","+dialogSelectedSpinnerData+","+String.valueOf(totalDaysQuantitypricess));
                                Log.d("gfvg1",modelMilk.getProduct_price()+","+modelMilk.getProduct_id()+","+modelMilk.getProduct_title()+","+modelMilk.getProduct_quantity()+","+String.valueOf(totalDaysQuantitypricess)+","+String.valueOf(totalDaysQuantitypricess));
                                return params;
                            }

                        };

                        sr.setRetryPolicy(new DefaultRetryPolicy(
                                6000,
                                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));


                        queue.add(sr);


                    } else if (Dayfinding != null && Dayfinding.equals("daily")) {


                        // Only used in the log lines below; it is not sent.
                        String subscribeData = Dayfinding+","+modelMilk.getProduct_image_url()+","+brandStartDate.getText().toString()+"0"+","+dailog_quantity.getText().toString()+","+ mUtil.getString("USERID")+dialogSelectedSpinnerData+",price quantity,"+modelMilk.getProduct_id()+"subscribe,ADD,"+modelMilk.getProduct_title()+"00-00-0000";

                        Log.d("subscribedata",subscribeData);
                        Log.d("subscribedata2",dialogSelectedSpinnerData+",price quantity,"+modelMilk.getProduct_id());
                        Log.d("subscribedata3","subscribe,ADD,"+modelMilk.getProduct_title()+"00-00-0000");
                        subScriptionType.setText("Subscribe");
                        buyOnce.setVisibility(View.GONE);
                        btnSubscribe.setVisibility(View.GONE);
                        buttonsAddSub.setVisibility(View.GONE);

                        subscribePackage.setVisibility(View.GONE);
                        linear_layout_once.setVisibility(View.VISIBLE);

                        delivery_Type.setText("Subscribe");
                        subScriptionType.setText("Subscribe");

                        String[] parts = dialogSelectedSpinnerData.split(" ");
                        String part1 = parts[0];
                        // Every-day subscription: the full day count is used, so "30 Days
                        // Deliveries" gives 30 deliveries.
                        int no_of_days = Integer.parseInt(part1);


                        String price_and_quantity = dailog_quantity.getText().toString() + brandStartDate.getText().toString() + modelMilk.getProduct_price();
                        // Total packets: quantity 2 over 30 days gives 60, which is only logged.
                        int totalDaysQuantity = Integer.parseInt(dailog_quantity.getText().toString()) * Integer.parseInt(part1);
                        Float totalDaysQuantitypricess = totalDaysQuantity * Float.parseFloat(modelMilk.getProduct_price());

                        //Adding no of days value in End date
                        Log.d("fcyvb", modelMilk.getProduct_title() + totalDaysQuantitypricess + "," + String.valueOf(totalDaysQuantity) + dailog_quantity.getText().toString() + brandStartDate.getText().toString() + modelMilk.getProduct_price());

                        // Same end-date rule as the alternate branch: a 30-day span ends 29 days
                        // after the start.
                        String inputString2 = addDays(brandStartDate.getText().toString(), (Integer.parseInt(part1) - 1));

                        progressDialog = new ProgressDialog(context);
                        progressDialog.setMessage("Loading...");
                        progressDialog.show();


                        RequestQueue queue = Volley.newRequestQueue(context);
                        StringRequest sr = new StringRequest(Request.Method.POST, "https://dairy-shop.example/api/cart_data", new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                Log.d("gdxhcfgj", response.toString());
                                progressDialog.dismiss();

                                Intent intent = new Intent(context, SubCategeriesProducts.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                if(android.os.Build.VERSION.SDK_INT>= android.os.Build.VERSION_CODES.P)
                                {
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                }
                                context.startActivity(intent);

                                dialog.dismiss();
                                dialog.cancel();
                                try {
                                    JSONArray response_cart=new JSONArray(response);
                                    for (int c = 0; c < response_cart.length(); c++) {
                                        Log.d("gdxhcfgj", response_cart.getJSONObject(c).toString());
                                    }

                                    noOfPackets.setText(dailog_quantity.getText().toString());

                                    buyOnce.setVisibility(View.GONE);
                                    btnSubscribe.setVisibility(View.GONE);
                                    buttonsAddSub.setVisibility(View.GONE);
                                    subscribePackage.setVisibility(View.GONE);
                                    linear_layout_once.setVisibility(View.VISIBLE);
                                    delivery_Type.setText("Subscribe");
                                    subScriptionType.setText("Subscribe");
                                }catch (Exception e){
                                    e.printStackTrace();
                                }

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
                                params.put("order_type", Dayfinding);
                                params.put("product_image", modelMilk.getProduct_image_url());
                                params.put("start_date", brandStartDate.getText().toString());
                                params.put("deliver_once","Subscribe");
                                params.put("p_qty", dailog_quantity.getText().toString());
                                params.put("user_id", mUtil.getString("USERID"));
                                //Sub days
                                params.put("nodays",String.valueOf(no_of_days));
                                params.put("product_price",modelMilk.getProduct_price());
                                params.put("product_id",modelMilk.getProduct_id());
                                params.put("delivery_type","Subscribe");
                                params.put("action","ADD");
                                params.put("product_name",modelMilk.getProduct_title());
                                //End date
                                params.put("end_date",inputString2);
                                params.put("delivery_date",brandStartDate.getText().toString());
                                params.put("product_qty",modelMilk.getProduct_quantity());
                                params.put("gtotal","0");
                                //Sub Total
                                float Stotal=Float.parseFloat(String.valueOf(no_of_days))*Float.parseFloat(dailog_quantity.getText().toString())*Float.parseFloat(modelMilk.getProduct_price());
                                // Subtotal = days × quantity × price: 30 × 2 × 25.0 is sent as
                                // "1500.0".
                                params.put("stotal", String.valueOf(Stotal));



                                Log.d("gfvg",Dayfinding+","+modelMilk.getProduct_image_url()+","+brandStartDate.getText().toString()+","+dialogSelectedSpinnerData+","+String.valueOf(totalDaysQuantitypricess));
                                Log.d("gfvg1",modelMilk.getProduct_price()+","+modelMilk.getProduct_id()+","+modelMilk.getProduct_title()+","+modelMilk.getProduct_quantity()+","+String.valueOf(totalDaysQuantitypricess)+","+String.valueOf(totalDaysQuantitypricess));
                                return params;
                            }

                        };

                        sr.setRetryPolicy(new DefaultRetryPolicy(
                                6000,
                                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));


                        queue.add(sr);


                    } else {

                        // Fallback for any Dayfinding value other than "null", "alt" or "daily".
                        Toast.makeText(context, "Select days", Toast.LENGTH_LONG).show();

                    }


                }
            });

        }

        /**
         * Stores the label of the chosen day count; the id check restricts this to the dialog
         * spinner.
         */
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            Spinner spinner = (Spinner) parent;
            switch (spinner.getId()) {
                case R.id.dialog_spinner:

                    // Written to the adapter field, so the spinner of the last dialog built
                    // decides what both buttons read.
                    dialogSelectedSpinnerData = spinner.getSelectedItem().toString();
                    break;

            }
        }

        /**
         * Leaves dialogSelectedSpinnerData unchanged.
         */
        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    }



}
