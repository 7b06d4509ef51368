/*
 * Shows the locally stored notifications in a vertical list. onCreate reads every row from
 * MyDBHandler.notificationgetdata, turns columns 0 and 1 into a NotificationModel's title and
 * details, and hands the list to a NotificationAdopter set on the RecyclerView.
 */
package com.quatanix.admin.milk365.app;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import com.quatanix.admin.milk365.Adopter.NotificationAdopter;
import com.quatanix.admin.milk365.R;
import com.quatanix.admin.milk365.model.NotificationModel;
import com.quatanix.admin.milk365.sql.MyDBHandler;

import java.util.ArrayList;

public class Notifications extends AppCompatActivity
{
    RecyclerView recyclerView;
    LinearLayoutManager linearLayoutManager;
    MyDBHandler myDBHandler;
    ArrayList<NotificationModel> notificationModels;
    NotificationAdopter notificationAdopter;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notifications);

        recyclerView = (RecyclerView)findViewById(R.id.recylerview_notification);
        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);

        myDBHandler = new MyDBHandler(this,null,null,1);
        Cursor cursor = myDBHandler.notificationgetdata();
        notificationModels = new ArrayList<>();

        // An empty table only produces a toast; the loop below then adds nothing.
        if (cursor.getCount() == 0)
        {
            Toast.makeText(this,"no data code",Toast.LENGTH_SHORT).show();
            System.out.println("get_fount"+cursor.getCount());
        }

        while(cursor.moveToNext())
        {
            // Column order matters: column 0 becomes the title and column 1 the details.
            notificationModels.add(new NotificationModel(cursor.getString(0), cursor.getString(1)));

            System.out.println("get_fount"+cursor.getString(0));

            System.out.println("arraylistsize"+notificationModels.get(0).getTitle());

            // The adapter is rebuilt for each row over the same list, so the last one built holds
            // every row. With no rows it stays null, and the list shows nothing.
            notificationAdopter = new NotificationAdopter(Notifications.this,notificationModels);

        }

        recyclerView.setAdapter(notificationAdopter);


    }
}
