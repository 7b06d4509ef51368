/*
 * Opens the Freshchat support conversation screen after configuring the SDK and setting up a chat
 * user. onCreate initialises the SDK with a config before the later getInstance calls use it, then
 * sets user details and custom properties, resets and identifies the user, and shows
 * conversations, first unfiltered and then filtered by a tag. Unread counts are requested
 * asynchronously, and again whenever a message-count broadcast arrives, through a receiver
 * registered in onCreate and unregistered in onDestroy.
 */
package com.quatanix.admin.milk365.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;

import com.quatanix.admin.milk365.R;
import com.freshchat.consumer.sdk.ConversationOptions;
import com.freshchat.consumer.sdk.Freshchat;
import com.freshchat.consumer.sdk.FreshchatCallbackStatus;
import com.freshchat.consumer.sdk.FreshchatConfig;
import com.freshchat.consumer.sdk.FreshchatUser;
import com.freshchat.consumer.sdk.UnreadCountCallback;
import com.freshchat.consumer.sdk.exception.MethodNotAllowedException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SupportChat extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support_chat);

        // init runs before any other SDK call here; camera capture, gallery selection and response
        // expectation are switched on in this config.
        FreshchatConfig config = new FreshchatConfig("YOUR_FRESHCHAT_APP_ID", "YOUR_FRESHCHAT_APP_KEY");
        config.setCameraCaptureEnabled(true);
        config.setGallerySelectionEnabled(true);
        config.setResponseExpectationEnabled(true);
        Freshchat.getInstance(getApplicationContext()).init(config);

        Freshchat freshchatInstance = Freshchat.getInstance(getApplicationContext());

        FreshchatUser freshchatUser = freshchatInstance.getUser();
        freshchatUser.setFirstName("Demo");
        freshchatUser.setLastName("User");
        freshchatUser.setEmail("support@shop.example");
        freshchatUser.setPhone("+91", "5550100000");
        // setUser and the property call below can throw MethodNotAllowedException; each failure is
        // printed and onCreate continues.
        try {
            freshchatInstance.setUser(freshchatUser);
        } catch (MethodNotAllowedException e) {
            e.printStackTrace();
        }

        Map<String, String> prop = new HashMap<String, String>();
        prop.put("userLoginType", "Facebook");
        prop.put("city", "SpringField");
        prop.put("age", "22");
        prop.put("userType", "premium");
        prop.put("numTransactions", "5");
        prop.put("usedWishlistFeature", "yes");
        try {
            freshchatInstance.setUserProperties(prop);
        } catch (MethodNotAllowedException e) {
            e.printStackTrace();
        }

        HashMap<String, String> props = new HashMap<String, String>();
        props.put("Order Id", "3223232332");
        props.put("Order Date", "24 Jan 2020");
        props.put("Order Status ","In-Transit");

        // resetUser clears the user just set, and identifyUser then assigns external id 1542 with
        // no restore id.
        Freshchat.resetUser(getApplicationContext());
        try {
            freshchatInstance.identifyUser("1542", null);
        } catch (MethodNotAllowedException e) {
            e.printStackTrace();
        }
        // The restore id read right after identification is passed to saveRestoreIdForUser, which
        // identifies the user again under the external id externalId.
        saveRestoreIdForUser(freshchatInstance.getUser().getRestoreId());

        IntentFilter filter = new IntentFilter("com.freshchat.consumer.sdk.UserRestoreIdGenerated");
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(broadcastReceiver, filter);
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(broadcastReceiver);

        Freshchat.showConversations(getApplicationContext());


        List<String> tags = new ArrayList<String>();
        tags.add("order_queries");

        // This second call opens conversations filtered to the order_queries tag, titled Order
        // Queries.
        Freshchat.showConversations(this,
                new ConversationOptions().filterByTags(tags, "Order Queries"));


        Freshchat.getInstance(getApplicationContext()).getUnreadCountAsync(new UnreadCountCallback() {
            @Override
            public void onResult(FreshchatCallbackStatus status, int count) {
            }
        });

        //Subscribe Message count broadcast
        IntentFilter messageCountFilter = new IntentFilter("com.freshchat.consumer.sdk.MessageCountChanged");
        // getLocalBroadcastManager returns the context unchanged, so this registers with the
        // application Context itself rather than with LocalBroadcastManager; onDestroy unregisters
        // through the same helper to match.
        getLocalBroadcastManager(getApplicationContext()).registerReceiver(unreadCountChangeReceiver, messageCountFilter);


        ArrayList<String> categories = new ArrayList<String>();
        categories.add("premium");
        // This count request is limited to the premium category.
        Freshchat.getInstance(getApplicationContext()).getUnreadCountAsync(new UnreadCountCallback() {
            @Override
            public void onResult(FreshchatCallbackStatus status, int count) {
            }
        }, categories);

    }

    @Override
    protected void onDestroy() {
        getLocalBroadcastManager(getApplicationContext()).unregisterReceiver(unreadCountChangeReceiver);
        super.onDestroy();
    }

    private Context getLocalBroadcastManager(Context applicationContext) {
        return applicationContext;
    }

    /**
     * Errors from identifyUser are printed and otherwise ignored.
     */
    private void saveRestoreIdForUser(String restoreId) {
        try {
            Freshchat.getInstance(getApplicationContext()).identifyUser("externalId", restoreId);
        } catch (MethodNotAllowedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each message-count broadcast triggers a new asynchronous unread-count request.
     */
    BroadcastReceiver unreadCountChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Freshchat.getInstance(getApplicationContext()).getUnreadCountAsync(new UnreadCountCallback() {
                @Override
                public void onResult(FreshchatCallbackStatus status, int count) {
                }
            });
        }
    };
    public BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            FreshchatUser freshchatUser = Freshchat.getInstance(getApplicationContext()).getUser();

            freshchatUser.getRestoreId();


        }
    };
}
