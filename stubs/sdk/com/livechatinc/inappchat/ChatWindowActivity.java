// Stand-in for the LiveChat in-app chat window SDK, not its code: written for this project from the
// calls its code makes, with only the members it uses.
package com.livechatinc.inappchat;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The chat window, built in code from the configuration in its extras: who is chatting, with
 * which group and licence. The stand-in reaches no chat service, so it says that no agent is
 * available.
 */
public class ChatWindowActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            extras = new Bundle();
        }
        String visitorName = extras.getString(ChatWindowConfiguration.KEY_VISITOR_NAME);
        String visitorEmail = extras.getString(ChatWindowConfiguration.KEY_VISITOR_EMAIL);

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        layout.setPadding(32, 32, 32, 32);

        TextView title = new TextView(this);
        title.setTextSize(20);
        title.setText("Live chat");
        layout.addView(title);

        TextView visitor = new TextView(this);
        visitor.setText("Visitor: " + (visitorName != null ? visitorName : "Guest")
                + (visitorEmail != null ? " (" + visitorEmail + ")" : ""));
        layout.addView(visitor);

        TextView group = new TextView(this);
        group.setText("Group " + extras.getString(ChatWindowConfiguration.KEY_GROUP_ID)
                + ", licence " + extras.getString(ChatWindowConfiguration.KEY_LICENCE_NUMBER));
        layout.addView(group);

        TextView status = new TextView(this);
        status.setText("No agent is available right now");
        layout.addView(status);

        setContentView(layout);
    }
}
