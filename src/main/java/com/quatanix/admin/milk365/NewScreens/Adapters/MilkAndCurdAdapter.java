/*
 * Lists dairy products as RecyclerView rows and lets the user add one to the cart, either as a
 * one-time delivery or as a daily or alternate-day subscription. onCreateViewHolder inflates a row
 * and prepares the date formatter and Util, and onBindViewHolder fills the texts, picks which
 * controls show from product_qty and loads the image with Picasso. Each ViewHolder sends its
 * clicks through one onClick switch, and the subscription paths open a dialog built in
 * getDeliverSubscription whose buttons check the input and POST form fields with Volley. The
 * selected product, the start-date view, the spinner label and Dayfinding are adapter fields that
 * each newly opened dialog overwrites, and the request callbacks read them when they run.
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
import com.quatanix.admin.milk365.NewScreens.Activities.MilkAndCurd;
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

/**
 * One adapter instance is shared by all rows. Because ViewHolder is an inner class, every holder
 * reads and writes the same modelMilk, brandStartDate, dialog and Dayfinding fields, so the values
 * seen at send time belong to whichever row opened a dialog last.
 */
public class MilkAndCurdAdapter extends RecyclerView.Adapter<MilkAndCurdAdapter.ViewHolder> {
    /**
     * Set to the row's adapter position whenever Buy Once is tapped or the subscription dialog
     * opens.
     */
    private int selectedPos=-100;
    Context context;
    /**
     * The caller's list is kept by reference and also handed to every ViewHolder, so both
     * get(position) calls read the same entries.
     */
    ArrayList<ModelMilk> productlist;
    View view;
    MyDBHandler dbHandler;
    ProgressDialog progressDialog;
    /**
     * Product of the row whose Buy Once button or dialog was used last. getParams reads it when
     * Volley builds the request, not when the button is tapped.
     */
    ModelMilk modelMilk;
    SharedPreferences sharedPreferences;
    int quantity;
    SharedPreferences.Editor editor;
    public DatePickerDialog fromDatePickerDialog;
    TextView delivery_date_text;
    private Util mUtil;
    /**
     * Label of the item last chosen in the dialog spinner, stored by onItemSelected. The dialog
     * buttons compare it with the hint label and parse its leading number as the day count.
     */
    String dialogSelectedSpinnerData;
    TextView brandStartDate, subscribe_start_date_text, subscribe_end_date_text;
    public DatePickerDialog toDatePickerDialog;
    /**
     * This is the string "null", not a null reference. It changes to "daily" or "alt" when a
     * checkbox is checked, back to "null" when Subscribe finds neither checked, and the subscribe
     * handler branches on those three strings.
     */
    String Dayfinding = "null";
    ImageView addImage, subImage;
    /**
     * Set to 1 when Every Day is checked and to 2 when Alternative Day is checked, alongside
     * Dayfinding.
     */
    int order_type_count;
    AlertDialog.Builder alert;
    AlertDialog dialog, dialog1;
    Spinner dialogSpinner;
    /**
     * dateintime1 and dateintime123 hold the current hour that the picker builders below read from
     * Date.toString.
     */
    int dateintime1, dateintime123;
    LinearLayout recyclerviewonclick;
    private SimpleDateFormat dateFormatter;
    Date milliTime1, milliTime123;
    Calendar newCalendar1, newCalendar123;
    long daysBetween;
    /**
     * Stores the context and list without copying them. The formatter and Util are created later,
     * in onCreateViewHolder.
     */
    public MilkAndCurdAdapter(Context context, ArrayList<ModelMilk> productlist1) {
        this.context = context;
        this.productlist = productlist1;
    }

    @NonNull
    @Override
    public MilkAndCurdAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Inflated with attachToRoot false, because the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.productchaild2, parent, false);

        // dateFormatter and mUtil are only assigned here, so they stay null until the first row is
        // created. The date-picker callbacks and getDeliverSubscription run only after a row
        // exists.
        dateFormatter = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        mUtil = new Util();
        Util.getSharedpreferences(context);

        // The holder gets the adapter's context and list, which shadow the adapter fields of the
        // same names inside ViewHolder.
        return new MilkAndCurdAdapter.ViewHolder(view, context, productlist);
    }

    @Override
    public void onBindViewHolder(@NonNull MilkAndCurdAdapter.ViewHolder holder, int position) {

        // Each bind reads the product at this position and writes every row widget, so a recycled
        // row takes nothing from its previous product except what is set below.
        ModelMilk p = productlist.get(position);

        holder.productname.setText(p.getProduct_title());
        holder.productml.setText(p.getProduct_quantity());
        holder.prouctcost.setText("₹ " + p.getProduct_price());
        holder.itemquantity.setText(p.getProduct_qty() + "");
        // The quantity is trimmed first, so " 0" also counts as zero. Zero hides the quantity row
        // and shows Subscribe, and any other value shows the quantity row and hides Subscribe.
        if (p.getProduct_qty().trim().equals("0")) {

            holder.linear_layout_once.setVisibility(View.GONE);
            holder.btnSubscribe.setVisibility(View.VISIBLE);
            holder.quantity.setText(p.getProduct_qty());

        } else {
            holder.linear_layout_once.setVisibility(View.VISIBLE);
            holder.quantity.setText(p.getProduct_qty());
            holder.btnSubscribe.setVisibility(View.GONE);
        }

        // Every bind resets this label to "Added To Cart", replacing the "Delivery Once" or
        // "Subscribe" text that the dialog handlers write when the row is shown again.
        holder.delivery_Type.setText("Added To Cart");
        Log.d("gv", p.getProduct_qty());
        System.out.println("product_id" + p.getProduct_id());
        System.out.println("p_c_ids" + p.getP_c_ids());
        System.out.println("ps_ids" + p.getPs_ids());
        System.out.println("product_title" + p.getProduct_title());
        System.out.println("product_slug" + p.getProduct_slug());
        System.out.println("product_price" + p.getProduct_price());
        System.out.println("product_qty" + p.getProduct_qty());
        System.out.println("product_location" + p.getProduct_location());
        System.out.println("product_image_url" + p.getProduct_image_url());
        System.out.println("product_quantity" + p.getProduct_quantity());
        System.out.println("brand_ids" + p.getBreand_ids());
        System.out.println("product_active" + p.getProduct_active());
        System.out.println("image_id" + p.getImage_id());
        System.out.println("image_name" + p.getImage_name());
        System.out.println("image_url" + p.getImage_url());
        System.out.println("product_ids" + p.getProduct_ids());
        // Picasso loads the image asynchronously into the row's ImageView. The image file name
        // from getProduct_image_url is appended to a fixed uploads path.
        Picasso.with(context).load("https://dairy-shop.example/assets/uploads/products/" + p.getProduct_image_url()).into(holder.productimage);
    }

    @Override
    public int getItemCount() {
        // The row count follows the list size at the moment RecyclerView asks for it.
        return productlist.size();
    }

    /**
     * A non-static inner class, so its handlers can assign the adapter's selectedPos, modelMilk,
     * brandStartDate, dialog and Dayfinding directly. It is its own click listener for the row
     * buttons and its own item-selected listener for the dialog spinner.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, AdapterView.OnItemSelectedListener {
        TextView productname;
        TextView productml, noOfPackets;
        TextView prouctcost;
        ImageView productimage;
        Button delivery_once;
        /**
         * This empty list is replaced by the constructor argument before it is used.
         */
        ArrayList<ModelMilk> productlist = new ArrayList<>();
        Context context;
        Button subscribe;

        LinearLayout linear_layout_once;
        TextView quantity;
        ImageView sub_Image_one, add_Image_one;
        TextView delivery_Type, itemquantity,textview,subScriptionType;
        LinearLayout buttonsAddSub,adding_l1,adding_l2;
        Button btnSubscribe;
        ImageView sub_image_count, add_image_count;
        Button btnDeliveryOnce, buyOnce;
        Button submit_subscribe;
        LinearLayout subscribePackage;

        public ViewHolder(View itemView, Context context, ArrayList<ModelMilk> productlist) {
            super(itemView);
            this.context = context;
            this.productlist = productlist;

            // recyclerviewonclick, addImage and subImage are adapter fields, so each new holder
            // overwrites them with its own views. The listeners set below stay bound to the views
            // of this row.
            recyclerviewonclick = (LinearLayout) itemView.findViewById(R.id.recyclerviewonclick);
            adding_l2 = (LinearLayout) itemView.findViewById(R.id.adding_l2);
            productname = (TextView) itemView.findViewById(R.id.productname);
            productml = (TextView) itemView.findViewById(R.id.productml);
            prouctcost = (TextView) itemView.findViewById(R.id.productcost);
            productimage = (ImageView) itemView.findViewById(R.id.productimage);
            sub_image_count= (ImageView) itemView.findViewById(R.id.sub_image_count);
            add_image_count= (ImageView) itemView.findViewById(R.id.add_image_count);

            delivery_once = (Button) itemView.findViewById(R.id.delivery_once);
            subscribe = (Button) itemView.findViewById(R.id.subscribe);
            subscribePackage = (LinearLayout) itemView.findViewById(R.id.subscribe_packets);

            subScriptionType=(TextView) itemView.findViewById(R.id.subscription_type);

            btnDeliveryOnce = (Button) itemView.findViewById(R.id.btn_delivey_once);
            textview=(TextView) itemView.findViewById(R.id.textview);
            noOfPackets = (TextView) itemView.findViewById(R.id.no_of_packets);
            linear_layout_once = (LinearLayout) itemView.findViewById(R.id.linear_layout_once);
            quantity = (TextView) itemView.findViewById(R.id.quantity);
            sub_Image_one = (ImageView) itemView.findViewById(R.id.sub_Image_one);
            add_Image_one = (ImageView) itemView.findViewById(R.id.add_Image_one);
            delivery_Type = (TextView) itemView.findViewById(R.id.delivery_Type);
            // All row buttons route to the single onClick below, which switches on the view id.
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

                // Buy Once starts the plain cart counter shown in itemquantity.
                buyOnce = (Button) itemView.findViewById(R.id.btn_buy_once);
                buyOnce.setOnClickListener(this);

            // Tapping the subscribed-packets area reopens the subscription dialog, as
            // btn_subscribe and add_Image_one do.
            subscribePackage.setOnClickListener(this);


        }

        @Override
        public void onClick(View view) {
            // Each case matches one view id registered in the constructor. Ids that have no case
            // do nothing.
            switch (view.getId()){

                // The plus button on the quantity row hides that row and reopens the dialog, so
                // the quantity is changed there rather than in place.
                case R.id.add_Image_one:

                    linear_layout_once.setVisibility(View.GONE);
                    getDeliverSubscription();
                    break;
                // The minus button on the quantity row only hides that row. Its data and the
                // server cart are left untouched.
                case R.id.sub_Image_one:
                   linear_layout_once.setVisibility(View.GONE);
                    break;

                // The cart count lives only in the itemquantity text, which must hold an integer
                // for parseInt. No request is sent here. getAdapterPosition must still point at a
                // bound row for productlist.get to succeed.
                case R.id.btn_buy_once:
                    selectedPos = getAdapterPosition();
                    int position = getAdapterPosition();
                    modelMilk = productlist.get(position);
                    buyOnce.setVisibility(View.GONE);
                    btnSubscribe.setVisibility(View.GONE);
                    buttonsAddSub.setVisibility(View.VISIBLE);
                    String strProductQuantity = itemquantity.getText().toString();
                    int productquant = Integer.parseInt(itemquantity.getText().toString()) + 1;
                    itemquantity.setText(String.valueOf(productquant));

                    break;

                case R.id.btn_subscribe:
                    getDeliverSubscription();
                    break;

                // Adds one to the counter text, for example "3" becomes "4". Nothing is stored
                // outside the TextView.
                case R.id.add_image:
                    String strProductQuan = itemquantity.getText().toString();
                    int producquant = Integer.parseInt(itemquantity.getText().toString()) + 1;
                    itemquantity.setText(String.valueOf(producquant));
                    break;

                // Never goes below zero. At 1 the counter becomes "0" and Buy Once and Subscribe
                // come back. At 0 only the buttons come back. Above 1 it decreases by one, so 5
                // becomes 4.
                case R.id.sub_image:
                    String strPro = itemquantity.getText().toString();
                    int quant = Integer.parseInt(itemquantity.getText().toString());
                    if (quant == 1) {
                        itemquantity.setText("0");
                        buyOnce.setVisibility(View.VISIBLE);
                        btnSubscribe.setVisibility(View.VISIBLE);
                        buttonsAddSub.setVisibility(View.GONE);
                    } else if (quant == 0) {
                        buyOnce.setVisibility(View.VISIBLE);
                        btnSubscribe.setVisibility(View.VISIBLE);
                        buttonsAddSub.setVisibility(View.GONE);
                    } else {
                        --quant;
                        itemquantity.setText(String.valueOf(quant));
                    }


                    break;

                // Same action as btn_subscribe: open the subscription dialog for this row.
                case R.id.subscribe_packets:
                    getDeliverSubscription();
                    break;

            }
        }

        /**
         * Builds a fresh subscription dialog for this row on every call: it fills the product
         * details, sets the default start date, the checkbox and spinner listeners and the
         * quantity steppers, shows the dialog and then attaches the two action buttons. The action
         * handlers capture the local views, but they read the product and the start date through
         * the adapter fields.
         */
        private void getDeliverSubscription() {
            selectedPos = getAdapterPosition();
            int position = getAdapterPosition();
            // Requires a bound row. getAdapterPosition must be a valid index into productlist for
            // get to succeed.
            modelMilk = productlist.get(position);
            LayoutInflater inflater = LayoutInflater.from(context);
            // Inflated with a null root because AlertDialog supplies the parent when setView is
            // called.
            View subscriptionView = inflater.inflate(R.layout.subscription_layout, null);

            Button btnDeliveryOnce = (Button) subscriptionView.findViewById(R.id.btn_dialog_deliveryOnce);
            Button dialogSubscribe = (Button) subscriptionView.findViewById(R.id.btn_dialog_subscribe);

            TextView dailogtext = (TextView) subscriptionView.findViewById(R.id.dailogtext);

            ImageView image = (ImageView) subscriptionView.findViewById(R.id.brand_image);
            TextView title = (TextView) subscriptionView.findViewById(R.id.brand_title);
            TextView price = (TextView) subscriptionView.findViewById(R.id.brand_price);
            TextView dialogQuantity = (TextView) subscriptionView.findViewById(R.id.dialog_quantity);
            ImageView dialogAdd = (ImageView) subscriptionView.findViewById(R.id.dialog_add_Image);
            ImageView dialogSub = (ImageView) subscriptionView.findViewById(R.id.dialog_sub_Image);
            // Stored in an adapter field because getStartDate's callback and the request
            // parameters read it from there.
            brandStartDate = (TextView) subscriptionView.findViewById(R.id.brand_start_date);

            dialogSpinner = (Spinner) subscriptionView.findViewById(R.id.dialog_spinner);

            CheckBox everyday = (CheckBox) subscriptionView.findViewById(R.id.everyday);

            CheckBox alternativeday = (CheckBox) subscriptionView.findViewById(R.id.alternativeday);

            // The time is built as unpadded text, for example 9:5:7, and passed to mUtil.parseDate
            // together with the fixed cutoffs, so all three Dates come from the same parser and
            // can be compared.
            Calendar calendar = Calendar.getInstance();
            int seconds= calendar.get(Calendar.SECOND);
            int h=calendar.get(Calendar.HOUR_OF_DAY);
            int m=calendar.get(Calendar.MINUTE);
            String currentTiminig=h+ ":"+m+":"+seconds  ;
            String currentTimings=h+ ":"+m  ;
            Date d1 = mUtil.parseDate(context,h+ ":"+ m+":"+seconds);
            Date d2 = mUtil.parseDate(context,"21:30:00");
            Date d3 = mUtil.parseDate(context,"23:59:00");

            // Orders placed between 21:30 and 23:59 start the day after tomorrow
            final Calendar newCalendar = Calendar.getInstance();
            // Both bounds are strict: a time equal to either cutoff goes to the else branch and
            // starts tomorrow. For example, at 22:15 the default start date is two days ahead.
            if(d2.before(d1)&& d3.after(d1)){
                newCalendar.add(Calendar.DATE, 2);
                // Written as dd-MM-yyyy, the pattern that addDays later parses to compute the end
                // date.
                brandStartDate.setText(new SimpleDateFormat("dd-MM-yyyy").format(newCalendar.getTime()));
            }                                                            else {
                newCalendar.add(Calendar.DATE, 1);
                brandStartDate.setText(new SimpleDateFormat("dd-MM-yyyy").format(newCalendar.getTime()));

            }

            // The two checkboxes act as a pair of exclusive options, and the chosen plan is
            // recorded in Dayfinding and order_type_count.
            everyday.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    // Checking one box unchecks the other. Unchecking a box leaves Dayfinding as
                    // it is; Subscribe resets it when neither box is checked.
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
                        everyday.setChecked(false);
                        Dayfinding = "alt";
                        order_type_count = 2;
                    }
                }
            });

            // The last added item is hidden from the list and shown as the initial selection
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_dropdown_item) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    View v = super.getView(position, convertView, parent);
                    // Only the hint index reaches this case, because getCount hides that index
                    // from the dropdown list. Its text is cleared and the label is shown as a grey
                    // hint.
                    if (position == getCount()) {
                        ((TextView) v.findViewById(android.R.id.text1)).setText("");
                        ((TextView) v.findViewById(android.R.id.text1)).setHint(getItem(getCount()));
                    }
                    return v;
                }

                @Override
                public int getCount() {
                    // With seven labels added, getCount returns 6: the dropdown offers the six day
                    // plans, and index 6, the hint, can only be reached through setSelection.
                    return super.getCount() - 1;
                }
            };
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            // Every label but the hint must begin with the day count followed by a space, because
            // the subscribe handler parses split(" ")[0] as an int. The hint is refused before.
            adapter.add("14 Days Deliveries");
            adapter.add("30 Days Deliveries");
            adapter.add("60 Days Deliveries");
            adapter.add("90 Days Deliveries");
            adapter.add("120 Days Deliveries");
            adapter.add("180 Days Deliveries");
            adapter.add("--Select Delivey days--");
            dialogSpinner.setAdapter(adapter);
            // Selects index getCount(), which is 6 here, the hint label, so the user must pick a
            // plan before either button passes its checks.
            dialogSpinner.setSelection(adapter.getCount());
            // The holder receives the selection callback and copies the label into
            // dialogSelectedSpinnerData.
            dialogSpinner.setOnItemSelectedListener(this);

            title.setText(modelMilk.getProduct_title());
            // A product not yet in the cart opens with quantity 1 instead of 0. This compares
            // without trim, unlike onBindViewHolder.
            if (modelMilk.getProduct_qty().equals("0")) {
                dialogQuantity.setText(String.valueOf(Integer.parseInt(modelMilk.getProduct_qty()) + 1));
            } else {
                dialogQuantity.setText(modelMilk.getProduct_qty());
            }

            price.setText("₹ " + modelMilk.getProduct_price());
            Picasso.with(context).load("https://dairy-shop.example/assets/uploads/products/" + modelMilk.getProduct_image_url()).into(image);

            // Plus raises the dialog quantity by one, for example 2 becomes 3, with no upper
            // limit.
            dialogAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int productquant = Integer.parseInt(dialogQuantity.getText().toString()) + 1;
                    dialogQuantity.setText(String.valueOf(productquant));

                }
            });
            // Minus stops at 1, for example 3 becomes 2 and 1 stays at 1, so these steppers never
            // produce "0".
            dialogSub.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int quant = Integer.parseInt(dialogQuantity.getText().toString());
                    if (quant == 1) {
                    } else {
                        --quant;
                        dialogQuantity.setText(String.valueOf(quant));

                    }
                }
            });


            // Each tap builds a new picker through getStartDate, then sets its earliest selectable
            // date with the same 21:30 to 23:59 cutoff used for the default date.
            brandStartDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    getStartDate();

                    Calendar c = Calendar.getInstance();
                    int seconds= c.get(Calendar.SECOND);
                    int h=c.get(Calendar.HOUR_OF_DAY);
                    int m=c.get(Calendar.MINUTE);
                    String currentTiminig=h+ ":"+m+":"+seconds  ;
                    String currentTimings=h+ ":"+m  ;

                    Date d1 = mUtil.parseDate(context,h+ ":"+ m+":"+seconds);
                    Date d2 = mUtil.parseDate(context,"21:30:00");
                    Date d3 = mUtil.parseDate(context,"23:59:00");

                    if(d2.before(d1)&& d3.after(d1)){
                        // 1000 * 60 * 60 * 24 * 2 is 172,800,000 ms, two days. It is computed in
                        // int, which it fits, before being added to the long timestamp.
                        fromDatePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() + 1000 * 60 * 60 * 24 * 2);

                    }else {
                        fromDatePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() + 1000 * 60 * 60 * 24 * 1);
                    }

                    fromDatePickerDialog.getDatePicker().setSelected(false);
                    fromDatePickerDialog.show();
                }
            });

            dailogtext.setText("Create Subscription");
            // Each opening replaces the adapter's builder and dialog fields. The success handlers
            // dismiss whatever dialog field is current when the response arrives.
            alert = new AlertDialog.Builder(context, R.style.DialogThemeSubscription);
            alert.setView(subscriptionView);
            dialog = alert.create();
            // Tapping outside does not close the dialog, so the user leaves it through the action
            // buttons.
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            // Checks are made in order (start date, quantity, day-plan hint), and only the first
            // failing one is reported. A request is sent only when all three pass.
            btnDeliveryOnce.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Log.d("ghvkjbl", dialogSelectedSpinnerData + dialogQuantity.getText().toString());
                    if (brandStartDate.getText().toString().isEmpty()&&brandStartDate.getText().toString().equals("00-00-0000")) {
                        brandStartDate.requestFocus();
                        brandStartDate.setTextSize(12);
                        Toast.makeText(context, "Select start date", Toast.LENGTH_LONG).show();
                    }else if (dialogQuantity.getText().toString().equals("0")) {
                        dialogQuantity.requestFocus();
                        Toast.makeText(context, "Select Quantity", Toast.LENGTH_LONG).show();
                    }else if (dialogSelectedSpinnerData.equals("--Select Delivey days--") ) {
                        dialogSpinner.requestFocus();
                        ((TextView)dialogSpinner.getSelectedView()).setError("");
                        Toast.makeText(context, "Select  Delivey days", Toast.LENGTH_LONG).show();
                    }else {
                        // The row labels and button visibility change before the request is sent,
                        // and the error listener only shows a toast, so the row keeps this state
                        // when the request fails.
                        subScriptionType.setText("Delivery Once");

                        delivery_Type.setText("Delivery Once");
                        subScriptionType.setText("Delivery Once");

                        buyOnce.setVisibility(View.GONE);
                        btnSubscribe.setVisibility(View.GONE);
                        buttonsAddSub.setVisibility(View.GONE);
                        subscribePackage.setVisibility(View.GONE);
                        linear_layout_once.setVisibility(View.VISIBLE);
                        delivery_Type.setText("Delivery Once");
                        // Quantity times unit price, for example 2 × 25.5 = 51.0. It is only
                        // logged, and the request computes its own total.
                        Float price = Float.valueOf(Integer.parseInt(dialogQuantity.getText().toString()) * Float.parseFloat(modelMilk.getProduct_price()));

                        Log.d("gckjk", String.valueOf(price));
                        progressDialog = new ProgressDialog(context);
                        progressDialog.setMessage("Loading...");
                        progressDialog.show();
                        // Each valid tap creates a new Volley queue for its single request.
                        RequestQueue requestQueue = Volley.newRequestQueue(context);
                        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://dairy-shop.example/api/cart_data", new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                // On any success response the progress dialog closes and
                                // MilkAndCurd is started. FLAG_ACTIVITY_NEW_TASK lets
                                // startActivity work from a Context that is not an Activity.
                                progressDialog.dismiss();

                                subScriptionType.setText("Delivery Once");

                                delivery_Type.setText("Delivery Once");

                                Intent intent = new Intent(context, MilkAndCurd.class);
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
                            @Override
                            public Map<String, String> getParams() throws AuthFailureError {
                                // Volley calls getParams when it builds the POST body, so these
                                // values are read at that moment, including the adapter's current
                                // modelMilk and brandStartDate.
                                HashMap<String, String> user = new HashMap<>();

                                user.put("order_type", "daily");
                                user.put("product_image", modelMilk.getProduct_image_url());
                                user.put("start_date", brandStartDate.getText().toString());
                                user.put("deliver_once", "Delivery Once");
                                user.put("p_qty", dialogQuantity.getText().toString());
                                user.put("user_id", Util.getString("USERID"));
                                // A one-time delivery counts as one day, with the start, end and
                                // delivery dates all equal to the chosen start date.
                                user.put("nodays", "1");
                                user.put("product_price", modelMilk.getProduct_price());
                                user.put("product_id", modelMilk.getProduct_id());
                                user.put("delivery_type", "deliver_once");
                                user.put("action", "ADD");
                                user.put("product_name", modelMilk.getProduct_title());
                                user.put("end_date", brandStartDate.getText().toString());
                                user.put("delivery_date", brandStartDate.getText().toString());
                                user.put("product_qty", modelMilk.getProduct_quantity());
                                user.put("gtotal", "0");
                                // stotal is 1 × quantity × price, so quantity 3 at price 24 gives
                                // "72.0" (Float.toString keeps the ".0").
                                user.put("stotal", String.valueOf(Float.valueOf(Float.parseFloat("1") * Float.parseFloat(dialogQuantity.getText().toString()) * Float.parseFloat(modelMilk.getProduct_price()))));
                                return user;
                            }
                        };

                        // A 6 s timeout with one retry. With backoff multiplier 1.0 Volley adds
                        // the current timeout once, so the retry waits 12 s.
                        stringRequest.setRetryPolicy(new DefaultRetryPolicy(6000, 1, 1.0f));
                        requestQueue.add(stringRequest);

                    }
                }
            });

            // Checks the same three fields as Delivery Once and then the day plan, and sends a
            // subscription for "alt" or "daily".
            dialogSubscribe.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Log.d("ghvkjbl", dialogSelectedSpinnerData + dialogQuantity.getText().toString());
                    // Unchecking a box never clears Dayfinding, so it is reset here when both
                    // boxes are clear. Otherwise an earlier choice would still pass the check
                    // below.
                    if (!everyday.isChecked() && !alternativeday.isChecked()) {
                        Dayfinding = "null";
                    }
                    if (brandStartDate.getText().toString().isEmpty()&&brandStartDate.getText().toString().equals("00-00-0000")) {
                        brandStartDate.requestFocus();
                        brandStartDate.setTextSize(12);
                        Toast.makeText(context, "Select start date", Toast.LENGTH_LONG).show();
                    }else if (dialogQuantity.getText().toString().equals("0")) {
                        dialogQuantity.requestFocus();
                        Toast.makeText(context, "Select Quantity", Toast.LENGTH_LONG).show();
                    }else if (dialogSelectedSpinnerData.equals("--Select Delivey days--") ) {
                        dialogSpinner.requestFocus();
                        ((TextView)dialogSpinner.getSelectedView()).setError("");
                        Toast.makeText(context, "Select  Delivey days", Toast.LENGTH_LONG).show();
                    }else if (Dayfinding.equals("null")) {

                        Toast.makeText(context, "Select days", Toast.LENGTH_LONG).show();
                    }

                    else if (Dayfinding != null && Dayfinding.equals("alt")) {
                        subScriptionType.setText("Subscribe");
                        buyOnce.setVisibility(View.GONE);
                        btnSubscribe.setVisibility(View.GONE);
                        buttonsAddSub.setVisibility(View.GONE);
                        subscribePackage.setVisibility(View.GONE);
                        linear_layout_once.setVisibility(View.VISIBLE);
                        delivery_Type.setText("Subscribe");
                        subScriptionType.setText("Subscribe");

                        // For "30 Days Deliveries", split(" ") gives ["30", "Days", "Deliveries"],
                        // so days[0] is "30".
                        String[] days = dialogSelectedSpinnerData.split(" ");
                        // Alternate-day plans deliver on half of the selected days
                        int tdays = Integer.parseInt(days[0]) / 2;
                        String totalPrice = dialogQuantity.getText().toString() + brandStartDate.getText().toString() + modelMilk.getProduct_price();

                        // Quantity times delivered days, for example 2 × (30 / 2) = 30 packets.
                        // With price 25 this gives 750.0, which is only logged.
                        int totalDaysCount = Integer.parseInt(dialogQuantity.getText().toString()) * (Integer.parseInt(days[0]) / 2);

                        Float totalDaysQuantitypricess = totalDaysCount * Float.parseFloat(modelMilk.getProduct_price());
                        Log.d("fcyvb", modelMilk.getProduct_title() + totalDaysQuantitypricess + "," + String.valueOf(totalDaysCount) + dialogQuantity.getText().toString() + brandStartDate.getText().toString() + modelMilk.getProduct_price());

                        // The end date is the start plus days − 1, so a 30-day plan ends 29 days
                        // after its start. The range covers the full plan length even though
                        // alternate days deliver on half of it.
                        String endDates = addDays(brandStartDate.getText().toString(), Integer.parseInt(days[0]) - 1);
                        progressDialog = new ProgressDialog(context);
                        progressDialog.setMessage("Loading...");
                        progressDialog.show();
                        RequestQueue requestQueue = Volley.newRequestQueue(context);
                        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://dairy-shop.example/api/cart_data", new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                Log.d("gdxhcfgj", response.toString());

                                progressDialog.dismiss();
                                // The activity is restarted and the dialog dismissed before the
                                // response is parsed. The row updates in the try block apply only
                                // when the body parses as a JSON array, and other bodies just
                                // print a stack trace.
                                Intent intent = new Intent(context, MilkAndCurd.class);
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
                                    noOfPackets.setText(dialogQuantity.getText().toString());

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
                                HashMap<String, String> user = new HashMap<>();
                                // order_type is "alt" here. nodays is the halved count, so a
                                // 30-day plan sends 15.
                                user.put("order_type", Dayfinding);
                                user.put("product_image", modelMilk.getProduct_image_url());
                                user.put("start_date", brandStartDate.getText().toString());
                                user.put("deliver_once", "Subscribe");
                                user.put("p_qty", dialogQuantity.getText().toString());
                                user.put("user_id", Util.getString("USERID"));
                                user.put("nodays", String.valueOf(tdays));
                                user.put("product_price", modelMilk.getProduct_price());
                                user.put("product_id", modelMilk.getProduct_id());
                                user.put("delivery_type", "Subscribe");
                                user.put("action", "ADD");
                                user.put("product_name", modelMilk.getProduct_title());
                                user.put("end_date", endDates);
                                user.put("delivery_date", brandStartDate.getText().toString());
                                user.put("product_qty", modelMilk.getProduct_quantity());
                                user.put("gtotal", "0");
                                // stotal = tdays × quantity × price, for example 15 × 2 × 25 =
                                // "750.0".
                                user.put("stotal", String.valueOf(Float.valueOf(Float.parseFloat(String.valueOf(tdays)) * Float.parseFloat(dialogQuantity.getText().toString()) * Float.parseFloat(modelMilk.getProduct_price()))));

                                Log.d("gfvg", Dayfinding + "," + modelMilk.getProduct_image_url() + "," + brandStartDate.getText().toString() + "," + dialogSelectedSpinnerData + "," + String.valueOf(totalDaysQuantitypricess));
                                Log.d("gfvg1", (modelMilk.getProduct_price() + "," + modelMilk.getProduct_id() + "," + modelMilk.getProduct_title() + "," + modelMilk.getProduct_quantity() + "," + String.valueOf(totalDaysQuantitypricess) + "," + String.valueOf(totalDaysQuantitypricess)));

                                return user;
                            }
                        };

                        stringRequest.setRetryPolicy(new DefaultRetryPolicy(6000, 1, 1.0f));
                        requestQueue.add(stringRequest);
                    } else if (Dayfinding != null && Dayfinding.equals("daily")) {
                        String day = Dayfinding;
                        String productImage = modelMilk.getProduct_image_url();
                        String startdate = brandStartDate.getText().toString();
                        String pqty = dialogQuantity.getText().toString();
                        String userId = Util.getString("USERID");
                        String p_id = modelMilk.getProduct_id();
                        Log.d("subscribedata", day + "," + productImage + "," + startdate + "0," + pqty + "," + userId + dialogSelectedSpinnerData + ",price quantity," + p_id + "subscribe,ADD," + modelMilk.getProduct_title() + "00-00-0000");
                        Log.d("subscribedata2", dialogSelectedSpinnerData + ",price quantity," + p_id);
                        Log.d("subscribedata3", "subscribe,ADD," + modelMilk.getProduct_title() + "00-00-0000");
                        subScriptionType.setText("Subscribe");
                        buyOnce.setVisibility(View.GONE);
                        btnSubscribe.setVisibility(View.GONE);
                        buttonsAddSub.setVisibility(View.GONE);
                        subscribePackage.setVisibility(View.GONE);
                        linear_layout_once.setVisibility(View.VISIBLE);
                        delivery_Type.setText("Subscribe");
                        subScriptionType.setText("Subscribe");

                        String[] days = dialogSelectedSpinnerData.split(" ");
                        // Not halved: each day of the plan is a delivery day.
                        int tdays = Integer.parseInt(days[0]);
                        String totalPrice = dialogQuantity.getText().toString() + brandStartDate.getText().toString() + modelMilk.getProduct_price();

                        // For example 2 packets × 30 days = 60. With price 25 this gives 1500.0,
                        // which is only logged.
                        int totalDaysCount = Integer.parseInt(dialogQuantity.getText().toString()) * (Integer.parseInt(days[0]));

                        Float totalDaysQuantitypricess = totalDaysCount * Float.parseFloat(modelMilk.getProduct_price());
                        Log.d("fcyvb", modelMilk.getProduct_title() + totalDaysQuantitypricess + "," + String.valueOf(totalDaysCount) + dialogQuantity.getText().toString() + brandStartDate.getText().toString() + modelMilk.getProduct_price());

                        // Same end-date rule as the alternate-day branch: start plus days − 1.
                        String endDates = addDays(brandStartDate.getText().toString(), Integer.parseInt(days[0]) - 1);
                        progressDialog = new ProgressDialog(context);
                        progressDialog.setMessage("Loading...");
                        progressDialog.show();
                        RequestQueue requestQueue = Volley.newRequestQueue(context);
                        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://dairy-shop.example/api/cart_data", new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                Log.d("gdxhcfgj", response.toString());

                                progressDialog.dismiss();
                                Intent intent = new Intent(context, MilkAndCurd.class);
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
                                    noOfPackets.setText(dialogQuantity.getText().toString());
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
                                HashMap<String, String> user = new HashMap<>();
                                user.put("order_type", Dayfinding);
                                user.put("product_image", modelMilk.getProduct_image_url());
                                user.put("start_date", brandStartDate.getText().toString());
                                user.put("deliver_once", "Subscribe");
                                user.put("p_qty", dialogQuantity.getText().toString());
                                user.put("user_id", Util.getString("USERID"));
                                user.put("nodays", String.valueOf(tdays));
                                user.put("product_price", modelMilk.getProduct_price());
                                user.put("product_id", modelMilk.getProduct_id());
                                user.put("delivery_type", "Subscribe");
                                user.put("action", "ADD");
                                user.put("product_name", modelMilk.getProduct_title());
                                user.put("end_date", endDates);
                                user.put("delivery_date", brandStartDate.getText().toString());
                                user.put("product_qty", modelMilk.getProduct_quantity());
                                user.put("gtotal", "0");
                                // stotal = 30 × 2 × 25 = "1500.0" for a 30-day, two-packet plan at
                                // price 25.
                                user.put("stotal", String.valueOf(Float.valueOf(Float.parseFloat(String.valueOf(tdays)) * Float.parseFloat(dialogQuantity.getText().toString()) * Float.parseFloat(modelMilk.getProduct_price()))));

                                Log.d("gfvg", Dayfinding + "," + modelMilk.getProduct_image_url() + "," + brandStartDate.getText().toString() + "," + dialogSelectedSpinnerData + "," + String.valueOf(totalDaysQuantitypricess));
                                Log.d("gfvg1", (modelMilk.getProduct_price() + "," + modelMilk.getProduct_id() + "," + modelMilk.getProduct_title() + "," + modelMilk.getProduct_quantity() + "," + String.valueOf(totalDaysQuantitypricess) + "," + String.valueOf(totalDaysQuantitypricess)));

                                return user;
                            }
                        };

                        stringRequest.setRetryPolicy(new DefaultRetryPolicy(6000, 1, 1.0f));
                        requestQueue.add(stringRequest);
                    } else {
                        Toast.makeText(context, "Select days", Toast.LENGTH_LONG).show();
                    }
                }
            });
        }

        /**
         * Shared by every dialog the holder opens. Only the dialog spinner's id is handled, and
         * its label, for example "60 Days Deliveries", is stored for the button checks.
         */
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int pos, long itemId) {
            final Spinner spinner = (Spinner) parent;
            if (spinner.getId() == R.id.dialog_spinner) {
                dialogSelectedSpinnerData = spinner.getSelectedItem().toString();
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {

        }
    }
    /**
     * Parses a dd-MM-yyyy date with an English locale and moves it forward by nod days.
     * Calendar.add on DAY_OF_WEEK moves by whole days and carries into the month and year, so
     * adding 29 to the 15th of a 30-day month gives the 14th of the next month. If parsing fails,
     * the stack trace is printed and the calendar keeps the current time, so the result is today
     * plus nod.
     */
    private String addDays(String stringDate, int nod) {
        SimpleDateFormat sdformat = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
        Calendar c = Calendar.getInstance();
        try {
            c.setTime(sdformat.parse(stringDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        c.add(Calendar.DAY_OF_WEEK, nod);
        return sdformat.format(c.getTime());
    }

    /**
     * Builds a picker whose first shown date is tomorrow, or two days ahead from 21:00 on, but
     * does not show it. The caller must call fromDatePickerDialog.show().
     */
    private void getdeliverydate() {
        newCalendar1 = Calendar.getInstance();
        milliTime1 = newCalendar1.getTime();
        // Hour of day, taken from Date.toString()
        dateintime1 = Integer.parseInt((milliTime1 + "").substring(11, 13));
        if (dateintime1 >= 21) {
            newCalendar1.add(Calendar.DAY_OF_YEAR, 2);
        } else {
            newCalendar1.add(Calendar.DAY_OF_YEAR, 1);
        }
        fromDatePickerDialog = new DatePickerDialog(context, R.style.DatePickerDialogTheme, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                fromDatePickerDialog.getWindow().setLayout(100, 100);
                Calendar newDate = Calendar.getInstance();
                newDate.set(year, monthOfYear, dayOfMonth);
                delivery_date_text.setText(dateFormatter.format(newDate.getTime()));
            }

        }, newCalendar1.get(Calendar.YEAR), newCalendar1.get(Calendar.MONTH), newCalendar1.get(Calendar.DAY_OF_MONTH));


    }

    /**
     * Called by the start-date tap handler, which then sets the minimum date and shows the picker.
     * The hour cutoff here is 20, so at 20:45 the picker opens two days ahead while the minimum
     * date set by the caller still allows tomorrow.
     */
    public void getStartDate() {
        newCalendar1 = Calendar.getInstance();
        milliTime1 = newCalendar1.getTime();
        dateintime1 = Integer.parseInt((milliTime1 + "").substring(11, 13));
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
                // The chosen day is formatted dd-MM-yyyy into the adapter's brandStartDate, which
                // is the start-date view of the most recently opened dialog.
                brandStartDate.setText(dateFormatter.format(newDate.getTime()));
            }

        }, newCalendar1.get(Calendar.YEAR), newCalendar1.get(Calendar.MONTH), newCalendar1.get(Calendar.DAY_OF_MONTH));


    }

    /**
     * Builds toDatePickerDialog with the same 21:00 two-day rule as getdeliverydate. It writes
     * into subscribe_end_date_text and is not shown here.
     */
    public void getEndDate() {
        newCalendar123 = Calendar.getInstance();

        newCalendar123 = Calendar.getInstance();
        milliTime123 = newCalendar123.getTime();
        dateintime123 = Integer.parseInt((milliTime123 + "").substring(11, 13));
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
     * Returns the whole days from today to the start date. The date text is expected as
     * yyyy-MM-dd, and its first ten characters are reordered into dd-MM-yyyy for parsing.
     */
    public long differencebetweendates() {
        DateFormat dates = new SimpleDateFormat("dd-MM-yyyy");
        Date date = new Date();
        try {
            System.out.println("endAsaA_12" + subscribe_start_date_text);
            // substring(0,4), (4,8) and (8,10) split "YYYY-MM-DD" into "YYYY", "-MM-" and "DD",
            // and these are joined back as "DD-MM-YYYY".
            String dateend = subscribe_start_date_text.getText().toString().substring(0, 10);
            System.out.println("end_dates" + dateend);
            String day = dateend.substring(0, 4);
            System.out.println("end_11" + day);
            String month = dateend.substring(4, 8);
            System.out.println("end_12" + month);
            String date_current = dateend.substring(8, 10);
            System.out.println("end_13" + date_current);
            String endDate = date_current + month + day;
            System.out.println("end_ASDFGHJKLLKJHGF231" + endDate);
            String currentDate = subscribe_end_date_text.getText().toString().substring(0, 10);
            System.out.println("end_dates" + currentDate);
            String days = currentDate.substring(0, 4);
            System.out.println("end_11" + days);
            String months = currentDate.substring(4, 8);
            System.out.println("end_12" + months);
            String date_currents = currentDate.substring(8, 10);
            System.out.println("end_13" + date_currents);
            String end = date_currents + months + days;
            System.out.println("end_ASDFGHJKLLKJHGF232" + end);

            Date date1 = dates.parse(endDate);
            // Formatting and then parsing today through dd-MM-yyyy drops the time of day, so both
            // dates are compared at midnight.
            Date date2 = dates.parse(dates.format(date));
            // Integer division by 86,400,000 ms gives whole days, so a start date three days ahead
            // returns 3. If anything above throws, the stack trace is printed and the method
            // returns the previous daysBetween value.
            daysBetween = (date1.getTime() - date2.getTime()) / (24 * 60 * 60 * 1000);
            System.out.println("Number of Days between dates: " + daysBetween);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return daysBetween;
    }

}
