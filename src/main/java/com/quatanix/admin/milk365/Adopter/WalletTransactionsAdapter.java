/*
 * Lists wallet payment transactions using the same row pattern as the credit list, with its own
 * layout. Each bind shows the amount with a rupee prefix and the transaction date. It logs the raw
 * value of getRazorpay_status and then maps it: exactly "success" becomes a green "credited" with
 * a transaction-id line. Any other value becomes a red "failed" with "Transaction Failed" in place
 * of the id. As in the credit list, the description row shows only when a description exists.
 */
package com.quatanix.admin.milk365.Adopter;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quatanix.admin.milk365.R;
import com.quatanix.admin.milk365.model.WalletCreditTransactionsObject;

import java.util.ArrayList;

public class WalletTransactionsAdapter extends RecyclerView.Adapter<WalletTransactionsAdapter.MyHolder> {
    Context context;
    ArrayList<WalletCreditTransactionsObject> walletModel;

    public WalletTransactionsAdapter(Context context, ArrayList<WalletCreditTransactionsObject> walletModel) {
        this.context = context;
        this.walletModel = walletModel;

    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.wallet_transactions_adapter,
                viewGroup, false);
        return new MyHolder(view);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onBindViewHolder(@NonNull MyHolder myHolder, int i) {
        WalletCreditTransactionsObject walletModel1 = walletModel.get(i);
        myHolder.w1.setText("Wallet Transaction :");
        // An empty points string shows "₹ 0", and otherwise the points text follows "₹ ", so "120"
        // reads "₹ 120".
        if (walletModel1.getWallet_points().isEmpty()) {
            myHolder.w2.setText("₹ 0");
        } else {
            myHolder.w2.setText("₹ " + walletModel1.getWallet_points());
        }


        myHolder.w3.setText("Wallet Status : ");
        // The raw payment status is logged under the tag "dfghj" before it is shown.
        Log.d("dfghj", walletModel1.getRazorpay_status());
        myHolder.w4.setText(walletModel1.getRazorpay_status());
        myHolder.w5.setText("Transaction Date:");
        String dateInString = walletModel1.getTransaction_date();
        // Only a null description hides the view, and an empty one is still shown.
        if (walletModel1.getDescription() != null){
            myHolder.discriptions.setVisibility(View.VISIBLE);
            myHolder.discriptions.setText(walletModel1.getDescription());
        }else {
            myHolder.discriptions.setVisibility(View.GONE);
        }
        try {
            // The transaction date is shown as received, and any exception from setting it is
            // caught so the rest of the row is still filled.
            myHolder.w6.setText(dateInString);
        } catch (Exception e) {

        }

        // The status is read back from w4 and compared as a String. Both branches set the text,
        // the colour and the id line, so a recycled row never keeps the previous item's status
        // styling.
        if (myHolder.w4.getText().toString().equals("success")) {
            myHolder.w4.setText("credited");
            // The id line is a fixed prefix followed by the raw getRazorpay_id value.
            myHolder.razer_pay_id.setText("Transaction Id :" + walletModel1.getRazorpay_id());
            myHolder.w4.setTextColor(Color.GREEN);
        } else {
            myHolder.w4.setTextColor(Color.RED);
            myHolder.w4.setText("failed");
            myHolder.razer_pay_id.setText("Transaction Failed");
        }
    }

    @Override
    public int getItemCount() {
        return walletModel.size();
    }


    /**
     * Each text view is looked up once per inflated row, and razer_pay_id holds either the
     * transaction id or the failure text.
     */
    public class MyHolder extends RecyclerView.ViewHolder {
        TextView w1, w2, w3, w4, w5, w6,discriptions,razer_pay_id;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            w1 = (TextView) itemView.findViewById(R.id.w1);
            w2 = (TextView) itemView.findViewById(R.id.w2);
            w3 = (TextView) itemView.findViewById(R.id.w3);
            w4 = (TextView) itemView.findViewById(R.id.w4);
            w5 = (TextView) itemView.findViewById(R.id.w5);
            w6 = (TextView) itemView.findViewById(R.id.w6);
            discriptions = (TextView)itemView.findViewById(R.id.discription);
            razer_pay_id = (TextView)itemView.findViewById(R.id.razer_pay_id);
        }
    }
}
