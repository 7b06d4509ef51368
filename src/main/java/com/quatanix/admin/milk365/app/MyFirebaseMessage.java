/*
 * Receives Firebase Cloud Messaging messages. For a message with a notification payload, it shows
 * a system notification, saves the title and body to the local database through MyDBHandler, and
 * then toasts whether the insert succeeded. Data-only messages cause nothing but the topic
 * subscription.
 */
package com.quatanix.admin.milk365.app;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.quatanix.admin.milk365.model.NotificationModel;
import com.quatanix.admin.milk365.sql.MyDBHandler;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessage extends FirebaseMessagingService
{
    MyDBHandler dbHandler;
    NotificationModel model;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        // Runs on every received message, including ones with no notification part.
        FirebaseMessaging.getInstance().subscribeToTopic("milk365");

        if (remoteMessage.getNotification() != null){

            String title = remoteMessage.getNotification().getTitle();
            String details = remoteMessage.getNotification().getBody();
            // image-url comes from the data payload and is null when that key is absent; it goes
            // only to the displayed notification, not into the database.
            String img_url = remoteMessage.getData().get("image-url");

            dbHandler = new MyDBHandler(getApplicationContext(), null, null, 1);

            NotificationHelper.displaynotification(getApplicationContext(), title, details, img_url);

            model = new NotificationModel(title, details);

            // The boolean from notificationInsert decides which of the two toasts below appears.
            boolean get_data = dbHandler.notificationInsert(model);

            System.out.print("get_data_ok"+get_data );

            // Firebase calls this on a worker thread without a Looper: toast on the main thread.
            new Handler(Looper.getMainLooper()).post(new Runnable() { @Override public void run() {
            if (get_data == true)
            {
                Toast.makeText(getApplicationContext(), "data inserted sucessfully", Toast.LENGTH_SHORT).show();

            }
            else
            {
                Toast.makeText(getApplicationContext(), "not inserted", Toast.LENGTH_SHORT).show();

            }
            }});

        }



    }
}
