// Stand-in for the Freshchat Android SDK, not its code: written for this project from the calls its
// code makes, with only the members it uses.
package com.freshchat.consumer.sdk;

/**
 * Outcome of an asynchronous Freshchat call.
 */
public enum FreshchatCallbackStatus {
    STATUS_SUCCESS,
    STATUS_ERROR
}
