/*
 * Keeps per-response vote strings in the JSONObject returned by voteStore.bL(), keyed by response
 * id. P reports whether a key is present, a writes a vote's toString() under a response id and
 * hands the object to voteStore.a, and bj reads that string back and tests it against the Downvote
 * text.
 */
package com.freshchat.consumer.sdk.b;

import android.content.Context;
import android.support.annotation.NonNull;

import com.freshchat.consumer.sdk.j.ai;
import com.freshchat.consumer.sdk.j.as;
import com.freshchat.consumer.sdk.service.e.n;

import org.json.JSONException;
import org.json.JSONObject;

public class j {

    private final e voteStore;

    public j(Context context) {
        // The application context is passed rather than the caller's context, so the store is not
        // bound to an Activity's lifetime.
        voteStore = e.i(context.getApplicationContext());
    }

    public boolean P(final String key) {
        return voteStore.bL().has(key);
    }

    /**
     * The object is handed back to voteStore even when put fails, so a failed put passes back the
     * votes unchanged.
     */
    public void a(String responseId, n.a vote) {
        JSONObject existingFeedbacks = voteStore.bL();
        try {
            // A repeated responseId replaces the earlier vote, because JSONObject.put overwrites
            // existing keys.
            existingFeedbacks.put(responseId, vote.toString());
        } catch (JSONException e) {
            ai.a("FRESHCHAT", "Exception occured", e);
        }
        voteStore.a(existingFeedbacks);
    }

    public boolean bj(@NonNull final String responseId) {
        if (as.isEmpty(responseId)) {
            return false;
        }

        try {
            // getString throws JSONException when responseId has no entry; that exception is
            // caught below, so an unvoted id yields false.
            String vote = voteStore.bL().getString(responseId);
            // Only this branch returns true; every other path ends in false.
            if (as.o(n.a.Downvote.toString(), vote)) {
                return true;
            }
        } catch (JSONException e) {
            ai.a("FRESHCHAT", "Exception occured", e);
        }
        return false;
    }
}
