/*
 * Tests the vacation features: the DashBoard vacation tab, the VacationActivity screen reached
 * from the Me tab, VacationHistory, and Main2Activity's date pickers. Each test seeds a user and a
 * paid daily subscription in the server state, then drives the dialogs through tap and pick. It
 * then checks the order line's vacation fields, its pause flag and the wallet, which the
 * assertions show refunded 27 per pack per suspended day. The app limits vacation changes by local
 * time of day, so atNoon moves the default time zone before each test and restoreZone puts it back
 * after, including after a test that moves it again.
 */
package com.quatanix.admin.milk365.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.quatanix.admin.milk365.AppTestBase;
import com.quatanix.admin.milk365.R;
import com.quatanix.admin.milk365.Utills.StringConstants;
import com.quatanix.admin.milk365.fragmentsdata.Vacation;

import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoField;
import java.util.TimeZone;

import milk365.stub.State;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class VacationTest extends AppTestBase {

    /**
     * Default zone at the start of the test, put back by restoreZone.
     */
    private TimeZone zone;

    /** Vacations may be changed from 00:00 to 21:30 local time: run at local noon. */
    @Before
    public void atNoon() {
        zone = TimeZone.getDefault();
        // Offset = 12 minus the UTC hour: at 20:xx UTC the zone is UTC−8 and local time is 12:xx.
        // Hours 0 to 23 give offsets from +12 to −11, all valid, and minutes are untouched, so
        // local time falls between 12:00 and 12:59.
        int hour = ZonedDateTime.now(ZoneOffset.UTC).getHour();
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(12 - hour)));
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    private static LocalDate day(int fromToday) {
        return LocalDate.now().plusDays(fromToday);
    }

    /** A paid order of Toned Milk (27 a pack): 2 packs a day for 10 days from that day. */
    private static State.OrderLine subscription(State.User u, LocalDate start) {
        State s = server.state();
        // Product "1", daily, for 10 days starting on that day, 2 packs.
        s.setCartLine(u.id, "1", "Subscribe", "daily", start, 10, 2, true);
        State.Order o = (State.Order) s.placeCartOrder(u.id, "", new String[] {u.name, u.email, u.mobile, "12",
                "Lake View", "T Nagar", "Chennai", "600017"});
        // The subscription is the order's only line.
        return o.lines.get(0);
    }

    private static DashBoard vacationTab() {
        DashBoard dashBoard = Robolectric.buildActivity(DashBoard.class).setup().get();
        ((BottomNavigationView) dashBoard.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_vacation);
        return dashBoard;
    }

    /** The one row of the subscriptions list, from a list other than the one given (a reload). */
    private static View row(Activity screen, View before) throws Exception {
        waitFor(() -> {
            RecyclerView list = screen.findViewById(R.id.recyclerview_vacation_one);
            // Passing the old list keeps the wait going until a reload has replaced that view.
            // Passing null takes the first list that has one row.
            return list != null && list != before && list.getChildCount() == 1;
        });
        return ((RecyclerView) screen.findViewById(R.id.recyclerview_vacation_one)).getChildAt(0);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static Dialog tap(View view) {
        view.performClick();
        // Runs the posted work so the dialog the click opened is showing. The result is the latest
        // dialog, whichever code opened it.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    /** Chooses that day in the date picker that the tap opened and presses OK. */
    private static DatePickerDialog pick(View dateText, LocalDate date) {
        DatePickerDialog picker = (DatePickerDialog) tap(dateText);
        // The picker counts months from 0, hence the minus 1.
        picker.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the date-set callback, so the text field is updated before the caller reads it.
        shadowOf(Looper.getMainLooper()).idle();
        return picker;
    }

    private static <T extends Activity> T opened(Activity from, Class<T> type) {
        Intent intent;
        do {
            // Discards started screens of other classes until one matches. If none matches, the
            // null intent ends the test with an exception.
            intent = shadowOf(from).getNextStartedActivity();
        } while (!intent.getComponent().getClassName().equals(type.getName()));
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void vacationTabSetsPausesChangesAndRemovesAVacation() throws Exception {
        State.User u = signIn(2000);
        State.OrderLine line = subscription(u, day(1));
        State s = server.state();
        // Wallet after paying for the order; every refund below is measured from it.
        double paid = s.wallet(u.id);
        DashBoard dashBoard = vacationTab();

        View row = row(dashBoard, null);
        assertEquals("Toned Milk", text(row, R.id.vacation_productname));
        assertEquals("2", text(row, R.id.vacation_productqundity));
        assertEquals("Set Vacation", text(row, R.id.vacation_setvecation));
        // Before any change, this switch is the checked one.
        assertTrue(((RadioButton) row.findViewById(R.id.remove_vacation_switch)).isChecked());

        Dialog set = tap(row.findViewById(R.id.vacation_setvecation));
        pick(set.findViewById(R.id.vacation_startdate_text), day(3));
        pick(set.findViewById(R.id.vacation_enddate_text), day(5));
        // The field shows the date in ISO form (yyyy-MM-dd).
        assertEquals(day(3).toString(), text(set.getWindow().getDecorView(), R.id.vacation_startdate_text));
        ((android.app.AlertDialog) tap(set.findViewById(R.id.submit_vacation)))
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Submit asks for confirmation in an AlertDialog, and only its OK sends the request. The
        // wait is on the server-side line.
        waitFor(() -> line.vacationStart != null);
        assertEquals(day(3), line.vacationStart);
        assertEquals(day(5), line.vacationEnd);
        // One pack per day is held back, although the line delivers 2.
        assertEquals(1, line.vacationQty);
        // Days 3, 4 and 5 × 1 pack × 27 = 81 refunded.
        assertEquals(paid + 3 * 27, s.wallet(u.id), 0.001);

        // Each change reloads the list, so the row is fetched again from the new view.
        row = row(dashBoard, (View) row.getParent());
        // With a vacation set, the same button opens the dialog that changes or removes it.
        assertEquals("Remove Vacation", text(row, R.id.vacation_setvecation));
        // This switch pauses the line.
        row.findViewById(R.id.set_vacation_switch).performClick();
        waitFor(() -> line.paused);
        row = row(dashBoard, (View) row.getParent());
        assertTrue(((RadioButton) row.findViewById(R.id.set_vacation_switch)).isChecked());

        Dialog change = tap(row.findViewById(R.id.vacation_setvecation));
        // Removing from day 4 keeps only day 3 of the vacation.
        pick(change.findViewById(R.id.remove_vacation_startdate_text), day(4));
        change.findViewById(R.id.submit_remove_vacation).performClick();
        waitFor(() -> day(3).equals(line.vacationEnd));
        // One day × 1 pack × 27 = 27: the refunds for days 4 and 5 are taken back.
        assertEquals(paid + 27, s.wallet(u.id), 0.001);

        row = row(dashBoard, (View) row.getParent());
        Dialog remove = tap(row.findViewById(R.id.vacation_setvecation));
        // Removing from the vacation's first day clears it entirely, and the wallet returns to
        // what was paid.
        pick(remove.findViewById(R.id.remove_vacation_startdate_text), day(3));
        remove.findViewById(R.id.submit_remove_vacation).performClick();
        waitFor(() -> line.vacationStart == null);
        assertEquals(paid, s.wallet(u.id), 0.001);
        assertEquals("Set Vacation", text(row(dashBoard, (View) row.getParent()), R.id.vacation_setvecation));
    }

    @Test
    public void vacationDialogsRefuseMissingAndPastDates() throws Exception {
        State.User u = signIn(2000);
        // Started two days ago, so the vacation seeded below can already be running.
        State.OrderLine line = subscription(u, day(-2));
        State s = server.state();
        DashBoard dashBoard = vacationTab();

        Dialog set = tap(row(dashBoard, null).findViewById(R.id.vacation_setvecation));
        TextView start = set.findViewById(R.id.vacation_startdate_text);
        TextView end = set.findViewById(R.id.vacation_enddate_text);
        // Submitting without dates marks the start field.
        set.findViewById(R.id.submit_vacation).performClick();
        assertEquals("Select Date", start.getError().toString());
        // The end picker refuses to open before a start date is chosen.
        end.performClick();
        assertEquals("select the start date", ShadowToast.getTextOfLatestToast());
        // Once a start is chosen, the missing end is what gets refused.
        pick(start, day(2));
        set.findViewById(R.id.submit_vacation).performClick();
        assertEquals("Select Date", end.getError().toString());
        set.dismiss();

        // A vacation that began yesterday and runs to day 3, 2 packs.
        s.setVacation(u.id, line.id, day(-1), day(3), 2);
        double wallet = s.wallet(u.id);
        // A fresh tab, so its row shows the seeded vacation and opens the remove dialog.
        Dialog remove = tap(row(vacationTab(), null).findViewById(R.id.vacation_setvecation));
        View submit = remove.findViewById(R.id.submit_remove_vacation);
        // Submit stays disabled until a proper remove date is picked.
        assertFalse(submit.isEnabled());
        // A past date is refused with a toast.
        pick(remove.findViewById(R.id.remove_vacation_startdate_text), day(-1));
        assertEquals("Please Select The Proper Date For Remove The vacation", ShadowToast.getTextOfLatestToast());
        assertFalse(submit.isEnabled());
        // Nothing changed on the server: the end day and the wallet are as before.
        assertEquals(day(3), line.vacationEnd);
        assertEquals(wallet, s.wallet(u.id), 0.001);
    }

    @Test
    public void vacationTabLoadErrorClosesTheDialogAndLeavingTheTabStopsItsTimer() throws Exception {
        signIn(2000);
        // The tab's load request fails, so the list never appears.
        server.fail("set_vacation2");
        DashBoard dashBoard = vacationTab();
        waitFor(() -> StringConstants.NETWORK_ERROR.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        ((BottomNavigationView) dashBoard.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_me);
        // After leaving the tab, ten seconds of idling runs any delayed or repeating task still
        // posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // Duration.ZERO is what the shadow reports when nothing is left queued on the main looper.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    @Test
    public void failedVacationRequestsCloseTheLoadingAndSaySo() throws Exception {
        State.User u = signIn(2000);
        State.OrderLine line = subscription(u, day(1));
        View row = row(vacationTab(), null);
        // The failures are set after the row has loaded, so the list load succeeds and only the
        // change requests fail.
        server.fail("update_vacation", "updated_vacation", "remove_vacation2");
        assertFails(row.findViewById(R.id.set_vacation_switch));

        Dialog set = tap(row.findViewById(R.id.vacation_setvecation));
        pick(set.findViewById(R.id.vacation_startdate_text), day(3));
        pick(set.findViewById(R.id.vacation_enddate_text), day(5));
        // The confirmation's OK is the button that sends the request.
        assertFails(((android.app.AlertDialog) tap(set.findViewById(R.id.submit_vacation)))
                .getButton(DialogInterface.BUTTON_POSITIVE));
        set.dismiss();

        // Seeded directly so the remove dialog has a vacation: days 2 to 4, 1 pack.
        server.state().setVacation(u.id, line.id, day(2), day(4), 1);
        Dialog remove = tap(row(vacationTab(), null).findViewById(R.id.vacation_setvecation));
        pick(remove.findViewById(R.id.remove_vacation_startdate_text), day(3));
        assertFails(remove.findViewById(R.id.submit_remove_vacation));
        // The failed requests left the line as it was.
        assertEquals(day(4), line.vacationEnd);
        assertFalse(line.paused);
    }

    /** Tapping it shows the loading dialog, which closes with the network message. */
    private static void assertFails(View button) throws Exception {
        // Cleared first, so an earlier network toast cannot satisfy the final check.
        ShadowToast.reset();
        button.performClick();
        // Lets the loading dialog open before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof ProgressDialog);
        // The dialog closes when the failed request ends.
        waitFor(() -> !loading.isShowing());
        assertEquals(StringConstants.NETWORK_ERROR, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void vacationStartsTomorrowOrFrom21TheDayAfterAtTheEarliest() throws Exception {
        subscription(signIn(2000), day(-2));
        // At local noon the earliest start is tomorrow.
        assertEquals(day(1), earliestStart());

        // Current UTC time in minutes since midnight.
        int utc = ZonedDateTime.now(ZoneOffset.UTC).get(ChronoField.MINUTE_OF_DAY);
        // Offset in minutes that puts local time at 21:10.
        int offset = 21 * 60 + 10 - utc;
        // Folded into −12 h to +14 h. At 02:00 UTC: 1270 − 120 = 1150 minutes, over 840, so 1150 −
        // 1440 = −290, which is UTC−4:50 and local 21:10 the previous day.
        offset += offset > 14 * 60 ? -24 * 60 : offset < -12 * 60 ? 24 * 60 : 0;
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofTotalSeconds(offset * 60)));
        // A new user and subscription created under the new zone.
        subscription(signIn(2000), day(1));
        // After 21:00 local time, the earliest start moves to the day after tomorrow.
        assertEquals(day(2), earliestStart());
    }

    /** The first day the start date picker of the row's Set Vacation dialog offers. */
    private static LocalDate earliestStart() throws Exception {
        Dialog set = tap(row(vacationTab(), null).findViewById(R.id.vacation_setvecation));
        DatePickerDialog picker = (DatePickerDialog) tap(set.findViewById(R.id.vacation_startdate_text));
        // The picker's minimum is in epoch milliseconds, read as a date in the default zone this
        // test set.
        return Instant.ofEpochMilli(picker.getDatePicker().getMinDate()).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    @Test
    public void vacationHistoryListsVacationsOrSaysNoData() throws Exception {
        State.User u = signIn(2000);
        State.OrderLine line = subscription(u, day(1));
        State s = server.state();
        // Vacation on days 2 to 4 with 2 packs, then removed from day 3.
        s.setVacation(u.id, line.id, day(2), day(4), 2);
        s.removeVacation(u.id, line.id, day(3));
        DashBoard dashBoard = vacationTab();
        // Waits for the tab to load, so the history link exists.
        row(dashBoard, null);
        dashBoard.findViewById(R.id.vacation_history).performClick();
        VacationHistory history = opened(dashBoard, VacationHistory.class);

        RecyclerView list = history.findViewById(R.id.vacation_history_recyclerview);
        // One row per vacation event: the removal first, then the suspension.
        waitFor(() -> list.getChildCount() == 2);
        View removed = list.getChildAt(0);
        assertEquals("Removed Vacation", text(removed, R.id.vacation_history_vacationtype));
        assertEquals("Start Date " + day(3).format(DateTimeFormatter.ofPattern("dd-MM-yyyy")),
                text(removed, R.id.vacation_history_dates));
        // Days 3 and 4 × 2 packs × 27 = 108 taken back.
        assertEquals("108", text(removed, R.id.vacation_history_price));
        View suspended = list.getChildAt(1);
        assertEquals("Suspended", text(suspended, R.id.vacation_history_vacationtype));
        assertEquals("Toned Milk", text(suspended, R.id.vacation_history_productname));
        assertEquals("2", text(suspended, R.id.vacation_history_quantity));
        // Days 2, 3 and 4 × 2 packs × 27 = 162 credited.
        assertEquals("162", text(suspended, R.id.vacation_history_price));
        assertEquals("credited", text(suspended, R.id.vacation_history_status));

        // Signing in again gives a user with no vacation history.
        signIn(2000);
        VacationHistory none = Robolectric.buildActivity(VacationHistory.class).setup().get();
        // The empty-history layout is shown in place of the list.
        waitFor(() -> none.findViewById(R.id.linear_two).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, none.findViewById(R.id.linear_one).getVisibility());
        assertEquals(" No data ", ((TextView) none.findViewById(R.id.set_visible_data)).getText().toString());
    }

    @Test
    public void vacationHistoryThatFailsToLoadSaysSo() throws Exception {
        signIn(2000);
        // Fails the history request that the screen makes during setup.
        server.fail("vacation_transaction_history");
        VacationHistory history = Robolectric.buildActivity(VacationHistory.class).setup().get();
        waitFor(() -> StringConstants.NETWORK_ERROR.equals(ShadowToast.getTextOfLatestToast()));
        // Reads the screen's own progressDialog field, which is closed after the failure.
        assertFalse(history.progressDialog.isShowing());
    }

    @Test
    public void vacationScreenFromMeShowsSubscriptionsAndOpensHistory() throws Exception {
        State.User u = signIn(2000);
        State.OrderLine line = subscription(u, day(1));
        // A vacation on days 2 to 3, so the row offers Remove Vacation.
        server.state().setVacation(u.id, line.id, day(2), day(3), 1);
        DashBoard dashBoard = Robolectric.buildActivity(DashBoard.class).setup().get();
        ((BottomNavigationView) dashBoard.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_me);
        waitFor(() -> dashBoard.findViewById(R.id.vacation_history) != null);
        // On the Me tab this link opens VacationActivity, not the history.
        dashBoard.findViewById(R.id.vacation_history).performClick();
        VacationActivity vacation = opened(dashBoard, VacationActivity.class);

        View row = row(vacation, null);
        assertEquals("Toned Milk", text(row, R.id.vacation_productname));
        assertEquals("2", text(row, R.id.vacation_productqundity));
        assertEquals("Remove Vacation", text(row, R.id.vacation_setvecation));
        // This screen's own link does open VacationHistory.
        vacation.findViewById(R.id.vacation_history).performClick();
        assertEquals(VacationHistory.class.getName(),
                shadowOf(vacation).getNextStartedActivity().getComponent().getClassName());

        // Pausing from this screen reloads the list as the tab does, in a fresh Vacation.
        row.findViewById(R.id.set_vacation_switch).performClick();
        waitFor(() -> line.paused);
        waitFor(() -> vacation.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof Vacation);
    }

    @Test
    public void vacationScreenStopsItsTimerWhenClosed() throws Exception {
        signIn(2000);
        ActivityController<VacationActivity> screen = Robolectric.buildActivity(VacationActivity.class).setup();
        // Waits for the first load to finish before checking the timer.
        waitFor(() -> !screen.get().progressDialog.isShowing());
        assertTimerEndsWithScreen(screen);
    }

    @Test
    public void main2DatePickersSetStartAndEndDates() throws Exception {
        Main2Activity screen = Robolectric.buildActivity(Main2Activity.class).setup().get();
        View start = screen.findViewById(R.id.vacation_startdate_text);
        View end = screen.findViewById(R.id.vacation_enddate_text);
        // A dialog needs its screen's window (a device refuses one on the application context).
        assertSame(screen, ((ContextWrapper) pick(start, LocalDate.of(2019, 4, 25)).getContext()).getBaseContext());
        assertSame(screen, ((ContextWrapper) pick(end, LocalDate.of(2019, 4, 28)).getContext()).getBaseContext());
        // Picks the start again after the end is set; this picker's maximum is 30 April.
        DatePickerDialog again = pick(start, LocalDate.of(2019, 4, 26));
        assertEquals(LocalDate.of(2019, 4, 30), Instant.ofEpochMilli(again.getDatePicker().getMaxDate())
                .atZone(ZoneId.systemDefault()).toLocalDate());
        // Both fields keep the last dates picked, in ISO form.
        assertEquals("2019-04-26", text(start.getRootView(), R.id.vacation_startdate_text));
        assertEquals("2019-04-28", text(end.getRootView(), R.id.vacation_enddate_text));
        screen.findViewById(R.id.submit_vacation).performClick();
        // Submitting closes the screen.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void main2EndDateCanBePickedFirst() throws Exception {
        Main2Activity screen = Robolectric.buildActivity(Main2Activity.class).setup().get();
        View end = screen.findViewById(R.id.vacation_enddate_text);
        // The end picker opens even with no start date chosen.
        DatePickerDialog picker = pick(end, LocalDate.of(2019, 4, 28));
        assertEquals(LocalDate.of(2019, 4, 30), Instant.ofEpochMilli(picker.getDatePicker().getMaxDate())
                .atZone(ZoneId.systemDefault()).toLocalDate());
        assertEquals("2019-04-28", text(end.getRootView(), R.id.vacation_enddate_text));
    }
}
