/*
 * Shows delivery history entries in a RecyclerView, one delivery_history_transaction_adapter row
 * per DeliveryHistoryTransactionObject. The constructor keeps the caller's context and list by
 * reference. onCreateViewHolder inflates a row, and MyHolder looks up its six TextViews once.
 * onBindViewHolder then copies the fields of the record at that position into them. getItemCount
 * reads the same list, so the list's size and order decide which rows exist.
 */
package com.quatanix.admin.milk365.Adopter;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quatanix.admin.milk365.R;
import com.quatanix.admin.milk365.model.DeliveryHistoryTransactionObject;

import java.util.ArrayList;

public class DeliveryHistoryTransactionAdapter extends  RecyclerView.Adapter<DeliveryHistoryTransactionAdapter.MyHolder>  {

     ArrayList<DeliveryHistoryTransactionObject> walletModel;
     Context context;
    public DeliveryHistoryTransactionAdapter(Context context, ArrayList<DeliveryHistoryTransactionObject> walletModel) {
        this.context=context;
        this.walletModel=walletModel;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Passing the parent with attachToRoot false gives the row its layout params from the
        // parent without adding it, since RecyclerView attaches rows itself.
        View view= LayoutInflater.from(this.context).inflate(R.layout.delivery_history_transaction_adapter,viewGroup,false);
        return new MyHolder(view);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onBindViewHolder(@NonNull MyHolder myHolder, int i) {
        DeliveryHistoryTransactionObject walletModel1=walletModel.get(i);
        myHolder.quantity.setText(walletModel1.getP_qty());
        myHolder.date_time.setText(walletModel1.getWallet_date());
        myHolder.order_id.setText(walletModel1.getOrder_id());
        myHolder.product_name.setText(walletModel1.getProduct_name());
        myHolder.discription.setText(walletModel1.getDescription());
        myHolder.wallet_amount.setText("\u20b9 "+walletModel1.getWallet_points());





    }

    @Override
    public int getItemCount() {
        // The row count comes straight from the list given to the constructor, so that list must
        // not be null.
        return walletModel.size();
    }

    /**
     * Caches the row's views so each bind skips the findViewById lookups.
     */
    public class MyHolder extends RecyclerView.ViewHolder {
        public TextView quantity;
        public TextView date_time;
        public TextView order_id;
        public TextView product_name;
        public TextView discription;
        public TextView wallet_amount;


        public MyHolder(@NonNull View itemView) {
            super(itemView);
            quantity=itemView.findViewById(R.id.quantity);
            date_time=itemView.findViewById(R.id.date_time);
            order_id=itemView.findViewById(R.id.order_id);
            product_name=itemView.findViewById(R.id.product_name);
            discription=itemView.findViewById(R.id.discription);
            wallet_amount=itemView.findViewById(R.id.wallet_amount);
        }


    }
}
