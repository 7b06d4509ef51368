// Stand-in for the Freshchat Android SDK, not its code: written for this project from the calls its
// code makes, with only the members it uses.
package com.freshchat.consumer.sdk;

import java.util.List;

/**
 * Options for the conversations screen. The stand-in has no conversations to filter, so of a
 * tag filter only its title is kept, as the screen's title.
 */
public class ConversationOptions {
    private String title;

    public ConversationOptions filterByTags(List<String> tags, String title) {
        this.title = title;
        return this;
    }

    String getTitle() {
        return title;
    }
}
