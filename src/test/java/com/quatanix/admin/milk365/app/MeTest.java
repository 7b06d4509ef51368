/*
 * Drives the Me tab of a signed-in dashboard and each screen its rows open, checking what the
 * screens show and what reaches the test server's state. Screens are reached through tapRow and
 * open, which build each one from the very intent the app started, so extras pass through as they
 * do in the app. Address edits go through the dialog that openAddressDialog finds and fill
 * completes. server.fail makes a named request fail for the test. supportAt fakes the time of day
 * by shifting the default time zone while a screen is built.
 */
package com.quatanix.admin.milk365.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.freshchat.consumer.sdk.ConversationsActivity;
import com.freshchat.consumer.sdk.Freshchat;
import com.freshchat.consumer.sdk.FreshchatCallbackStatus;
import com.livechatinc.inappchat.ChatWindowActivity;
import com.quatanix.admin.milk365.AppTestBase;
import com.quatanix.admin.milk365.R;
import com.quatanix.admin.milk365.Utills.StringConstants;

import java.util.SimpleTimeZone;
import java.util.TimeZone;

import milk365.stub.State;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The Me tab and the screens it opens: profile, address, password, invite, support. */
public class MeTest extends AppTestBase {

    @Test
    public void meShowsTheUserAndOpensEachScreen() throws Exception {
        State.User user = signIn(0);
        DashBoard board = openMe();
        assertEquals(user.name, text(board, R.id.mename));
        assertEquals(user.mobile, text(board, R.id.menumber));

        // Rows and screens are paired by index; tapRow consumes each started intent, so every
        // check sees only the start caused by its own tap.
        int[] rows = {R.id.orderhistory, R.id.ml3, R.id.ml2, R.id.ml9, R.id.ml4, R.id.ml7, R.id.ml5,
                R.id.vacation_history};
        Class<?>[] screens = {OrderHestory.class, ReferalCode.class, Settings.class, ProfileAddress.class,
                CustomerActivity.class, Termsandconditions.class, NewPassword.class, VacationActivity.class};
        for (int i = 0; i < rows.length; i++) {
            assertEquals(screens[i].getName(), tapRow(board, rows[i]).getComponent().getClassName());
        }
        // The support chat row starts the chat window; building it from that intent shows a
        // visitor line made from the signed-in user.
        Intent chat = tapRow(board, R.id.support_chat);
        Activity window = Robolectric.buildActivity(ChatWindowActivity.class, chat).setup().get();
        assertTrue(screenText(window).contains("Visitor: Test User (test@mail.example)"));
    }

    @Test
    public void settingsSavesTheAddressAndLogsOut() throws Exception {
        State.User user = signIn(0);
        Settings settings = open(Settings.class, R.id.ml2);
        assertEquals(user.mobile, text(settings, R.id.userphonenumber));
        // The label is built from the installed package's versionName with a leading " V ", read
        // here so the check follows whatever version the build has.
        String version = settings.getPackageManager().getPackageInfo(settings.getPackageName(), 0).versionName;
        assertEquals(" V " + version, text(settings, R.id.android_version));

        Dialog dialog = openAddressDialog(settings);
        // A complete address: submitting closes the dialog, and the screen joins flat and area
        // with " , " and shows the city on its own.
        fill(dialog, "12", "Rose Apartments", "Anna Nagar", "Chennai", "600040");
        dialog.findViewById(R.id.profilechngesubmit).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("Rose Apartments , Anna Nagar", text(settings, R.id.addressforsettings));
        assertEquals("Chennai", text(settings, R.id.profile_one));

        // Save sends the address to the server; the toast marks the reply, after which the screen
        // starts the dashboard and the stored user holds every part.
        settings.findViewById(R.id.savedata).performClick();
        waitFor(() -> " Profile Updated Succesfully".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(DashBoard.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        State.User saved = server.state().user(user.id);
        assertEquals("12", saved.doorno);
        assertEquals("Rose Apartments", saved.apartment);
        assertEquals("Anna Nagar", saved.area);
        assertEquals("Chennai", saved.city);
        assertEquals("600040", saved.zip);

        // Logout drops the stored register id and goes to login; logging in again with the
        // account's password afterwards shows the account still works.
        settings.findViewById(R.id.logout).performClick();
        assertNull(settings.getSharedPreferences("logindetails", Context.MODE_PRIVATE).getString("registerid", null));
        assertEquals(Login.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        assertTrue(settings.isFinishing());
        logIn(user.mobile, "secret1");
    }

    @Test
    public void addressDialogRefusesMissingParts() throws Exception {
        signIn(0);
        Settings settings = open(Settings.class, R.id.ml2);
        String shown = text(settings, R.id.addressforsettings);
        Dialog dialog = openAddressDialog(settings);
        int[] parts = {R.id.profile_Apartmeant, R.id.profile_Area, R.id.profile_City, R.id.profile_Pincode};
        String[] refusals = {"Please provide flat no ", "Please provide area ", "Please provide city ",
                "Please provide landmark "};
        // Each pass refills every field and then blanks one, so exactly one part is missing; its
        // refusal, paired by index, must be the latest toast and the dialog must stay open.
        for (int i = 0; i < parts.length; i++) {
            fill(dialog, "12", "Rose Apartments", "Anna Nagar", "Chennai", "600040");
            ((EditText) dialog.findViewById(parts[i])).setText("");
            dialog.findViewById(R.id.profilechngesubmit).performClick();
            assertEquals(refusals[i], ShadowToast.getTextOfLatestToast());
            assertTrue(dialog.isShowing());
        }
        // None of the refused submits may change the address the screen shows.
        assertEquals(shown, text(settings, R.id.addressforsettings));
    }

    @Test
    public void profileAddressSavesTheAddress() throws Exception {
        State.User user = signIn(0);
        ProfileAddress screen = open(ProfileAddress.class, R.id.ml9);
        // This user starts with no city on the screen, while the dialog's area field starts from
        // the user's area.
        assertEquals("", text(screen, R.id.profile_one));

        Dialog dialog = openAddressDialog(screen);
        assertEquals("", ((EditText) dialog.findViewById(R.id.profile_City)).getText().toString());
        assertEquals(user.area, ((EditText) dialog.findViewById(R.id.profile_Area)).getText().toString());
        fill(dialog, "7", "B2", user.area, "Pune", "411001");
        dialog.findViewById(R.id.profilechngesubmit).performClick();
        assertEquals("B2 , " + user.area, text(screen, R.id.addressforsettings));

        // Save reports success, starts the dashboard and stores the dialog's values on the server.
        screen.findViewById(R.id.savedata).performClick();
        waitFor(() -> " Profile Updated Succesfully".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(DashBoard.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        State.User saved = server.state().user(user.id);
        assertEquals("7", saved.doorno);
        assertEquals("B2", saved.apartment);
        assertEquals("Pune", saved.city);
        assertEquals("411001", saved.zip);
        // The saved address is kept where Settings' dialog reads it, and shown on the next visit.
        assertEquals("B2", screen.getSharedPreferences("ForAddress", Context.MODE_PRIVATE).getString("apartment", null));
        assertEquals("Pune", screen.getSharedPreferences("ForAddress", Context.MODE_PRIVATE).getString("city", null));
        // A fresh screen, built without extras, shows the saved door number and city, so it reads
        // them from storage and not from the dialog.
        ProfileAddress again = Robolectric.buildActivity(ProfileAddress.class).setup().get();
        assertEquals("7", text(again, R.id.profile_two));
        assertEquals("Pune", text(again, R.id.profile_one));
    }

    @Test
    public void saveBeforeTheAddressDialogOpensItFirst() throws Exception {
        State.User user = signIn(0);
        Activity[] screens = {open(Settings.class, R.id.ml2), open(ProfileAddress.class, R.id.ml9)};
        String[] cities = {"Chennai", "Pune"};
        // On both screens, tapping save before any address is entered opens the dialog instead of
        // saving; once the dialog is filled and submitted, a second save reaches the server. The
        // two cities differ so the second wait cannot be met by the first screen's save.
        for (int i = 0; i < screens.length; i++) {
            // Copied into a final local so the lambda below can read it.
            String city = cities[i];
            screens[i].findViewById(R.id.savedata).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            fill(dialog, "12", "Rose Apartments", "Anna Nagar", city, "600040");
            dialog.findViewById(R.id.profilechngesubmit).performClick();
            screens[i].findViewById(R.id.savedata).performClick();
            waitFor(() -> city.equals(server.state().user(user.id).city));
        }
    }

    @Test
    public void addressSaveThatFailsSaysSo() throws Exception {
        signIn(0);
        // From here on in this test the address update request fails.
        server.fail("update_address");
        ProfileAddress screen = open(ProfileAddress.class, R.id.ml9);
        Dialog dialog = openAddressDialog(screen);
        fill(dialog, "7", "B2", "Anna Nagar", "Pune", "411001");
        dialog.findViewById(R.id.profilechngesubmit).performClick();
        screen.findViewById(R.id.savedata).performClick();
        waitFor(() -> StringConstants.NETWORK_ERROR.equals(ShadowToast.getTextOfLatestToast()));
        // The progress dialog that the save opened must be closed again after the failure.
        assertFalse(screen.progressDialog1.isShowing());
    }

    @Test
    public void doorNumberIsShownWithoutACity() throws Exception {
        State.User user = signIn(0);
        // Only the door number is set on the server; logging in again brings that address into the
        // app before the screen opens.
        server.state().setAddress(user, "12", null, null, null, null, null);
        logIn(user.mobile, "secret1");
        ProfileAddress screen = open(ProfileAddress.class, R.id.ml9);
        assertEquals("12", text(screen, R.id.profile_two));
        assertEquals("", text(screen, R.id.profile_one));
    }

    @Test
    public void newPasswordIsSavedAndLogsIn() throws Exception {
        State.User user = signIn(0);
        NewPassword screen = open(NewPassword.class, R.id.ml5);
        // The old password is the one the account logs in with, and both new fields agree, so the
        // change goes through.
        passwords(screen, "secret1", "fresh22", "fresh22");
        waitFor(() -> "sucessfully updated".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(DashBoard.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals("fresh22", server.state().user(user.id).password);
        // Logging in with the new password proves the server took it.
        logIn(user.mobile, "fresh22");
    }

    @Test
    public void passwordChangeRefusals() throws Exception {
        State.User user = signIn(0);
        NewPassword screen = open(NewPassword.class, R.id.ml5);
        // Each step fills one more field, so the error moves to the first field still empty; after
        // that, two different new passwords are refused locally with a toast.
        passwords(screen, "", "", "");
        assertEquals("please Enter Old Password", ((EditText) screen.findViewById(R.id.oldpwd)).getError().toString());
        passwords(screen, "secret1", "", "");
        assertEquals("please enter new password", ((EditText) screen.findViewById(R.id.newpwd)).getError().toString());
        passwords(screen, "secret1", "fresh22", "");
        assertEquals("please enter confirm password", ((EditText) screen.findViewById(R.id.confirmpwd)).getError().toString());
        passwords(screen, "secret1", "fresh22", "fresh23");
        assertEquals("Password Not matching", ShadowToast.getTextOfLatestToast());

        // Clears earlier starts so that the null check below sees only what the wrong-password
        // attempt did.
        shadowOf(screen).clearNextStartedActivities();
        // A wrong old password passes the local checks and is refused by the server, so no screen
        // opens and the stored password stays unchanged.
        passwords(screen, "wrong1", "fresh22", "fresh22");
        waitFor(() -> "password not matching".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals("secret1", server.state().user(user.id).password);
    }

    @Test
    public void inviteSharesTheReferralCode() throws Exception {
        State.User user = signIn(0);
        ReferalCode screen = open(ReferalCode.class, R.id.ml3);
        assertEquals(user.referral, text(screen, R.id.refercode));
        screen.findViewById(R.id.invite).performClick();
        // Invite starts a chooser titled "Share using" around a plain-text send whose text is the
        // invite link, a newline, a label and the user's referral code.
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share using", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals("http://invite.example/app\nRefferalCode" + user.referral, share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void supportChannelsOpenInsideTheirHours() throws Exception {
        signIn(0);
        // Half past twelve falls inside both the chat hours and the call hours.
        CustomerActivity support = supportAt(12);
        assertEquals("Currently available", text(support, R.id.live_chat_available));
        assertEquals("Currently available", text(support, R.id.call_support_available));

        support.findViewById(R.id.live_chat).performClick();
        Activity window = Robolectric.buildActivity(ChatWindowActivity.class,
                shadowOf(support).getNextStartedActivity()).setup().get();
        assertTrue(screenText(window).contains("Visitor: Test User (test@mail.example)"));
        // The chat window is also given the licence the app is configured with.
        assertTrue(screenText(window).contains("licence LIVECHAT_LICENCE_PLACEHOLDER"));

        support.findViewById(R.id.mail).performClick();
        // Mail starts a chooser around a mailto send addressed to support.
        Intent mail = shadowOf(support).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:support@milk.example", mail.getDataString());

        support.findViewById(R.id.whatsup).performClick();
        Intent whatsApp = shadowOf(support).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, whatsApp.getAction());
        assertEquals("https://api.whatsapp.com/send?phone=+915550100000", whatsApp.getDataString());

        // Calling needs CALL_PHONE; with it granted, the tap starts a direct call to the support
        // number.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        support.findViewById(R.id.call_support).performClick();
        Intent call = shadowOf(support).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:5550100001", call.getDataString());
    }

    @Test
    public void supportOutsideItsHoursIsMarkedUnavailable() throws Exception {
        signIn(0);
        // At half past seven chat is still open but calls are not, and the unavailable call row no
        // longer takes taps.
        CustomerActivity evening = supportAt(19);
        assertEquals("Currently available", text(evening, R.id.live_chat_available));
        assertEquals("Currently unavailable", text(evening, R.id.call_support_available));
        assertFalse(evening.findViewById(R.id.call_support).isClickable());

        // At half past eleven both channels are closed and neither row is clickable.
        CustomerActivity night = supportAt(23);
        assertEquals("Currently unavailable", text(night, R.id.live_chat_available));
        assertEquals("Currently unavailable", text(night, R.id.call_support_available));
        assertFalse(night.findViewById(R.id.live_chat).isClickable());
        assertFalse(night.findViewById(R.id.call_support).isClickable());
    }

    @Test
    public void supportChatShowsTheConversations() throws Exception {
        signIn(0);
        SupportChat chat = Robolectric.buildActivity(SupportChat.class).setup().get();
        // Two conversation screens: all of them, then those tagged for order queries.
        String titles = "";
        // Each started intent is consumed and its conversation screen built, so both titles must
        // appear in the gathered text; the trailing newline makes each match end where a view's
        // text ends.
        for (int i = 0; i < 2; i++) {
            Intent shown = shadowOf(chat).getNextStartedActivity();
            assertEquals(ConversationsActivity.class.getName(), shown.getComponent().getClassName());
            titles += screenText(Robolectric.buildActivity(ConversationsActivity.class, shown).setup().get());
        }
        assertTrue(titles.contains("Conversations\n"));
        assertTrue(titles.contains("Order Queries\n"));

        // A one-slot array lets the callback lambda store its result; the wait ends once the
        // unread-count query has answered.
        final FreshchatCallbackStatus[] status = new FreshchatCallbackStatus[1];
        Freshchat.getInstance(chat).getUnreadCountAsync((result, count) -> status[0] = result);
        waitFor(() -> status[0] != null);
        assertEquals(FreshchatCallbackStatus.STATUS_SUCCESS, status[0]);
    }

    @Test
    public void supportChatLetsGoOfItsReceiverWhenClosed() throws Exception {
        // No sign-in is needed here, because the screen is only created and destroyed.
        ActivityController<SupportChat> chat = Robolectric.buildActivity(SupportChat.class).setup();
        // Taken before destroy so the check can look for this exact receiver among the
        // application's registered receivers afterwards.
        BroadcastReceiver receiver = chat.get().unreadCountChangeReceiver;
        chat.destroy();
        for (ShadowApplication.Wrapper registered : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            assertNotSame(receiver, registered.broadcastReceiver);
        }
    }

    @Test
    public void termsAndSubscriptionShowTheirLayouts() throws Exception {
        signIn(0);
        // Terms shows its title and body text from its layout; Subscription is built directly,
        // without a row, and shows its heading.
        Termsandconditions terms = open(Termsandconditions.class, R.id.ml7);
        assertEquals("Terms and Conditions", text(terms, R.id.dailogtext));
        assertTrue(screenText(terms).contains("Vacations can be set or removed"));
        Subscription subscription = Robolectric.buildActivity(Subscription.class).setup().get();
        assertTrue(screenText(subscription).contains("Subscriptions"));
    }

    // ---- helpers ------------------------------------------------------------------------------

    private static DashBoard openMe() {
        // Builds a fresh dashboard and switches to the Me tab; idling commits the fragment so its
        // rows exist to be clicked.
        DashBoard board = Robolectric.buildActivity(DashBoard.class).setup().get();
        ((BottomNavigationView) board.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_me);
        shadowOf(Looper.getMainLooper()).idle();
        return board;
    }

    private static Intent tapRow(DashBoard board, int rowId) {
        // Taps the row and consumes the start it caused; the result is null if the tap started
        // nothing.
        board.findViewById(rowId).performClick();
        return shadowOf(board).getNextStartedActivity();
    }

    /** The screen that a row of the Me tab opens, as the app starts it. */
    private static <T extends Activity> T open(Class<T> screen, int rowId) {
        Intent intent = tapRow(openMe(), rowId);
        // Fails here, with the class names, if the row started a different screen than the caller
        // expects.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Support, opened from the Me tab at half past the given hour. */
    private static CustomerActivity supportAt(int hour) {
        TimeZone zone = TimeZone.getDefault();
        long day = 24 * 3600000L;
        // Picks the zone offset that makes local time read hour:30 right now. now % day is the UTC
        // time of day, and Java's % can be negative, hence the added day and second %. Example:
        // hour 12 at 20:00 UTC gives 45,000,000 - 72,000,000 = -27,000,000, which becomes
        // 59,400,000 (16.5 h).
        long offset = ((hour * 3600000L + 1800000L - System.currentTimeMillis() % day) % day + day) % day;
        // Offsets above 12 h are moved down by a day into the usual zone range, so 16.5 h becomes
        // -7.5 h, and 20:00 minus 7:30 is 12:30.
        TimeZone.setDefault(new SimpleTimeZone((int) (offset > day / 2 ? offset - day : offset), "support-test"));
        // The zone only has to hold while open builds the screen; finally restores the real zone
        // so later tests see the true time.
        try {
            return open(CustomerActivity.class, R.id.ml4);
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    private static void logIn(String mobile, String password) throws Exception {
        // Logs in through the login screen and requires the login to start the dashboard.
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        ((EditText) login.findViewById(R.id.login_phone)).setText(mobile);
        ((EditText) login.findViewById(R.id.login_password)).setText(password);
        // Clearing old starts makes the wait below end only on the start this click causes.
        shadowOf(login).clearNextStartedActivities();
        login.findViewById(R.id.login_button).performClick();
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(DashBoard.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    private static Dialog openAddressDialog(Activity screen) {
        // The dialog is shown through the main looper, so the looper is idled before the latest
        // dialog is taken.
        screen.findViewById(R.id.addressforchange).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Fills the five address fields in the dialog: door, flat, area, city and pincode.
     */
    private static void fill(Dialog dialog, String door, String flat, String area, String city, String pincode) {
        ((EditText) dialog.findViewById(R.id.profile_Door_no)).setText(door);
        ((EditText) dialog.findViewById(R.id.profile_Apartmeant)).setText(flat);
        ((EditText) dialog.findViewById(R.id.profile_Area)).setText(area);
        ((EditText) dialog.findViewById(R.id.profile_City)).setText(city);
        ((EditText) dialog.findViewById(R.id.profile_Pincode)).setText(pincode);
    }

    /**
     * Fills the old, new and confirm fields and taps change; checking the outcome is left to the
     * caller.
     */
    private static void passwords(NewPassword screen, String old, String fresh, String confirm) {
        ((EditText) screen.findViewById(R.id.oldpwd)).setText(old);
        ((EditText) screen.findViewById(R.id.newpwd)).setText(fresh);
        ((EditText) screen.findViewById(R.id.confirmpwd)).setText(confirm);
        screen.findViewById(R.id.change).performClick();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Starts from the decor view so that text outside the content layout, such as the screen's
     * title, is included.
     */
    private static String screenText(Activity screen) {
        StringBuilder all = new StringBuilder();
        collect(screen.getWindow().getDecorView(), all);
        return all.toString();
    }

    /**
     * Depth-first walk: any TextView, including subclasses such as buttons and edit fields, adds
     * its text and a newline, and a ViewGroup recurses into its children in order.
     */
    private static void collect(View view, StringBuilder all) {
        if (view instanceof TextView) {
            all.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), all);
            }
        }
    }
}
