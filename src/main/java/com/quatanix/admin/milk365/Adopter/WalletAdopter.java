/*
 * Binds each WalletModel in the list to one inflated row: fixed labels, the amount with a rupee
 * sign, the status as a coloured word, and the date. The description line is shown only when one
 * is present. The adapter reads the caller's list directly, so the row count and contents follow
 * that list once the caller notifies a change.
 */
package com.quatanix.admin.milk365.Adopter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quatanix.admin.milk365.R;
import com.quatanix.admin.milk365.model.WalletModel;

import java.util.ArrayList;

/**
 * Wallet history rows from get_wallet_history's transactions, on the wallet transactions row
 * layout: amount, status ("add" shows as credited, "sub" as debited), date and
 * description.
 */
public class WalletAdopter extends RecyclerView.Adapter<WalletAdopter.MyHolder> {
    Context context;
    ArrayList<WalletModel> walletModels;

    /**
     * The list is kept as passed in, not copied; the caller must notify the adapter after changing
     * it.
     */
    public WalletAdopter(Context context, ArrayList<WalletModel> walletModels) {
        this.context = context;
        this.walletModels = walletModels;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false because the RecyclerView adds the row itself; the parent only
        // supplies layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.wallet_transactions_adapter,
                viewGroup, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder myHolder, int i) {
        WalletModel walletModel = walletModels.get(i);
        myHolder.w1.setText("Wallet Transaction :");
        // A null or empty amount shows "₹ 0" rather than an empty value or "₹ null".
        if (walletModel.getWallet_points() == null || walletModel.getWallet_points().isEmpty()) {
            myHolder.w2.setText("\u20b9 0");
        } else {
            myHolder.w2.setText("\u20b9 " + walletModel.getWallet_points());
        }
        myHolder.w3.setText("Wallet Status : ");
        myHolder.w5.setText("Transaction Date:");
        myHolder.w6.setText(walletModel.getWallet_date());
        // The match is exact and case sensitive, so a value such as "Add" falls to the last branch
        // and is shown as received.
        if ("add".equals(walletModel.getStatus())) {
            myHolder.w4.setText("credited");
            myHolder.w4.setTextColor(Color.GREEN);
        } else if ("sub".equals(walletModel.getStatus())) {
            myHolder.w4.setText("debited");
            myHolder.w4.setTextColor(Color.RED);
        } else {
            myHolder.w4.setText(walletModel.getStatus());
        }
        // Only null hides the line; an empty description keeps it visible with no text.
        if (walletModel.getDescription() != null) {
            myHolder.discriptions.setVisibility(View.VISIBLE);
            myHolder.discriptions.setText(walletModel.getDescription());
        } else {
            myHolder.discriptions.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return walletModels.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        TextView w1, w2, w3, w4, w5, w6, discriptions;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            w1 = (TextView) itemView.findViewById(R.id.w1);
            w2 = (TextView) itemView.findViewById(R.id.w2);
            w3 = (TextView) itemView.findViewById(R.id.w3);
            w4 = (TextView) itemView.findViewById(R.id.w4);
            w5 = (TextView) itemView.findViewById(R.id.w5);
            w6 = (TextView) itemView.findViewById(R.id.w6);
            discriptions = (TextView) itemView.findViewById(R.id.discription);
        }
    }
}
