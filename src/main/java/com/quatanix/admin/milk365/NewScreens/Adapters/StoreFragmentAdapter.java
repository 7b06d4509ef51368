/*
 * Shows store categories as tiles with a title and an image capped at 300 by 300 pixels. Tapping a
 * tile routes on the exact category name: "Milk" or "Curd" opens MilkAndCurd, and every other name
 * opens SubCategeriesProducts. Both targets receive the category id under "catidone" and the name
 * under "name". The same pairs are saved through Util, whose instance is created in
 * onCreateViewHolder. Each bind installs a new click listener on the tile's layout that captures
 * the bound position.
 */
package com.quatanix.admin.milk365.NewScreens.Adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quatanix.admin.milk365.NewScreens.Activities.MilkAndCurd;
import com.quatanix.admin.milk365.NewScreens.Activities.SubCategeriesProducts;
import com.quatanix.admin.milk365.NewScreens.Objects.StoreFragmentCategeriesObject;
import com.quatanix.admin.milk365.R;
import com.quatanix.admin.milk365.Utills.Util;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class StoreFragmentAdapter extends RecyclerView.Adapter<StoreFragmentAdapter.ViewHolder> {
    Context context;
    List<StoreFragmentCategeriesObject> categoryList;
    StoreFragmentCategeriesObject storeFragmentCategeriesObject;
    /**
     * Created in onCreateViewHolder; the click listeners set in onBindViewHolder read this field
     * when tapped.
     */
    private Util mUtil;

    /**
     * The list comes in as a raw List and is stored without a check. Every element must be a
     * StoreFragmentCategeriesObject, or binding it throws a ClassCastException.
     */
    public StoreFragmentAdapter(Context context, List categoryList) {
        this.context = context;
        this.categoryList = categoryList;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recuclerview_items, parent, false);
        // Replaced on each holder creation; listeners read the field at tap time, so they all use
        // the latest instance.
        mUtil = new Util();
        mUtil.getSharedpreferences(context);
        StoreFragmentAdapter.ViewHolder viewHolder = new StoreFragmentAdapter.ViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, @SuppressLint("RecyclerView") final int position) {
        viewHolder.itemView.setTag(categoryList.get(position));
        final StoreFragmentCategeriesObject storeFragmentCategeriesObject = categoryList.get(position);
        viewHolder.tvTitle.setText(storeFragmentCategeriesObject.getProduct_category());
        // With onlyScaleDown, Picasso resizes only sources larger than 300 by 300. For example, a
        // 1200x900 image is shrunk and a 200x200 one is left as is.
        int width = 300;
        int height = 300;

        Picasso.with(context).load(storeFragmentCategeriesObject.getImage_url())
                .resize(width, height).onlyScaleDown()
                .into(viewHolder.imgProduct);

        // Setting a listener on every bind replaces the one left over from the row this holder
        // showed before.
        viewHolder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The list is read again at the captured position when the tile is tapped, so the
                // listener uses whatever object sits at that index then.
                StoreFragmentCategeriesObject storeFragmentCategeriesObject1 = categoryList.get(position);
                Log.d("categoriesname", storeFragmentCategeriesObject1.getProduct_category());

                // The match is exact and case-sensitive, so "milk" or "Milk " falls through to the
                // sub-category screen.
                if (storeFragmentCategeriesObject1.getProduct_category().equals("Milk") || storeFragmentCategeriesObject1.getProduct_category().equals("Curd")) {

                    Intent intent = new Intent(context, MilkAndCurd.class);
                    intent.putExtra("catidone", storeFragmentCategeriesObject1.getP_c_id());
                    intent.putExtra("name", storeFragmentCategeriesObject1.getProduct_category());
                    // The id and name are saved through Util under the same keys used for the
                    // intent extras.
                    mUtil.setString("catidone", storeFragmentCategeriesObject1.getP_c_id());
                    mUtil.setString("name", storeFragmentCategeriesObject1.getProduct_category());
                    // From Android 9 (API 28), starting an activity from a non-activity context
                    // without FLAG_ACTIVITY_NEW_TASK throws, so the flag is added only on those
                    // versions.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    }
                    Log.d("1425", storeFragmentCategeriesObject1.getP_c_id() + "," + storeFragmentCategeriesObject1.getProduct_category());

                    context.startActivity(intent);

                } else {
                    Intent intent = new Intent(context, SubCategeriesProducts.class);
                    intent.putExtra("catidone", storeFragmentCategeriesObject1.getP_c_id());
                    intent.putExtra("name", storeFragmentCategeriesObject1.getProduct_category());
                    mUtil.setString("catidone", storeFragmentCategeriesObject1.getP_c_id());
                    mUtil.setString("name", storeFragmentCategeriesObject1.getProduct_category());
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    }
                    Log.d("1234", storeFragmentCategeriesObject1.getP_c_id() + "," + storeFragmentCategeriesObject1.getProduct_category());

                    context.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return categoryList.size();
    }

    /**
     * Looks up the title, image and tappable layout views once per inflated row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView tvTitle;
        public ImageView imgProduct;
        ArrayList<StoreFragmentCategeriesObject> storeFragmentCategeries = new ArrayList<StoreFragmentCategeriesObject>();
        LinearLayout linearLayout;

        public ViewHolder(View view) {
            super(view);

            tvTitle = (TextView) view.findViewById(R.id.titletext);
            imgProduct = (ImageView) view.findViewById(R.id.titleimage);
            linearLayout = (LinearLayout) view.findViewById(R.id.linear_layout);

        }
    }
}
