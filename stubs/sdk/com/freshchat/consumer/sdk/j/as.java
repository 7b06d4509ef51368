// Stand-in for the Freshchat Android SDK, not its code: written for this project from the calls its
// code makes (here those of b/j.java), with only the members it uses.
package com.freshchat.consumer.sdk.j;

/**
 * String tests.
 */
public class as {
    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    /**
     * True when both are null or both hold the same text.
     */
    public static boolean o(String first, String second) {
        return first == null ? second == null : first.equals(second);
    }
}
