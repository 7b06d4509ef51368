/*
 * Shows a list of products as rows with title, size, price, image and a cart count, and turns taps
 * into local count changes or a subscription dialog that posts an order to the cart endpoint. The
 * adapter binds rows from the shared product list. Each ViewHolder handles its own buttons and
 * opens the dialog for its adapter position. The dialog reads and writes adapter-level fields:
 * modelMilk, Dayfinding, dialogSelectedSpinnerData, brandStartDate, dialog, fromDatePickerDialog
 * and progressDialog, so only the most recently opened dialog's values are current. The start-date
 * tap handler must call getStartDate before it can set a minimum date on fromDatePickerDialog.
 */
package com.quatanix.admin.milk365.NewScreens.Adapters;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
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
import com.quatanix.admin.milk365.R;
import com.quatanix.admin.milk365.Utills.StringConstants;
import com.quatanix.admin.milk365.Utills.Util;
import com.quatanix.admin.milk365.app.DashBoard;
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

/**
 * Each row is a ViewHolder built from top_selling_adapter_recycle_view. The holder keeps the same
 * context and list references as the adapter.
 */
public class TopsellingAdapterRecycleview extends RecyclerView.Adapter<TopsellingAdapterRecycleview.ViewHolder> {
    /**
     * Created and pointed at shared preferences in onCreateViewHolder, so it stays null until the
     * first holder is created. The request builders read "USERID" through it.
     */
    private Util mUtil;
    int quantity;
    Context context;
    ArrayList<ModelMilk> productlist;
    View view;
    /**
     * Adapter-level fields, reassigned by every ViewHolder constructor, so they end up holding the
     * views of the most recently created row. Each row's listener was registered on its own views
     * when it was built, so clicks still reach the right holder.
     */
    ImageView addImage, subImage;
    /**
     * dialog holds the subscription dialog shown last; the Volley success handlers dismiss it
     * through this field.
     */
    AlertDialog dialog,dialog1;
    /**
     * Spinner of the dialog opened last, used by validation to focus and mark it.
     */
    Spinner dialogSpinner;
    /**
     * Overwritten by each ViewHolder constructor with that row's recyclerviewonclick view.
     */
    LinearLayout recyclerviewonclick;
    /**
     * String sentinel "null" (not a null reference) until a checkbox sets "daily" or "alt". Being
     * an adapter field, it carries over between dialogs until the subscribe handler resets it when
     * both boxes are unchecked.
     */
    String Dayfinding = "null";
    /**
     * 1 when "daily" was last checked, 2 when "alt" was; it is assigned but not part of any
     * request.
     */
    int order_type_count;

    /**
     * Start-date TextView of the dialog opened last. It is written with a default date when the
     * dialog opens and again by getStartDate's picker callback.
     */
    TextView brandStartDate;
    /**
     * dd-MM-yyyy formatter created in onCreateViewHolder; the picker callbacks format the chosen
     * date with it, so they rely on at least one holder having been created.
     */
    private SimpleDateFormat dateFormatter;
    /**
     * Rebuilt by getStartDate (and getdeliverydate) on each call; the start-date click handler
     * then sets its minimum date and shows it.
     */
    public DatePickerDialog fromDatePickerDialog;
    /**
     * Built by getEndDate; its callback writes subscribe_end_date_text.
     */
    public DatePickerDialog toDatePickerDialog;
    /**
     * Text of the spinner row last reported to onItemSelected, either a duration such as "30 Days
     * Deliveries" or the hint "--Select Delivey days--". Both dialog buttons compare it to the
     * hint, and the subscribe branches split it on spaces to read the day count.
     */
    String dialogSelectedSpinnerData;
    AlertDialog.Builder alert;
    /**
     * -100 marks that no row has been chosen yet; buy-once and opening the dialog overwrite it
     * with the row's adapter position.
     */
    private int selectedPos = -100;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    /**
     * Product of the row whose dialog or buy-once was used last. The request getParams overrides
     * read it when Volley builds the body, not when the button is tapped.
     */
    ModelMilk modelMilk;
    MyDBHandler dbHandler;
    /**
     * Replaced by a new ProgressDialog for each request and dismissed by that request's success or
     * error handler.
     */
    ProgressDialog progressDialog;
    /**
     * Result of differencebetweendates; if parsing fails, the method returns the value left from
     * the previous call, which starts at 0.
     */
    long daysBetween;

    /**
     * Stores the caller's list reference rather than a copy, so changes the caller makes show once
     * the adapter is notified.
     */
    public TopsellingAdapterRecycleview(Context context, ArrayList<ModelMilk> productlist) {
        this.context = context;
        this.productlist = productlist;
    }

    /**
     * Inflates a row without attaching it to the parent, as RecyclerView requires. It also
     * rebuilds dateFormatter and mUtil on every call, which is what makes them available to the
     * dialog and date pickers.
     */
    @Override
    public TopsellingAdapterRecycleview.ViewHolder onCreateViewHolder( @NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.top_selling_adapter_recycle_view, parent, false);
        dateFormatter = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        mUtil = new Util();
        mUtil.getSharedpreferences(context);
        return new ViewHolder(view, context, productlist);
    }

    /**
     * Fills the row from the model at this position. The cart count comes from the model's
     * product_qty string, so any count changed locally by the +/- buttons is replaced with the
     * model value whenever the row is rebound.
     */
    @Override
    public void onBindViewHolder( @NonNull final  TopsellingAdapterRecycleview.ViewHolder holder,  int position) {

        ModelMilk modelMilk = productlist.get(position);
        holder.productname.setText(modelMilk.getProduct_title());
        holder.productml.setText(modelMilk.getProduct_quantity());
        // Prefixes the raw price string with the rupee sign, for example "25.00" becomes "₹
        // 25.00".
        holder.prouctcost.setText("\u20B9 " + modelMilk.getProduct_price());

            // Appending "" turns the quantity into a String for setText; the +/- handlers later
            // parse this text back to an int.
            holder.itemquantity.setText(modelMilk.getProduct_qty() +"");
            // Trims before comparing, so " 0" also counts as empty. An empty cart shows the
            // subscribe button; any other value shows the quantity block and hides the button.
            if (modelMilk.getProduct_qty().trim().equals("0")) {
                holder.linear_layout_once.setVisibility(View.GONE);
                holder.btnSubscribe.setVisibility(View.VISIBLE);
            } else {
                holder.linear_layout_once.setVisibility(View.VISIBLE);
                holder.quantity.setText(modelMilk.getProduct_qty());
                holder.btnSubscribe.setVisibility(View.GONE);
            }
            // Runs on every bind, so a "Delivery Once" or "Subscribe" label set by a dialog
            // handler is replaced when the row is rebound.
            holder.delivery_Type.setText("Added To Cart");
        Log.d("gv", modelMilk.getProduct_qty());

         // Prints every model field to standard output on each bind.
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

        // Picasso loads the image asynchronously from the server's product upload folder plus the
        // model's image file name, and drops any pending load into this ImageView when it is
        // reused.
        Picasso.with(context).load("https://dairy-shop.example/assets/uploads/products/"+modelMilk.getProduct_image_url()).into(holder.productimage);

    }

    @Override
    public int getItemCount() {
        // The row count follows the shared list passed to the constructor.
        return productlist.size();
    }

    /**
     * Handles the row's button clicks and the dialog spinner's selections. The constructor
     * replaces the empty list from the field initializer with the adapter's list.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, AdapterView.OnItemSelectedListener {
        Context context;
        ArrayList<ModelMilk> productlist = new ArrayList<>();
        LinearLayout adding_l1, adding_l2, subscribePackage, buttonsAddSub, linear_layout_once;
        TextView productname, productml, prouctcost, quantity, delivery_Type, subScriptionType, itemquantity;
        ImageView productimage, add_Image_one, add_image_count, sub_Image_one, sub_image_count;
        Button subscribe, delivery_once, submit_subscribe, btnSubscribe, btnDeliveryOnce, buyOnce;
        TextView textview, noOfPackets;

        public ViewHolder(View itemView, Context context, ArrayList<ModelMilk> productlist) {
            super(itemView);
            this.context = context;
            this.productlist = productlist;
            // recyclerviewonclick, addImage and subImage are adapter fields, so each new holder
            // overwrites them with its own views.
            recyclerviewonclick  = itemView.findViewById(R.id.recyclerviewonclick);
            adding_l2 = (LinearLayout) itemView.findViewById(R.id.adding_l2);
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
            // Listeners are registered on add_Image_one, sub_Image_one, btn_delivey_once,
            // btn_subscribe, add_image, sub_image, btn_buy_once and subscribe_packets. onClick
            // below dispatches by view id.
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
            subscribePackage.setOnClickListener(this);
        }

        /**
         * Switches on the tapped view's id. btn_delivey_once has a listener but no case, so its
         * taps reach no branch. The counts changed here live only in the itemquantity TextView:
         * nothing is sent and the model is not updated.
         */
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                // Opens the subscription dialog for this row.
                case R.id.btn_subscribe:
                    getDeliverSubscription();

                    break;
                // Buy-once records the row as selected, hides the buy and subscribe buttons, shows
                // the +/- group and adds one to the count. For example, "0" becomes "1".
                case R.id.btn_buy_once:
                    selectedPos = getAdapterPosition();
                    int pos = getAdapterPosition();
                    modelMilk = productlist.get(pos);
                    buyOnce.setVisibility(View.GONE);
                    btnSubscribe.setVisibility(View.GONE);
                    buttonsAddSub.setVisibility(View.VISIBLE);

                    // Relies on itemquantity holding an integer, as written by onBindViewHolder;
                    // any other text would make parseInt throw.
                    int count = Integer.parseInt(itemquantity.getText().toString());
                    int sum = count + 1;
                    itemquantity.setText(String.valueOf(sum));

                    break;

                // Plus adds one to the row count, for example 2 becomes 3.
                case R.id.add_image:
                    int count1 = Integer.parseInt(itemquantity.getText().toString());
                    int sum1 = count1 + 1;
                    itemquantity.setText(String.valueOf(sum1));

                    break;

                // Minus at 1 sets the count to 0 and brings back the buy and subscribe buttons. At
                // 0 it only restores the buttons. Above 1 it subtracts one, for example 3 becomes
                // 2.
                case R.id.sub_image:
                    int count2 = Integer.parseInt(itemquantity.getText().toString());
                    if (count2 == 1) {
                        itemquantity.setText("0");
                        buyOnce.setVisibility(View.VISIBLE);
                        btnSubscribe.setVisibility(View.VISIBLE);
                        buttonsAddSub.setVisibility(View.GONE);
                    } else if (count2 == 0) {
                        buyOnce.setVisibility(View.VISIBLE);
                        btnSubscribe.setVisibility(View.VISIBLE);
                        buttonsAddSub.setVisibility(View.GONE);
                    } else {
                        int sum2 = count2 - 1;
                        itemquantity.setText(String.valueOf(sum2));

                    }
                    break;
                // Hides the quantity block and reopens the dialog so the order can be changed.
                case R.id.add_Image_one:
                    linear_layout_once.setVisibility(View.GONE);
                    getDeliverSubscription();
                    break;
                // Only hides the quantity block; the count and server state are left as they are.
                case R.id.sub_Image_one:
                    linear_layout_once.setVisibility(View.GONE);
                    break;

                // Tapping the packet area also opens the dialog.
                case R.id.subscribe_packets:
                    getDeliverSubscription();
            }
        }

        /**
         * Builds and shows the subscription dialog for this holder's current adapter position. It
         * stores that product in modelMilk, fills in a default start date, wires the quantity,
         * date, checkbox and spinner controls, and attaches the deliver-once and subscribe
         * handlers that post to the cart endpoint.
         */
        private void getDeliverSubscription() {
            // getAdapterPosition is read at click time, so the dialog uses the row's current
            // position even if items moved since binding.
            selectedPos = getAdapterPosition();
            int pos = getAdapterPosition();
            modelMilk = productlist.get(pos);
            LayoutInflater inflater = LayoutInflater.from(context);
            // Inflated with a null root because the AlertDialog supplies the parent when setView
            // is called.
            View view = inflater.inflate(R.layout.subscription_layout, null);
            Button btnDeliverOnce = view.findViewById(R.id.btn_dialog_deliveryOnce);
            Button btnDialogSubscribe = view.findViewById(R.id.btn_dialog_subscribe);
            TextView dailogHeadertext = view.findViewById(R.id.dailogtext);
            ImageView brandImage = view.findViewById(R.id.brand_image);
            TextView brandTitle = view.findViewById(R.id.brand_title);
            TextView brandPrice = view.findViewById(R.id.brand_price);
            TextView brandQuantity = view.findViewById(R.id.dialog_quantity);
            ImageView addImage = view.findViewById(R.id.dialog_add_Image);
            ImageView subImage = view.findViewById(R.id.dialog_sub_Image);
            brandStartDate = view.findViewById(R.id.brand_start_date);
            dialogSpinner = view.findViewById(R.id.dialog_spinner);
            CheckBox everyDay = view.findViewById(R.id.everyday);
            CheckBox alterDay = view.findViewById(R.id.alternativeday);

            {
                // Builds the current time as H:m:s without zero padding, for example "9:5:7".
                // parseDate reads only the hour and minute from it and ignores the trailing
                // seconds, so timeOne is a time of day that can be compared with 21:30 and 23:59.
                Calendar c = Calendar.getInstance();
                c = Calendar.getInstance();
                int second = c.get(Calendar.SECOND);
                int hour = c.get(Calendar.HOUR_OF_DAY);
                int minutes = c.get(Calendar.MINUTE);
                String times24 = hour + ":" + minutes + ":" + second;
                String times = hour + ":" + minutes;
                String times24f = times24.trim();
                String timesf = times.trim();
                String times1 = times24f;
                Date timeOne = parseDate(times1);
                // The window runs strictly after 21:30 and strictly before 23:59 on the parsed
                // time of day.
                String timeTwoS = "21:30:00";
                String timeThreeS = "23:59:00";
                Date timeTwo = parseDate(timeTwoS);

                Date timeThree = parseDate(timeThreeS);


                // products other than milk and curd, and orders placed late in the evening, start a day later
                if (!(modelMilk.getProduct_category().equals("Milk")) && !(modelMilk.getProduct_category().equals("Curd"))) {
                        // Calendar.add rolls the month and year as needed, so two days after the
                        // 30th of a 31-day month gives the 1st of the next month.
                        c.add(Calendar.DAY_OF_MONTH, 2);
                        brandStartDate.setText(new SimpleDateFormat("dd-MM-yyyy").format(c.getTime()));

                    } else if ((timeTwo.before(timeOne)) && (timeThree.after(timeOne))) {
                        // A milk or curd order placed, for example, at 22:10 is after 21:30 and
                        // before 23:59, so it starts two days out.
                        c.add(Calendar.DAY_OF_MONTH, 2);
                        brandStartDate.setText(new SimpleDateFormat("dd-MM-yyyy").format(c.getTime()));
                    } else {
                        // A milk or curd order placed, for example, at 10:00 starts the next day.
                        c.add(Calendar.DAY_OF_MONTH, 1);
                        brandStartDate.setText(new SimpleDateFormat("dd-MM-yyyy").format(c.getTime()));
                    }
                }


            // The two checkboxes are kept mutually exclusive by unchecking the other one.
            // Unchecking a box by hand does not clear Dayfinding; the subscribe handler resets it
            // only when both boxes are off.
            everyDay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                                    @Override
                                                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                                        if (isChecked) {
                                                            alterDay.setChecked(false);
                                                            Dayfinding = "daily";
                                                            order_type_count = 1;
                                                        }
                                                    }
                                                });
            alterDay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                                    @Override
                                                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                                                        if (isChecked) {
                                                            everyDay.setChecked(false);
                                                            Dayfinding = "alt";
                                                            order_type_count = 2;
                                                        }
                                                    }
                                                });

            /* Creating adapter for spinner */
            final ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_dropdown_item) {
                // At the hint position, shows the hint item as a black hint with empty text. This
                // is how the placeholder is drawn when the spinner is set to that position.
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    View v = super.getView(position, convertView, parent);
                    if (position == getCount()) {
                        ((TextView) v.findViewById(android.R.id.text1)).setText("");
                        ((TextView) v.findViewById(android.R.id.text1)).setHint(getItem(getCount()));
                        ((TextView) v).setTextColor(context.getResources().getColorStateList(R.color.black));
                    }

                    return v;
                }

                // Seven items are added below, so this reports 6. The dropdown therefore lists
                // only the six durations, while index 6, the hint, can still be set as the
                // selection.
                @Override
                public int getCount() {
                    return super.getCount() - 1; // you don't display last item. It is used as hint.
                }
            };
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            // The order matters: the hint must be added last, because getCount hides the last item
            // and setSelection(getCount()) targets it. Each duration begins with its number and a
            // space, which the subscribe branches split off; for example, "30 Days Deliveries"
            // gives 30.
            dataAdapter.add("14 Days Deliveries");
            dataAdapter.add("30 Days Deliveries");
            dataAdapter.add("60 Days Deliveries");
            dataAdapter.add("90 Days Deliveries");
            dataAdapter.add("120 Days Deliveries");
            dataAdapter.add("180 Days Deliveries");
            dataAdapter.add("--Select Delivey days--");


            // attaching data adapter to spinner
            dialogSpinner.setAdapter(dataAdapter);
            dialogSpinner.setSelection(dataAdapter.getCount()); // set the hint the default selection so it appears on launch.
            // Selections go to this holder's onItemSelected, which copies the chosen text into
            // dialogSelectedSpinnerData.
            dialogSpinner.setOnItemSelectedListener(this);

            // An empty cart opens the dialog at quantity 1 (0 + 1); otherwise it opens at the
            // row's existing quantity string.
            brandTitle.setText(modelMilk.getProduct_title());
            if (modelMilk.getProduct_qty().equals("0")) {
                int product_qty = Integer.parseInt(modelMilk.getProduct_qty());
                int sum = product_qty + 1;
                brandQuantity.setText(String.valueOf(sum));
            } else {
                brandQuantity.setText(modelMilk.getProduct_qty());
            }
            brandPrice.setText("\u20B9 " + modelMilk.getProduct_price());

            // Loads the same product image into the dialog.
            Picasso.with(context).load("https://dairy-shop.example/assets/uploads/products/" + modelMilk.getProduct_image_url()).into(brandImage);


            // Dialog plus adds one to the quantity, for example 1 becomes 2.
            addImage.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    int counts = Integer.parseInt(brandQuantity.getText().toString());
                    int addQuant = counts + 1;
                    brandQuantity.setText(String.valueOf(addQuant));
                }
            });

            // Dialog minus never goes below 1: 2 becomes 1, and 1 stays 1.
            subImage.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    int counts1 = Integer.parseInt(brandQuantity.getText().toString());
                    if (counts1 == 1) {
                    } else {
                        int subQuant = counts1 - 1;
                        brandQuantity.setText(String.valueOf(subQuant));
                    }
                }
            });


            // getStartDate must run first, because it replaces fromDatePickerDialog, and the
            // minimum date below is set on that new picker. The picker's initial day uses an
            // hour-of-day cut-off at 20, while the minimum date here uses the 21:30 to 23:59
            // window on the parsed time.
            brandStartDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getStartDate();
                    Calendar c = Calendar.getInstance();
                    c = Calendar.getInstance();
                    int second = c.get(Calendar.SECOND);
                    int hour = c.get(Calendar.HOUR_OF_DAY);
                    int minutes = c.get(Calendar.MINUTE);
                    String times24 = hour + ":" + minutes + ":" + second;
                    String times = hour + ":" + minutes;
                    String times24f = times24.trim();
                    String timesf = times.trim();
                    String times1 = times24f;
                    Date timeOne = parseDate(times1);
                    String timeTwoS = "21:30:00";
                    String timeThreeS = "23:59:00";
                    Date timeTwo = parseDate(timeTwoS);

                    Date timeThree = parseDate(timeThreeS);


                    if ((modelMilk.getProduct_category().equals("Milk")) || (modelMilk.getProduct_category().equals("Curd"))) {
                        if ((timeTwo.before(timeOne)) && (timeThree.after(timeOne))) {
                            // 1000 * 60 * 60 * 24 * 2 is 172,800,000 ms, two days, which still
                            // fits in an int. The minimum is counted from the current moment.
                            fromDatePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() + 1000 * 60 * 60 * 24 * 2);

                        } else {
                            // Outside the late-evening window, milk and curd can start one day
                            // (86,400,000 ms) from now.
                            fromDatePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() + 1000 * 60 * 60 * 24);

                        }
                    } else {
                        // Other categories can start no sooner than two days from now, whatever
                        // the time.
                        fromDatePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() + 1000 * 60 * 60 * 24 * 2);

                    }
                    fromDatePickerDialog.getDatePicker().setSelected(false);
                    fromDatePickerDialog.show();


                }
            });

            // The builder uses the subscription dialog theme. The dialog is kept in an adapter
            // field so the request success handlers can dismiss it.
            dailogHeadertext.setText("Create Subscription");
            alert = new AlertDialog.Builder(context, R.style.DialogThemeSubscription);
            alert.setView(view);
            dialog = alert.create();
            // Touches outside the dialog do not close it, so it stays open until a request
            // succeeds or it is closed another way.
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();


            // Deliver-once runs checks on the start date, the quantity and the spinner, in that
            // order. If they pass, it labels the row "Delivery Once", swaps its buttons for the
            // quantity block and posts a single-day cart entry.
            btnDeliverOnce.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d("ghvkjbl", dialogSelectedSpinnerData + brandQuantity.getText().toString());
                    if ((brandStartDate.getText().toString().isEmpty()) && (brandStartDate.getText().toString().equals("00-00-0000"))) {
                        brandStartDate.requestFocus();
                        brandStartDate.setTextSize(12);
                        Toast.makeText(context, "Select start date", Toast.LENGTH_LONG).show();
                    } else if (brandQuantity.getText().toString().equals("0")) {
                        // A quantity of "0" is refused. The dialog's minus button stops at 1, so
                        // this matters only if the text was set to 0 by other means.
                        brandQuantity.requestFocus();
                        Toast.makeText(context, "Select Quantity", Toast.LENGTH_LONG).show();

                    } else {
                        // Even a single delivery requires a duration to be picked from the
                        // spinner, although that duration is not sent in the request.
                        if (dialogSelectedSpinnerData.equals("--Select Delivey days--")) {
                            dialogSpinner.requestFocus();
                            ((TextView) dialogSpinner.getSelectedView()).setError("");
                            Toast.makeText(context, "Select  Delivey days", Toast.LENGTH_LONG).show();
                        } else {

                            subScriptionType.setText("Delivery Once");
                            delivery_Type.setText("Delivery Once");
                            subScriptionType.setText("Delivery Once");
                            buyOnce.setVisibility(View.GONE);
                            btnSubscribe.setVisibility(View.GONE);
                            buttonsAddSub.setVisibility(View.GONE);
                            subscribePackage.setVisibility(View.GONE);
                            linear_layout_once.setVisibility(View.VISIBLE);
                            delivery_Type.setText("Delivery Once");
                            String order_type = Dayfinding;
                            String product_image = modelMilk.getProduct_image_url();
                            String start_date = brandStartDate.getText().toString();
                            String orderQunat = brandQuantity.getText().toString();
                            String userId = mUtil.getString("USERID");
                            String spinnersubscribedata = dialogSelectedSpinnerData;
                            String priceandquantity = "price quantity";
                            String productId = modelMilk.getProduct_id();
                            String subscribemethod = "subscribe";
                            String subscribeAction = "ADD";
                            String productTitle = modelMilk.getProduct_title();
                            String deliverydate = "00-00-0000";

                            // These joined strings only feed the three log lines below.
                            String s = order_type + "," + product_image + "," + start_date + "0," + orderQunat + "," + userId + spinnersubscribedata + "," + priceandquantity + "," + productId + "" + subscribemethod + "," + subscribeAction + "," + productTitle + "" + deliverydate;
                            String v1 = spinnersubscribedata + "," + priceandquantity + "," + productId;
                            String v2 = subscribemethod + "," + subscribeAction + "," + productTitle + "" + deliverydate;
                            Log.d("subscribedata", s);
                            Log.d("subscribedata2", v1);
                            Log.d("subscribedata3", v2);
                            String productPrice = modelMilk.getProduct_price();
                            // Local total, for example quantity 2 at price 25.5 gives 51.0. It is
                            // only logged; the request recomputes its own total in getParams.
                            float price = Float.parseFloat(productPrice);
                            int quantity = Integer.parseInt(brandQuantity.getText().toString());
                            float totalQuantitypricess = quantity * price;
                            Log.d("gckjk", String.valueOf(totalQuantitypricess));


                progressDialog = new ProgressDialog(context);
                progressDialog.setMessage("Loading...");
                progressDialog.show();
                // Each tap creates a new Volley RequestQueue.
                RequestQueue queue = Volley.newRequestQueue(context);
                String webservice01 = "https://dairy-shop.example/api/cart_data";
                // On success, the handler closes the progress and subscription dialogs and opens
                // DashBoard; the response body is not read. FLAG_ACTIVITY_NEW_TASK lets
                // startActivity work when context is not an Activity.
                StringRequest request = new StringRequest(Request.Method.POST, webservice01, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        progressDialog.dismiss();
                        subScriptionType.setText("Delivery Once");
                        delivery_Type.setText("Delivery Once");
                        Intent intent = new Intent(context, DashBoard.class);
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
                        // On failure, only the progress dialog closes. The subscription dialog
                        // stays open so the user can try again.
                        progressDialog.dismiss();
                        Toast.makeText(context, StringConstants.NETWORK_ERROR, Toast.LENGTH_SHORT).show();
                    }
                }) {
                    // Volley calls this when it builds the form body, so it reads the dialog views
                    // at send time. A single delivery is sent with order_type "daily", nodays "1",
                    // and start, end and delivery dates all equal to the chosen start date.
                    @Override
                    public Map<String, String> getParams() throws AuthFailureError {
                        Map<String, String> map = new HashMap<>();

                        map.put("order_type", "daily");
                        map.put("product_image", modelMilk.getProduct_image_url());
                        map.put("start_date", brandStartDate.getText().toString());
                        map.put("deliver_once", "Delivery Once");
                        map.put("p_qty", brandQuantity.getText().toString());
                        map.put("user_id", mUtil.getString("USERID"));
                        map.put("nodays", "1");
                        map.put("product_price", modelMilk.getProduct_price());
                        map.put("product_id", modelMilk.getProduct_id());
                        map.put("delivery_type", "deliver_once");
                        map.put("action", "ADD");
                        map.put("product_name", modelMilk.getProduct_title());
                        map.put("end_date", brandStartDate.getText().toString());
                        map.put("delivery_date", brandStartDate.getText().toString());
                        map.put("product_qty", modelMilk.getProduct_quantity());
                        map.put("gtotal", "0");
                        // stotal is 1 × quantity × price; for example, quantity 2 at 25.5 is sent
                        // as "51.0".
                        Float totalQuantityprice = 1 * Float.parseFloat( brandQuantity.getText().toString()) * Float.parseFloat(modelMilk.getProduct_price());
                                map.put("stotal", String.valueOf(totalQuantityprice));

                        return map;
                    }
                };
                // 6000 ms initial timeout with one retry. With a backoff multiplier of 1.0, Volley
                // grows the timeout to 12000 ms for the retry.
                request.setRetryPolicy(new DefaultRetryPolicy(6000, 1, 1.0f));
                queue.add(request);
            }
            }
            }

        });

            // Subscribe runs the same checks as deliver-once, then needs Dayfinding to be "alt" or
            // "daily". Each pattern posts a cart entry covering the chosen duration, with totals
            // based on the number of delivery days.
            btnDialogSubscribe.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d("ghvkjbl", dialogSelectedSpinnerData + brandQuantity.getText().toString());
                    // Clears a leftover pattern from an earlier dialog when neither box is checked
                    // now, so the final else branch shows "Select days".
                    if (!everyDay.isChecked() && !alterDay.isChecked()) {
                        Dayfinding = "null";
                    }
                    if ((brandStartDate.getText().toString().isEmpty()) && (brandStartDate.getText().toString().equals("00-00-0000"))) {
                        brandStartDate.requestFocus();
                        brandStartDate.setTextSize(12);
                        Toast.makeText(context, "Select start date", Toast.LENGTH_LONG).show();
                    } else if (brandQuantity.getText().toString().equals("0")) {
                        brandQuantity.requestFocus();
                        Toast.makeText(context, "Select Quantity", Toast.LENGTH_LONG).show();

                    }  else if (dialogSelectedSpinnerData.equals("--Select Delivey days--")) {
                        dialogSpinner.requestFocus();
                        ((TextView) dialogSpinner.getSelectedView()).setError("");
                        Toast.makeText(context, "Select  Delivey days", Toast.LENGTH_LONG).show();
                    } else {
                        if (Dayfinding.equals("null") && Dayfinding.isEmpty()) {
                            Toast.makeText(context, "Select days", Toast.LENGTH_LONG).show();

                        } else if ((Dayfinding != null) && (Dayfinding.equals("alt"))) {
                            // Switches the row to its quantity block before the request is sent.
                            buyOnce.setVisibility(View.GONE);
                            btnSubscribe.setVisibility(View.GONE);
                            buttonsAddSub.setVisibility(View.GONE);
                            subscribePackage.setVisibility(View.GONE);
                            linear_layout_once.setVisibility(View.VISIBLE);
                            String dialogselecteddays = dialogSelectedSpinnerData;
                            // For example, "30 Days Deliveries" splits to "30"; integer division
                            // gives 15 delivery days, and "14 Days Deliveries" gives 7.
                            String[] separated = dialogselecteddays.split(" ");
                            String days_total = separated[0]; // number of days
                            // alternate days: only half of the period is delivered
                            int tdays = Integer.parseInt(days_total) / 2;

                            int quant = Integer.parseInt(brandQuantity.getText().toString());
                            int orderday = Integer.parseInt(days_total) / 2;
                            // Total packets is quantity × delivery days, for example 2 × 15 = 30.
                            // At price 25.0 the logged total is 750.0.
                            int quantprice = (quant) * (orderday);
                            Float totalDaysQuantitypricess = quantprice * Float.parseFloat(modelMilk.getProduct_price());

                            String finalprice = String.valueOf(totalDaysQuantitypricess);
                            String productname = modelMilk.getProduct_title();
                            String productQuanitity = String.valueOf(quantprice);
                            Log.d("fcyvb", productname + finalprice + "," + productQuanitity  + brandQuantity.getText().toString() + brandStartDate.getText().toString() + modelMilk.getProduct_price());

                            // The period includes both ends: a 30-day period starting on day D
                            // ends on D + 29. If the start text cannot be parsed, addDays counts
                            // from today instead.
                            String end_date = addDays(brandStartDate.getText().toString(), Integer.parseInt(days_total) - 1);
                            Log.d("fgfvdv", end_date);

                            progressDialog = new ProgressDialog(context);
                            progressDialog.setMessage("Loading...");
                            progressDialog.show();
                            RequestQueue queue = Volley.newRequestQueue(context);
                            String webservice00 = "https://dairy-shop.example/api/cart_data";
                            // On success, the handler opens DashBoard and dismisses the dialogs
                            // first. It then tries to read the response as a JSON array; only if
                            // that works does it log the entries and set the row's packet count
                            // and "Subscribe" labels. Any other response is printed as an
                            // exception and the row is left as the earlier step set it.
                            StringRequest request = new StringRequest(Request.Method.POST, webservice00, new Response.Listener<String>() {
                                @Override
                                public void onResponse(String response) {
                                    Log.d("gdxhcfgj", response.toString());
                                    progressDialog.dismiss();
                                    Intent intent = new Intent(context, DashBoard.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    }
                                    context.startActivity(intent);
                                    dialog.dismiss();
                                    dialog.cancel();

                                    try {

                                        JSONArray jsonArray = new JSONArray(response);
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            Log.d("gdxhcfgj", jsonArray.getJSONObject(i).toString());

                                        }
                                        noOfPackets.setText(brandQuantity.getText().toString());
                                        buyOnce.setVisibility(View.GONE);
                                        btnSubscribe.setVisibility(View.GONE);
                                        buttonsAddSub.setVisibility(View.GONE);
                                        subscribePackage.setVisibility(View.GONE);
                                        linear_layout_once.setVisibility(View.VISIBLE);
                                        delivery_Type.setText("Subscribe");
                                        subScriptionType.setText("Subscribe");

                                    } catch (Exception e) {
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
                                    Map<String, String> map = new HashMap<>();

                                    // order_type is sent as "alt", nodays as the halved day count
                                    // and end_date as the full period's last day.
                                    map.put("order_type", Dayfinding);
                                    map.put("product_image", modelMilk.getProduct_image_url());
                                    map.put("start_date", brandStartDate.getText().toString());
                                    map.put("deliver_once", "Subscribe");
                                    map.put("p_qty", brandQuantity.getText().toString());
                                    map.put("user_id", mUtil.getString("USERID"));
                                    map.put("nodays", String.valueOf(tdays));
                                    map.put("product_price", modelMilk.getProduct_price());
                                    map.put("product_id", modelMilk.getProduct_id());
                                    map.put("delivery_type", "Subscribe");
                                    map.put("action", "ADD");
                                    map.put("product_name", modelMilk.getProduct_title());
                                    map.put("end_date", end_date);
                                    map.put("delivery_date", brandStartDate.getText().toString());
                                    map.put("product_qty", modelMilk.getProduct_quantity());
                                    map.put("gtotal", "0");
                                    // stotal is delivery days × quantity × price, for example 15 ×
                                    // 2 × 25.0 = "750.0". This matches the locally logged
                                    // totalDaysQuantitypricess.
                                    Float totalQuantityprice = Float.parseFloat(String.valueOf(tdays)) * Float.parseFloat( brandQuantity.getText().toString()) * Float.parseFloat(modelMilk.getProduct_price());
                                    map.put("stotal", String.valueOf(totalQuantityprice));
                                    Log.d("gfvg", Dayfinding + "," + modelMilk.getProduct_image_url() + "," + brandStartDate.getText().toString() + "," + dialogSelectedSpinnerData + "," + totalDaysQuantitypricess);
                                    Log.d("gfvg", modelMilk.getProduct_id() + "," + modelMilk.getProduct_title() + "," + modelMilk.getProduct_quantity() + "," + totalDaysQuantitypricess + "," + String.valueOf(totalDaysQuantitypricess));

                                    return map;
                                }
                            };
                            request.setRetryPolicy(new DefaultRetryPolicy(6000, 1, 1.0f));
                            queue.add(request);

                        } else if ((Dayfinding != null) && (Dayfinding.equals("daily"))) {

                            // The daily branch builds the same log-only strings as deliver-once
                            // before sending.
                            String order_type = Dayfinding;
                            String product_image = modelMilk.getProduct_image_url();
                            String start_date = brandStartDate.getText().toString();
                            String orderQunat = brandQuantity.getText().toString();
                            String userId = mUtil.getString("USERID");
                            String spinnersubscribedata = dialogSelectedSpinnerData;
                            String priceandquantity = "price quantity";
                            String productId = modelMilk.getProduct_id();
                            String subscribemethod = "subscribe";
                            String subscribeAction = "ADD";
                            String productTitle = modelMilk.getProduct_title();
                            String deliverydate = "00-00-0000";

                            String s = order_type + "," + product_image + "," + start_date + "0," + orderQunat + "," + userId + spinnersubscribedata + "," + priceandquantity + "," + productId + "" + subscribemethod + "," + subscribeAction + "," + productTitle + "" + deliverydate;
                            String v1 = spinnersubscribedata + "," + priceandquantity + "," + productId;
                            String v2 = subscribemethod + "," + subscribeAction + "," + productTitle + "" + deliverydate;
                            Log.d("subscribedata", s);
                            Log.d("subscribedata2", v1);
                            Log.d("subscribedata3", v2);
                            subScriptionType.setText("Subscribe");
                            buyOnce.setVisibility(View.GONE);
                            btnSubscribe.setVisibility(View.GONE);
                            buttonsAddSub.setVisibility(View.GONE);
                            subscribePackage.setVisibility(View.GONE);
                            linear_layout_once.setVisibility(View.VISIBLE);
                            delivery_Type.setText("Subscribe");
                            subScriptionType.setText("Subscribe");
                            String dialogselecteddays = dialogSelectedSpinnerData;
                            String[] separated = dialogselecteddays.split(" ");
                            String days_total = separated[0]; // number of days
                            // Every day in the period is a delivery day, so "30 Days Deliveries"
                            // gives 30.
                            int tdays = Integer.parseInt(days_total);

                            int quant = Integer.parseInt(brandQuantity.getText().toString());
                            int orderday = Integer.parseInt(days_total);
                            // For example, quantity 2 × 30 days = 60 packets; at 25.0 that is
                            // 1500.0.
                            int quantprice = (quant) * (orderday);
                            Float totalDaysQuantitypricess = quantprice * Float.parseFloat(modelMilk.getProduct_price());

                            String finalprice = String.valueOf(totalDaysQuantitypricess);
                            String productname = modelMilk.getProduct_title();
                            String productQuanitity = String.valueOf(quantprice);
                            Log.d("fcyvb", productname + finalprice + "," + productQuanitity + brandQuantity.getText().toString() + brandStartDate.getText().toString() + modelMilk.getProduct_price());

                            // End date as in the alternate branch: a 30-day period ends on the
                            // start day plus 29.
                            String end_date = addDays(brandStartDate.getText().toString(), Integer.parseInt(days_total) - 1);
                            Log.d("fgfvdv", end_date);

                            progressDialog = new ProgressDialog(context);
                            progressDialog.setMessage("Loading...");
                            progressDialog.show();
                            RequestQueue queue = Volley.newRequestQueue(context);
                            String webservice00 = "https://dairy-shop.example/api/cart_data";
                            // Same success handling as the alternate branch: navigate, dismiss,
                            // then update the row only if the response parses as a JSON array.
                            StringRequest request = new StringRequest(Request.Method.POST, webservice00, new Response.Listener<String>() {
                                @Override
                                public void onResponse(String response) {
                                    Log.d("gdxhcfgj", response.toString());
                                    progressDialog.dismiss();
                                    Intent intent = new Intent(context, DashBoard.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    }
                                    context.startActivity(intent);
                                    dialog.dismiss();
                                    dialog.cancel();

                                    try {

                                        JSONArray jsonArray = new JSONArray(response);
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            Log.d("gdxhcfgj", jsonArray.getJSONObject(i).toString());

                                        }
                                        noOfPackets.setText(brandQuantity.getText().toString());
                                        buyOnce.setVisibility(View.GONE);
                                        btnSubscribe.setVisibility(View.GONE);
                                        buttonsAddSub.setVisibility(View.GONE);
                                        subscribePackage.setVisibility(View.GONE);
                                        linear_layout_once.setVisibility(View.VISIBLE);
                                        delivery_Type.setText("Subscribe");
                                        subScriptionType.setText("Subscribe");

                                    } catch (Exception e) {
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
                                    Map<String, String> map = new HashMap<>();

                                    // Same fields as the alternate branch, with order_type "daily"
                                    // and nodays equal to the full period.
                                    map.put("order_type", Dayfinding);
                                    map.put("product_image", modelMilk.getProduct_image_url());
                                    map.put("start_date", brandStartDate.getText().toString());
                                    map.put("deliver_once", "Subscribe");
                                    map.put("p_qty", brandQuantity.getText().toString());
                                    map.put("user_id", mUtil.getString("USERID"));
                                    map.put("nodays", String.valueOf(tdays));
                                    map.put("product_price", modelMilk.getProduct_price());
                                    map.put("product_id", modelMilk.getProduct_id());
                                    map.put("delivery_type", "Subscribe");
                                    map.put("action", "ADD");
                                    map.put("product_name", modelMilk.getProduct_title());
                                    map.put("end_date", end_date);
                                    map.put("delivery_date", brandStartDate.getText().toString());
                                    map.put("product_qty", modelMilk.getProduct_quantity());
                                    map.put("gtotal", "0");
                                    // For example, 30 days × 2 × 25.0 gives stotal "1500.0".
                                    Float totalQuantityprice = Float.parseFloat(String.valueOf(tdays)) * Float.parseFloat( brandQuantity.getText().toString()) * Float.parseFloat(modelMilk.getProduct_price());
                                    map.put("stotal", String.valueOf(totalQuantityprice));
                                    Log.d("gfvg", Dayfinding + "," + modelMilk.getProduct_image_url() + "," + brandStartDate.getText().toString() + "," + dialogSelectedSpinnerData + "," + totalDaysQuantitypricess);
                                    Log.d("gfvg", modelMilk.getProduct_id() + "," + modelMilk.getProduct_title() + "," + modelMilk.getProduct_quantity() + "," + totalDaysQuantitypricess + "," + String.valueOf(totalDaysQuantitypricess) +  "," + modelMilk.getProduct_price());

                                    return map;
                                }
                            };
                            request.setRetryPolicy(new DefaultRetryPolicy(6000, 1, 1.0f));
                            queue.add(request);

                        } else {
                            // Reached when Dayfinding is neither "alt" nor "daily", for example
                            // the "null" sentinel after both boxes were cleared.
                            Toast.makeText(context, "Select days", Toast.LENGTH_LONG).show();
                        }
                    }

                }
            });

        }

        /**
         * Only the dialog spinner is matched. The chosen row's text, including the hint when it is
         * the selection, is stored for the dialog buttons to check.
         */
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int postion, long id) {

            Spinner spinner = (Spinner) parent;
            switch (spinner.getId()) {

                case R.id.dialog_spinner:
                    dialogSelectedSpinnerData = spinner.getSelectedItem().toString();
            }

        }

        /**
         * Leaves dialogSelectedSpinnerData at its previous value.
         */
        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    }

    /**
     * Parses an "HH:mm" time of day into a Date on the epoch day. A trailing ":ss" is ignored,
     * because DateFormat.parse(String) only needs the start of the text to match. If parsing
     * fails, it returns new Date(0).
     */
    private Date parseDate(String date) {

        // A new formatter on each call, so no SimpleDateFormat instance is shared between callers.
        final SimpleDateFormat inputFormat = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
        try {
            return inputFormat.parse(date);
        } catch (ParseException e) {
            return new Date(0);
        }
    }

    /**
     * Adds a signed number of days to a dd-MM-yyyy date and returns it in the same format.
     * Calendar.add carries over month and year ends, so adding 29 to the 15th of a 30-day month
     * gives the 14th of the next month.
     */
    private String addDays(String currentDate, int days) {

        final SimpleDateFormat inputFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
        Calendar myCal = Calendar.getInstance();
        try {
            myCal.setTime(inputFormat.parse(currentDate));
        } catch (ParseException e) {
            // If the text does not parse, myCal keeps the current time, so the result is today
            // plus days.
            e.printStackTrace();
        }
        myCal.add(Calendar.DATE, days);
        return inputFormat.format(myCal.getTime());
    }
    /**
     * Calendar, date and hour fields shared by getdeliverydate and getStartDate, which overwrite
     * them on each call.
     */
    Calendar newCalendar1;
    Date milliTime1;
    int dateintime1;
    Date dateCompareOne, dateCompareTwo;
    /**
     * Builds fromDatePickerDialog opened at tomorrow, or two days ahead from hour 21 on. Its
     * callback writes the chosen date to delivery_date_text.
     */
    private void getdeliverydate() {

        newCalendar1 = Calendar.getInstance();
        milliTime1 = newCalendar1.getTime();
        // hour of day taken from Date.toString()
        String dateString1 = milliTime1 + "";
        // Date.toString has the form "EEE MMM dd HH:mm:ss zzz yyyy", so characters 11 to 12 are
        // the two-digit hour; for example, 21:40 gives "21".
        String dateSplit1 = dateString1.substring(11, 13);
        dateintime1 = Integer.parseInt(dateSplit1);
        if (dateintime1 >= 21)
            newCalendar1.add(Calendar.DATE, 2);
        else {
            newCalendar1.add(Calendar.DATE, 1);

        }

        // The picker's initial year, month and day come from newCalendar1 after the one- or
        // two-day shift.
        fromDatePickerDialog = new DatePickerDialog(context, R.style.DatePickerDialogTheme, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // On each date choice, the picker's window is resized to 100 by 100 before the
                // text is written.
                fromDatePickerDialog.getWindow().setLayout(100, 100);
                Calendar newDate = Calendar.getInstance();
                // The picker's month is zero-based, and Calendar.set also takes a zero-based
                // month, so it passes through unchanged. The time of day stays as now but is not
                // part of the formatted date.
                newDate.set(year, monthOfYear, dayOfMonth);
                delivery_date_text.setText(dateFormatter.format(newDate.getTime()));
            }
        }, newCalendar1.get(Calendar.YEAR), newCalendar1.get(Calendar.MONTH), newCalendar1.get(Calendar.DATE));

    }

    /**
     * Fields used only by getEndDate.
     */
    Calendar newCalendar123;
    Date milliTime123;
    int dateintime123;
    /**
     * Builds fromDatePickerDialog for the subscription start date, opened at tomorrow, or two days
     * ahead from hour 20 on. For example, 20:15 opens two days out and 19:59 opens one day out. It
     * writes the chosen date into brandStartDate using dateFormatter.
     */
    public void getStartDate() {

        // Reuses the newCalendar1 fields shared with getdeliverydate.
        newCalendar1 = Calendar.getInstance();
        milliTime1 = newCalendar1.getTime();
        String dateString1 = milliTime1 + "";
        String dateSplit1 = dateString1.substring(11, 13);
        dateintime1 = Integer.parseInt(dateSplit1);
        if (dateintime1 >= 20)
            newCalendar1.add(Calendar.DATE, 2);
        else {
            newCalendar1.add(Calendar.DATE, 1);
        }

        // The picker is only built here and not shown. The start-date click handler sets its
        // minimum date and then calls show.
        fromDatePickerDialog = new DatePickerDialog(context, R.style.DatePickerDialogTheme, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                newDate.set(year, monthOfYear, dayOfMonth);
                // Writes the chosen date as dd-MM-yyyy, the format the dialog handlers and addDays
                // parse.
                brandStartDate.setText(dateFormatter.format(newDate.getTime()));
            }
        }, newCalendar1.get(Calendar.YEAR), newCalendar1.get(Calendar.MONTH), newCalendar1.get(Calendar.DATE));

    }

    /**
     * Builds toDatePickerDialog with the same hour cut-off as getdeliverydate (21). Its callback
     * writes the chosen date to subscribe_end_date_text.
     */
    public void getEndDate() {
        newCalendar123 = Calendar.getInstance();
        newCalendar123 = Calendar.getInstance();
        milliTime123 = newCalendar123.getTime();
        String dateString123 = milliTime123 + "";
        String dateSplit123 = dateString123.substring(11, 13);
        dateintime123 = Integer.parseInt(dateSplit123);
        if (dateintime123 >= 21)
            newCalendar123.add(Calendar.DATE, 2);
        else {
            newCalendar123.add(Calendar.DATE, 1);

        }
        toDatePickerDialog = new DatePickerDialog(context, R.style.DatePickerDialogTheme, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                newDate.set(year, monthOfYear, dayOfMonth);

                subscribe_end_date_text.setText(dateFormatter.format(newDate.getTime()));

            }
        }, newCalendar123.get(Calendar.YEAR), newCalendar123.get(Calendar.MONTH), newCalendar123.get(Calendar.DATE));

    }

  /**
   * Targets of the delivery and end-date picker callbacks; differencebetweendates reads the start
   * and end texts.
   */
  TextView delivery_date_text, subscribe_end_date_text, subscribe_start_date_text;

   /**
    * Returns how many whole days lie between today's midnight and the date at the start of
    * subscribe_start_date_text. The text is expected as yyyy-MM-dd and is rearranged into
    * dd-MM-yyyy for sdfShort.
    */
   public long differencebetweendates() {
        DateFormat sdfShort = new SimpleDateFormat("dd-MM-yyyy");

        Date dateOne = new Date();

        try {

            System.out.println("endAsaA_12" + subscribe_start_date_text);
            // Only the first ten characters are used; a shorter text makes substring throw, and
            // the catch below then returns the previous daysBetween.
            String deliverdats = subscribe_start_date_text.getText().toString().substring(0,10);
            System.out.println("end_dates" + deliverdats);

            // For a text laid out as yyyy-MM-dd, the pieces are "yyyy", "-MM-" and "dd".
            String end_11 = deliverdats.substring(0,4);
            System.out.println("end_11" + end_11);

            String end_12 = deliverdats.substring(4,8);
            System.out.println("end_12" + end_12);

            String end_13 = deliverdats.substring(8,10);
            System.out.println("end_13" + end_13);

            // Joined in reverse order this gives "dd-MM-yyyy", which sdfShort can parse.
            String lastendDate = end_13 + end_12 + end_11;
            System.out.println("end_ASDFGHJKLLKJHGF231" + lastendDate);

            String deliverdatee = subscribe_end_date_text.getText().toString().substring(0,10);
            System.out.println("end_dates" + deliverdatee);

            String end_21 = deliverdatee.substring(0,4);
            System.out.println("end_11" + end_21);

            String end_22 = deliverdatee.substring(4,8);
            System.out.println("end_12" + end_22);

            String end_23 = deliverdatee.substring(8,10);
            System.out.println("end_13" + end_23);

            // The end text is rearranged the same way but is only printed.
            String laststartDate = end_23 + end_22 + end_21;
            System.out.println("end_ASDFGHJKLLKJHGF232" + laststartDate);

            Date dateCompareOne = sdfShort.parse(lastendDate);

            // Formatting and then reparsing today drops the time of day, so both dates are
            // compared at midnight.
            Date dateOne1 = sdfShort.parse(sdfShort.format(dateOne));
            long difference = (dateCompareOne.getTime() - dateOne1.getTime());
            // 86,400,000 ms per day; long division truncates toward zero. For example, 259,200,000
            // ms gives 3, and a date in the past gives a negative count.
            daysBetween = (difference / (1000 * 60 * 60 * 24));
            System.out.println("Number of Days between dates: " + daysBetween);


        } catch (Exception e) {
            e.printStackTrace();
        }

        // The result is also kept in daysBetween, which is returned unchanged if any step above
        // threw.
        return daysBetween;

    }

}
