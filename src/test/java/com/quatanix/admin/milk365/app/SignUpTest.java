/*
 * Covers the sign-up and login screens against the base class's server. openArea and submit drive
 * the Area screen: they wait for the area list, type a number, pick a spinner position and tap,
 * then return the next screen's intent. Tests build that screen from the intent and check what the
 * server and the "logindetails" preferences hold. They also check how failures from named server
 * calls are reported. Spinner position 0 is a prompt, so area i of the server list sits at
 * position i + 1.
 */
package com.quatanix.admin.milk365.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.quatanix.admin.milk365.AppTestBase;
import com.quatanix.admin.milk365.R;
import com.quatanix.admin.milk365.Utills.StringConstants;
import com.quatanix.admin.milk365.Utills.Util;
import com.quatanix.admin.milk365.sql.MyDBHandler;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import milk365.stub.State;

/** Sign-up from the start: Area, then Otp, then DashBoard; and Login for a known number. */
public class SignUpTest extends AppTestBase {

    private Area openArea() throws Exception {
        Area area = Robolectric.buildActivity(Area.class).setup().get();
        Spinner spinner = (Spinner) area.findViewById(R.id.autoCompleteTextView);
        // The adapter is set only once the area list has loaded.
        waitFor(() -> spinner.getAdapter() != null);
        // The location permission request that Area makes first.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(area).getNextStartedActivity().getAction());
        return area;
    }

    /** Types the number, picks the spinner position and taps the button; returns what opened. */
    private Intent submit(Area area, String number, int position) throws Exception {
        ((EditText) area.findViewById(R.id.user_phonenumber)).setText(number);
        Spinner spinner = (Spinner) area.findViewById(R.id.autoCompleteTextView);
        spinner.setSelection(position);
        // Runs the selection callback the spinner posts, so the area is chosen before the click.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        area.findViewById(R.id.area).performClick();
        Intent[] next = new Intent[1];
        // Stores the first started activity in the array and stops once there is one.
        waitFor(() -> (next[0] = shadowOf(area).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void newNumberIsSignedUpVerifiedAndSignedIn() throws Exception {
        Area area = openArea();
        Spinner spinner = (Spinner) area.findViewById(R.id.autoCompleteTextView);
        // One entry more than the areas: the prompt at position 0.
        assertEquals(server.state().areas.size() + 1, spinner.getAdapter().getCount());
        String firstArea = server.state().areas.get(0).name;
        assertEquals(firstArea, spinner.getAdapter().getItem(1));

        String mobile = newMobile();
        Intent next = submit(area, mobile, 1);
        assertEquals(Otp.class.getName(), next.getComponent().getClassName());
        State.User user = server.state().userByMobile(mobile);
        // Submitting on Area already created the user with the chosen area, before the OTP step.
        assertEquals(firstArea, user.area);

        Otp otp = Robolectric.buildActivity(Otp.class, next).setup().get();
        EditText code = (EditText) otp.findViewById(R.id.otp_code);
        String issued = server.otpFor(mobile);
        // Picks a code that cannot match: "1111" when the issued one is "0000", otherwise "0000".
        code.setText(issued.equals("0000") ? "1111" : "0000");
        ((EditText) otp.findViewById(R.id.otp_name)).setText("Asha");
        ((EditText) otp.findViewById(R.id.otp_email)).setText("asha@mail.example");
        ((EditText) otp.findViewById(R.id.otp_password)).setText("milk123");
        otp.findViewById(R.id.otp_submit).performClick();
        // The error appears only after the server rejects the code.
        waitFor(() -> code.getError() != null);
        assertEquals("Invalid OTP", code.getError().toString());

        // Same screen with the other fields still filled; only the code changes.
        code.setText(issued);
        otp.findViewById(R.id.otp_submit).performClick();
        Intent[] dash = new Intent[1];
        waitFor(() -> (dash[0] = shadowOf(otp).getNextStartedActivity()) != null);
        assertEquals(DashBoard.class.getName(), dash[0].getComponent().getClassName());

        SharedPreferences login = otp.getSharedPreferences("logindetails", Context.MODE_PRIVATE);
        // Everything typed on the OTP screen ends up in "logindetails", along with the server's
        // id, referral and area.
        assertEquals(user.id, login.getString("registerid", null));
        assertEquals("Asha", login.getString("sname", null));
        assertEquals("asha@mail.example", login.getString("gmail", null));
        assertEquals(mobile, login.getString("snoumber", null));
        assertEquals("milk123", login.getString("password", null));
        assertEquals(user.referral, login.getString("register_referral", null));
        assertEquals(firstArea, login.getString("register_area", null));
        // The user id is also kept in Util's store.
        assertEquals(user.id, Util.getString("USERID"));
        // The server now holds the password set on the OTP screen.
        assertEquals("milk123", server.state().user(user.id).password);
    }

    @Test
    public void areaRefusesAShortNumberAndAMissingArea() throws Exception {
        Area area = openArea();
        EditText phone = (EditText) area.findViewById(R.id.user_phonenumber);
        // Five digits, refused before any request.
        phone.setText("98765");
        area.findViewById(R.id.area).performClick();
        assertEquals("Please enter corrent number", phone.getError().toString());

        phone.setText(newMobile());
        // Clears the phone error, so the next click shows only the area error.
        phone.setError(null);
        area.findViewById(R.id.area).performClick();
        Spinner spinner = (Spinner) area.findViewById(R.id.autoCompleteTextView);
        // The spinner still sits on the prompt, so the error goes on its selected view.
        assertEquals("Select Location", ((TextView) spinner.getSelectedView()).getError().toString());
        // openArea already took the permission request, so null means no next screen was started.
        assertNull(shadowOf(area).getNextStartedActivity());
    }

    @Test
    public void failedAreaListIsReportedAndNoAreaIsRefused() throws Exception {
        // Set before the screen is built, since the area list loads during setup.
        server.fail("get_areas");
        Area area = Robolectric.buildActivity(Area.class).setup().get();
        waitFor(() -> StringConstants.NETWORK_ERROR.equals(ShadowToast.getTextOfLatestToast()));
        // The loading dialog is closed after the failure.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        String mobile = newMobile();
        ((EditText) area.findViewById(R.id.user_phonenumber)).setText(mobile);
        area.findViewById(R.id.area).performClick();
        // With no areas loaded, the refusal comes as a toast and the number is not saved.
        assertEquals("Select Location", ShadowToast.getTextOfLatestToast());
        assertNull(area.getSharedPreferences("phonedata", Context.MODE_PRIVATE).getString("userphonenumber", null));
    }

    @Test
    public void failedSignUpIsReported() throws Exception {
        server.fail("signup");
        Area area = openArea();
        ((EditText) area.findViewById(R.id.user_phonenumber)).setText(newMobile());
        ((Spinner) area.findViewById(R.id.autoCompleteTextView)).setSelection(1);
        area.findViewById(R.id.area).performClick();
        View dots = area.findViewById(R.id.dot_progress_bar);
        // The dots hide when the sign-up call ends, and the toast is read after that.
        waitFor(() -> dots.getVisibility() != View.VISIBLE);
        assertEquals(StringConstants.NETWORK_ERROR, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void knownNumberGoesToLogin() throws Exception {
        // Made directly in server state in areas.get(1), which sits at spinner position 2.
        State.User user = server.state().createUser(newMobile(), "pw12345", "Ravi", "ravi@mail.example",
                server.state().areas.get(1).name, 0);
        Intent next = submit(openArea(), user.mobile, 2);
        // A number the server knows goes to Login, not Otp.
        assertEquals(Login.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void loginRefusesAWrongPasswordAndSignsInWithTheRightOne() throws Exception {
        State.User user = server.state().createUser(newMobile(), "pw12345", "Ravi", "ravi@mail.example",
                server.state().areas.get(1).name, 0);
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        ((EditText) login.findViewById(R.id.login_phone)).setText(user.mobile);
        EditText password = (EditText) login.findViewById(R.id.login_password);
        password.setText("wrong");
        login.findViewById(R.id.login_button).performClick();
        // Waits for the server's refusal.
        waitFor(() -> password.getError() != null);
        assertEquals("Invalid Mobile Number or Password", password.getError().toString());
        // Nothing is stored after a refused login.
        assertNull(login.getSharedPreferences("logindetails", Context.MODE_PRIVATE).getString("registerid", null));

        password.setText("pw12345");
        login.findViewById(R.id.login_button).performClick();
        Intent[] dash = new Intent[1];
        waitFor(() -> (dash[0] = shadowOf(login).getNextStartedActivity()) != null);
        assertEquals(DashBoard.class.getName(), dash[0].getComponent().getClassName());
        SharedPreferences prefs = login.getSharedPreferences("logindetails", Context.MODE_PRIVATE);
        assertEquals(user.id, prefs.getString("registerid", null));
        assertEquals("Ravi", prefs.getString("sname", null));
        // A successful login also records the number in "phonedata".
        assertTrue(login.getSharedPreferences("phonedata", Context.MODE_PRIVATE)
                .getString("userphonenumber", "").equals(user.mobile));
    }

    @Test
    public void noStoredLoginRowReadsAsEmpty() {
        // With no stored login row, the handler returns an empty string.
        assertEquals("", new MyDBHandler(RuntimeEnvironment.getApplication(), null, null, 1).databaselogin());
    }
}
