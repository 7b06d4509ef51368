// Stand-in for the Freshchat Android SDK, not its code: written for this project from the calls its
// code makes, with only the members it uses.
package com.freshchat.consumer.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.freshchat.consumer.sdk.exception.MethodNotAllowedException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The chat client of one app: its config, its user and that user's properties, and the count of
 * messages not yet seen. The stand-in has no agents, so no message ever arrives and opening the
 * conversations marks everything seen.
 */
public class Freshchat {
    private static Freshchat instance;

    private final Context context;
    private FreshchatConfig config;
    private FreshchatUser user = new FreshchatUser();
    private final Map<String, String> userProperties = new HashMap<String, String>();
    private String externalId;
    private int unreadCount;

    private Freshchat(Context context) {
        this.context = context;
    }

    public static synchronized Freshchat getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        if (instance == null || instance.context != appContext) {
            instance = new Freshchat(appContext);
        }
        return instance;
    }

    public void init(FreshchatConfig config) {
        this.config = config;
    }

    public FreshchatUser getUser() {
        return user;
    }

    public void setUser(FreshchatUser user) throws MethodNotAllowedException {
        checkInitialised();
        this.user = user;
    }

    public void setUserProperties(Map<String, String> properties) throws MethodNotAllowedException {
        checkInitialised();
        userProperties.putAll(properties);
    }

    /**
     * Ties the user to the app's own id. Without a restore id the user is new and gets one.
     */
    public void identifyUser(String externalId, String restoreId) throws MethodNotAllowedException {
        checkInitialised();
        this.externalId = externalId;
        if (restoreId == null || restoreId.isEmpty()) {
            restoreId = UUID.randomUUID().toString();
        }
        user.setRestoreId(restoreId);
    }

    /**
     * Forgets the user, its properties and its id; the config stays.
     */
    public static void resetUser(Context context) {
        Freshchat freshchat = getInstance(context);
        freshchat.user = new FreshchatUser();
        freshchat.userProperties.clear();
        freshchat.externalId = null;
        freshchat.unreadCount = 0;
    }

    public static void showConversations(Context context) {
        getInstance(context).openConversations(context, "Conversations");
    }

    public static void showConversations(Context context, ConversationOptions options) {
        String title = options.getTitle();
        getInstance(context).openConversations(context, title != null ? title : "Conversations");
    }

    public void getUnreadCountAsync(UnreadCountCallback callback) {
        answerUnreadCount(callback);
    }

    /**
     * The stand-in keeps no tags on messages, so the count for any tags is the whole count.
     */
    public void getUnreadCountAsync(UnreadCountCallback callback, List<String> tags) {
        answerUnreadCount(callback);
    }

    private void answerUnreadCount(final UnreadCountCallback callback) {
        final FreshchatCallbackStatus status = config != null
                ? FreshchatCallbackStatus.STATUS_SUCCESS : FreshchatCallbackStatus.STATUS_ERROR;
        final int count = unreadCount;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(status, count);
            }
        });
    }

    private void openConversations(Context from, String title) {
        String name = user.displayName();
        if (name.isEmpty()) {
            name = externalId != null ? externalId : "Guest";
        }
        Intent intent = new Intent(from, ConversationsActivity.class);
        intent.putExtra(ConversationsActivity.EXTRA_TITLE, title);
        intent.putExtra(ConversationsActivity.EXTRA_USER_NAME, name);
        if (!(from instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        from.startActivity(intent);
        unreadCount = 0;
    }

    private void checkInitialised() throws MethodNotAllowedException {
        if (config == null) {
            throw new MethodNotAllowedException("Freshchat.init has not been called");
        }
    }
}
