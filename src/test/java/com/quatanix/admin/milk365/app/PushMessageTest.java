/*
 * Follows one push message from delivery to display. A broadcast shaped like the platform's
 * reaches Firebase's receiver, which starts a messaging-event service, and the test then runs the
 * app's MyFirebaseMessage service on that intent. It waits for the stored-message toast and checks
 * the posted notification's title and text. It then waits for a topic entry in Firebase's app-id
 * preferences and opens the notification's intent to see the stored message listed.
 */
package com.quatanix.admin.milk365.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.firebase.FirebaseApp;
import com.google.firebase.provider.FirebaseInitProvider;
import com.quatanix.admin.milk365.AppTestBase;
import com.quatanix.admin.milk365.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class PushMessageTest extends AppTestBase {

    @Test
    public void deliveredMessageIsShownStoredAndListed() throws Exception {
        signIn(0);
        final Application app = RuntimeEnvironment.getApplication();
        // The platform starts the app's providers: Firebase's initialises FirebaseApp from the
        // app's resources. FirebaseApp instances outlive a test.
        FirebaseApp.clearInstancesForTest();
        // Registers the provider under its manifest authority, so the start-up a device performs
        // runs and FirebaseApp exists before the message arrives.
        Robolectric.setupContentProvider(FirebaseInitProvider.class, app.getPackageName() + ".firebaseinitprovider");

        // A high-priority message, as the platform delivers it to Firebase's receiver.
        Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE");
        // Limits delivery to this app's receivers.
        message.setPackage(app.getPackageName());
        message.addFlags(Intent.FLAG_RECEIVER_FOREGROUND);
        // Extras use the key form the library reads. The two notification keys become the shown
        // title and text.
        message.putExtra("google.message_id", "0:1");
        message.putExtra("gcm.n.e", "1");
        message.putExtra("gcm.notification.title", "Fresh curd");
        message.putExtra("gcm.notification.body", "Order before 9 PM");
        app.sendBroadcast(message);
        // One-element array, so the lambda below can store the intent it finds.
        final Intent[] started = new Intent[1];
        waitFor(() -> {
            // Each poll takes one started service off the queue. Services with other actions are
            // dropped.
            Intent next = shadowOf(app).getNextStartedService();
            if (next != null && "com.google.firebase.MESSAGING_EVENT".equals(next.getAction())) {
                started[0] = next;
            }
            return started[0] != null;
        });
        // Robolectric only records started services, so the app's service is run by hand with the
        // captured intent (flags 0, start id 1).
        Robolectric.buildService(MyFirebaseMessage.class, started[0]).create().startCommand(0, 1);

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The toast marks the insert into local storage, and the notification checks follow it.
        waitFor(() -> "data inserted sucessfully".equals(ShadowToast.getTextOfLatestToast()));
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Fresh curd", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Order before 9 PM", shown.extras.getString(Notification.EXTRA_TEXT));
        // Waits until the pending topic operations in the app-id preferences include that entry.
        waitFor(() -> app.getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE)
                .getString("topic_operation_queue", "").contains("S!milk365"));

        // Tapping it opens Notifications, which lists the stored message.
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        Notifications list = Robolectric.buildActivity(Notifications.class, tap).setup().get();
        RecyclerView rows = list.findViewById(R.id.recylerview_notification);
        // Exactly one stored row: the message just handled.
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("Fresh curd", ((TextView) rows.getChildAt(0).findViewById(R.id.notification_tilte)).getText().toString());
        assertEquals("Order before 9 PM",
                ((TextView) rows.getChildAt(0).findViewById(R.id.notification_descreption)).getText().toString());
    }
}
