/*
 * Shows each ExampleObject's product name in the titletext view of a recuclerview_items row.
 * getView inflates a row only when no recycled view is given, stores a ViewHolder in the view's
 * tag and reuses it for later positions.
 */
package com.quatanix.admin.milk365.NewScreens;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.quatanix.admin.milk365.R;

import java.util.ArrayList;

public class ExampleListviewAdapterclass extends ArrayAdapter<ExampleObject>  {
    private static class ViewHolder {
        ImageView inboxImgae;
        TextView inboxPrice;
        TextView inboxDiscription;
        TextView productDiscription;
        TextView productId;

    }
    ArrayList<ExampleObject> dataSet;
    Context mContext;
    public ExampleListviewAdapterclass(ArrayList<ExampleObject> data, Context context) {
        // The layout id passed to super is the same one getView inflates.
        super(context, R.layout.recuclerview_items, data);
        this.dataSet = data;
        this.mContext=context;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ExampleObject dataModel = getItem(position);
        ViewHolder viewHolder;
        // A new row is inflated and its holder stored as the tag; this branch runs only for views
        // the list cannot recycle.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.recuclerview_items, parent, false);
            viewHolder.inboxDiscription = (TextView) convertView.findViewById(R.id.titletext);
            Toast.makeText(getContext(),"devuser3",Toast.LENGTH_LONG).show();

            convertView.setTag(viewHolder);
        } else {
            // Recycled rows take their holder back from the tag, which skips repeated findViewById
            // calls.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.inboxDiscription.setText(dataModel.getProductName());
        return convertView;
    }
}
