/*
 * Binds cart entries to rows of a RecyclerView. Each row is inflated from cart__adapter_layout and
 * filled from its CartPageObject. The fields shown are the product name, quantity, a line total
 * computed from quantity and price, delivery type, start date, order type, pack quantity and unit
 * price. The product image is loaded asynchronously by Picasso from the uploads path plus the
 * stored image name. Each ViewHolder registers itself as the click listener for its delete, add
 * and subtract icons.
 */
package com.quatanix.admin.milk365.NewScreens;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quatanix.admin.milk365.R;
import com.quatanix.admin.milk365.Utills.Util;
import com.quatanix.admin.milk365.model.CartPageObject;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class ExampleAdapter extends RecyclerView.Adapter<ExampleAdapter.ViewHolder> {
    List<CartPageObject> cartPageObjects;
    Context context;
    CartPageObject cartPageObject;
    private Util mUtil;



    /**
     * The raw List is kept by reference without a copy, so later changes to it show on the next
     * bind.
     */
    public ExampleAdapter(Context context, List cartPageObjects) {
        this.context = context;
        this.cartPageObjects = cartPageObjects;
    }

    @Override
    public ExampleAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View listItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.cart__adapter_layout, parent, false);
        mUtil = new Util();
        Util.getSharedpreferences(context);
        ExampleAdapter.ViewHolder viewHolder = new ExampleAdapter.ViewHolder(listItem);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final ExampleAdapter.ViewHolder holder, int position) {
        // Tags the row view with its entry so code that receives only the view can find the data.
        holder.itemView.setTag(cartPageObjects.get(position));
        final CartPageObject cartPageObject = cartPageObjects.get(position);
        Log.d("devuser143",cartPageObject.getDelivery_type()+","+cartPageObject.getProduct_qty()+","+cartPageObject.getStart_date());
        holder.cartname.setText(cartPageObject.getProduct_name());
        holder.itemquantity.setText(cartPageObject.getProduct_qty());
        holder.itemquantity.setText(cartPageObject.getProduct_qty());
        // Float.parseFloat throws NumberFormatException for non-numeric text and
        // NullPointerException for null, so quantity and price must hold numbers.
        float quantity = Float.parseFloat(cartPageObject.getProduct_qty());
        float rupee = Float.parseFloat(cartPageObject.getProduct_price());
        // Float product rounded to the paisa. For example, quantity "2" and price "25.50" give
        // 51.0, and quantity "3" and price "33.33" give 99.99, shown after the rs string.
        double totalPrice = Math.round(quantity * rupee * 100) / 100.0;
        holder.product_total_price.setText(context.getString(R.string.rs) + " " + String.valueOf(totalPrice));
        holder.date_type.setText(cartPageObject.getDelivery_type());
        holder.date.setText(cartPageObject.getStart_date());
        holder.daily_alternative.setText(cartPageObject.getOrder_type());
        holder.daily_alternative.setText(cartPageObject.getOrder_type());
        holder.cartml.setText("Qty "+ cartPageObject.getP_qty());
        holder.cartcost.setText(context.getString(R.string.rs) + " " +  cartPageObject.getProduct_price());
        // Picasso loads the image off the main thread and sets it into cartimage when done; a
        // recycled row starts a new request for the same view.
        Picasso.with(context)
                .load("https://dairy-daily.example/assets/uploads/products/"+
                        cartPageObject.getProduct_image())
                .into(holder.cartimage);
    }

    @Override
    public int getItemCount()
    {
        return cartPageObjects.size();
    }

    /**
     * Looks up the row's views once and serves as the shared click listener for the three icons.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView cartname;
        ImageView cartimage;
        TextView cartml;
        TextView cartcost;
        TextView itemquantity;
        ImageView sub_image_count;
        TextView date_type;
        TextView date;
        TextView daily_alternative;
        ImageView deleteImage;
        TextView product_total_price;
        ArrayList<CartPageObject> cartPageObjectList = new ArrayList<CartPageObject>();
        ImageView add_image_count;



        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            cartimage = itemView.findViewById(R.id.cartimage);
            cartname =itemView.findViewById(R.id.cartname);
            cartml = itemView.findViewById(R.id.cartml);
            cartcost = itemView.findViewById(R.id.cartprice);
            itemquantity = itemView.findViewById(R.id.itemquantity);
            add_image_count= itemView.findViewById(R.id.add_image_count);
            sub_image_count = itemView.findViewById(R.id.sub_image_count);
            date = itemView.findViewById(R.id.date);
            date_type = itemView.findViewById(R.id.date_type);
            daily_alternative = itemView.findViewById(R.id.daily_alternative);
            product_total_price = itemView.findViewById(R.id.product_total_price);
            deleteImage = itemView.findViewById(R.id.delete_image);
            // All three icons share this holder as their listener, so onClick receives the clicked
            // view.
            deleteImage.setOnClickListener(this);
            add_image_count.setOnClickListener(this);
            sub_image_count.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {

        }


    }


}
