// Stand-in for the Freshchat Android SDK, not its code: written for this project from the calls its
// code makes (here those of b/j.java), with only the members it uses.
package com.freshchat.consumer.sdk.b;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The store of feedback votes: one JSON object of response id to vote, kept in
 * SharedPreferences so that votes outlive the process.
 */
public class e {
    private static final String PREFERENCES_NAME = "freshchat_feedback";
    private static final String KEY_VOTES = "votes";

    private static e instance;

    private final Context context;
    private final SharedPreferences preferences;

    private e(Context context) {
        this.context = context;
        this.preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized e i(Context context) {
        Context appContext = context.getApplicationContext();
        if (instance == null || instance.context != appContext) {
            instance = new e(appContext);
        }
        return instance;
    }

    /**
     * The stored votes, or an empty object when none are stored.
     */
    public JSONObject bL() {
        try {
            return new JSONObject(preferences.getString(KEY_VOTES, "{}"));
        } catch (JSONException ex) {
            return new JSONObject();
        }
    }

    public void a(JSONObject votes) {
        preferences.edit().putString(KEY_VOTES, votes.toString()).apply();
    }
}
