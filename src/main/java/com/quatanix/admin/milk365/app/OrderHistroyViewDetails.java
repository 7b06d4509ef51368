/*
 * Shows the details of one order entirely from values stored in the "Orderhistory" preferences,
 * with no network or database call here. onCreate binds the views and then picks how to show the
 * payment: wallet when the stored razorid is null or empty, online otherwise. It shows the address
 * as split fields when a door number is stored, or as the single complete address otherwise. The
 * dates appear as one delivery date when the start date is zeroed, or as start and end dates
 * otherwise. Finally it derives the order type label and the amount paid from order_type and
 * delivery_type, using Daybetween to count the days between the two shown dates.
 */
package com.quatanix.admin.milk365.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quatanix.admin.milk365.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class OrderHistroyViewDetails extends AppCompatActivity {

    TextView dailogtext;
    ImageView location;
    TextView locationname;
    SharedPreferences sharedPreferences;
    TextView razorid,paymentstatus;
    TextView paymentmode;
    TextView name,endDate,startDateTextName,startDate,deliveryStatus;
    LinearLayout endDateLayout;
    TextView price;
    TextView quanctity;
    TextView totaldays;
    TextView orderstatus;
    TextView walletbllence;
    TextView totalamount;
    TextView address,dates;
    TextView address1,orderId;
    Typeface tf_regular2;
    Typeface type1;
    TextView address2;
    TextView address3,amountPaidTotal;
    TextView history11;
    TextView history14;
    TextView history15,discount,noOfDays,orderType;
    TextView subtotaldeforediscount;
    TextView subtotaldiscount;
    TextView totalfinalamount;
    TextView orderid;
    TextView ordername;
    TextView orderamount;
    TextView orderquality;
    TextView paymnetmode;
    /**
     * Raw values read from preferences in onCreate; the state, country, delivery type and delivery
     * date kept here are only written to the log.
     */
    String paymentRazorId, fullAddress, deliverDoorNo,deliverApartment,deliverArea,deliverCity,deliverState,deliverCountry,deliverPincode,deliverydates,delivery_type,delivery_date;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_histroy_view_details);

        dates                   = (TextView)findViewById(R.id.dates);

        dailogtext              = (TextView)findViewById(R.id.dailogtext);
        location                = (ImageView) findViewById(R.id.location);
        locationname            = (TextView)findViewById(R.id.locationname);
        noOfDays                = (TextView)findViewById(R.id.no_of_days);
        endDate                 = (TextView)findViewById(R.id.end_date);
        startDateTextName       = (TextView)findViewById(R.id.start_date_text);
        endDateLayout           = (LinearLayout) findViewById(R.id.end_date_layout);
        orderType               = (TextView)findViewById(R.id.order_type);
        orderId                 = (TextView)findViewById(R.id.order_id);
        amountPaidTotal         = (TextView)findViewById(R.id.amount_paid);
        locationname.setVisibility(View.INVISIBLE);
        location.setVisibility(View.INVISIBLE);
        dailogtext.setText("Order History Details");
        razorid                 = (TextView)findViewById(R.id.history1);
        paymentstatus           = (TextView)findViewById(R.id.payment_status);
        paymentmode             = (TextView)findViewById(R.id.history2);
        name                    = (TextView)findViewById(R.id.history3);
        price                   = (TextView)findViewById(R.id.history4);
        quanctity               = (TextView)findViewById(R.id.history5);
        totaldays               = (TextView)findViewById(R.id.history6);
        orderstatus             = (TextView)findViewById(R.id.history7);
        walletbllence           = (TextView)findViewById(R.id.history8);
        totalamount             = (TextView)findViewById(R.id.history9);
        address                 = (TextView)findViewById(R.id.history10);
        history11               = (TextView)findViewById(R.id.history11);
        history14               = (TextView)findViewById(R.id.history14);
        history15               = (TextView)findViewById(R.id.history15);
        deliveryStatus               = (TextView)findViewById(R.id.delivery_status);
        startDate               = (TextView)findViewById(R.id.start_date);
        tf_regular2              = Typeface.createFromAsset(getAssets(),"fonts/six.otf");
        type1                    = Typeface.createFromAsset(getAssets(),"fonts/six.otf");
        // Only these value views get the custom font; views such as orderId, startDate and
        // amountPaidTotal keep the font set in the layout.
        razorid.setTypeface(type1);
        paymentmode.setTypeface(type1);
        name.setTypeface(type1);
        price.setTypeface(type1);
        quanctity.setTypeface(type1);
        totaldays.setTypeface(type1);
        orderstatus.setTypeface(type1);
        walletbllence.setTypeface(type1);
        totalamount.setTypeface(type1);
        address.setTypeface(type1);
        dates.setTypeface(type1);
        noOfDays.setTypeface(type1);
        // Every value on this screen comes from this preferences file, which must already be
        // filled before the activity starts; a missing key reads as null.
        sharedPreferences   = getSharedPreferences("Orderhistory", Context.MODE_PRIVATE);
        paymentRazorId      = sharedPreferences.getString("razorid",null);
        System.out.println("qqqqqq"+paymentRazorId+"qqqqqq");
        // A stored razorid marks an online payment. Without one, the order is shown as paid from
        // the wallet, and the payment-status label is reworded to fit that text.
        if (paymentRazorId == null || paymentRazorId.isEmpty()){
            paymentstatus.setText("Payment Status  :");
            razorid     .setText("Paid");
            paymentmode .setText(" Wallet ");
        }else {
            razorid     .setText(sharedPreferences.getString("razorid",null));
            paymentmode .setText(" Online ");
        }

        deliverDoorNo       = sharedPreferences.getString("deliver_door_no",null);
        deliverApartment    = sharedPreferences.getString("deliver_apartment",null);
        deliverArea         = sharedPreferences.getString("deliver_area",null);
        deliverCity         = sharedPreferences.getString("deliver_city",null);
        deliverState        = sharedPreferences.getString("state",null);
        deliverCountry      = sharedPreferences.getString("country",null);
        deliverPincode      = sharedPreferences.getString("deliver_pincode",null);
        deliverydates        = sharedPreferences.getString("datesvalues",null);
        delivery_type      =              sharedPreferences.getString("delivery_type",null);
        delivery_date      =              sharedPreferences.getString("delivery_date",null);

        Log.d("cvbnm",deliverydates+","+delivery_type+","+delivery_date);

        System.out.println("deliverydates,"+deliverDoorNo+deliverApartment+deliverArea+deliverCity+deliverState+deliverCountry+deliverPincode+","+deliverydates);

        dates                   .setText(deliverydates);
        // Besides an empty value, the literal text "null" also counts as no door number; that is
        // the text org.json's getString gives for a JSON null.
        if (!deliverDoorNo.equals(null) && !deliverDoorNo.equals("null") && !deliverDoorNo.isEmpty()){
            fullAddress         = deliverDoorNo + " , " +deliverApartment;
            history11            .setText(deliverArea + " , "+deliverCity );
            history14            .setText(deliverPincode);
            address             .setText(fullAddress);
            // The city line is fixed text, not a stored value.
            history15           .setText("Hyderabad");
        }else {
            // Falls back to the single stored complete address, and the split-address views keep
            // their layout text.
            address                 .setText(sharedPreferences.getString("completeaddres",null));
        }


        name                    .setText(sharedPreferences.getString("name",null));
        price                   .setText(sharedPreferences.getString("price",null));
        quanctity               .setText(sharedPreferences.getString("qunatity",null));
        totaldays               .setText(sharedPreferences.getString("totaldays",null));
        orderstatus             .setText(sharedPreferences.getString("orderstatus",null));
        walletbllence           .setText(sharedPreferences.getString("walletbalence",null));
        totalamount             .setText(sharedPreferences.getString("totalamount",null));
        // order_type and delivery_type together pick the amount branch further down, and both must
        // be non-null for those comparisons.
        String order_type       =       sharedPreferences.getString("order_type",null);
         orderId                 .setText(sharedPreferences.getString("order_ids",null));
        String delivery_types       =       sharedPreferences.getString("delivery_type",null);
        Log.d("dfsvc",order_type);
        deliveryStatus         .setText(sharedPreferences.getString("delivery_status",null));
        // Compared by exact text, so only this literal zero timestamp selects the single-delivery
        // layout.
        String startdate  =           sharedPreferences.getString("startdate",null);
        // A zeroed start date marks a single delivery with no end date
        if (startdate.equals("0000-00-00 00:00:00")){
            startDateTextName   .setText("Delivery Date");
            startDate               .setText(sharedPreferences.getString("delivery_date",null));
            // GONE hides the end-date row and gives its space to the rows below.
            endDateLayout               .setVisibility(LinearLayout.GONE);
        }else {
            startDate              .setText(sharedPreferences.getString("startdate",null));
            endDate                 .setText(sharedPreferences.getString("enddate",null));
        }

        // Stays empty when no branch below matches, for example order type "alt" with a one-off
        // delivery. In that case the order type view is blank and amount paid is never set.
        String order_types="";
        if(order_type.equals("daily") && delivery_types.equals("Subscribe")) {
            order_types="Every Day";
            // Reads the dates back from the views, so they must be in dd-MM-yyyy form. Adding one
            // counts both ends: if Daybetween gives 9, day is 10, and a quantity of 2 at a price
            // of 25.0 gives 10 × 2 = 20 units and 500.0.
            long daybetweens = Daybetween(startDate.getText().toString(), endDate.getText().toString(), "dd-MM-yyyy");
            String day=String.valueOf(daybetweens + 1);
            double amountpaid = Integer.parseInt(day)*Integer.parseInt(quanctity.getText().toString());
            double pricefinal =amountpaid * Double.parseDouble(sharedPreferences.getString("price",null));
            amountPaidTotal.setText(String.valueOf(pricefinal));
        }else if(order_type.equals("daily") && delivery_types.equals("deliver_once")) {
            order_types="Delivery once";
            String price = sharedPreferences.getString("price",null);
            // A one-off delivery is paid once: quantity × price.
            amountPaidTotal.setText(String.valueOf(Integer.parseInt(quanctity.getText().toString()) * Double.parseDouble(price)));
        }else if(order_type.equals("alt") && delivery_types.equals("Subscribe")){
            order_types="Alternative Days";
            // Deliveries fall on every second day of the period
            long daybetweens = Daybetween(startDate.getText().toString(), endDate.getText().toString(), "dd-MM-yyyy");
            // Integer division: 10 days (Daybetween 9) gives 5 deliveries, and 11 days (Daybetween
            // 10) also gives 5, so an odd final day adds no delivery.
            String day=String.valueOf((daybetweens + 1)/2);
            double amountpaid = Integer.parseInt(day)*Integer.parseInt(quanctity.getText().toString());
            double pricefinal =amountpaid * Double.parseDouble(sharedPreferences.getString("price",null));
            amountPaidTotal.setText(String.valueOf(pricefinal));


        }
        orderType.setText(order_types);

    }

    /**
     * Whole days from startdates to lastdates, with both dates parsed using dateFormat in the
     * English locale. The millisecond difference is divided by 86,400,000 and truncated toward
     * zero, so a gap under a full day gives 0 and a start date after the end date gives a negative
     * count.
     */
    public long Daybetween(String startdates, String lastdates, String dateFormat){
        long daybetween = 0;
        Date date1 = null;
        Date date2 = null;
        SimpleDateFormat format = new SimpleDateFormat(dateFormat, Locale.ENGLISH);
        try {
            date1 = format.parse(startdates);
            date2 = format.parse(lastdates);
        } catch (Exception e) {
            e.printStackTrace();
        }
        long difference = date2.getTime() - date1.getTime();
        daybetween = (difference / (1000 * 60 * 60 * 24));
        return daybetween;
    }


}
