// Stand-in for the Freshchat Android SDK, not its code: written for this project from the calls its
// code makes, with only the members it uses.
package com.freshchat.consumer.sdk;

/**
 * Receives the unread message count on the main thread.
 */
public interface UnreadCountCallback {
    void onResult(FreshchatCallbackStatus status, int count);
}
