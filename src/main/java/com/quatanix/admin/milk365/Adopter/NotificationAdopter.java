/*
 * Lists NotificationModel items in a RecyclerView, each as a notifications_list row with a title
 * and a description. The constructor stores the caller's context and list. onCreateViewHolder
 * inflates a row, and MyView finds its two TextViews once. onBindViewHolder then fills them from
 * the item at the bound position.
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
import com.quatanix.admin.milk365.model.NotificationModel;

import java.util.ArrayList;

public class NotificationAdopter extends RecyclerView.Adapter<NotificationAdopter.MyView>{
    Context context;
    ArrayList<NotificationModel> notificationModels;

    @NonNull
    @Override
    public NotificationAdopter.MyView onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The context stored by the constructor supplies the inflater, so it must be set before
        // the first row is created.
        View view= LayoutInflater.from(context).inflate(R.layout.notifications_list,viewGroup,false);
        NotificationAdopter.MyView myView=new MyView(view);
        return myView;
    }

    @Override
    public void onBindViewHolder(@NonNull NotificationAdopter.MyView myView, int i) {
        NotificationModel notificationModel=notificationModels.get(i);
        // A null value shows as "null".
        myView.title.setText(""+notificationModel.getTitle());
        myView.descreption.setText(""+notificationModel.getDesception());


    }

    @Override
    public int getItemCount() {
        // size is called directly on the list passed in, so a null list throws here.
        return notificationModels.size();
    }

    public NotificationAdopter(Context context1,ArrayList<NotificationModel> notificationModels1){
        this.context=context1;
        this.notificationModels=notificationModels1;


    }

    /**
     * Holds the title and description views found once per inflated row and reused as rows scroll.
     */
    public class MyView extends RecyclerView.ViewHolder {
        TextView title,descreption;
        public MyView(@NonNull View itemView) {
            super(itemView);
            title=itemView.findViewById(R.id.notification_tilte);
            descreption=itemView.findViewById(R.id.notification_descreption);
        }
    }
}
