// Stand-in for the Freshchat Android SDK, not its code: written for this project from the calls its
// code makes (here those of b/j.java), with only the members it uses.
package com.freshchat.consumer.sdk.j;

import android.util.Log;

/**
 * Logging.
 */
public class ai {
    public static void a(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }
}
