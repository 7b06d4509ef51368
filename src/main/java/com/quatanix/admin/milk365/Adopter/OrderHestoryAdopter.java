/*
 * Shows order history entries in a RecyclerView and opens OrderHistroyViewDetails when a row is
 * tapped. onBindViewHolder turns each order's dates, order type, delivery type and payment status
 * into display text, and loads the product image with Picasso. On a tap, the holder writes every
 * field of the order at that position, plus the date line already shown, into the "Orderhistory"
 * shared preferences, then starts the activity. The intent carries no extras, so those preferences
 * are the only data passed, and they are committed before the activity starts.
 */
package com.quatanix.admin.milk365.Adopter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quatanix.admin.milk365.R;
import com.quatanix.admin.milk365.app.OrderHistroyViewDetails;
import com.quatanix.admin.milk365.model.OrderHestoryModel;
import com.quatanix.admin.milk365.sql.MyDBHandler;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class OrderHestoryAdopter extends RecyclerView.Adapter<OrderHestoryAdopter.Myview>{

    Context context;
    ArrayList<OrderHestoryModel> orderHestoryModels;
    MyDBHandler dbHandler;
    /**
     * Assigned in Myview.onClick, because the inner holder class writes the outer adapter's
     * fields; each tap reopens the preferences and makes a new editor.
     */
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    SharedPreferences.Editor editor1;

    /**
     * Listens for clicks on the whole row and keeps its own references to the same context and
     * list the adapter holds.
     */
    public  class Myview extends RecyclerView.ViewHolder implements View.OnClickListener{
       Context context;
        ArrayList<OrderHestoryModel> orderHestoryModels;
        ImageView productimage;
        TextView order1, order2, order3, order4, order5, order6,orderStatus;
        LinearLayout linearLayout;
        Intent intent;
        Typeface tf_regular1,tf_regular2;

        public Myview(@NonNull View itemView, Context context1, ArrayList<OrderHestoryModel> orderHestoryModels1) {
            super(itemView);
            this.context=context1;
            this.orderHestoryModels=orderHestoryModels1;
            // The listener is set once per holder and reads the position at click time, so a
            // recycled holder opens whichever order it currently shows.
            itemView.setOnClickListener(this);
            order1 = itemView.findViewById(R.id.order1);
            order2 = itemView.findViewById(R.id.order2);
            order3 = itemView.findViewById(R.id.order3);
            order4 = itemView.findViewById(R.id.order4);
            order5 = itemView.findViewById(R.id.order5);
            order6=itemView.findViewById(R.id.order6);
            productimage=itemView.findViewById(R.id.productimage);
            linearLayout=itemView.findViewById(R.id.ordersend);
            orderStatus=itemView.findViewById(R.id.order_status);

            // Fonts are loaded from assets each time a holder is created: order1 and order4 get
            // the six.otf face, and order2, order3, order5 and order6 get the bold Garamond face.
            tf_regular1 = Typeface.createFromAsset(itemView.getContext().getAssets(), "fonts/six.otf");
            tf_regular2 = Typeface.createFromAsset(itemView.getContext().getAssets(), "fonts/six.otf");
            Typeface font = Typeface.createFromAsset(itemView.getContext().getAssets(), "fonts/AGaramondPro_Bold.otf");
            order1.setTypeface(tf_regular1);
            order2.setTypeface(font);
            order3.setTypeface(font);
            order4.setTypeface(tf_regular1);
            order5.setTypeface(font);
            order6.setTypeface(font);
        }

        @Override
        public void onClick(View view) {
            intent=new Intent(context, OrderHistroyViewDetails.class);
            // NEW_TASK lets startActivity run from a context that is not an Activity, and
            // CLEAR_TOP removes activities above an existing detail screen in the task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the item is being
            // removed or laid out, and get(-1) would throw.
            int position=getAdapterPosition();
            OrderHestoryModel orderHestoryModel=orderHestoryModels.get(position);

            sharedPreferences = context.getSharedPreferences("Orderhistory", Context.MODE_PRIVATE);
            editor = sharedPreferences.edit();
            // Adding "" stores the text "null" for a null value; keys written without it pass null
            // to putString, which removes the key instead.
            editor.putString("name",""+orderHestoryModel.getProduct_name());
            editor.putString("qunatity",""+orderHestoryModel.getP_qty());
            editor.putString("price",""+orderHestoryModel.getProduct_price());
            editor.putString("razorid",orderHestoryModel.getRazorid());
            editor.putString("status",orderHestoryModel.getStatus());
            editor.putString("totaldays",orderHestoryModel.getRecharge());
            editor.putString("orderstatus",orderHestoryModel.getOrder_status());

            editor.putString("walletbalence",orderHestoryModel.getRegister_wallet());
            editor.putString("totalamount",orderHestoryModel.getGrand_total());

            editor.putString("state",orderHestoryModel.getRegister_state());
            editor.putString("country",orderHestoryModel.getRegister_country());
            editor.putString("city",orderHestoryModel.getRegister_city());
            editor.putString("street",orderHestoryModel.getRegister_street());
            editor.putString("zip",orderHestoryModel.getRegister_zip());
            editor.putString("apartment",orderHestoryModel.getRegister_apartment());
            editor.putString("doorno",orderHestoryModel.getRegister_doorno());
            editor.putString("startdate", orderHestoryModel.getStart_date());
            editor.putString("enddate", orderHestoryModel.getEnd_date());
            editor.putString("delivery_type", orderHestoryModel.getDelivery_type());
            editor.putString("delivery_date", orderHestoryModel.getDelivery_date());
            editor.putString("deliver_door_no", orderHestoryModel.getDeliver_door_no());
            editor.putString("deliver_area", orderHestoryModel.getDeliver_area());
            editor.putString("deliver_apartment", orderHestoryModel.getDeliver_apartment());
            editor.putString("deliver_city", orderHestoryModel.getDeliver_city());
            editor.putString("deliver_pincode", orderHestoryModel.getDeliver_pincode());
            editor.putString("order_type", orderHestoryModel.getOrder_type());
            editor.putString("order_ids", orderHestoryModel.getOrder_ids());
            editor.putString("delivery_status", orderHestoryModel.getDelivery_status());
            editor.putString("completeaddres",orderHestoryModel.getRegister_complete_address());
            // Copies the Subscribed or Delivered line built in onBindViewHolder, so the detail
            // screen shows the same text as the row.
            editor.putString("datesvalues",order2.getText().toString());
            // commit writes synchronously, so all values are stored before startActivity below
            // runs.
            editor.commit();
            editor.apply();

            context.startActivity(intent);

        }
    }
    /**
     * The holders receive this same list, so binding and click handling always read the same
     * items.
     */
    public OrderHestoryAdopter(Context context1, ArrayList<OrderHestoryModel> orderHestoryModels1, MyDBHandler dbHandle){
        this.context=context1;
        this.orderHestoryModels=orderHestoryModels1;
        this.dbHandler=dbHandle;


    }
    @NonNull
    @Override
    public Myview onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        View view= LayoutInflater.from(context).inflate(R.layout.orderhistroy_items,viewGroup,false);
        Myview myview=new Myview(view,context,orderHestoryModels);
        return myview;



    }

    @Override
    public void onBindViewHolder(@NonNull Myview myview, int i) {


        OrderHestoryModel orderHestoryModel=orderHestoryModels.get(i);
// Any exception in this block, such as from a null field or a date shorter than ten characters,
// ends binding for this row at that step with no message.
try {


    myview.order1.setText(orderHestoryModel.getProduct_name());
    String da = orderHestoryModel.getDelivery_date();
    String vnd = orderHestoryModel.getEnd_date();
    String vsd = orderHestoryModel.getStart_date();
    System.out.println("de  " + da + " end  " + vnd + "sta   " + vsd);
    // ds becomes the text of order2 and ca the text of order5; both are filled in by the branches
    // below.
    String ds = null, ca;
    // an empty delivery date means the order is a subscription
    if (da.equals("0000-00-00 00:00:00") || da.equals("0002-00-31 00:00:00")) {

        // substring(0, 10) keeps the first ten characters, the date part before the space in a
        // value shaped like the strings compared above.
        ds = "Subscribed Dates :" + vsd.substring(0, 10) + " To " + vnd.substring(0, 10);

    } else {
        ds = "Delivered at :" + da.substring(0, 10);


    }

    System.out.println("jane_doe" + orderHestoryModel.getOrder_type() + orderHestoryModel.getDelivery_type());


    // Maps the order_type and delivery_type pair with case-sensitive equals. daily with Subscribe
    // gives "Every Day", daily with deliver_once gives "Delivery once", and alt with Subscribe
    // gives "Alternative Days". Any other pair, such as alt with deliver_once, leaves ca null, and
    // order5 then shows "null".
    if (orderHestoryModel.getOrder_type().equals("daily") && orderHestoryModel.getDelivery_type().equals("Subscribe")) {
        ca = "Every Day";

    } else if (orderHestoryModel.getOrder_type().equals("daily") && orderHestoryModel.getDelivery_type().equals("deliver_once")) {
        ca = "Delivery once";
    } else if (orderHestoryModel.getOrder_type().equals("alt") && orderHestoryModel.getDelivery_type().equals("Subscribe")) {
        ca = "Alternative Days";
    } else {
        ca = null;

    }


    String vstatus = null;
    // Only the exact status "paid" gets a label; any other status leaves vstatus null, so order6
    // shows "null".
    if (orderHestoryModel.getStatus().equals("paid")) {

        vstatus = "Paid";
    }
    myview.order2.setText("" + ds);

    myview.order3.setText("" + orderHestoryModel.getP_qty());
    // order4 shows the product total price, not the order's grand total, which is only passed on
    // to the detail screen.
    myview.order4.setText("Total ₹ :" + orderHestoryModel.getProduct_total_price());
    myview.order5.setText("" + ca);
    myview.order6.setText("" + vstatus);

    // The image address is a fixed uploads path followed by the product image name from the model.
    String image = "https://dairy-store.example/assets/uploads/products/" + orderHestoryModel.getProduct_image();
    Log.d("john_image", "" + image + "," + orderHestoryModel.getP_qty());
    // Picasso loads the image in the background and sets it on the row's ImageView when it
    // arrives.
    Picasso.with(context).load(image)
            .into(myview.productimage);

}catch (Exception e){

}



    }

    @Override
    public int getItemCount() {
        // The row count follows the list given to the constructor, the same list the holders read
        // on click.
        return orderHestoryModels.size();
    }
}
