/*
 * Shows top-selling products in a RecyclerView, each row with name, price, weight, an image loaded
 * through Picasso, and an Add button that turns into a quantity stepper. onCreateViewHolder
 * inflates a row, and ViewHolder looks up its child views once. onBindViewHolder fills those views
 * from the list item at the position and attaches three click handlers that change the chosen
 * quantity. The counts map is shared by all rows and keyed by adapter position: binding reads it,
 * and every tap writes it. A row whose count is 0 shows only the Add button, and a row above 0
 * shows only the stepper.
 */
package com.quatanix.admin.milk365.Adopter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quatanix.admin.milk365.R;
import com.quatanix.admin.milk365.model.TopSellingObject;
import com.squareup.picasso.Picasso;

import java.util.List;

public class TopSellingAdapter extends RecyclerView.Adapter<TopSellingAdapter.ViewHolder> {
    Context context;
    List<TopSellingObject> topSellingObjects;
    /**
     * SparseIntArray.get returns 0 for a position that was never put, so every product starts at
     * count "0" with the Add button shown and the stepper hidden.
     */
    SparseIntArray counts = new SparseIntArray();

    /**
     * The raw List is stored as given and is read at each bind and size query, so the list must
     * hold TopSellingObject items.
     */
    public TopSellingAdapter(Context context, List topSellingObjects) {
        this.topSellingObjects = topSellingObjects;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false gives the row the parent's layout
        // params and leaves adding it to the RecyclerView.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.top_selling_adapter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // The row view carries its product as a tag, so code holding only the view can get back to
        // the item.
        holder.itemView.setTag(topSellingObjects.get(position));
        TopSellingObject topSellingObject = topSellingObjects.get(position);
        holder.productName.setText(topSellingObject.getProductTitle());
        // The price line is the rs string resource, a space, then the raw price, so a price of 40
        // reads as that prefix followed by " 40".
        holder.productPrice.setText(context.getResources().getString(R.string.rs) + " " + topSellingObject.getProductPrice());
        holder.productWeight.setText(topSellingObject.getProductQuantity());
        // resize(800, 800) with onlyScaleDown shrinks only images larger than 800 by 800 and
        // leaves smaller ones at their own size.
        Picasso.with(context)
                .load(topSellingObject.getProductImage())
                .resize(800, 800)
                .onlyScaleDown()
                .into(holder.productImage);
        // The quantity chosen for each position is kept in counts, so a recycled row shows its
        // own product's count, stepper or Add button. Each tap parses the count view back.
        holder.productCount.setText(String.valueOf(counts.get(position)));
        // The stepper and the Add button are always set to opposite visibilities, so exactly one
        // of them shows for a row.
        holder.linearLayout1.setVisibility(counts.get(position) > 0 ? View.VISIBLE : View.GONE);
        holder.btnAdd.setVisibility(counts.get(position) > 0 ? View.GONE : View.VISIBLE);
        // Each bind replaces all three listeners, so a recycled holder's handlers use the position
        // and holder of its newest bind.
        holder.productImageAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TopSellingObject topSellingObject = topSellingObjects.get(position);
                String countText = holder.productCount.getText().toString();
                // The value comes back from the TextView that bind set from counts, so "2" becomes
                // 3, which is written both to the view and to counts.
                int count = Integer.parseInt(countText);
                int newCount = count + 1;
                holder.productCount.setText(String.valueOf(newCount));
                counts.put(position, newCount);

            }
        });
        holder.productImageSub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TopSellingObject topSellingObject = topSellingObjects.get(position);
                String countText = holder.productCount.getText().toString();
                int count = Integer.parseInt(countText);
                // Taking 1 down to 0 stores 0 and switches the row back to the Add button, which
                // leaves it in the same state as a position never touched.
                int newCount = count - 1;
                counts.put(position, newCount);
                if (newCount == 0){
                    holder.productCount.setText("0");
                    holder.linearLayout1.setVisibility(View.GONE);
                    holder.btnAdd.setVisibility(View.VISIBLE);
                }else {
                    holder.productCount.setText(String.valueOf(newCount));
                }
            }
        });
        // Add always starts at 1 in both the view and counts, then swaps the Add button for the
        // stepper.
        holder.btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TopSellingObject topSellingObject = topSellingObjects.get(position);
                holder.linearLayout1.setVisibility(View.VISIBLE);
                holder.btnAdd.setVisibility(View.GONE);
                holder.productCount.setText("1");
                counts.put(position, 1);

            }
        });

    }

    @Override
    public int getItemCount() {
        // One row is shown per list item.
        return topSellingObjects.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView productName, productPrice, productWeight, productDiscount, productDiscountPrice, productCount;
        public ImageView productImage, productImageAdd, productImageSub;
        public LinearLayout linearLayout1;
        public Button btnAdd;

        /**
         * Each child view is looked up by id once per inflated row and reused on every later bind
         * of that holder.
         */
        public ViewHolder(View view) {
            super(view);
            productName = (TextView) view.findViewById(R.id.productname);
            productPrice = (TextView) view.findViewById(R.id.product_cost);
            productWeight = (TextView) view.findViewById(R.id.product_weight);
            productCount = (TextView) view.findViewById(R.id.itemquantity);
            productImage = (ImageView) view.findViewById(R.id.product_image);
            productImageAdd = (ImageView) view.findViewById(R.id.add_image_count);
            productImageSub = (ImageView) view.findViewById(R.id.sub_image_count);
            linearLayout1 = (LinearLayout) view.findViewById(R.id.adding_l2);
            btnAdd = (Button) view.findViewById(R.id.btn_add);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }
    }
}
