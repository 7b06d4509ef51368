/*
 * Shows a list of Model rows as a name and a logo, and opens a product list when a row is tapped.
 * The adapter hands its list to each holder. The holder looks up the tapped row by position and
 * sends that row's two ids to BrandSubCategeriesProducts, both as intent extras and through Util
 * under the same keys. A row named "All" opens nothing.
 */
package com.quatanix.admin.milk365.Adopter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quatanix.admin.milk365.NewScreens.Activities.BrandSubCategeriesProducts;
import com.quatanix.admin.milk365.R;
import com.quatanix.admin.milk365.Utills.Util;
import com.quatanix.admin.milk365.model.Model;
import com.quatanix.admin.milk365.sql.MyDBHandler;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class CustomAdapter extends RecyclerView.Adapter<CustomAdapter.ViewHolder> {

    Context contect;
    ArrayList<Model> list;
    int selectedPosition = 0;
    /**
     * Last tapped row, written by the holder's click handler.
     */
    Model model;
    MyDBHandler dbHandler;
    private Util mUtil;

    public CustomAdapter(Context contect, ArrayList<Model> list) {
        this.contect = contect;
        this.list = list;

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.productchiled, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view, contect, list);

        // A new helper is made for every holder; the static call hands Util the adapter's context
        // before any click reaches Util.setString.
        this.mUtil = new Util();
        Util.getSharedpreferences(contect);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {

        final Model model = list.get(i);
        viewHolder.producttext.setText(model.getSub_category());
        // The highlight label is hidden on every bind, so no row shows it.
        viewHolder.highLiteText.setVisibility(View.GONE);
        Log.d("hike",model.getImage());
        // The logo file name is appended to a fixed logo path.
        Picasso.with(contect).load("https://dairy-shop.example/assets/uploads/logo/"+model.getImage()).into(viewHolder.brandImage);

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        Context contect;
        ArrayList<Model> list;
        TextView producttext, highLiteText;
        ImageView brandImage;
        LinearLayout linearitemtext;

        public ViewHolder(@NonNull View itemView, Context contect, ArrayList<Model> list) {
            super(itemView);
            this.contect = contect;
            // The holder keeps the list reference it was given at creation and reads clicks
            // against it.
            this.list = list;
            itemView.setClickable(true);
            itemView.setOnClickListener(this);
            producttext = itemView.findViewById(R.id.producttext);
            highLiteText=itemView.findViewById(R.id.product_high_lite_text);
            linearitemtext = itemView.findViewById(R.id.linearitemtext);
            brandImage = itemView.findViewById(R.id.meal_image_order);
        }

        @Override
        public void onClick(View view) {
            int position = getAdapterPosition();

            model = list.get(position);
            // The name is trimmed before the check, so " All " is also ignored.
            if (!model.getSub_category().trim().equals("All")) {
                Intent intent = new Intent(contect, BrandSubCategeriesProducts.class);
                // NEW_TASK is needed because the start below goes through the application context,
                // which is not an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("EXTRA_SESSION_ID", model.getPc_ids());
                intent.putExtra("EXTRA_SESSION_SUB_CATEGORY", model.getPs_id());
                Util.setString("EXTRA_SESSION_ID", model.getPc_ids());
                Util.setString("EXTRA_SESSION_SUB_CATEGORY", model.getPs_id());
                contect.getApplicationContext().startActivity(intent);
            }
        }
    }
}
