/*
 * Lists wallet credit transactions in a RecyclerView, one row per WalletCreditTransactionsObject.
 * Each bind writes fixed labels and the amount with a rupee prefix. It puts the raw status into
 * w4, then reads w4 back and maps "add" to a green "credited" and "sub" to a red "debited". The
 * date, product name and order id are shown as received, and the description row shows only when a
 * description exists.
 */
package com.quatanix.admin.milk365.Adopter;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quatanix.admin.milk365.R;
import com.quatanix.admin.milk365.model.WalletCreditTransactionsObject;

import java.util.ArrayList;

public class WalletCreditTransactionsAdapter extends RecyclerView.Adapter<WalletCreditTransactionsAdapter.MyHolder> {
    Context context;
    ArrayList<WalletCreditTransactionsObject> walletModel;


    public WalletCreditTransactionsAdapter(Context context, ArrayList<WalletCreditTransactionsObject> walletModel) {
        this.context = context;
        this.walletModel = walletModel;

    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflating with viewGroup but attachToRoot false gives the row the parent's layout params
        // and leaves adding it to the RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.wallet_credit_transactions_adapter,
                viewGroup, false);
        return new MyHolder(view);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onBindViewHolder(@NonNull MyHolder myHolder, int i) {
        WalletCreditTransactionsObject walletModel1 = walletModel.get(i);
        myHolder.w1.setText("Wallet Transaction :");
        // An empty points string is shown as "₹ 0", and any other value is prefixed as is, so "50"
        // reads "₹ 50".
        if (walletModel1.getWallet_points().isEmpty()) {
            myHolder.w2.setText("₹ 0");
        } else {
            myHolder.w2.setText("₹ " + walletModel1.getWallet_points());
        }


        myHolder.w3.setText("Wallet Status : ");
        // The raw status is written here first because the mapping below reads it back from the
        // view rather than from the model.
        myHolder.w4.setText(walletModel1.getStatus());
        myHolder.w5.setText("Transaction Date:");
        String dateInString = walletModel1.getWallet_date();
        myHolder.product_name.setText(walletModel1.getProduct_name());
        myHolder.order_id.setText(walletModel1.getOrder_id());
        // Only a null description hides the view, so an empty description still takes up a
        // visible, blank line.
        if (walletModel1.getDescription() != null){
            myHolder.discriptions.setVisibility(View.VISIBLE);
            myHolder.discriptions.setText(walletModel1.getDescription());
        }else {
            myHolder.discriptions.setVisibility(View.GONE);
        }
        myHolder.w6.setText(dateInString);
        // A status other than "add" or "sub" stays as received and keeps whatever text colour the
        // row already had.
        if (myHolder.w4.getText().equals("add")) {
            myHolder.w4.setText("credited");
            myHolder.w4.setTextColor(Color.GREEN);
        } else if (myHolder.w4.getText().equals("sub")) {
            myHolder.w4.setTextColor(Color.RED);
            myHolder.w4.setText("debited");
        }

    }

    @Override
    public int getItemCount() {
        return walletModel.size();
    }


    /**
     * Nine text views are looked up once per inflated row, and w1, w3 and w5 hold only fixed
     * labels.
     */
    public class MyHolder extends RecyclerView.ViewHolder {
        TextView w1, w2, w3, w4, w5, w6,discriptions,product_name, order_id;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            w1 = (TextView) itemView.findViewById(R.id.w1);
            w2 = (TextView) itemView.findViewById(R.id.w2);
            w3 = (TextView) itemView.findViewById(R.id.w3);
            w4 = (TextView) itemView.findViewById(R.id.w4);
            w5 = (TextView) itemView.findViewById(R.id.w5);
            w6 = (TextView) itemView.findViewById(R.id.w6);
            discriptions = (TextView)itemView.findViewById(R.id.discription);
            product_name = (TextView)itemView.findViewById(R.id.product_name);
            order_id = (TextView)itemView.findViewById(R.id.order_id);
        }
    }
}
