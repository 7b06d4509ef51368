/*
 * Shows vacation history records in a RecyclerView: product name, a date line, suspended quantity,
 * a type label with its colour, a wallet amount and a wallet status. The dates arrive as
 * yyyy-MM-dd and are shown as dd-MM-yyyy. When the from-date is "0000-00-00", only the to-date is
 * shown, labelled "Start Date". Otherwise the line shows both dates as a start and end pair. The
 * rest of the fields are set inside a try block, so a failure there stops the remaining fields of
 * that row from being set.
 */
package com.quatanix.admin.milk365.Adopter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quatanix.admin.milk365.R;
import com.quatanix.admin.milk365.model.VacationHistoryModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class VacationHistoryAdapter extends RecyclerView.Adapter<VacationHistoryAdapter.MyView> {

    Context context;
    ArrayList<VacationHistoryModel> vacationHistoryModels;
    /**
     * Each onCreateViewHolder overwrites this field, so it holds only the most recently inflated
     * row.
     */
    View view;

    public VacationHistoryAdapter(Context context, ArrayList<VacationHistoryModel> vacationHistoryModels) {
        this.context = context;
        this.vacationHistoryModels = vacationHistoryModels;
    }

    @NonNull
    @Override
    public MyView onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflating against viewGroup without attaching gives the row the RecyclerView's layout
        // params, and the RecyclerView adds the row itself.
        view = LayoutInflater.from(context).inflate(R.layout.vactionhistory, viewGroup,
                false);
        return new MyView(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyView myView, int i) {
        VacationHistoryModel vacationHistoryModel = vacationHistoryModels.get(i);
        myView.vacation_history_productname.setText(vacationHistoryModel.getProduct_name());
        // "0000-00-00" is compared as exact text, so any other from-date, including a blank one,
        // takes the two-date branch.
        if (vacationHistoryModel.getFrom_date().equals("0000-00-00")) {
            try {
                String dateInString1 = vacationHistoryModel.getTo_date();
                // The first formatter parses yyyy-MM-dd and the second prints dd-MM-yyyy, so only
                // the order of the fields and the separators change. If parsing fails, the
                // ParseException is caught and the date line is left as it was.
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                SimpleDateFormat s = new SimpleDateFormat("dd-MM-yyyy");
                System.out.println(s.format(formatter.parse(dateInString1)));
                myView.vacation_history_dates.
                        setText("Start Date " + s.format(formatter.parse(dateInString1)));
            } catch (ParseException e) {
                e.printStackTrace();
            }

        } else {
            try {
                // Both dates are parsed and formatted as in the one-date branch and joined as
                // "Start Date A  End Date B", with two spaces before "End".
                String dateInString = vacationHistoryModel.getFrom_date();
                String dateInString1 = vacationHistoryModel.getTo_date();
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                SimpleDateFormat s = new SimpleDateFormat("dd-MM-yyyy");
                System.out.println(s.format(formatter.parse(dateInString)));
                System.out.println(s.format(formatter.parse(dateInString1)));
                myView.vacation_history_dates.
                        setText("Start Date " + s.format(formatter.parse(dateInString)) + "  End Date " +
                                s.format(formatter.parse(dateInString1)));
            } catch (ParseException e) {
                e.printStackTrace();
            }

        }
        // Any exception thrown while setting these fields is caught, and the fields after the
        // failing step keep their earlier text.
        try {
            myView.vacation_history_quantity.setText(vacationHistoryModel.getSuspended_qnty());
            // Only the exact lowercase "suspended" gives the blue "Suspended" label, and any other
            // status is shown in red as "Removed Vacation".
            if (vacationHistoryModel.getHistory_status().equals("suspended")) {
                myView.vacation_history_vacationtype.setText("Suspended");
                myView.vacation_history_vacationtype.setTextColor(context.getResources()
                        .getColor(R.color.app_colour_light_blue));
            }
            else {
                myView.vacation_history_vacationtype.setText("Removed Vacation");
                myView.vacation_history_vacationtype.setTextColor(context.getResources().getColor(R.color.red));
            }
            // The wallet amount and wallet status are shown as received, with no formatting.
            myView.vacation_history_price.setText(vacationHistoryModel.getWallet());
            myView.vacation_history_status.setText(vacationHistoryModel.getWallet_status());

        } catch (Exception e) {

        }

    }

    @Override
    public int getItemCount() {
        return vacationHistoryModels.size();
    }

    public class MyView extends RecyclerView.ViewHolder {
        TextView vacation_history_productname, vacation_history_dates, vacation_history_quantity,
                vacation_history_vacationtype, vacation_history_price, vacation_history_status;


        /**
         * Each of the six text views is looked up once per inflated row.
         */
        public MyView(@NonNull View itemView) {
            super(itemView);
            vacation_history_productname = itemView.findViewById(R.id.vacation_history_productname);
            vacation_history_dates = itemView.findViewById(R.id.vacation_history_dates);
            vacation_history_quantity = itemView.findViewById(R.id.vacation_history_quantity);
            vacation_history_vacationtype = itemView.findViewById(R.id.vacation_history_vacationtype);
            vacation_history_price = itemView.findViewById(R.id.vacation_history_price);
            vacation_history_status = itemView.findViewById(R.id.vacation_history_status);
        }
    }
}
