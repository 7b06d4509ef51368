/*
 * Binds a list of product records to RecyclerView rows and lets the user add each product to a
 * cart, either once or as a daily or alternate-day subscription. onBindViewHolder fills each row
 * and picks which buttons show from the product's stored quantity. ViewHolder.onClick handles the
 * row buttons, and several of them open the dialog built in getDeliverSubscription. That dialog
 * collects quantity, start date, plan length and day pattern, posts them to the cart endpoint with
 * Volley, and restarts the products screen on success. Dialog widgets, the chosen product and the
 * user's choices live in adapter fields shared by every holder, so each opened dialog overwrites
 * them.
 */
package com.quatanix.admin.milk365.NewScreens.Adapters;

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
import com.quatanix.admin.milk365.NewScreens.Activities.MilkAndCurdBrandSubCategeriesProducts;
import com.quatanix.admin.milk365.R;
import com.quatanix.admin.milk365.Utills.StringConstants;
import com.quatanix.admin.milk365.Utills.Util;
import com.quatanix.admin.milk365.model.ModelMilk;
import com.quatanix.admin.milk365.sql.MyDBHandler;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Adapter whose fields double as working state for whichever row's dialog is open; the inner
 * ViewHolder class is non-static, so it reads and writes these fields directly.
 */
public class MilkAndCurdBrandSubCategeriesProductsAdapter extends RecyclerView.Adapter<MilkAndCurdBrandSubCategeriesProductsAdapter.ViewHolder>
{
    /**
     * Set in onCreateViewHolder, so it is null until the first holder is made; the date-set
     * listeners use it to format picked dates as day-month-year.
     */
    private SimpleDateFormat dateFormatter;
    /**
     * Rebuilt by getdeliverydate and by getStartDate; the dialog's start-date click handler sets
     * its minimum date and shows it.
     */
    public DatePickerDialog fromDatePickerDialog;
    /**
     * Built by getEndDate, with a default date one or two days ahead depending on the hour.
     */
    public DatePickerDialog toDatePickerDialog;
    /**
     * These point into the currently open dialog or its views; brandStartDate is reassigned on
     * each getDeliverSubscription call, and its text is both the shown start date and the posted
     * one.
     */
    TextView brandStartDate, delivery_date_text, subscribe_start_date_text, subscribe_end_date_text;
    /**
     * Each new ViewHolder reassigns these to its own views, so they refer to the most recently
     * created row.
     */
    ImageView addImage, subImage;
    /**
     * Product of the row whose dialog or buy-once button was used last; the request parameter
     * builders read it when the request body is built.
     */
    ModelMilk modelMilk;
    /**
     * Dayfinding holds the chosen day pattern: "daily", "alt", or the string "null" when neither
     * box is ticked. dialogSelectedSpinnerData holds the selected plan-length text, including the
     * hint entry.
     */
    String Dayfinding = "null", dialogSelectedSpinnerData;
    /**
     * order_type_count is set to 1 for daily and 2 for alternate days by the checkbox listeners;
     * the dateintime fields hold the hour read by the picker builders.
     */
    int dateintime1, dateintime123, order_type_count;
    Date milliTime1, milliTime123;
    Calendar newCalendar1, newCalendar123;
    /**
     * Last result of differencebetweendates; a failed parse leaves it as it was, so the method
     * then returns the previous value, which is 0 before any success.
     */
    long daysBetween;
    View view;
    int quantity;
    LinearLayout recyclerviewonclick;
    Spinner dialogSpinner;
    AlertDialog.Builder alert;
    AlertDialog dialog, dialog1;
    /**
     * Shared by all requests; each send creates a new one, and the response handlers dismiss
     * whichever is stored here at that moment.
     */
    ProgressDialog progressDialog;
    MyDBHandler dbHandler;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    /**
     * Created in each onCreateViewHolder call; the dialog uses it to turn clock times into Dates
     * and to read the stored user id.
     */
    private Util mUtil;
    /**
     * Adapter position of the row last used to open the dialog or to buy once; -100 until then.
     */
    private int selectedPos = -100;

    Context context;
    /**
     * The same list object is handed to every holder, so positions from getAdapterPosition index
     * it directly.
     */
    ArrayList<ModelMilk> productlist;

    public MilkAndCurdBrandSubCategeriesProductsAdapter(Context context, ArrayList<ModelMilk> productlist)
    {
        this.context = context;
        this.productlist = productlist;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.productchaild2, parent, false);

        // Each holder creation also recreates the shared date formatter and Util, and calls
        // Util.getSharedpreferences with the adapter's context before the holder is returned.
        dateFormatter = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        mUtil = new Util();
        Util.getSharedpreferences(context);

        return new ViewHolder(view, context, productlist);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position)
    {
        // The local modelMilk shadows the shared field of the same name, so binding never changes
        // the product the dialog works on.
        ModelMilk modelMilk = productlist.get(position);

        holder.productname.setText(modelMilk.getProduct_title());
        holder.productml.setText(modelMilk.getProduct_quantity());
        holder.prouctcost.setText("\u20B9 " + modelMilk.getProduct_price());
        holder.itemquantity.setText(modelMilk.getProduct_qty() + "");
        // A stored quantity of "0", after trimming, means the product is not yet in the cart: the
        // in-cart panel is hidden and Subscribe is offered. Any other value, for example "2",
        // shows the panel with that quantity and hides Subscribe.
        if (modelMilk.getProduct_qty().trim().equals("0")) {
            holder.linear_layout_once.setVisibility(View.GONE);
            holder.btnSubscribe.setVisibility(View.VISIBLE);
            holder.quantity.setText(modelMilk.getProduct_qty());
        } else {
            holder.linear_layout_once.setVisibility(View.VISIBLE);
            holder.quantity.setText(modelMilk.getProduct_qty());
            holder.btnSubscribe.setVisibility(View.GONE);
        }

        // Every bind resets this label; the dialog's buttons later replace it with Delivery Once
        // or Subscribe for the row that used them.
        holder.delivery_Type.setText("Added To Cart");
        Log.d("gv",modelMilk.getProduct_qty());


            // Prints every field of the bound product to standard output on each bind.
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

        // The image file name is appended to a fixed uploads path; Picasso loads it asynchronously
        // into the row's image view.
        Picasso.with(context).load("https://dairy-store.example/assets/uploads/products/" + modelMilk.getProduct_image_url()).into(holder.productimage);
    }

    @Override
    public int getItemCount()
    {
        // The list reference from the constructor is kept, not copied, so changes to it appear
        // only after the adapter is notified.
        return productlist.size();
    }

    /**
     * Parses a day-month-year string, moves it by the given number of days and formats it back.
     * Calendar rolls over month and year, so adding 29 to the 15th of a 30-day month gives the
     * 14th of the next month. If parsing fails, the calendar keeps the current time and the result
     * is today plus days.
     */
    private String addDays(String date, int days) {
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
        Calendar c = Calendar.getInstance();
        try {
            c.setTime(sdf.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        c.add(Calendar.DATE, days);
        return sdf.format(c.getTime());
    }
    /**
     * Builds a picker without showing it; its initial date is tomorrow, or the day after tomorrow
     * once the hour is 21 or later. The picked date is written to delivery_date_text.
     */
    private void getdeliverydate()
    {
        newCalendar1 = Calendar.getInstance();
        milliTime1 = newCalendar1.getTime();
        // Date.toString has the form EEE MMM dd HH:mm:ss zzz yyyy, so characters 11 and 12 are the
        // two-digit hour; a time of 21:05:00 gives 21.
        dateintime1 = Integer.parseInt((milliTime1 + "").substring(11, 13));

        if (dateintime1 >= 21) {
            newCalendar1.add(Calendar.DATE, 2);
        } else {
            newCalendar1.add(Calendar.DATE, 1);
        }

        fromDatePickerDialog = new DatePickerDialog(context, R.style.DatePickerDialogTheme, new DatePickerDialog.OnDateSetListener() {

            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                fromDatePickerDialog.getWindow().setLayout(100, 100);
                Calendar newDate = Calendar.getInstance();
                newDate.set(year, monthOfYear, dayOfMonth);
                delivery_date_text.setText(dateFormatter.format(newDate.getTime()));
            }

        }, newCalendar1.get(Calendar.YEAR), newCalendar1.get(Calendar.MONTH), newCalendar1.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * Works like the delivery picker, but the cutoff hour is 20, so from 20:00 on the default
     * moves two days ahead. The picked date replaces the dialog's start date text. The start-date
     * click handler calls this and then sets a minimum date, and that minimum limits what can
     * actually be picked.
     */
    public void getStartDate()
    {
        newCalendar1 = Calendar.getInstance();
        milliTime1 = newCalendar1.getTime();
        dateintime1 = Integer.parseInt((milliTime1 + "").substring(11, 13));

        if (dateintime1 >= 20) {
            newCalendar1.add(Calendar.DATE, 2);
        } else {
            newCalendar1.add(Calendar.DATE, 1);
        }

        fromDatePickerDialog = new DatePickerDialog(context, R.style.DatePickerDialogTheme, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                newDate.set(year, monthOfYear, dayOfMonth);
                brandStartDate.setText(dateFormatter.format(newDate.getTime()));
            }

        }, newCalendar1.get(Calendar.YEAR), newCalendar1.get(Calendar.MONTH), newCalendar1.get(Calendar.DAY_OF_MONTH));
    }
    /**
     * Builds toDatePickerDialog with a cutoff hour of 21; a picked date is written to
     * subscribe_end_date_text.
     */
    public void getEndDate()
    {
        newCalendar123 = Calendar.getInstance();
        newCalendar123 = Calendar.getInstance();
        milliTime123 = newCalendar123.getTime();
        dateintime123 = Integer.parseInt((milliTime123 + "").substring(11, 13));


        if (dateintime123 >= 21) {
            newCalendar123.add(Calendar.DATE, 2);
        } else {
            newCalendar123.add(Calendar.DATE, 1);
        }

        toDatePickerDialog = new DatePickerDialog(context, R.style.DatePickerDialogTheme, new DatePickerDialog.OnDateSetListener() {

            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                newDate.set(year, monthOfYear, dayOfMonth);
                subscribe_end_date_text.setText(dateFormatter.format(newDate.getTime()));
            }

        }, newCalendar123.get(Calendar.YEAR), newCalendar123.get(Calendar.MONTH), newCalendar123.get(Calendar.DAY_OF_MONTH));
    }
    /**
     * Returns whole days from today to the date at the start of subscribe_start_date_text; a date
     * three days ahead gives 3, and a past date gives a negative count.
     */
    public long differencebetweendates()
    {
        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy");
        Date d1 = null;
        Date d1sys = null;

        try
        {
            Date date = new Date();

            System.out.println("endAsaA_12" + subscribe_start_date_text);
            // reorders the leading yyyy-MM-dd part into dd-MM-yyyy
            String end1 =subscribe_start_date_text.getText().toString();
            // Slices the first ten characters at 4 and 8. For yyyy-MM-dd that gives yyyy, -MM- and
            // dd, which joined as dd + -MM- + yyyy match the dd-MM-yyyy parse format.
            String end12=end1.substring(0,10);
            System.out.println("end_dates" + end12);
            String end11=end12.substring(0,4);
            System.out.println("end_11" + end11);
            String end20=end12.substring(4,8);
            System.out.println("end_12" + end20);
            String end13=end12.substring(8,10);
            System.out.println("end_13" + end13);
            String s0=end13+end20+end11;
            System.out.println("end_ASDFGHJKLLKJHGF231" + s0);

            // The end date text is sliced the same way; any text shorter than ten characters
            // throws here and is caught below.
            String endText=subscribe_end_date_text.getText().toString();
            String endDateText=endText.substring(0,10);
            System.out.println("end_dates" + endDateText);
            String endYear=endDateText.substring(0,4);
            System.out.println("end_11" + endYear);
            String endMonth=endDateText.substring(4,8);
            System.out.println("end_12" + endMonth);
            String endDay=endDateText.substring(8,10);
            System.out.println("end_13" + endDay);
            String endDate=endDay+endMonth+endYear;
            System.out.println("end_ASDFGHJKLLKJHGF232" + endDate);
            d1 = format.parse(s0);
            // Formatting now and parsing it back drops the time of day, so both dates sit at
            // midnight and the subtraction yields whole days.
            String f=format.format(date);
            d1sys=format.parse(f);
            // Divides by 86,400,000 ms per day: 259,200,000 ms between the two midnights gives 3.
            daysBetween= (d1.getTime() - d1sys.getTime()) / (1000*60*60*24);
            System.out.println("Number of Days between dates: "+daysBetween);
        } catch (Exception e)
        {
            e.printStackTrace();
        }

        return daysBetween;
    }
    /**
     * Handles clicks on a row's buttons and the selection on the spinner of the dialog it opens;
     * it keeps its own references to the adapter's context and list.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, AdapterView.OnItemSelectedListener {

        Context context;
        /**
         * Replaced by the constructor argument, so the holder indexes the adapter's own list.
         */
        ArrayList<ModelMilk> productlist = new ArrayList<>();
        LinearLayout subscribePackage, linear_layout_once, buttonsAddSub, adding_l1, adding_l2;
        ImageView productimage, sub_image_count, add_image_count, sub_Image_one, add_Image_one;
        TextView productname, productml, prouctcost, subScriptionType, delivery_Type, textview, noOfPackets, quantity, itemquantity;
        /**
         * Several of these views are looked up without getting a listener; only the views
         * registered in the constructor route to onClick.
         */
        Button subscribe, delivery_once, btnDeliveryOnce, btnSubscribe, buyOnce,submit_subscribe;

        public ViewHolder(View itemView, Context context, ArrayList<ModelMilk> productlist) {
            super(itemView);
            this.context = context;
            this.productlist = productlist;
            recyclerviewonclick = (LinearLayout)itemView.findViewById(R.id.recyclerviewonclick);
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

            // All registered views share this holder as listener, and onClick tells them apart by
            // view id.
            add_Image_one.setOnClickListener(this);
            sub_Image_one.setOnClickListener(this);
            btnDeliveryOnce.setOnClickListener(this);

            itemquantity = (TextView) itemView.findViewById(R.id.item_quantity);
            buttonsAddSub = (LinearLayout) itemView.findViewById(R.id.add_sub_buttons);
            btnSubscribe = (Button) itemView.findViewById(R.id.btn_subscribe);
            btnSubscribe.setOnClickListener(this);

            // addImage and subImage are adapter fields. The listener is attached to this row's
            // views right after lookup, so their clicks still reach this holder after a later
            // holder reassigns the fields.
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
            // Dispatches by the clicked view's id; the subscribe button and the packets panel both
            // open the dialog, and the plus icon of the in-cart panel hides that panel first.
            switch (v.getId()) {

                case R.id.btn_subscribe:
                    getDeliverSubscription();
                    break;
                case R.id.subscribe_packets:
                    getDeliverSubscription();
                    break;
                case R.id.sub_Image_one:
                    // The minus icon of the in-cart panel only hides the panel; it changes no
                    // quantity and sends nothing to the server.
                    linear_layout_once.setVisibility(View.GONE);

                    break;
                case R.id.add_Image_one:
                    linear_layout_once.setVisibility(View.GONE);
                    getDeliverSubscription();

                    break;
                case R.id.add_image:
                    // Increments the row counter in place, for example from 2 to 3; only the text
                    // changes and nothing is posted. Text that is not an integer throws
                    // NumberFormatException.
                    String tag = itemquantity.getText().toString();
                    int quantity = Integer.parseInt(itemquantity.getText().toString());
                    quantity++;
                    itemquantity.setText(String.valueOf(quantity));
                    break;

                case R.id.sub_image:
                    String stag = itemquantity.getText().toString();
                    int subquantity = Integer.parseInt(itemquantity.getText().toString());
                    // At 1 the counter drops to 0 and the row switches back to the buy and
                    // subscribe buttons. At 0 only the switch happens. Above 1 it just decrements,
                    // for example from 3 to 2.
                    if (subquantity == 1) {
                        subquantity--;
                        itemquantity.setText("0");
                        buyOnce.setVisibility(View.VISIBLE);
                        btnSubscribe.setVisibility(View.VISIBLE);
                        buttonsAddSub.setVisibility(View.GONE);
                    } else if (subquantity == 0) {
                        buyOnce.setVisibility(View.VISIBLE);
                        btnSubscribe.setVisibility(View.VISIBLE);
                        buttonsAddSub.setVisibility(View.GONE);
                    } else {
                        subquantity--;
                        itemquantity.setText(String.valueOf(subquantity));
                    }
                    break;

                case R.id.btn_buy_once:
                    // Records the row and its product, swaps the buy and subscribe buttons for the
                    // plus and minus controls, and bumps the counter, for example from 0 to 1.
                    selectedPos = getAdapterPosition();
                    int positon = getAdapterPosition();
                    modelMilk = productlist.get(positon);

                    buyOnce.setVisibility(View.GONE);
                    btnSubscribe.setVisibility(View.GONE);
                    buttonsAddSub.setVisibility(View.VISIBLE);
                    String tag1 = itemquantity.getText().toString();
                    int quantity1 = Integer.parseInt(itemquantity.getText().toString());
                    quantity1++;
                    itemquantity.setText(String.valueOf(quantity1));
                    break;

            }
        }

        /**
         * Builds and shows the cart dialog for this row's product; the dialog's own buttons
         * validate the input and send the cart request.
         */
        private void getDeliverSubscription()
        {
            // The chosen product goes into the shared modelMilk field, which the dialog handlers
            // and request builders read later.
            selectedPos = getAdapterPosition();
            int positon = getAdapterPosition();
            modelMilk = productlist.get(positon);

            View alertLayout = LayoutInflater.from(context).inflate(R.layout.subscription_layout, null);

            // These dialog buttons shadow the row's buttons of the same name, which is why the
            // row's own Subscribe button is reached below as ViewHolder.this.btnSubscribe.
            Button btnDeliveryOnce = alertLayout.findViewById(R.id.btn_dialog_deliveryOnce);
            Button btnSubscribe = alertLayout.findViewById(R.id.btn_dialog_subscribe);

            TextView textview = (TextView) alertLayout.findViewById(R.id.dailogtext);

            ImageView brandImage = alertLayout.findViewById(R.id.brand_image);
            TextView brandTitle = alertLayout.findViewById(R.id.brand_title);
            TextView brandPrice = alertLayout.findViewById(R.id.brand_price);
            TextView brandQuantity = alertLayout.findViewById(R.id.dialog_quantity);

            ImageView dialogAddImage = alertLayout.findViewById(R.id.dialog_add_Image);
            ImageView dialogSubImage = alertLayout.findViewById(R.id.dialog_sub_Image);

            // Points the shared field at this dialog's date view, so getStartDate's date-set
            // listener writes into the open dialog.
            brandStartDate = alertLayout.findViewById(R.id.brand_start_date);

            dialogSpinner = (Spinner) alertLayout.findViewById(R.id.dialog_spinner);

            final CheckBox everyday = alertLayout.findViewById(R.id.everyday);
            final CheckBox alternativeday = alertLayout.findViewById(R.id.alternativeday);

            Calendar calendar = Calendar.getInstance();
            int seconds = calendar.get(Calendar.SECOND);
            int h = calendar.get(Calendar.HOUR_OF_DAY);
            int m = calendar.get(Calendar.MINUTE);

            String strCurrentTime =  (h + ":" +m + ":" +seconds);
            String systemTime = (h + ":" +m);

            // The current time and the window from 21:30:00 to 23:59:00 are turned into Dates
            // through Util. before and after are strict, so a time exactly on either bound counts
            // as outside the window.
            Date currentTime = mUtil.parseDate(context, h + ":" +m + ":" +seconds);
            Date startTime = mUtil.parseDate(context, "21:30:00");
            Date endTime = mUtil.parseDate(context, "23:59:00");

            Calendar c = Calendar.getInstance();

            // Inside the window, for example at 22:15, the default start is two days ahead; at
            // 21:00 it is tomorrow.
            if (startTime.before(currentTime) && endTime.after(currentTime)) {
                c.add(Calendar.DATE, 2);

                brandStartDate.setText(new SimpleDateFormat("dd-MM-yyyy").format(c.getTime()));

            } else {
                c.add(Calendar.DATE, 1);

                brandStartDate.setText(new SimpleDateFormat("dd-MM-yyyy").format(c.getTime()));

            }

            // Ticking one box unticks the other and records its pattern. Unticking sets nothing,
            // which is why the Subscribe handler resets Dayfinding when both boxes are clear.
            everyday.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
            {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
                {
                    if (isChecked) {
                        alternativeday.setChecked(false);
                        Dayfinding = "daily";
                        order_type_count = 1;
                    }
                }
            });

            alternativeday.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
            {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
                {
                    if (isChecked) {
                        everyday.setChecked(false);
                        Dayfinding = "alt";
                        order_type_count = 2;
                    }
                }

            });

           // getCount reports one item fewer than stored, so the entry added last stays out of the
           // dropdown list.
           final ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_dropdown_item) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    // shows the last item as hint text
                    View v = super.getView(position, convertView, parent);
                    if (position == getCount()) {
                        ((TextView) v.findViewById(android.R.id.text1)).setText("");
                        ((TextView) v.findViewById(android.R.id.text1)).setHint(getItem(getCount()));
                    }

                    return v;
                }

                @Override
                public int getCount() {
                    return super.getCount() - 1; // you don't display last item. It is used as hint.
                }
            };
            spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinnerArrayAdapter.add("14 Days Deliveries");
            spinnerArrayAdapter.add("30 Days Deliveries");
            spinnerArrayAdapter.add("60 Days Deliveries");
            spinnerArrayAdapter.add("90 Days Deliveries");
            spinnerArrayAdapter.add("120 Days Deliveries");
            spinnerArrayAdapter.add("180 Days Deliveries");

            // The hint has to be added last, because getCount hides only the final item.
            spinnerArrayAdapter.add("--Select Delivey days--");

            dialogSpinner.setAdapter(spinnerArrayAdapter);
            // getCount is 6 here, so index 6 selects the hidden hint; the validation then compares
            // dialogSelectedSpinnerData with this hint text to detect that no plan length was
            // picked.
            dialogSpinner.setSelection(spinnerArrayAdapter.getCount());
            dialogSpinner.setOnItemSelectedListener(this);


            brandTitle.setText(modelMilk.getProduct_title());
            // A product not yet in the cart starts the dialog at 1 packet; otherwise the dialog
            // starts from the stored quantity.
            if (modelMilk.getProduct_qty().equals("0")) {
                int quantity_s = Integer.parseInt(modelMilk.getProduct_qty()) + 1;
                brandQuantity.setText(String.valueOf(quantity_s));
            } else {
                brandQuantity.setText(modelMilk.getProduct_qty());
            }
            brandPrice.setText("\u20B9 " + modelMilk.getProduct_price());
            Picasso.with(context).load("https://dairy-store.example/assets/uploads/products/" + modelMilk.getProduct_image_url()).into(brandImage);

            // The plus button has no upper bound; it increments the dialog quantity, for example
            // from 1 to 2.
            dialogAddImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view)
                {
                    int quantity1 = Integer.parseInt(brandQuantity.getText().toString());
                    quantity1++;
                    brandQuantity.setText(String.valueOf(quantity1));
                }
            });

            dialogSubImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int quantity_d = Integer.parseInt(brandQuantity.getText().toString());
                    // The minus button stops at 1, so these buttons never bring the dialog
                    // quantity down to 0.
                    if (quantity_d == 1) {
                    } else {
                        quantity_d--;
                        brandQuantity.setText(String.valueOf(quantity_d));
                    }
                }
            });


            brandStartDate.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // getStartDate has to run first, because it replaces fromDatePickerDialog,
                    // which the lines below configure and show.
                    getStartDate();

                    Calendar calendar = Calendar.getInstance();
                    int seconds = calendar.get(Calendar.SECOND);
                    int h = calendar.get(Calendar.HOUR_OF_DAY);
                    int m = calendar.get(Calendar.MINUTE);

                    String strCurrentTime =  (h + ":" +m + ":" +seconds);
                    String systemTime = (h + ":" +m);

                    Date currentTime = mUtil.parseDate(context, h + ":" +m + ":" +seconds);
                    Date startTime = mUtil.parseDate(context, "21:30:00");
                    Date endTime = mUtil.parseDate(context, "23:59:00");

                    if (startTime.before(currentTime) && endTime.after(currentTime)) {
                        // 172,800,000 ms is 48 hours and 86,400,000 ms is 24 hours, matching the
                        // two-day or one-day default set when the dialog opened.
                        fromDatePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() + 172800000);
                    } else {
                        fromDatePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() + 86400000);
                    }

                    fromDatePickerDialog.getDatePicker().setSelected(false);
                    fromDatePickerDialog.show();
                }
            });

            textview.setText("Create Subscription");

            alert = new AlertDialog.Builder(context, R.style.DialogThemeSubscription);
            alert.setView(alertLayout);


            // Kept in the shared dialog field so the response handlers can dismiss it; touching
            // outside does not close it.
            dialog = alert.create();

            dialog.setCanceledOnTouchOutside(false);

            dialog.show();

            // Checks the quantity and then the plan length, switches the row to its in-cart look,
            // and posts a single-day cart entry.
            btnDeliveryOnce.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    Log.d("ghvkjbl", dialogSelectedSpinnerData+ brandQuantity.getText().toString());

                    if (brandStartDate.getText().toString().isEmpty() && brandStartDate.getText().toString().equals("00-00-0000"))
                    {
                        brandStartDate.requestFocus();
                        brandStartDate.setTextSize(12);
                        Toast.makeText(context, "Select start date", Toast.LENGTH_LONG).show();
                    } else if (brandQuantity.getText().toString().equals("0"))
                    {
                        brandQuantity.requestFocus();
                        Toast.makeText(context, "Select Quantity", Toast.LENGTH_LONG).show();
                    }
                    else if (dialogSelectedSpinnerData.equals("--Select Delivey days--"))
                    {
                        dialogSpinner.requestFocus();
                        ((TextView) dialogSpinner.getSelectedView()).setError("");
                        // Tried in order, so only the first failing check is reported per click.
                        Toast.makeText(context, "Select  Delivey days", Toast.LENGTH_LONG).show();

                    }
                    else
                    {
                        // The row changes before the request is sent; the error handler only
                        // dismisses the progress dialog and shows a toast.
                        subScriptionType.setText("Delivery Once");
                        delivery_Type.setText("Delivery Once");


                        subScriptionType.setText("Delivery Once");
                        buyOnce.setVisibility(View.GONE);
                        ViewHolder.this.btnSubscribe.setVisibility(View.GONE);
                        buttonsAddSub.setVisibility(View.GONE);
                        subscribePackage.setVisibility(View.GONE);
                        linear_layout_once.setVisibility(View.VISIBLE);
                        delivery_Type.setText("Delivery Once");
                        Log.d("gckjk", String.valueOf(Integer.parseInt(brandQuantity.getText().toString())*Float.parseFloat(modelMilk.getProduct_price())));

                            progressDialog = new ProgressDialog(context);
                            progressDialog.setMessage("Loading...");
                            progressDialog.show();
                            // A new request queue is created on each click.
                            RequestQueue queue = Volley.newRequestQueue(context);
                            StringRequest sr = new StringRequest(Request.Method.POST, "https://dairy-store.example/api/cart_data", new com.android.volley.Response.Listener<String>() {
                                @Override
                                public void onResponse(String response) {
                                    progressDialog.dismiss();
                                    // On success the products activity is started again;
                                    // FLAG_ACTIVITY_NEW_TASK lets startActivity work when context
                                    // is not an Activity.
                                    Intent intent = new Intent(context, MilkAndCurdBrandSubCategeriesProducts.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P){
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    }
                                    context.startActivity(intent);
                                    dialog.dismiss();
                                    dialog.cancel();
                                }
                            }, new com.android.volley.Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    progressDialog.dismiss();
                                    Toast.makeText(context, StringConstants.NETWORK_ERROR, Toast.LENGTH_SHORT).show();
                                }
                            }) {
                                // Volley calls this while building the POST body, so the dialog's
                                // text views are read at that point. A one-off order sends nodays
                                // 1 and the start date as the start, end and delivery date. stotal
                                // is quantity times price, for example 2 packets at 25 give 50.0.
                                @Override
                                public Map<String,String>getParams()throws AuthFailureError
                                {
                                    Map<String,String>params=new HashMap<>();
                                    params.put("order_type","daily");
                                    params.put("product_image",modelMilk.getProduct_image_url());
                                    params.put("start_date",brandStartDate.getText().toString());
                                    params.put("deliver_once","Delivery Once");
                                    params.put("p_qty",brandQuantity.getText().toString());
                                    params.put("user_id",mUtil.getString("USERID"));
                                    params.put("nodays", "1");
                                    params.put("product_price",modelMilk.getProduct_price());
                                    params.put("product_id",modelMilk.getProduct_id());
                                    params.put("delivery_type","deliver_once");
                                    params.put("action","ADD");
                                    params.put("product_name",modelMilk.getProduct_title());
                                    params.put("end_date",brandStartDate.getText().toString());
                                    params.put("delivery_date",brandStartDate.getText().toString());
                                    params.put("product_qty",modelMilk.getProduct_quantity());
                                    params.put("gtotal", "0");
                                    params.put("stotal",String.valueOf(1f*Float.parseFloat(String.valueOf(1))*Float.parseFloat(brandQuantity.getText().toString()) * Float.parseFloat(modelMilk.getProduct_price())));
                                    return params;
                                }


                            };
                            // The timeout is 6000 ms per attempt, with Volley's default retry
                            // count and backoff multiplier.
                            sr.setRetryPolicy(new DefaultRetryPolicy(
                                    6000,          //timeout in milliseconds
                                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,     //No. of retries if there is no response
                                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
                            );
                            queue.add(sr);


                    }

                }
            });

            // Checks the quantity, the plan length and then the day pattern, in that order; only
            // "alt" and "daily" reach the server.
            btnSubscribe.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    Log.d("ghvkjbl", dialogSelectedSpinnerData+ brandQuantity.getText().toString());
                    // Resets to the "null" marker when neither box is ticked, because unticking a
                    // box leaves the previous pattern in place.
                    if (!everyday.isChecked() && !alternativeday.isChecked()) {
                        Dayfinding = "null";
                    }

                    if (brandStartDate.getText().toString().isEmpty() && brandStartDate.getText().toString().equals("00-00-0000"))
                    {
                        brandStartDate.requestFocus();
                        brandStartDate.setTextSize(12);
                        Toast.makeText(context, "Select start date", Toast.LENGTH_LONG).show();
                    } else if (brandQuantity.getText().toString().equals("0"))
                    {
                        brandQuantity.requestFocus();
                        Toast.makeText(context, "Select Quantity", Toast.LENGTH_LONG).show();
                    }
                    else if (dialogSelectedSpinnerData.equals("--Select Delivey days--"))
                    {
                        dialogSpinner.requestFocus();
                        ((TextView) dialogSpinner.getSelectedView()).setError("");
                        Toast.makeText(context, "Select  Delivey days", Toast.LENGTH_LONG).show();

                    }

                    else if (Dayfinding.equals("null")) {
                        // Shown when no day pattern is ticked; nothing is sent.
                        Toast.makeText(context, "Select days", Toast.LENGTH_LONG).show();
                    }
                    else if(Dayfinding != null && Dayfinding.equals("alt"))
                    {
                        subScriptionType.setText("Subscribe");
                        buyOnce.setVisibility(View.GONE);
                        ViewHolder.this.btnSubscribe.setVisibility(View.GONE);
                        buttonsAddSub.setVisibility(View.GONE);
                        subscribePackage.setVisibility(View.GONE);
                        linear_layout_once.setVisibility(View.VISIBLE);
                        delivery_Type.setText("Subscribe");
                        subScriptionType.setText("Subscribe");

                        // the first word of the selected entry is the number of days
                        String days_total = dialogSelectedSpinnerData.split(" ")[0];
                        // Alternate-day plans deliver on half the days, using integer division: 30
                        // gives 15 and 14 gives 7.
                        int tdays = Integer.parseInt(days_total) / 2;
                        // Both totals are built only for the log line below; the posted total is
                        // computed again in getParams.
                        float productTotal=((Integer.parseInt(brandQuantity.getText().toString())*(Integer.parseInt(days_total)/2))*Float.parseFloat(modelMilk.getProduct_price()));
                        String productTotalString = String.valueOf(Integer.parseInt(brandQuantity.getText().toString()) * (Integer.parseInt(days_total)/2));
                        String stoal=modelMilk.getProduct_title()+productTotal+","+productTotalString+brandQuantity.getText().toString()+brandStartDate.getText().toString()+modelMilk.getProduct_price();
                        Log.d("fcyvb",stoal);
                        // The end date covers the whole plan, counting the start day, so a 30-day
                        // plan ends 29 days after the start.
                        String end = addDays(brandStartDate.getText().toString(), Integer.parseInt(days_total) - 1);
                        progressDialog = new ProgressDialog(context);
                        progressDialog.setMessage("Loading...");
                        progressDialog.show();
                        RequestQueue queue = Volley.newRequestQueue(context);
                        StringRequest sr = new StringRequest(Request.Method.POST, "https://dairy-store.example/api/cart_data", new com.android.volley.Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                // Logs the raw server reply; the handler does not inspect it
                                // before treating the request as a success.
                                Log.d("gdxhcfgj",response.toString());
                                progressDialog.dismiss();
                                Intent intent = new Intent(context, MilkAndCurdBrandSubCategeriesProducts.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P){
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                }
                                context.startActivity(intent);
                                dialog.dismiss();
                                dialog.cancel();
                            }
                        }, new com.android.volley.Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                progressDialog.dismiss();
                                Toast.makeText(context, StringConstants.NETWORK_ERROR, Toast.LENGTH_SHORT).show();
                            }
                        }) {
                            // stotal is deliveries times quantity times price, for example 15
                            // deliveries of 2 packets at 25 give 750.0. tdays and end are captured
                            // from the click, while Dayfinding and the text views are read when
                            // the body is built.
                            @Override
                            public Map<String,String>getParams()throws AuthFailureError
                            {
                                Map<String,String>params=new HashMap<>();
                                params.put("order_type",Dayfinding);
                                params.put("product_image",modelMilk.getProduct_image_url());
                                params.put("start_date",brandStartDate.getText().toString());
                                params.put("deliver_once","Subscribe");
                                params.put("p_qty",brandQuantity.getText().toString());
                                params.put("user_id",mUtil.getString("USERID"));
                                params.put("nodays", String.valueOf(tdays));
                                params.put("product_price",modelMilk.getProduct_price());
                                params.put("product_id",modelMilk.getProduct_id());
                                params.put("delivery_type","Subscribe");
                                params.put("action","ADD");
                                params.put("product_name",modelMilk.getProduct_title());
                                params.put("end_date",end);
                                params.put("delivery_date",brandStartDate.getText().toString());
                                params.put("product_qty",modelMilk.getProduct_quantity());
                                params.put("gtotal", "0");
                                params.put("stotal",String.valueOf(Float.valueOf(Float.parseFloat(String.valueOf(tdays))*Float.parseFloat(brandQuantity.getText().toString())*Float.parseFloat(modelMilk.getProduct_price()))));
                                return params;
                            }


                        };

                        sr.setRetryPolicy(new DefaultRetryPolicy(
                                6000,          //timeout in milliseconds
                                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,     //No. of retries if there is no response
                                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
                        );
                        queue.add(sr);

                    }

                    else if (Dayfinding != null && Dayfinding.equals("daily"))
                    {
                        // These locals only feed the log lines below; the request reads its values
                        // again in getParams.
                        String order_type =Dayfinding;
                        String images = modelMilk.getProduct_image_url();
                        String startdate =brandStartDate.getText().toString();
                        String subscribestartdates_price="0";
                        String qty =brandQuantity.getText().toString();
                        String userid =mUtil.getString("USERID");
                        String days_total = dialogSelectedSpinnerData;
                        String productId = modelMilk.getProduct_id();

                        String deliverType = "subscribe";
                        String action = "ADD";
                        String productTitle = modelMilk.getProduct_title();
                        String enddate = "00-00-0000";
                        Log.d("subscribedata", order_type+","+images+","+startdate+subscribestartdates_price+","+qty+","+userid+days_total+",price quantity,"+productId+deliverType
                        +","+action+","+productTitle+enddate);
                        Log.d("subscribedata2",dialogSelectedSpinnerData+",price quantity,"+modelMilk.getProduct_id());
                        Log.d("subscribedata3",deliverType+","+"ADD"+","+modelMilk.getProduct_title()+"00-00-0000");
                        subScriptionType.setText("Subscribe");
                        buyOnce.setVisibility(View.GONE);
                        ViewHolder.this.btnSubscribe.setVisibility(View.GONE);
                        buttonsAddSub.setVisibility(View.GONE);
                        subscribePackage.setVisibility(View.GONE);
                        linear_layout_once.setVisibility(View.VISIBLE);
                        delivery_Type.setText("Subscribe");
                        subScriptionType.setText("Subscribe");
                        // the first word of the selected entry is the number of days
                        int tdays = Integer.parseInt(dialogSelectedSpinnerData.split(" ")[0]);
                        float productTotal=((Integer.parseInt(brandQuantity.getText().toString())* tdays)*Float.parseFloat(modelMilk.getProduct_price()));

                        String productTotalString = String.valueOf(Integer.parseInt(brandQuantity.getText().toString())* tdays);

                        String stoal=modelMilk.getProduct_title()+productTotal+","+productTotalString+brandQuantity.getText().toString()+brandStartDate.getText().toString()+modelMilk.getProduct_price();
                        Log.d("fcyvb",stoal);
                        // Daily plans deliver every day, so tdays is the full plan length: 30
                        // gives nodays 30 and an end 29 days after the start.
                        String end = addDays(brandStartDate.getText().toString(), tdays - 1);

                            progressDialog = new ProgressDialog(context);
                            progressDialog.setMessage("Loading...");
                            progressDialog.show();
                            RequestQueue queue = Volley.newRequestQueue(context);
                            StringRequest sr = new StringRequest(Request.Method.POST, "https://dairy-store.example/api/cart_data", new com.android.volley.Response.Listener<String>() {
                                @Override
                                public void onResponse(String response) {
                                    Log.d("gdxhcfgj",response.toString());
                                    progressDialog.dismiss();
                                    Intent intent = new Intent(context, MilkAndCurdBrandSubCategeriesProducts.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P){
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    }
                                    context.startActivity(intent);
                                    dialog.dismiss();
                                    dialog.cancel();
                                }
                            }, new com.android.volley.Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    progressDialog.dismiss();
                                    Toast.makeText(context, StringConstants.NETWORK_ERROR, Toast.LENGTH_SHORT).show();
                                }
                            }) {
                                @Override
                                public Map<String,String>getParams()throws AuthFailureError
                                {
                                    Map<String,String>params=new HashMap<>();
                                    params.put("order_type",Dayfinding);
                                    params.put("product_image",modelMilk.getProduct_image_url());
                                    params.put("start_date",brandStartDate.getText().toString());
                                    params.put("deliver_once","Subscribe");
                                    params.put("p_qty",brandQuantity.getText().toString());
                                    params.put("user_id",mUtil.getString("USERID"));
                                    params.put("nodays", String.valueOf(tdays));
                                    params.put("product_price",modelMilk.getProduct_price());
                                    params.put("product_id",modelMilk.getProduct_id());
                                    params.put("delivery_type","Subscribe");
                                    params.put("action","ADD");
                                    params.put("product_name",modelMilk.getProduct_title());
                                    params.put("end_date",end);
                                    params.put("delivery_date",brandStartDate.getText().toString());
                                    params.put("product_qty",modelMilk.getProduct_quantity());
                                    params.put("gtotal", "0");
                                    // For example, 30 days of 2 packets at 25 give 1500.0.
                                    params.put("stotal",String.valueOf(Float.valueOf(Float.parseFloat(String.valueOf(tdays))*Float.parseFloat(brandQuantity.getText().toString())*Float.parseFloat(modelMilk.getProduct_price()))));
                                    return params;
                                }


                            };
                            sr.setRetryPolicy(new DefaultRetryPolicy(
                                    6000,          //timeout in milliseconds
                                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,     //No. of retries if there is no response
                                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
                            );
                            queue.add(sr);

                    } else {
                        Toast.makeText(context, "Select days", Toast.LENGTH_LONG).show();
                    }
                }
            });
        }

        /**
         * Only the dialog spinner updates the stored text, which is the full entry such as "30
         * Days Deliveries"; the Subscribe handler takes the number from its first space-separated
         * word.
         */
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

            Spinner spinnerDelivey = (Spinner) parent;
            if(spinnerDelivey.getId() == R.id.dialog_spinner)
            {
                dialogSelectedSpinnerData = spinnerDelivey.getSelectedItem().toString();
            }
        }

        /**
         * Leaves the last stored selection in place.
         */
        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    }
}
