// Stand-in for the Freshchat Android SDK, not its code: written for this project from the calls its
// code makes, with only the members it uses.
package com.freshchat.consumer.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The conversations screen, built in code: its title, the user it is for and, as the stand-in
 * has no agents, an empty conversation.
 */
public class ConversationsActivity extends Activity {
    static final String EXTRA_TITLE = "com.freshchat.consumer.sdk.TITLE";
    static final String EXTRA_USER_NAME = "com.freshchat.consumer.sdk.USER_NAME";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        String userName = getIntent().getStringExtra(EXTRA_USER_NAME);

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        layout.setPadding(32, 32, 32, 32);

        TextView titleView = new TextView(this);
        titleView.setTextSize(20);
        titleView.setText(title);
        layout.addView(titleView);

        TextView userView = new TextView(this);
        userView.setText(userName);
        layout.addView(userView);

        TextView messagesView = new TextView(this);
        messagesView.setText("No messages yet");
        layout.addView(messagesView);

        setContentView(layout);
    }
}
