package com.quatanix.admin.milk365.Utills;

import android.app.Application;
import android.content.SharedPreferences;

import com.livechatinc.inappchat.ChatWindowConfiguration;

/**
 * The application. It gives the support screens the live chat configuration: the shop's chat
 * licence and group (placeholders, the live chat is a stand-in) and the signed-in user as the
 * visitor.
 */
public class BaseApplication extends Application {

    private static final String LIVECHAT_LICENCE_NUMBER = "LIVECHAT_LICENCE_PLACEHOLDER";
    private static final String LIVECHAT_GROUP_ID = "0";

    private static BaseApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    /**
     * The visitor's name and email come from the "logindetails" preferences (sname, gmail), and
     * are null before sign-in.
     */
    public static ChatWindowConfiguration getChatWindowConfiguration() {
        String visitorName = null;
        String visitorEmail = null;
        if (instance != null) {
            SharedPreferences loginDetails = instance.getSharedPreferences("logindetails", MODE_PRIVATE);
            visitorName = loginDetails.getString("sname", null);
            visitorEmail = loginDetails.getString("gmail", null);
        }
        return new ChatWindowConfiguration(LIVECHAT_LICENCE_NUMBER, LIVECHAT_GROUP_ID, visitorName, visitorEmail);
    }
}
