/*
 * Shows a list of Model rows as brand tiles. Each tile carries its sub_category text and an image
 * fetched with Picasso from a fixed logo upload folder plus the row's image name. Tapping a tile
 * whose sub_category, trimmed, is not "All" opens MilkAndCurdBrandSubCategeriesProducts. The tap
 * passes pc_ids and ps_id as intent extras and also saves them through Util. The Util instance is
 * made in onCreateViewHolder and read by the holder's click handler, so it always exists by the
 * time a tile can be tapped.
 */
package com.quatanix.admin.milk365.NewScreens.Adapters;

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

import com.quatanix.admin.milk365.NewScreens.Activities.MilkAndCurdBrandSubCategeriesProducts;
import com.quatanix.admin.milk365.R;
import com.quatanix.admin.milk365.Utills.StringConstants;
import com.quatanix.admin.milk365.Utills.Util;
import com.quatanix.admin.milk365.model.Model;
import com.quatanix.admin.milk365.sql.MyDBHandler;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class MilkAndCurdBrandImagesAdapter extends RecyclerView.Adapter<MilkAndCurdBrandImagesAdapter.ViewHolder> {
    MyDBHandler dbHandler;
    int selectedPosition = 0;
    Context contect;
    ArrayList<Model> list;
    /**
     * Holds the most recently tapped row: ViewHolder.onClick assigns it, while onBindViewHolder
     * works with its own local copy.
     */
    Model model;
    /**
     * Set up in onCreateViewHolder and used by ViewHolder.onClick to save the selected ids.
     */
    private Util mUtil;

    public MilkAndCurdBrandImagesAdapter(Context context, ArrayList<Model> list) {
        this.contect = context;
        this.list = list;

    }

    @NonNull
    @Override
    public MilkAndCurdBrandImagesAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.productchiled, parent, false);

        MilkAndCurdBrandImagesAdapter.ViewHolder viewHolder = new MilkAndCurdBrandImagesAdapter.ViewHolder(view, contect, list);
        // A new Util is created for every inflated holder, so all holders share whichever instance
        // was made last.
        mUtil = new Util();
        mUtil.getSharedpreferences(contect);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull MilkAndCurdBrandImagesAdapter.ViewHolder viewHolder, final int position) {
        final Model model = list.get(position);
        viewHolder.producttext.setText(model.getSub_category());
        // The highlight label exists in the row layout but is hidden for every brand tile.
        viewHolder.highLiteText.setVisibility(View.GONE);
        Log.d("hike", model.getImage());
        // The image field holds only a file name, and the full address is the logo folder plus
        // that name; for example "a.png" loads the folder's a.png.
        Picasso.with(contect).load("https://dairy-store.example/assets/uploads/logo/" + model.getImage()).into(viewHolder.brandImage);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        Context contect;
        LinearLayout linearitemtext;
        ArrayList<Model> list;
        TextView producttext, highLiteText;
        ImageView brandImage;

        /**
         * The holder keeps the adapter's context and list references so onClick can look up the
         * tapped row by position.
         */
        public ViewHolder(View view, Context contect, ArrayList<Model> list) {
            super(view);
            this.contect = contect;
            this.list = list;

            view.setClickable(true);
            view.setOnClickListener(this);
            producttext = (TextView) view.findViewById(R.id.producttext);
            highLiteText = (TextView) view.findViewById(R.id.product_high_lite_text);
            linearitemtext = (LinearLayout) view.findViewById(R.id.linearitemtext);
            brandImage = (ImageView) view.findViewById(R.id.meal_image_order);

        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            model = list.get(position);
            // A tile labelled "All", even with surrounding spaces, does nothing when tapped; any
            // other label opens the product screen.
            if (!model.getSub_category().trim().equals("All")) {
                Intent intent = new Intent(contect, MilkAndCurdBrandSubCategeriesProducts.class);
                // NEW_TASK lets the activity start from the application context used below.
                // CLEAR_TOP closes any screens above an existing instance of the target in the
                // task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra(StringConstants.EXTRA_SESSION_ID, model.getPc_ids());
                intent.putExtra(StringConstants.EXTRA_SESSION_SUB_CATEGORY, model.getPs_id());
                // The same two ids are saved through Util under the extra keys, so they stay
                // readable after the intent is consumed.
                mUtil.setString(StringConstants.EXTRA_SESSION_ID, model.getPc_ids());
                mUtil.setString(StringConstants.EXTRA_SESSION_SUB_CATEGORY, model.getPs_id());
                contect.getApplicationContext().startActivity(intent);
            }
        }

    }

}
