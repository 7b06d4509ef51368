/*
 * Shows a list of milk products in a RecyclerView and lets each row change its product's stored
 * quantity through MyDBHandler. Each ViewHolder wires buy-once, add and subtract buttons. These
 * read the current quantity from the database, write the new one, recompute the product total and
 * send a local "custom-message" broadcast. When a product's stored quantity is 0, the add paths
 * first open a bottom dialog whose date picker, built by getdeliverydate, must supply a delivery
 * date before anything is written. Dialog views, the chosen product, the quantity and the pickers
 * live in adapter fields shared by all rows, so each click overwrites what the previous one left;
 * getStartDate, getEndDate and differencebetweendates are separate helpers for the subscription
 * date fields.
 */
package com.quatanix.admin.milk365.Adopter;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quatanix.admin.milk365.R;
import com.quatanix.admin.milk365.model.ModelMilk;
import com.quatanix.admin.milk365.sql.MyDBHandler;
import com.squareup.picasso.Picasso;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class StoreMilkBrandAdapter extends RecyclerView.Adapter<StoreMilkBrandAdapter.ViewHolder>{
    /**
     * The same list reference is handed to every ViewHolder, so positions from getAdapterPosition
     * index straight into it, and getItemCount reports its size.
     */
    ArrayList<ModelMilk> productlist ;
    Context context;
    /**
     * Views of whichever dialog was opened last; the delivery picker callback writes into
     * delivery_date_text, so opening a new dialog redirects later picks to that dialog's field.
     */
    TextView delivery_date_text,subscribe_start_date_text,subscribe_end_date_text,milkPrice,milkTitleName;
    LinearLayout recyclerviewonclick;
    Date milliTime1,milliTime123;
    /**
     * dateintime1 and dateintime123 hold an hour of day, 0 to 23, read by the date helpers;
     * quantity is the count last read from the database by an add or buy-once click and is raised
     * again on submit.
     */
    int dateintime1,dateintime123,quantity;
    ImageView milkImgaes;
    /**
     * Formats picked dates as yyyy-MM-dd; it is only assigned in onCreateViewHolder, so every
     * picker callback depends on a holder having been created first.
     */
    private SimpleDateFormat dateFormatter;
    /**
     * Rebuilt by each call of getdeliverydate, getStartDate or getEndDate, so the delivery field
     * listener always shows the picker made for the latest dialog.
     */
    public DatePickerDialog fromDatePickerDialog,toDatePickerDialog ;
    Calendar newCalendar1,newCalendar123;
    String Dayfinding;
    MyDBHandler dbHandler;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    int order_type_count;
    AlertDialog.Builder alert;
    AlertDialog dialog1,dialog;
    /**
     * Set on each add or buy-once click and read later by that dialog's submit listener.
     */
    ModelMilk modelMilk;
    View view;
    private int selectedPos = -100;
    /**
     * Keeps the given list and database handler by reference for all later binds and clicks.
     */
    public StoreMilkBrandAdapter(Context context, ArrayList<ModelMilk> productlist,MyDBHandler dbHandler) {
        this.context = context;
        this.productlist = productlist;
        this.dbHandler = dbHandler;
    }

    @NonNull
    @Override
    public StoreMilkBrandAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflated with attachToRoot false so that the RecyclerView adds the row itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.store_milk_brands_adapter, viewGroup, false);
        dateFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        // Each holder gets the adapter's context and list so its listeners can look up the product
        // at their own position.
        return new ViewHolder(view,context,productlist);
    }

    @Override
    public void onBindViewHolder(@NonNull StoreMilkBrandAdapter.ViewHolder viewHolder, int i) {
         // Fills the row from the model at position i; the quantity text shows product_qty from
         // the list, while the click handlers work from the count stored in the database.
         ModelMilk modelMilk = productlist.get(i);
         viewHolder.productname.setText(modelMilk.getProduct_title());
         viewHolder.productml.setText(modelMilk.getProduct_quantity());
         viewHolder.prouctcost.setText("₹ "+modelMilk.getProduct_price());
         // Concatenating with an empty string turns the value into a String before it reaches
         // setText.
         viewHolder.itemquantity.setText(""+modelMilk.getProduct_qty());
        // Every model field is printed to standard output on each bind.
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


        // The row image is loaded by appending the product's image file name to a fixed upload
        // path; Picasso fetches it asynchronously into productimage.
        Picasso.with(context).load("https://shop.example/assets/uploads/products/"+modelMilk.getProduct_image_url()).into(viewHolder.productimage);


    }

    @Override
    public int getItemCount() {
        return productlist.size();
    }

    /**
     * Inner, non-static class, so its listeners read and write the adapter's shared fields and
     * dbHandler directly.
     */
    public class  ViewHolder extends  RecyclerView.ViewHolder {
        Context context;
        ArrayList<ModelMilk> productlist = new ArrayList<>();
        LinearLayout adding_l1,adding_l2;
        TextView productname,productml,prouctcost,itemquantity;
        ImageView productimage,sub_image_count,add_image_count;

        Button subscribe,delivery_once;
        Button submit_subscribe,buyOnce;

        /**
         * Looks up the row's views and attaches the buy-once, add and subtract listeners once per
         * holder; the listeners resolve the product at click time through getAdapterPosition, so a
         * recycled holder acts on whatever row it currently shows.
         */
        public ViewHolder(@NonNull final View itemView,Context context,final ArrayList<ModelMilk> productlist) {
            super(itemView);
            this.context = context;
            this.productlist = productlist;
            // This writes the adapter-level field, so it ends up holding the view of the most
            // recently created holder.
            recyclerviewonclick = itemView.findViewById(R.id.recyclerviewonclick);
            adding_l2 = itemView.findViewById(R.id.adding_l2);
            productname = itemView.findViewById(R.id.productname);
            productml = itemView.findViewById(R.id.productml);
            prouctcost = itemView.findViewById(R.id.productcost);
            productimage = itemView.findViewById(R.id.productimage);
            sub_image_count = itemView.findViewById(R.id.sub_image_count);
            add_image_count = itemView.findViewById(R.id.add_image_count);
            delivery_once = itemView.findViewById(R.id.delivery_once);
            subscribe = itemView.findViewById(R.id.subscribe);
            itemquantity = itemView.findViewById(R.id.itemquantity);
            buyOnce = itemView.findViewById(R.id.buy_once);
            buyOnce.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    selectedPos = getAdapterPosition();
                    int  pos = getAdapterPosition();
                    modelMilk = productlist.get(pos);
                    // getTotalQty returns text that is parsed here; a non-numeric value makes
                    // parseInt throw NumberFormatException.
                    String  qty = dbHandler.getTotalQty(modelMilk.getProduct_id());
                    quantity = Integer.parseInt(qty);

                    // A stored count of 0 means no delivery date has been chosen yet, so nothing
                    // is written until the dialog's submit supplies one.
                    if(quantity == 0){
                        View dialogView = LayoutInflater.from(context).inflate(R.layout.delivery_items, null);

                        delivery_date_text = dialogView.findViewById(R.id.delivery_date_text);
                        LinearLayout delivery_date = dialogView.findViewById(R.id.delivery_date);
                        Button submit_deliveronce = dialogView.findViewById(R.id.submit_deliveronce);

                        alert = new AlertDialog.Builder(context ,R.style.DialogTheme);
                        alert.setView(dialogView);
                        dialog = alert.create();
                        // A null background and bottom gravity place the dialog at the foot of the
                        // screen; outside touches don't cancel it, so it closes through submit or
                        // back.
                        dialog.getWindow().setBackgroundDrawable(null);
                        dialog.getWindow().getAttributes().gravity = Gravity.BOTTOM;
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.show();

                        // fromDatePickerDialog is built only now, after delivery_date_text points
                        // at this dialog's field, because the picker callback writes into that
                        // field.
                        getdeliverydate();

                        delivery_date.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Either branch sets the earliest selectable day to now plus
                                // 172,800,000 ms, which is 86,400,000 × 2 or two days and still
                                // fits in an int; dateintime1 was just set by getdeliverydate.
                                if (dateintime1 >= 21) {
                                    fromDatePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis()+86400000*2);
                                } else {
                                    fromDatePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() + (86400000*2));

                                }
                                fromDatePickerDialog.getDatePicker().setSelected(false);
                                fromDatePickerDialog.show();
                            }
                        });

                        submit_deliveronce.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                System.out.println("submit_deliveronce"+  delivery_date_text.getText().toString());
                                // An empty field means no day was picked; the error marker is
                                // shown and the dialog stays open.
                                if(delivery_date_text.getText().toString().isEmpty()){
                                    delivery_date_text.requestFocus();
                                    delivery_date_text.setTextSize(12);
                                    delivery_date_text.setError("Enter Date");
                                }
                                else {
                                    // From 0 this gives 1, the first unit, written together with
                                    // the picked date and the deliver_once type.
                                    quantity = quantity+1;
                                    // The flag update and total recomputation run only when this
                                    // write reports success, and the broadcast only after both
                                    // succeed; the dialog is dismissed in every case.
                                    if (dbHandler.getUpdatedSubProductsListDelivery(modelMilk.getProduct_id(), quantity + "", delivery_date_text.getText().toString(), "deliver_once", 1)) {
                                        if (dbHandler.UpdateValueInDifferenceColoumWithDeleveryOnce(modelMilk.getProduct_id(), "1")) {
                                            String  product_total_amount = dbHandler.Product_total_amount_here(modelMilk.getProduct_id());
                                            dbHandler.updateproduct_total_amount(modelMilk.getProduct_id(),product_total_amount);
                                            // Receivers registered for the custom-message action
                                            // in this process are told of the change, with
                                            // radiobuttonvalue set to 1.
                                            Intent intent = new Intent("custom-message");
                                            intent.putExtra("radiobuttonvalue", "1");
                                            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                                        }
                                    }
                                    dialog.dismiss();
                                }
                            }
                        });
                    }else if(quantity >= 0){
                        // The 0 case was handled above, so this runs only for counts above 0 and a
                        // negative count does nothing; for example, a stored 2 becomes 3 and is
                        // written without asking for a date.
                        quantity = quantity+1;

                        // On this path the broadcast is sent before the total is recomputed.
                        if(dbHandler.getUpdatedSubProductsList(modelMilk.getProduct_id(),quantity+"")) {
                            Intent intent = new Intent("custom-message");
                            intent.putExtra("radiobuttonvalue", "1");
                            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                            String  product_total_amount = dbHandler.Product_total_amount_here(modelMilk.getProduct_id());
                            dbHandler.updateproduct_total_amount(modelMilk.getProduct_id(),product_total_amount);

                        }
                    }


                }
            });


            // Add button; it follows the buy-once flow, except that the date dialog also shows the
            // product's price, title and image.
            add_image_count.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectedPos = getAdapterPosition();
                    int  pos = getAdapterPosition();
                    modelMilk = productlist.get(pos);
                    String  qty = dbHandler.getTotalQty(modelMilk.getProduct_id());
                    quantity = Integer.parseInt(qty);

                    if(quantity == 0){
                        View dialogView = LayoutInflater.from(context).inflate(R.layout.delivery_items, null);

                        delivery_date_text = dialogView.findViewById(R.id.delivery_date_text);
                        milkPrice = dialogView.findViewById(R.id.milk_price);
                        // The price is shown with a rupee sign prefix, matching the row text.
                        milkPrice.setText("₹ "+modelMilk.getProduct_price());
                        milkImgaes = dialogView.findViewById(R.id.milk_Image);
                        milkTitleName = dialogView.findViewById(R.id.milk_title_name);
                        milkTitleName.setText(modelMilk.getProduct_title());
                        Picasso.with(context).load("https://shop.example/assets/uploads/products/"+modelMilk.getProduct_image_url()).into(milkImgaes);
                        LinearLayout delivery_date = dialogView.findViewById(R.id.delivery_date);
                        Button submit_deliveronce = dialogView.findViewById(R.id.submit_deliveronce);

                        alert = new AlertDialog.Builder(context ,R.style.DialogTheme);
                        alert.setView(dialogView);
                        dialog = alert.create();
                        dialog.getWindow().setBackgroundDrawable(null);
                        dialog.getWindow().getAttributes().gravity = Gravity.BOTTOM;
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.show();

                        // As in buy once, the picker must be rebuilt after delivery_date_text is
                        // reassigned so that picks land in this dialog.
                        getdeliverydate();

                        delivery_date.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (dateintime1 >= 21) {
                                    fromDatePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis()+86400000*2);
                                } else {
                                    fromDatePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() + (86400000*2));

                                }
                                fromDatePickerDialog.getDatePicker().setSelected(false);
                                fromDatePickerDialog.show();
                            }
                        });

                        submit_deliveronce.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                System.out.println("submit_deliveronce"+  delivery_date_text.getText().toString());
                                if(delivery_date_text.getText().toString().isEmpty()){
                                    delivery_date_text.requestFocus();
                                    delivery_date_text.setTextSize(12);
                                    delivery_date_text.setError("Enter Date");
                                }
                                else {
                                    quantity = quantity+1;
                                    if (dbHandler.getUpdatedSubProductsListDelivery(modelMilk.getProduct_id(), quantity + "", delivery_date_text.getText().toString(), "deliver_once", 1)) {
                                        if (dbHandler.UpdateValueInDifferenceColoumWithDeleveryOnce(modelMilk.getProduct_id(), "1")) {
                                            String  product_total_amount = dbHandler.Product_total_amount_here(modelMilk.getProduct_id());
                                            dbHandler.updateproduct_total_amount(modelMilk.getProduct_id(),product_total_amount);
                                          Intent intent = new Intent("custom-message");
                                          intent.putExtra("radiobuttonvalue", "1");
                                          LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                                        }
                                    }
                                    dialog.dismiss();
                                }
                            }
                        });
                    }else if(quantity >= 0){
                        quantity = quantity+1;

                        if(dbHandler.getUpdatedSubProductsList(modelMilk.getProduct_id(),quantity+"")) {
                            Intent intent = new Intent("custom-message");
                            intent.putExtra("radiobuttonvalue", "1");
                            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                            String  product_total_amount = dbHandler.Product_total_amount_here(modelMilk.getProduct_id());
                            dbHandler.updateproduct_total_amount(modelMilk.getProduct_id(),product_total_amount);

                        }
                    }

                }
            });

            // Subtract button; it uses a local modelMilk and quatity, so it leaves the shared
            // fields used by the add paths untouched.
            sub_image_count.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int  pos = getAdapterPosition();
                    ModelMilk modelMilk = productlist.get(pos);
                    // Reads the stored count, not the list value; a non-numeric result throws
                    // NumberFormatException.
                    int quatity = Integer.parseInt(dbHandler.getTotalQty(modelMilk.getProduct_id()));

                    // Going from 1 to 0 uses the RemoveDates update, which resets the date columns
                    // to "0000-00-00" and the other fields to empty or "0". Larger quantities lower
                    // the count and recompute the total. A quantity of 0 or less does nothing.
                    if(quatity == 1){
                        quatity = quatity-1;
                        // On this path the count drops to 0 and only a successful update triggers
                        // the broadcast; the total is not recomputed here.
                        if(dbHandler.getUpdatedSubProductsListRemoveDates(modelMilk.getProduct_id(),quatity+"","0000-00-00","0000-00-00","0000-00-00","0","","",1,"0"))
                        {
                            Intent intent = new Intent("custom-message");
                            intent.putExtra("radiobuttonvalue", "1");
                            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

                        }
                    }else if(quatity >0){
                        // For example, a stored 3 is written back as 2, then the broadcast goes
                        // out and the total is recomputed from the new count.
                        quatity = quatity-1;
                            if(dbHandler.getUpdatedSubProductsList(modelMilk.getProduct_id(),quatity+"")) {
                                Intent intent = new Intent("custom-message");
                                intent.putExtra("radiobuttonvalue", "1");
                                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                                String  product_total_amount = dbHandler.Product_total_amount_here(modelMilk.getProduct_id());
                                dbHandler.updateproduct_total_amount(modelMilk.getProduct_id(),product_total_amount);
                            }
                    }

                }
            });

        }
    }


    /**
     * Prepares the delivery date picker without showing it; its initial day is tomorrow, or the
     * day after tomorrow when the current hour is 21 or later.
     */
    private void getdeliverydate() {
        newCalendar1 = Calendar.getInstance();
        milliTime1 = newCalendar1.getTime();
        String dateText = "" + milliTime1;
        // hour of day taken from Date.toString()
        dateText = dateText.substring(11, 13);
        // Date.toString begins with the day name, month and day of month, 11 characters with their
        // spaces, so characters 11 and 12 are the two-digit 24-hour hour; at 21:05 this yields 21.
        dateintime1 = Integer.parseInt(dateText);
        // At hour 21 the picker opens two days ahead; at hour 20 it opens one day ahead.
        if (dateintime1 >= 21) {
            newCalendar1.add(Calendar.DAY_OF_YEAR, 2);
        } else {
            newCalendar1.add(Calendar.DAY_OF_YEAR, 1);

        }

        fromDatePickerDialog = new DatePickerDialog(context, R.style.DatePickerDialogTheme,new DatePickerDialog.OnDateSetListener() {

            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                // Runs after a day is picked; besides resizing the picker window, it writes the
                // date as yyyy-MM-dd into delivery_date_text, which the submit check reads.
                fromDatePickerDialog.getWindow().setLayout(100, 100);
                Calendar newDate = Calendar.getInstance();
                // Calendar months are zero-based like the picker's, so monthOfYear passes through
                // unchanged; the time of day stays at the current time.
                newDate.set(year, monthOfYear, dayOfMonth);
                delivery_date_text.setText(dateFormatter.format(newDate.getTime()));

            }

        }, newCalendar1.get(Calendar.YEAR), newCalendar1.get(Calendar.MONTH), newCalendar1.get(Calendar.DAY_OF_MONTH));

    }


    /**
     * Uses the same setup as getdeliverydate but with a cutoff hour of 20, sending picks to
     * subscribe_start_date_text; it replaces fromDatePickerDialog and dateintime1.
     */
    public void getStartDate(){
        newCalendar1 = Calendar.getInstance();
        milliTime1 = newCalendar1.getTime();
        String dateText = "" + milliTime1;
        // hour of day taken from Date.toString()
        dateText = dateText.substring(11, 13);
        dateintime1 = Integer.parseInt(dateText);
        if (dateintime1 >= 20) {
            newCalendar1.add(Calendar.DAY_OF_YEAR, 2);
        } else {
            newCalendar1.add(Calendar.DAY_OF_YEAR, 1);

        }

        fromDatePickerDialog = new DatePickerDialog(context, R.style.DatePickerDialogTheme,new DatePickerDialog.OnDateSetListener() {

            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                newDate.set(year, monthOfYear, dayOfMonth);
                subscribe_start_date_text.setText(dateFormatter.format(newDate.getTime()));

            }

        }, newCalendar1.get(Calendar.YEAR), newCalendar1.get(Calendar.MONTH), newCalendar1.get(Calendar.DAY_OF_MONTH));


    }

    /**
     * Builds the separate toDatePickerDialog with its own calendar and hour fields and a cutoff of
     * 21, sending picks to subscribe_end_date_text.
     */
    public  void getEndDate(){
        newCalendar123 = Calendar.getInstance();
        newCalendar123 = Calendar.getInstance();
        milliTime123 = newCalendar123.getTime();
        String dateText = "" + milliTime123;
        // hour of day taken from Date.toString()
        dateText = dateText.substring(11, 13);
        dateintime123 = Integer.parseInt(dateText);
        if (dateintime123 >= 21) {
            newCalendar123.add(Calendar.DAY_OF_YEAR, 2);

        } else {
            newCalendar123.add(Calendar.DAY_OF_YEAR, 1);
        }
        toDatePickerDialog = new DatePickerDialog(context, R.style.DatePickerDialogTheme,new DatePickerDialog.OnDateSetListener() {

            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                newDate.set(year, monthOfYear, dayOfMonth);
                subscribe_end_date_text.setText(dateFormatter.format(newDate.getTime()));

            }

        }, newCalendar123.get(Calendar.YEAR), newCalendar123.get(Calendar.MONTH), newCalendar123.get(Calendar.DAY_OF_MONTH));

    }
    /**
     * Kept across calls: when parsing fails, the previous result is returned, which is 0 before
     * any success.
     */
    long daysBetween;
    /**
     * Returns whole days from today to the date in subscribe_start_date_text; the end_ variables
     * hold that start field, the start_ variables hold the end field, and the result depends only
     * on the start field.
     */
    public  long  differencebetweendates(){

        DateFormat myFormat = new SimpleDateFormat("dd-MM-yyyy");
        Date  today = new Date();
        try {
            System.out.println("endAsaA_12"+subscribe_start_date_text);
            // The first 10 characters are expected in yyyy-MM-dd form, as the pickers write them;
            // shorter text throws and lands in the catch.
            String end_dates = subscribe_start_date_text.getText().toString().substring(0, 10);
            System.out.println("end_dates"+end_dates);
            String end_11 = end_dates.substring(0,4);
            System.out.println("end_11"+end_11);
            String end_12 = end_dates.substring(4,8);
            System.out.println("end_12"+end_12);
            String end_13 = end_dates.substring(8,10);
            System.out.println("end_13"+end_13);
            // Characters 0–3 are the year, 4–7 are "-MM-" with both dashes, and 8–9 are the day,
            // so day plus "-MM-" plus year gives the dd-MM-yyyy text that myFormat parses.
            end_13 = end_13+end_12+end_11;
            System.out.println("end_ASDFGHJKLLKJHGF231"+end_13);

            String start_dates = subscribe_end_date_text.getText().toString().substring(0, 10);
            System.out.println("end_dates"+start_dates);
            String start_11 = start_dates.substring(0,4);
            System.out.println("end_11"+start_11);
            String start_12 = start_dates.substring(4,8);
            System.out.println("end_12"+start_12);
            String start_13 = start_dates.substring(8,10);
            System.out.println("end_13"+start_13);
             start_13 = start_13+start_12+start_11;
            System.out.println("end_ASDFGHJKLLKJHGF232"+start_13);



            Date date1 = myFormat.parse(end_13);
            // Formatting and reparsing today drops the time of day, so both dates sit at midnight
            // and their difference is a number of whole days.
            Date date2 = myFormat.parse(myFormat.format(today));
            long diff = date1.getTime() - date2.getTime();
            // Integer division by 86,400,000 ms per day truncates; a day three days after today
            // gives 259,200,000 / 86,400,000 = 3, and a past day gives a negative count.
            daysBetween = (diff/(1000*60*60*24));
            System.out.println("Number of Days between dates: "+daysBetween);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return daysBetween;
    }

}
