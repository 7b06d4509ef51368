/*
 * Lists the available coupons, each row showing its percentage and description next to an apply
 * button. Tapping apply takes the row's coupon at click time and looks up data for its percentage
 * through MyDBHandler. It then calls update_all with "0" and afterwards
 * update_current_active_details with that percentage and "1", so the chosen coupon is written
 * after the bulk update. Last, it broadcasts the looked-up data and the percentage under the
 * action "cupon-custom-message".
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
import android.widget.TextView;

import com.quatanix.admin.milk365.R;
import com.quatanix.admin.milk365.model.ApplyCuponModel;
import com.quatanix.admin.milk365.sql.MyDBHandler;

import java.util.ArrayList;

public class ApplyCuponAdapter extends RecyclerView.Adapter<ApplyCuponAdapter.MyViewHolder> {

    ArrayList<ApplyCuponModel> applyCuponModels;
    Context context;
    View view;
    /**
     * Not set by the constructor. It is created in onCreateViewHolder, so it exists before any
     * holder's listener can run.
     */
    MyDBHandler dbHelper;
    public ApplyCuponAdapter(Context context, ArrayList<ApplyCuponModel> applyCuponModels) {
        this.context=context;
        this.applyCuponModels=applyCuponModels;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        view = LayoutInflater.from(context).inflate(R.layout.applycupon,viewGroup,false);
        // Replaced each time a holder is created; every listener uses whatever instance the
        // adapter holds when the tap happens.
        dbHelper = new MyDBHandler(context, null, null, 1);
        // The holder gets the same list reference the adapter reads, so positions line up with the
        // bound rows.
        return new MyViewHolder(view,context,applyCuponModels);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int i) {
       ApplyCuponModel applyCuponModel = applyCuponModels.get(i);

        // Only the percentage and description are shown; the code and id go only to the console.
        myViewHolder.cupon.setText(applyCuponModel.getCoupon_percentage());
        myViewHolder.cupon_descripton.setText(applyCuponModel.getDesc());
        System.out.println("data_aa"+
                applyCuponModel.getDesc()+", "+applyCuponModel.getCoupon_code()+","+applyCuponModel.getCoupon_id()+","+applyCuponModel.getCoupon_percentage());

    }

    @Override
    public int getItemCount() {

        return applyCuponModels.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView cupon;
        TextView cupon_apply;
        TextView cupon_descripton;
        Context context;
        ArrayList<ApplyCuponModel> applyCuponModels;


        public MyViewHolder(@NonNull View itemView, Context context, ArrayList<ApplyCuponModel> applyCuponModels) {
            super(itemView);
            this.context=context;
            this.applyCuponModels=applyCuponModels;
            cupon = itemView.findViewById(R.id.cupon);
            cupon_apply=itemView.findViewById(R.id.cupon_apply);
            cupon_descripton=itemView.findViewById(R.id.cupon_descripton);

            cupon_apply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, so the tap applies the coupon currently
                    // bound to this holder.
                    int position = getAdapterPosition();
                    ApplyCuponModel applyCuponModel = applyCuponModels.get(position);
                    String percentage = applyCuponModel.getCoupon_percentage();
                    String percentage_text = applyCuponModel.getCoupon_percentage();

                    // The lookup is keyed by the coupon's percentage text, not by its id or code.
                    String data = dbHelper.getdata(percentage);
                    dbHelper.update_all("0");
                    dbHelper.update_current_active_details(applyCuponModel.getCoupon_percentage(),"1");

                    System.out.println("data123"+data);

                    // Any receiver registered for "cupon-custom-message" gets the looked-up data,
                    // converted to a string, and the percentage text.
                    Intent intent = new Intent("cupon-custom-message");
                    intent.putExtra("data",""+data);
                    intent.putExtra("percentage",percentage_text);
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                }
            });
        }
    }
}
