/*
 * Shows each cart row in a RecyclerView and lets the user raise or lower its quantity with plus
 * and minus image buttons. onBindViewHolder copies one AddtocartModel's fields into the row's
 * views, picks either a date range or a single delivery date, and loads the product image with
 * Picasso. Each holder sets its click handlers once. At click time they read the holder's current
 * row, change the stored quantity and amounts through the shared MyDBHandler, send a local
 * broadcast with action "custom-message", and call notifyDataSetChanged. The quantity the buttons
 * change lives in the database, not in the bound model.
 */
package com.quatanix.admin.milk365.Adopter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quatanix.admin.milk365.R;
import com.quatanix.admin.milk365.model.AddtocartModel;
import com.quatanix.admin.milk365.sql.MyDBHandler;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class AddtoCartAdapter extends RecyclerView.Adapter<AddtoCartAdapter.MyViewHolder> {

    /**
     * Rows to show, kept by reference. getItemCount, onBindViewHolder and both click handlers
     * index into this same list, so a change the caller makes to it shows on the next notify.
     */
    ArrayList<AddtocartModel> addtocartModels;
    Context context;
    /**
     * Holds only the most recently inflated row; each holder keeps its own itemView.
     */
    View view;
    /**
     * Shared database handle. The click handlers read and write quantities and totals through it,
     * keyed by the row's product id.
     */
    MyDBHandler dbHandler;
    public AddtoCartAdapter(Context context, ArrayList<AddtocartModel> addtocartModels, MyDBHandler dbHandler) {
        this.context=context;
        this.addtocartModels=addtocartModels;
        this.dbHandler=dbHandler;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Passes false so the row is not attached to the parent here, because RecyclerView
        // attaches it itself.
        view = LayoutInflater.from(context).inflate(R.layout.addtocart,viewGroup,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int i) {
        AddtocartModel addtocartModel = addtocartModels.get(i);
        myViewHolder.cartname.setText(addtocartModel.getProduct_title());
        myViewHolder.cartcost.setText(addtocartModel.getProduct_price());
        myViewHolder.itemquantity.setText(addtocartModel.getProduct_qty());
        myViewHolder.cartml.setText(addtocartModel.getProduct_quantity());

        System.out.println("0000-00-000000-00-000000-00-000000-00-000000-00-00"+
                addtocartModel.getDelevery_date()+"  , "+addtocartModel.getEnd_date()+"  , "+addtocartModel.getStart_date()
        );

        // If the delivery date equals either of the two fixed strings, the row shows "start To
        // end" and the order type. Otherwise it shows the single delivery date. date_type gets the
        // delivery type and a colon in both branches.
        if(addtocartModel.getDelevery_date().equals("0002-00-31")||addtocartModel.getDelevery_date().equals("0000-00-00")){
            myViewHolder.date.setText(addtocartModel.getStart_date()+" To "+addtocartModel.getEnd_date());
            myViewHolder.date_type.setText(addtocartModel.getDelivery_type()+" :");
            myViewHolder.daily_alternative.setText(""+addtocartModel.getOrder_type());
        }
        else{
            myViewHolder.date.setText(addtocartModel.getDelevery_date());
            myViewHolder.date_type.setText(addtocartModel.getDelivery_type()+" :");
        }

        // Picasso loads the image asynchronously into cartimage from a fixed base path plus the
        // model's image file name.
        Picasso.with(context)
                .load("https://shop.example/assets/uploads/products/"+addtocartModel.getProduct_image_url()).into(myViewHolder.cartimage);

        // The total comes from the bound model, not from the database values the buttons change.
        // Rebinding after a click shows the same figure until the caller updates the models.
        myViewHolder.product_total_price.setText("RS : "+addtocartModel.getProduct_total_price());
        System.out.println("get_all_details"+
                addtocartModel.getProduct_id()+" --" +
                addtocartModel.getP_c_ids()+" --" +
                addtocartModel.getPs_ids()+" --" +
                addtocartModel.getProduct_title()+" --" +
                addtocartModel.getProduct_slug()+" --" +
                addtocartModel.getProduct_price()+" --" +
                addtocartModel.getProduct_qty()+" --" +
                addtocartModel.getProduct_location()+" --" +
                addtocartModel.getProduct_image_url()+" --" +
                addtocartModel.getProduct_quantity()+" --" +
                addtocartModel.getBreand_ids()+" --" +
                addtocartModel.getProduct_active()+" --" +
                addtocartModel.getImage_id()+" --" +
                addtocartModel.getImage_name()+" --" +
                addtocartModel.getImage_url()+" --" +
                addtocartModel.getProduct_ids()+" --" +
                addtocartModel.getStart_date()+" --" +
                addtocartModel.getEnd_date()+" --" +
                addtocartModel.getDelevery_date()+" --" +
                addtocartModel.getDate_diffrence()+" --" +
                addtocartModel.getDelivery_type()+" --" +
                addtocartModel.getOrder_type()+" --" +
                addtocartModel.getOrder_type_count()
        );

    }

    @Override
    public int getItemCount() {

        // Follows the list size, so an empty list shows no rows.
        return addtocartModels.size();
    }

    /**
     * An inner class, so its listeners can reach the adapter's list, dbHandler, context and
     * notifyDataSetChanged.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView cartimage;
        TextView cartname;
        TextView cartcost;
        TextView cartml;
        TextView itemquantity;
        ImageView add_image_count;
        ImageView sub_image_count;
        TextView date;
        TextView date_type;
        TextView daily_alternative;
        TextView product_total_price;

        /**
         * Finds the views once per holder and sets both listeners here, so each listener acts on
         * whichever row the holder is bound to when tapped.
         */
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            cartimage = itemView.findViewById(R.id.cartimage);
            cartname = itemView.findViewById(R.id.cartname);
            cartml = itemView.findViewById(R.id.cartml);
            cartcost = itemView.findViewById(R.id.cartprice);
            itemquantity=itemView.findViewById(R.id.itemquantity);
            add_image_count=itemView.findViewById(R.id.add_image_count);
            sub_image_count=itemView.findViewById(R.id.sub_image_count);
            date=itemView.findViewById(R.id.date);
            date_type=itemView.findViewById(R.id.date_type);
            daily_alternative=itemView.findViewById(R.id.daily_alternative);
            product_total_price=itemView.findViewById(R.id.product_total_price);

            /**
             * Here we are removing one by one product id and there quantity from the database*/

            sub_image_count.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row is read from the list at click time, not bind time, so it follows
                    // the holder's current position. A tap while the list is being refreshed has
                    // no position yet and is ignored.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    AddtocartModel addtocartModel1 = addtocartModels.get(position);
                    // The current quantity is read from the database rather than the model.
                    // Integer.parseInt throws NumberFormatException if the stored text is not a
                    // whole number.
                    String quantityString = dbHandler.getTotalQty(addtocartModel1.getProduct_id());
                    System.out.println("quantitystring"+quantityString);
                    int quantity = Integer.parseInt(quantityString);
                    System.out.println("quantity_array"+quantity);
                    // At zero nothing is written and the list is only redrawn, so this handler
                    // never takes the quantity below zero.
                    if(quantity > 0 ){

                        String totalAmountString  = dbHandler.Product_total_amount_here(addtocartModel1.getProduct_id());
                        System.out.println("product_total_amount"+totalAmountString+" , "+addtocartModel1.getProduct_price());

                        double order_type_count = addtocartModel1.getOrder_type_count();
                        // The day difference is parsed and then cut to whole days by the long
                        // cast; for example, 10.7 becomes 10.
                        double Days_diffrance = (long) Double.parseDouble(addtocartModel1.getDate_diffrence());
                        double Product_total_amount = Double.parseDouble(totalAmountString);
                        double Product_total_amountfor_each_whole = Double.parseDouble(addtocartModel1.getProduct_price());

                        // number of whole delivery cycles in the period
                        double Delivery_cycles = (long) (Days_diffrance / order_type_count);
                        // Takes one unit price off the stored total for each whole delivery cycle.
                        // For example, with 10 days, order_type_count 3, price 30 and total 200,
                        // cycles = (long) 3.33 = 3, so the reduced amount is 200 - 90 = 110. The
                        // stored total is read before any write, so this uses the values from
                        // before the tap.
                        Double redused_amount = Product_total_amount - (Product_total_amountfor_each_whole * Delivery_cycles);

                        int int_quantity = quantity - 1;
                        // Writes the new quantity as text. The returned flag decides whether the
                        // amount updates and the broadcast follow.
                        Boolean updatedQty = dbHandler.getUpdatedSubProductsList(
                                addtocartModel1.getProduct_id(), ""+int_quantity);
                        if(updatedQty){
                            // Runs only after the quantity write reports success: the row delete,
                            // the delivery fee call, then the reduced amount for the same product
                            // id, in that order.
                            dbHandler.deleteparicularrow(addtocartModel1.getProduct_id());
                            dbHandler.resultofdeliveryfee();
                            dbHandler.update_reducesed_amoount(addtocartModel1.getProduct_id(),""+redused_amount);
                            // Tells any receiver registered with LocalBroadcastManager for
                            // "custom-message" that cart values changed, with extra
                            // radiobuttonvalue set to "1".
                            Intent intent = new Intent("custom-message");
                            intent.putExtra("radiobuttonvalue",""+"1");
                            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                            notifyDataSetChanged();
                        }
                        else{
                            notifyDataSetChanged();
                        }
                    }
                    else{
                        notifyDataSetChanged();
                    }
                    notifyDataSetChanged();
                }
            });

            /**
             * Here we are adding one by one the product into the data base*/
            add_image_count.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    AddtocartModel addtocartModel1 = addtocartModels.get(position);
                    // Reads the stored quantity the same way as the minus handler; parseInt fails
                    // on non-numeric text.
                    int total_qurtity =  Integer.parseInt(dbHandler.getTotalQty(addtocartModel1.getProduct_id()));
                    if(total_qurtity >= 0){
                        // Adds one with no upper limit; for example, 4 becomes 5 and is written
                        // back as the string "5".
                        int total_qurtity1 =  total_qurtity + 1;
                        Boolean updatedQty = dbHandler.getUpdatedSubProductsList(
                                addtocartModel1.getProduct_id(), ""+total_qurtity1);
                        if(updatedQty){ // Conditon for the check product is added or not in the database if true then it will perform code
                            // The total is read back after the quantity write and passed straight
                            // to updateproduct_total_amount for the same product id.
                            String product_total_amount_product_here_total_here = dbHandler.Product_total_amount_here(addtocartModel1.getProduct_id());
                            System.out.println("product_total_amount_product_total_here"+product_total_amount_product_here_total_here);
                            dbHandler.updateproduct_total_amount(
                                    addtocartModel1.getProduct_id(),
                                    product_total_amount_product_here_total_here
                            );
                            // If the total comes back as the text "null", no broadcast is sent and
                            // the list is only redrawn.
                            if(!product_total_amount_product_here_total_here.equals("null")){
                                Intent intent = new Intent("custom-message");
                                intent.putExtra("radiobuttonvalue",""+"1");
                                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                                notifyDataSetChanged();
                            }
                            else{
                                notifyDataSetChanged();
                            }
                        }
                    }
                    else{
                        if(total_qurtity == 0){
                            boolean result = dbHandler.getUpdatedSubProductsListFromTotal(addtocartModel1.getProduct_id(),"0","0");
                            if(result){
                                Intent intent = new Intent("custom-message");
                                intent.putExtra("radiobuttonvalue",""+"1");
                                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                                notifyDataSetChanged();
                            }
                            else{
                                notifyDataSetChanged();
                            }
                        }
                    }
                }
            });
        }
    }
}
