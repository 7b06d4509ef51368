// Stand-in for the Freshchat Android SDK, not its code: written for this project from the calls its
// code makes (here those of b/j.java), with only the members it uses.
package com.freshchat.consumer.sdk.service.e;

/**
 * Feedback on a response.
 */
public class n {
    /**
     * The vote a user gives a response.
     */
    public enum a {
        Upvote,
        Downvote
    }
}
