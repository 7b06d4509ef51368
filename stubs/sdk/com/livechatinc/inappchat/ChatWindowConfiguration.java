// Stand-in for the LiveChat in-app chat window SDK, not its code: written for this project from the
// calls its code makes, with only the members it uses.
package com.livechatinc.inappchat;

import android.os.Bundle;

/**
 * What the chat window needs: the shop's chat licence and group, and the visitor's name and
 * email. It travels to ChatWindowActivity as intent extras.
 */
public class ChatWindowConfiguration {
    static final String KEY_LICENCE_NUMBER = "livechat.licence_number";
    static final String KEY_GROUP_ID = "livechat.group_id";
    static final String KEY_VISITOR_NAME = "livechat.visitor_name";
    static final String KEY_VISITOR_EMAIL = "livechat.visitor_email";

    private final String licenceNumber;
    private final String groupId;
    private final String visitorName;
    private final String visitorEmail;

    public ChatWindowConfiguration(String licenceNumber, String groupId, String visitorName, String visitorEmail) {
        this.licenceNumber = licenceNumber;
        this.groupId = groupId;
        this.visitorName = visitorName;
        this.visitorEmail = visitorEmail;
    }

    public Bundle asBundle() {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_LICENCE_NUMBER, licenceNumber);
        bundle.putString(KEY_GROUP_ID, groupId);
        bundle.putString(KEY_VISITOR_NAME, visitorName);
        bundle.putString(KEY_VISITOR_EMAIL, visitorEmail);
        return bundle;
    }
}
