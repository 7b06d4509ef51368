/*
 * Shows a list of milk products in a RecyclerView and lets each row's plus and minus icons change
 * that product's stored quantity through MyDBHandler. When plus is pressed on a product whose
 * stored quantity is 0, a bottom sheet opens first. It offers either a subscription, with a start
 * date, an end date and a daily or alternate-day pattern, or a single delivery on one date; other
 * quantities are simply raised or lowered by one. The row holders are inner classes and share the
 * adapter's fields, so the current product, quantity, dialogs, date pickers and date text views
 * are written by one click and read later by nested listeners. After a successful database change,
 * a local broadcast with action "custom-message" is sent so other screens can refresh.
 */
package com.quatanix.admin.milk365.Adopter;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quatanix.admin.milk365.R;
import com.quatanix.admin.milk365.model.ModelDescriptionMilk;
import com.quatanix.admin.milk365.sql.MyDBHandler;
import com.squareup.picasso.Picasso;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Binds each ModelDescriptionMilk in descriptionlist to a row and turns row clicks into
 * MyDBHandler updates. One adapter instance holds the dialog and date state for whichever row was
 * clicked last.
 */
public class AdapterDescription extends RecyclerView.Adapter<AdapterDescription.ViewHolder> {
    Context context;
    ArrayList<ModelDescriptionMilk> descriptionlist;
    /**
     * Product of the last plus click. The subscribe and deliver-once submit listeners read this
     * field when they run, not a value captured when the dialog opened.
     */
    ModelDescriptionMilk modelDescriptionMilk;
    MyDBHandler myDBHandler;
    /**
     * Set in onCreateViewHolder and used by every date-set listener to write the picked date as
     * yyyy-MM-dd text.
     */
    private SimpleDateFormat dateFormatter;
    /**
     * Builder and dialogs shared by every row. dialog1 holds the subscribe or deliver-once choice
     * sheet, dialog holds the form opened from it, and both close together once the form passes
     * its checks.
     */
    AlertDialog.Builder alert;
    AlertDialog dialog, dialog1;
    /**
     * Pickers are rebuilt each time a form opens: the from picker by getStartDate or
     * getdeliverydate, the to picker by getEndDate. The click listeners that show them rely on
     * them having been built first.
     */
    public DatePickerDialog fromDatePickerDialog;
    public DatePickerDialog toDatePickerDialog;


    /**
     * Date text of the deliver-once form; it is assigned when that form is inflated and filled by
     * the picker that getdeliverydate builds.
     */
    TextView delivery_date_text;

    /**
     * Working values for building the pickers. The *1 fields serve the start and delivery dates,
     * the *123 fields serve the end date, and each dateintime field holds the current hour (0 to
     * 23).
     */
    Calendar newCalendar123, newCalendar1;
    Date milliTime123, milliTime1;
    int dateintime123, dateintime1;
    /**
     * Whole days from today to the subscription start date. The value is kept between calls, so a
     * failed parse in differencebetweendates returns the previous value, or 0 before any success.
     */
    long daysBetween;
    /**
     * Stored quantity of the product from the last plus click. The submit listeners add one to it
     * before writing, so 0 becomes 1 for a new subscription or delivery.
     */
    int quantity;

    /**
     * Stores the caller's list by reference, so getItemCount and binding always reflect its
     * current contents.
     */
    public AdapterDescription(Context context, ArrayList<ModelDescriptionMilk> descriptionlist, MyDBHandler myDBHandler) {
        this.context = context;
        this.descriptionlist = descriptionlist;
        this.myDBHandler = myDBHandler;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.productchiled3, viewGroup, false);
        // The holder receives the adapter's context and list, so its dialogs are built on the
        // adapter's context rather than the parent view's.
        ViewHolder viewHolder = new AdapterDescription.ViewHolder(view, context, descriptionlist);
        // Recreated for every new holder. Locale.US keeps the text in fixed yyyy-MM-dd positions,
        // which differencebetweendates slices by index.
        dateFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        // This local variable shadows the adapter field of the same name, so binding never changes
        // which product the plus listeners update.
        ModelDescriptionMilk modelDescriptionMilk = descriptionlist.get(i);
        viewHolder.bproductname.setText(modelDescriptionMilk.getProduct_title());
        viewHolder.bproductml.setText(modelDescriptionMilk.getProduct_quantity());
        // The price text is shown after the rupee sign exactly as stored, with no number
        // formatting.
        viewHolder.bproductcost.setText("\u20B9" + modelDescriptionMilk.getProduct_price());
        viewHolder.itemquantity.setText(modelDescriptionMilk.getProduct_qty());
        // Picasso loads the picture named by getProduct_image_url, appended to a fixed upload
        // address, into the row's ImageView off the main thread.
        Picasso.with(context).load("https://shop.example/assets/uploads/products/" + modelDescriptionMilk.getProduct_image_url()).into(viewHolder.bproductimage);
    }

    @Override
    public int getItemCount() {
        // The row count follows the list's current size.
        return descriptionlist.size();
    }


    /**
     * A non-static inner class, so its click listeners can read and write the adapter's shared
     * fields. Dayfinding and order_type_count stay per row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        Context context;
        ArrayList<ModelDescriptionMilk> descriptionlist;
        /**
         * Day pattern chosen in the subscribe form: "daily" with order_type_count 1, or "alt" with
         * 2. Both keep their last value when a box is unchecked, which is why the submit check
         * tests isChecked instead.
         */
        String Dayfinding;
        LinearLayout lineronclik;
        TextView bproductname, bproductml, bproductcost;
        ImageView bproductimage;
        int order_type_count;
        SharedPreferences sharedPreferences;
        SharedPreferences.Editor editor;
        TextView itemquantity;
        ImageView brand_image_increment, brand_image_decrement;

        /**
         * Looks up the row's views once and installs the plus and minus listeners. Those listeners
         * read the row's position at click time, not at creation.
         */
        public ViewHolder(@NonNull View itemView, Context context, ArrayList<ModelDescriptionMilk> descriptionlist) {
            super(itemView);
            this.context = context;
            this.descriptionlist = descriptionlist;
            lineronclik = itemView.findViewById(R.id.lineronclik);
            bproductname = itemView.findViewById(R.id.bproductname);
            bproductml = itemView.findViewById(R.id.bproductml);
            bproductcost = itemView.findViewById(R.id.bproductcost);
            bproductimage = itemView.findViewById(R.id.bproductimage);
            itemquantity = itemView.findViewById(R.id.itemquantity);
            brand_image_increment = itemView.findViewById(R.id.brand_image_increment);
            brand_image_decrement = itemView.findViewById(R.id.brand_image_decrement);


            // Plus click: a product with stored quantity 0 asks how it should be ordered before
            // anything is written, while any other quantity is incremented at once.
            brand_image_increment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at click time because holders are recycled across rows.
                    int itemPosition = getAdapterPosition();
                    modelDescriptionMilk = descriptionlist.get(itemPosition);
                    // The stored quantity in the database, not the text in itemquantity, decides
                    // the branch. Integer.parseInt throws on text that is not a whole number.
                    String Total_Produc_Qty = myDBHandler.getTotalQty(modelDescriptionMilk.getProduct_id());
                    quantity = Integer.parseInt(Total_Produc_Qty);
                    // Example: a stored "0" opens the choice sheet, while "3" skips it and is
                    // written back as 4 further down.
                    if (quantity == 0) {

                        final View POPup1 = LayoutInflater.from(context).inflate(R.layout.dates, null);
                        final Button subscribe = POPup1.findViewById(R.id.subscribe);
                        final Button delivery_once = POPup1.findViewById(R.id.delivery_once);
                        final TextView tv_cancle = POPup1.findViewById(R.id.tv_cancle);

                        // The sheet has a transparent window background and bottom gravity, so it
                        // sits at the bottom of the screen. Touches outside do not close it, which
                        // leaves tv_cancle as the way out.
                        alert = new AlertDialog.Builder(context, R.style.Theme_Dialog);
                        alert.setView(POPup1);
                        dialog1 = alert.create();
                        dialog1.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        dialog1.getWindow().getAttributes().gravity = Gravity.BOTTOM;
                        dialog1.setCanceledOnTouchOutside(false);
                        dialog1.show();

                        tv_cancle.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog1.cancel();
                            }
                        });

                        // Subscribe opens a second form on top of the sheet; the sheet stays open
                        // until the form passes its checks.
                        subscribe.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                final View POPup = LayoutInflater.from(context).inflate(R.layout.subscribe_items, null);
                                final CheckBox everyday = POPup.findViewById(R.id.everyday);
                                final CheckBox alternativeday = POPup.findViewById(R.id.alternativeday);
                                final LinearLayout subscribe_end_date = POPup.findViewById(R.id.subscribe_end_date);
                                final LinearLayout subscribe_start_date = POPup.findViewById(R.id.subscribe_start_date);
                                // These views go into adapter fields because the picker listeners
                                // built by getStartDate and getEndDate write into them.
                                subscribe_start_date_text = POPup.findViewById(R.id.subscribe_start_date_text);
                                subscribe_end_date_text = POPup.findViewById(R.id.subscribe_end_date_text);
                                final Button submit_subscribe = POPup.findViewById(R.id.submit_subscribe);
                                alert = new AlertDialog.Builder(context, R.style.DialogTheme);
                                alert.setView(POPup);
                                dialog = alert.create();
                                dialog1.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                dialog1.getWindow().getAttributes().gravity = Gravity.BOTTOM;
                                dialog.setCanceledOnTouchOutside(false);
                                dialog.show();
                                // The pickers must be built after the text fields are assigned and
                                // before the date rows are clicked, because both their listeners
                                // and the click handlers below use them.
                                getStartDate();
                                getEndDate();
                                subscribe_start_date.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {

                                        // Either branch sets the earliest selectable time to now
                                        // plus two days (2*24*60*60*1000 = 172,800,000 ms, small
                                        // enough for int arithmetic). The picker itself opens on
                                        // the day getStartDate chose.
                                        if (dateintime1 >= 21) {
                                            fromDatePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() + 2 * 24 * 60 * 60 * 1000);
                                        } else {
                                            fromDatePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() + 2 * 24 * 60 * 60 * 1000);
                                        }

                                        fromDatePickerDialog.getDatePicker().setSelected(false);
                                        fromDatePickerDialog.show();
                                    }
                                });
                                subscribe_end_date.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // Recomputes daysBetween from the start date text before
                                        // the end picker opens. With no start date yet, the
                                        // substring inside differencebetweendates fails and the
                                        // old value stays.
                                        differencebetweendates();
                                        if (dateintime123 >= 21) {
                                            // End dates can start at now plus three days
                                            // (259,200,000 ms), one day later than the earliest
                                            // start date.
                                            toDatePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() + 3 * 24 * 60 * 60 * 1000);
                                        } else {
                                            toDatePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() + 3 * 24 * 60 * 60 * 1000);
                                        }
                                        toDatePickerDialog.getDatePicker().setSelected(false);
                                        toDatePickerDialog.show();
                                    }
                                });

                                // The two checkboxes act as a single choice: checking one unchecks
                                // the other. The resulting uncheck event does nothing because b is
                                // false.
                                everyday.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                    @Override
                                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                                        if (b == true) {
                                            alternativeday.setChecked(false);
                                            Dayfinding = "daily";
                                            order_type_count = 1;
                                        }
                                    }
                                });

                                // Mirrors everyday, recording "alt" and count 2.
                                alternativeday.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                    @Override
                                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                                        if (b == true) {
                                            everyday.setChecked(false);
                                            Dayfinding = "alt";
                                            order_type_count = 2;
                                        }
                                    }
                                });

                                submit_subscribe.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        System.out.println("submit_subscribe" + subscribe_start_date_text.getText().toString() + ", " + subscribe_end_date_text.getText().toString());

                                        // Checks run in the order start date, end date, day
                                        // pattern, and only the first failure is reported.
                                        // setError shows an error icon and message on the empty
                                        // text view.
                                        if (subscribe_start_date_text.getText().toString().isEmpty()) {
                                            subscribe_start_date_text.requestFocus();
                                            subscribe_start_date_text.setTextSize(12);
                                            subscribe_start_date_text.setError("Enter Date");
                                        } else if (subscribe_end_date_text.getText().toString().isEmpty()) {
                                            subscribe_end_date_text.requestFocus();
                                            subscribe_end_date_text.setTextSize(12);
                                            subscribe_end_date_text.setError("Enter Date");
                                        } else if (!everyday.isChecked() && !alternativeday.isChecked()) {
                                            Toast.makeText(context, "Select Days", Toast.LENGTH_SHORT).show();
                                        } else {
                                            // The shared quantity was 0 on this path, so the
                                            // subscription row is written with quantity 1, both
                                            // dates, the "Subscribe" type and the chosen pattern.
                                            quantity++;
                                            boolean sub_update = myDBHandler.getUpdatedSubProductsListSubScribe(modelDescriptionMilk.getProduct_id(), "" + quantity, subscribe_start_date_text.getText().toString(), subscribe_end_date_text.getText().toString(), "Subscribe", Dayfinding, order_type_count);
                                            if (sub_update == true) {

                                                // Reads the product's stored difference count as
                                                // text. "0" skips the adjustment; any other value is
                                                // raised by one (e.g. "5" is written back as "6"),
                                                // and then the product's total amount is recomputed
                                                // and stored.
                                                String total_quantity_of_product = myDBHandler.SelectDifferenceBetweenDates(modelDescriptionMilk.getProduct_id());

                                                if (!total_quantity_of_product.equals("0")) {
                                                    int total_quantity_of_product_int = Integer.parseInt(total_quantity_of_product) + 1;
                                                    myDBHandler.UpdateValueInDifferenceColoum(modelDescriptionMilk.getProduct_id(), "" + total_quantity_of_product_int);
                                                    String product_total_amount = myDBHandler.Product_total_amount_here(modelDescriptionMilk.getProduct_id());
                                                    System.out.println("product_total_amount" + product_total_amount);
                                                    myDBHandler.updateproduct_total_amount(modelDescriptionMilk.getProduct_id(), product_total_amount);
                                                }

                                                // Sent only after a successful subscription write.
                                                // Receivers registered for "custom-message" get
                                                // radiobuttonvalue "1".
                                                Intent intent = new Intent("custom-message");
                                                intent.putExtra("radiobuttonvalue", "1");
                                                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                                            }
                                            // Both forms close once validation passes, whether or
                                            // not the database write succeeded.
                                            dialog.dismiss();
                                            dialog1.dismiss();
                                        }
                                    }
                                });

                            }
                        });

                        // Deliver once opens a form with a single date. getdeliverydate builds its
                        // picker after delivery_date_text has been assigned.
                        delivery_once.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                final View POPup2 = LayoutInflater.from(context).inflate(R.layout.delivery_items, null);
                                alert = new AlertDialog.Builder(context, R.style.DialogTheme);
                                delivery_date_text = POPup2.findViewById(R.id.delivery_date_text);
                                LinearLayout delivery_date = POPup2.findViewById(R.id.delivery_date);
                                Button submit_deliveronce = POPup2.findViewById(R.id.submit_deliveronce);
                                alert.setView(POPup2);
                                dialog = alert.create();
                                dialog1.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                dialog1.getWindow().getAttributes().gravity = Gravity.BOTTOM;
                                dialog.setCanceledOnTouchOutside(false);
                                dialog.show();

                                getdeliverydate();
                                delivery_date.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // Uses the same two-day minimum as the subscription start
                                        // date. The picker shown is the one just built by
                                        // getdeliverydate, which replaces any earlier from picker.
                                        if (dateintime1 >= 21) {
                                            fromDatePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() + 2 * 24 * 60 * 60 * 1000);
                                        } else {
                                            fromDatePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() + 2 * 24 * 60 * 60 * 1000);
                                        }
                                        fromDatePickerDialog.getDatePicker().setSelected(false);
                                        fromDatePickerDialog.show();
                                    }
                                });
                                submit_deliveronce.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        System.out.println("submit_deliveronce" + delivery_date_text.getText().toString());

                                        if (delivery_date_text.getText().toString().isEmpty()) {
                                            delivery_date_text.requestFocus();
                                            delivery_date_text.setTextSize(12);
                                            delivery_date_text.setError("Enter Date");
                                        } else {
                                            // Quantity goes from 0 to 1, and the delivery is
                                            // stored with type "Deliver_once" and count 1.
                                            quantity++;
                                            boolean adddeleveryorder = myDBHandler.getUpdatedSubProductsListDelivery(modelDescriptionMilk.getProduct_id(), "" + quantity, delivery_date_text.getText().toString(), "Deliver_once", 1);
                                            if (adddeleveryorder == true) {
                                                // The difference column is set to "1" for a single
                                                // delivery. The total amount update and the refresh
                                                // broadcast follow only if both writes succeed.
                                                boolean updateDifferenceColoumnValueDelevryOnly = myDBHandler.UpdateValueInDifferenceColoumWithDeleveryOnce(modelDescriptionMilk.getProduct_id(), "1");
                                                if (updateDifferenceColoumnValueDelevryOnly == true) {
                                                    String product_total_amount = myDBHandler.Product_total_amount_here(modelDescriptionMilk.getProduct_id());
                                                    myDBHandler.updateproduct_total_amount(modelDescriptionMilk.getProduct_id(), product_total_amount);
                                                    Intent intent = new Intent("custom-message");
                                                    intent.putExtra("radiobuttonvalue", "1");
                                                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                                                }
                                            }
                                            // Both dialogs close after validation passes, whatever
                                            // the write results.
                                            dialog1.dismiss();
                                            dialog.dismiss();
                                        }
                                    }
                                });

                            }
                        });
                    } else if (quantity >= 0) {
                        // Existing quantity path: e.g. 3 becomes 4 with no dialog. The refresh
                        // broadcast goes out first, and then the total amount is recomputed and
                        // stored.
                        quantity++;
                        boolean update1 = myDBHandler.getUpdatedSubProductsList(modelDescriptionMilk.getProduct_id(), "" + quantity);
                        if (update1 == true) {
                            Intent intent = new Intent("custom-message");
                            intent.putExtra("radiobuttonvalue", "1");
                            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                            String product_total_amount = myDBHandler.Product_total_amount_here(modelDescriptionMilk.getProduct_id());
                            myDBHandler.updateproduct_total_amount(modelDescriptionMilk.getProduct_id(), product_total_amount);
                        }
                    }
                }
            });

            // The minus click works on a local product and quantity, unlike the plus path, because
            // no later listener needs them.
            brand_image_decrement.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int itemPosition = getAdapterPosition();
                    ModelDescriptionMilk modelDescriptionMilk = descriptionlist.get(itemPosition);
                    String Total_Produc_Qty1 = myDBHandler.getTotalQty(modelDescriptionMilk.getProduct_id());
                    int quantity1 = Integer.parseInt(Total_Produc_Qty1);
                    // Going from 1 to 0 writes quantity "0" together with the fixed zero date
                    // strings and empty values passed here. No total amount is recomputed on this
                    // path.
                    if (quantity1 == 1) {
                        quantity1--;
                        boolean removeorder = myDBHandler.getUpdatedSubProductsListRemoveDates(modelDescriptionMilk.getProduct_id(), "" + quantity1, "0000-00-00", "0000-00-00", "0000-00-00", "0", "", "", 1, "0");
                        if (removeorder == true) {
                            Intent intent = new Intent("custom-message");
                            intent.putExtra("radiobuttonvalue", "1");
                            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                        }
                    } else if (quantity1 > 0) {
                        quantity1--;
                        boolean update1 = myDBHandler.getUpdatedSubProductsList(modelDescriptionMilk.getProduct_id(), "" + quantity1);
                        if (update1 == true) {
                            Intent intent = new Intent("custom-message");
                            intent.putExtra("radiobuttonvalue", "1");
                            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                            String product_total_amount = myDBHandler.Product_total_amount_here(modelDescriptionMilk.getProduct_id());
                            myDBHandler.updateproduct_total_amount(modelDescriptionMilk.getProduct_id(), product_total_amount);
                        }
                    }
                }
            });
        }
    }

    /**
     * Builds the deliver-once picker so it opens one day ahead, or two days ahead from 21:00 on.
     * For example, at 22:10 the hour 22 moves it two days forward, and at 09:00 only one day.
     */
    private void getdeliverydate() {
        newCalendar1 = Calendar.getInstance();
        milliTime1 = newCalendar1.getTime();
        // hour of day taken from Date.toString(); from 21:00 on, the earliest date moves one more day ahead
        dateintime1 = Integer.parseInt(milliTime1.toString().substring(11, 13));
        if (dateintime1 >= 21) {
            newCalendar1.add(Calendar.DAY_OF_YEAR, 2);
        } else {
            newCalendar1.add(Calendar.DAY_OF_YEAR, 1);
        }
        fromDatePickerDialog = new DatePickerDialog(context, R.style.DatePickerDialogTheme, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar newCalendar = Calendar.getInstance();
                newCalendar.set(year, monthOfYear, dayOfMonth);
                // Writes the pick as yyyy-MM-dd into the deliver-once text view. newCalendar keeps
                // the current time of day, but the format drops it.
                delivery_date_text.setText(dateFormatter.format(newCalendar.getTime()));

            }

        }, newCalendar1.get(Calendar.YEAR), newCalendar1.get(Calendar.MONTH), newCalendar1.get(Calendar.DAY_OF_MONTH));


    }

    /**
     * Applies the same rule as getdeliverydate to the subscription start picker. It shares
     * fromDatePickerDialog, so whichever form opened last owns that picker.
     */
    public void getStartDate() {
        newCalendar1 = Calendar.getInstance();
        milliTime1 = newCalendar1.getTime();
        // Date.toString() has the form "EEE MMM dd HH:mm:ss zzz yyyy", so characters 11 to 13 are
        // the two-digit hour.
        dateintime1 = Integer.parseInt(milliTime1.toString().substring(11, 13));
        if (dateintime1 >= 21) {
            newCalendar1.add(Calendar.DAY_OF_YEAR, 2);
        } else {
            newCalendar1.add(Calendar.DAY_OF_YEAR, 1);
        }
        fromDatePickerDialog = new DatePickerDialog(context, R.style.DatePickerDialogTheme, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar newCalendar = Calendar.getInstance();
                newCalendar.set(year, monthOfYear, dayOfMonth);
                subscribe_start_date_text.setText(dateFormatter.format(newCalendar.getTime()));
            }

        }, newCalendar1.get(Calendar.YEAR), newCalendar1.get(Calendar.MONTH), newCalendar1.get(Calendar.DAY_OF_MONTH));

    }

    /**
     * Builds the end-date picker with its own calendar fields, so building it does not disturb the
     * start picker's values.
     */
    public void getEndDate() {
        newCalendar123 = Calendar.getInstance();
        newCalendar123 = Calendar.getInstance();
        milliTime123 = newCalendar123.getTime();
        // Uses the same hour extraction: from 21:00 on, the end picker opens two days ahead, and
        // before that one day ahead.
        dateintime123 = Integer.parseInt(milliTime123.toString().substring(11, 13));

        if (dateintime123 >= 21) {
            newCalendar123.add(Calendar.DAY_OF_YEAR, 2);
        } else {
            newCalendar123.add(Calendar.DAY_OF_YEAR, 1);
        }
        toDatePickerDialog = new DatePickerDialog(context, R.style.DatePickerDialogTheme, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar newCalendar = Calendar.getInstance();
                newCalendar.set(year, monthOfYear, dayOfMonth);
                subscribe_end_date_text.setText(dateFormatter.format(newCalendar.getTime()));
            }

        }, newCalendar123.get(Calendar.YEAR), newCalendar123.get(Calendar.MONTH), newCalendar123.get(Calendar.DAY_OF_MONTH));

    }

    /**
     * Subscription date text views, set when the subscribe form is inflated.
     * differencebetweendates and the start and end picker listeners read them.
     */
    TextView subscribe_start_date_text, subscribe_end_date_text;

    /**
     * Returns the whole days from today's midnight to the start date and also stores them in
     * daysBetween.
     */
    public long differencebetweendates() {
        // Parses in the device's default locale, unlike dateFormatter.
        DateFormat myFormat = new SimpleDateFormat("dd-MM-yyyy");
        Date date = new Date();
        try {
            System.out.println("endAsaA_12" + subscribe_start_date_text);
            // Throws on text shorter than ten characters, such as when no start date has been
            // picked yet. The catch below then leaves daysBetween unchanged.
            String end_date = subscribe_start_date_text.getText().toString().substring(0, 10);
            System.out.println("end_dates" + end_date);
            // rearrange "yyyy-MM-dd" into "dd-MM-yyyy"
            String end_1 = end_date.substring(0, 4);
            System.out.println("end_11" + end_1);
            // Characters 4 to 8 are "-MM-" including both dashes, so end_3 + end_2 + end_1 gives
            // dd-MM-yyyy with its separators intact.
            String end_2 = end_date.substring(4, 8);
            System.out.println("end_12" + end_2);
            String end_3 = end_date.substring(8, 10);
            System.out.println("end_13" + end_3);
            String endAsa = end_3 + end_2 + end_1;
            System.out.println("end_ASDFGHJKLLKJHGF23" + endAsa);
            Date date2 = myFormat.parse(endAsa);
            // Formatting and then reparsing today drops the time, so both dates sit at midnight.
            Date date1 = myFormat.parse(myFormat.format(date));
            long diff = date2.getTime() - date1.getTime();
            // Integer division discards partial days. For example, a start date two days ahead
            // gives 172,800,000 ms / 86,400,000 = 2.
            daysBetween = (diff / (1000 * 60 * 60 * 24));
            System.out.println("Number of Days between dates: " + daysBetween);
        } catch (Exception e) {
            // Any parse or substring failure is only printed, and the method still returns the
            // last stored daysBetween.
            e.printStackTrace();
        }
        return daysBetween;
    }
}
