/*
 * Robolectric tests of the wallet: the DashBoard wallet tab, the wallet screen opened from the
 * cart, adding money through the Razorpay screens, and the four history lists. Each test signs in
 * with a starting balance and seeds orders, top-ups and vacations through server.state(). It then
 * builds the activity, waits with waitFor for its asynchronous load, and reads labels with text
 * and list rows with rows. Screens that a click starts are taken off Robolectric's started-intent
 * queue with nextStarted or checkout and asserted by class name and extras. server.fail makes the
 * named server calls fail, to drive the error toasts and dialogs.
 */
package com.quatanix.admin.milk365.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quatanix.admin.milk365.AppTestBase;
import com.quatanix.admin.milk365.NewScreens.Activities.WalletActivity;
import com.quatanix.admin.milk365.R;
import com.quatanix.admin.milk365.Utills.StringConstants;

import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import milk365.stub.State;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The wallet: its tab and screen, adding money through Razorpay, and the four histories. */
public class WalletTest extends AppTestBase {

    /**
     * Eight address fields passed to placeCartOrder for every order that subscribe places; no test
     * here reads them back.
     */
    private static final String[] ADDRESS = {"Test User", "test@mail.example", "9876000000", "12", "Lake View",
            "Anna Nagar", "Chennai", "600040"};

    /** The Wallet tab of DashBoard, as a signed-in user opens it. */
    private static DashBoard walletTab() {
        // setup() runs the activity through create, start and resume. Idling the main looper
        // afterwards runs the work the tab switch posted, so callers see the wallet tab's views in
        // place.
        DashBoard dashBoard = Robolectric.buildActivity(DashBoard.class).setup().get();
        ((BottomNavigationView) dashBoard.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_wallet);
        shadowOf(Looper.getMainLooper()).idle();
        return dashBoard;
    }

    /** Places a daily subscription of one Toned Milk (27 a day) paid from the wallet. */
    private static State.Order subscribe(State.User user, LocalDate start, int days) {
        // At 27 a day, an order of days = 2 costs 2 × 27 = 54, the hold and debit that the first
        // test expects.
        server.state().setCartLine(user.id, "1", "Subscribe", "daily", start, days, 1, true);
        State.Order order = (State.Order) server.state().placeCartOrder(user.id, "", ADDRESS);
        // Emptying the cart after each order means a second subscribe call places only its own
        // line, as theThreeHistoriesListWhatTheStandInHolds needs.
        server.state().clearCart(user.id);
        return order;
    }

    /**
     * Assumes the id names a TextView on that activity; any other view fails the cast.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The texts of each row the list shows, after a layout pass. */
    private static List<String> rows(RecyclerView list) {
        // A RecyclerView creates no child views until it is measured and laid out, so without this
        // pass getChildCount would be zero. The fixed 1080 × 4000 size is tall enough for the few
        // rows these tests seed; rows beyond it would not be bound and so not returned.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            StringBuilder row = new StringBuilder();
            // Each row becomes one string of its texts in view order, e.g. "₹ 100|credited|…|", so
            // assertions can match a whole field by its trailing bar.
            texts(list.getChildAt(i), row);
            rows.add(row.toString());
        }
        return rows;
    }

    /**
     * Walks the view tree depth first. A visible TextView (which includes buttons and edit texts)
     * adds its text and a '|'; a TextView that is invisible or gone adds nothing; a ViewGroup is
     * recursed into; other views are skipped.
     */
    private static void texts(View v, StringBuilder out) {
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE) {
            out.append(((TextView) v).getText()).append('|');
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /**
     * Each call removes the intent it returns from the shadow's queue and gives null once the
     * queue is empty, so a second call never sees the same intent again.
     */
    private static Intent nextStarted(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }

    /** Of the screens that one started, none is the thank-you screen. */
    private static void assertNotThanked(Activity screen) {
        // Drains the whole queue, so every screen this one started is checked and the queue is
        // left empty.
        for (Intent next = nextStarted(screen); next != null; next = nextStarted(screen)) {
            assertFalse(next.getComponent().getClassName().equals(ThankyouWallet.class.getName()));
        }
    }

    /** The Razorpay checkout that the screen opened: its options, after the screens before it. */
    private static ShadowActivity.IntentForResult checkout(Activity screen) {
        // Idling first lets the posted start of the checkout run. The loop then discards earlier
        // for-result starts and has no other exit, so a CheckoutActivity must have been started.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult started;
        do {
            started = shadowOf(screen).getNextStartedActivityForResult();
        } while (!started.intent.getComponent().getClassName().equals("com.razorpay.CheckoutActivity"));
        return started;
    }

    private static String checkoutAmount(ShadowActivity.IntentForResult checkout) throws Exception {
        // The checkout options travel as a JSON string; its amount is the rupee amount × 100 (in
        // paise), e.g. 500 becomes "50000".
        return new JSONObject(checkout.intent.getStringExtra("OPTIONS")).getString("amount");
    }

    @Test
    public void walletTabShowsBalanceHoldTransactionsAndOpensTheHistories() throws Exception {
        // Balance: 250 at sign-in, minus 54 for the two-day order starting tomorrow, plus the 100
        // top-up, gives 296. The deliveries have not happened yet, so the 54 is also the hold.
        State.User user = signIn(250);
        subscribe(user, LocalDate.now().plusDays(1), 2);
        server.state().topUp(user.id, 100, "pay_T1", true);
        DashBoard dashBoard = walletTab();
        RecyclerView list = (RecyclerView) dashBoard.findViewById(R.id.walletrecyclerview);
        waitFor(() -> list.getAdapter() != null);

        assertEquals("\u20b9296", text(dashBoard, R.id.wt2));
        assertEquals("54", text(dashBoard, R.id.tv_hold_amount));
        // Rows come newest first: the top-up made after the order, then the order's debit.
        List<String> rows = rows(list);
        assertEquals(2, rows.size());
        assertTrue(rows.get(0), rows.get(0).contains("\u20b9 100|") && rows.get(0).contains("credited|")
                && rows.get(0).contains("Added to wallet through Razorpay|"));
        assertTrue(rows.get(1), rows.get(1).contains("\u20b9 54|") && rows.get(1).contains("debited|")
                && rows.get(1).contains("paid from wallet|"));

        // The quick-amount tiles write their value into the amount field, and each click replaces
        // the previous value.
        dashBoard.findViewById(R.id.layout_five_hundred).performClick();
        assertEquals("500", text(dashBoard, R.id.edit_text_amount));
        dashBoard.findViewById(R.id.layout_five_thousand).performClick();
        assertEquals("5000", text(dashBoard, R.id.edit_text_amount));

        // links[i] must open screens[i]; the credit-transactions link opens
        // DeliveryHistoryTransaction and the vacation-refund link opens
        // WalletCreditTransactionsActivity. Popping each click's intent right away keeps the next
        // click from reading a stale one.
        int[] links = {R.id.wallet_history, R.id.wallet_transactions, R.id.wallet_credit_transactions,
                R.id.Vacation_refund_transactions};
        Class<?>[] screens = {WalletHistory.class, WalletTransactionsActivity.class,
                DeliveryHistoryTransaction.class, WalletCreditTransactionsActivity.class};
        for (int i = 0; i < links.length; i++) {
            dashBoard.findViewById(links[i]).performClick();
            assertEquals(screens[i].getName(), nextStarted(dashBoard).getComponent().getClassName());
        }
    }

    @Test
    public void walletTabLoadErrorClosesTheDialogAndStoppingStopsItsTimer() throws Exception {
        signIn(250);
        // Only the wallet history call fails, so the tab must hide its loading dialog and show the
        // network-error toast.
        server.fail("get_wallet_history");
        ActivityController<DashBoard> screen = Robolectric.buildActivity(DashBoard.class).setup();
        ((BottomNavigationView) screen.get().findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_wallet);
        waitFor(() -> StringConstants.NETWORK_ERROR.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // After pause and stop, running 20 seconds of the main looper lets any delayed task fire.
        // A next-task time of zero means nothing is left scheduled, so a timer that rescheduled
        // itself after stop would fail this check.
        screen.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    @Test
    public void walletScreenFromTheCartShowsTheWalletAndStartsATopUp() throws Exception {
        // 40 at sign-in plus the 60 top-up gives the ₹100 balance; with no orders the hold is 0.
        State.User user = signIn(40);
        server.state().topUp(user.id, 60, "pay_W1", true);
        // The cart passes the amount it is short as a string, and the screen puts it in the amount
        // field unchanged.
        Intent fromCart = new Intent().putExtra("addmoneytowallet", "14.0");
        WalletActivity screen = Robolectric.buildActivity(WalletActivity.class,
                fromCart.setClassName("com.quatanix.admin.milk365", WalletActivity.class.getName())).setup().get();
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.walletrecyclerview);
        assertEquals("14.0", text(screen, R.id.edit_text_amount));
        waitFor(() -> text(screen, R.id.wt2).equals("\u20b9100"));
        assertEquals("0", text(screen, R.id.tv_hold_amount));
        List<String> rows = rows(list);
        assertEquals(1, rows.size());
        assertTrue(rows.get(0), rows.get(0).contains("\u20b9 60|") && rows.get(0).contains("credited|"));

        screen.findViewById(R.id.layout_thousand).performClick();
        assertEquals("1000", text(screen, R.id.edit_text_amount));
        screen.findViewById(R.id.wallet_history).performClick();
        assertEquals(WalletHistory.class.getName(), nextStarted(screen).getComponent().getClassName());

        // The Razorpay screen gets the amount from the field, now "1000" after the tile overwrote
        // "14.0", and the signed-in user's id.
        screen.findViewById(R.id.btn_add_money).performClick();
        Intent pay = nextStarted(screen);
        assertEquals(RazorPayWalletActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("1000", pay.getStringExtra("amount"));
        assertEquals(user.id, pay.getStringExtra("user_id"));
    }

    @Test
    public void walletScreenSaysSoWhenTheHistoryFails() throws Exception {
        signIn(40);
        server.fail("get_wallet_history");
        Intent fromCart = new Intent().putExtra("addmoneytowallet", "14.0");
        Robolectric.buildActivity(WalletActivity.class,
                fromCart.setClassName("com.quatanix.admin.milk365", WalletActivity.class.getName())).setup();
        // Taken right after setup, so this is the loading dialog; the failed history must dismiss
        // it before the toast is checked.
        Dialog loading = ShadowDialog.getLatestDialog();
        waitFor(() -> !loading.isShowing());
        assertEquals(StringConstants.NETWORK_ERROR, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void addMoneyFromTheTabEndsUnpaidAndIsRecordedAsFailed() throws Exception {
        State.User user = signIn(250);
        DashBoard dashBoard = walletTab();
        // Waiting for the loaded balance ensures the tab's load has finished before the button is
        // used.
        waitFor(() -> text(dashBoard, R.id.wt2).equals("\u20b9250"));
        dashBoard.findViewById(R.id.layout_five_hundred).performClick();
        dashBoard.findViewById(R.id.btn_add_money).performClick();
        Intent pay = nextStarted(dashBoard);
        // Skips any other screens the tab queued until the Razorpay screen's intent is found.
        while (!pay.getComponent().getClassName().equals(RazorPayWalletActivity.class.getName())) {
            pay = nextStarted(dashBoard);
        }
        RazorPayWalletActivity razorpay = Robolectric.buildActivity(RazorPayWalletActivity.class, pay).setup().get();
        ShadowActivity.IntentForResult checkout = checkout(razorpay);
        // 500 from the tile × 100 = 50000 paise.
        assertEquals("50000", checkoutAmount(checkout));

        // Nothing pays here: the checkout comes back cancelled, and Razorpay calls onPaymentError.
        shadowOf(razorpay).receiveResult(checkout.intent, Activity.RESULT_CANCELED, null);
        // The failure toast text is matched exactly as shown, with nothing after the colon and
        // space.
        waitFor(() -> "Payment Faild: ".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(razorpay.isFinishing());
        // get(0) is the newest transaction: the cancelled attempt is kept as a failed 500, and the
        // balance stays 250.
        State.Txn failed = server.state().transactions(user.id).get(0);
        assertEquals("failed", failed.status);
        assertEquals(500, failed.amount, 0);
        assertEquals(250, server.state().wallet(user.id), 0);

        // Had Razorpay paid, the wallet is credited and the thank-you screen opens.
        RazorPayWalletActivity paid = Robolectric.buildActivity(RazorPayWalletActivity.class, pay).setup().get();
        // Calls the Razorpay success callback directly, the way the SDK would after a payment.
        paid.onPaymentSuccess("pay_OK1");
        // Each poll pops one started intent, so intents other than the thank-you screen are
        // consumed on the way.
        waitFor(() -> {
            Intent next = nextStarted(paid);
            return next != null && next.getComponent().getClassName().equals(ThankyouWallet.class.getName());
        });
        // 250 + 500 = 750, and the payment id is stored on the newest transaction.
        assertEquals(750, server.state().wallet(user.id), 0);
        assertEquals("pay_OK1", server.state().transactions(user.id).get(0).razorpayId);
    }

    @Test
    public void aPaymentThatIsNotCreditedIsNotThanked() throws Exception {
        signIn(250);
        // User id "0" is one the server does not credit, so even a successful payment must end in
        // the failure toast and no thank-you screen.
        Intent pay = new Intent(RuntimeEnvironment.getApplication(), RazorPayWalletActivity.class)
                .putExtra("amount", "500").putExtra("user_id", "0");
        RazorPayWalletActivity refused = Robolectric.buildActivity(RazorPayWalletActivity.class, pay).setup().get();
        refused.onPaymentSuccess("pay_NC1");
        waitFor(() -> "Payment Faild: ".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(refused.isFinishing());
        assertNotThanked(refused);

        // With the credit call itself failing, the screen must show the network error, hide its
        // progress dialog and finish; the same intent is reused.
        server.fail("addmoney_wallet");
        RazorPayWalletActivity unreported = Robolectric.buildActivity(RazorPayWalletActivity.class, pay).setup().get();
        unreported.onPaymentSuccess("pay_NC2");
        waitFor(() -> StringConstants.NETWORK_ERROR.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(unreported.progressDialog.isShowing());
        assertTrue(unreported.isFinishing());
    }

    @Test
    public void addMoneyScreenRecordsAFailureAndThanksForAPayment() throws Exception {
        State.User user = signIn(250);
        DashBoard dashBoard = walletTab();
        waitFor(() -> text(dashBoard, R.id.wt2).equals("\u20b9250"));
        dashBoard.findViewById(R.id.add_money).performClick();
        Intent open = nextStarted(dashBoard);
        while (!open.getComponent().getClassName().equals(AddMoneyToWallet.class.getName())) {
            open = nextStarted(dashBoard);
        }
        AddMoneyToWallet screen = Robolectric.buildActivity(AddMoneyToWallet.class, open).setup().get();
        assertEquals("\u20b9250", text(screen, R.id.wallet_amount));
        // This screen starts at 1,000 and shows amounts with grouping commas, unlike the tab's
        // plain digits.
        assertEquals("1,000", text(screen, R.id.edit_text_amount));
        screen.findViewById(R.id.tens_thousand).performClick();
        assertEquals("10,000", text(screen, R.id.edit_text_amount));
        screen.findViewById(R.id.addmoney).performClick();
        ShadowActivity.IntentForResult checkout = checkout(screen);
        // 10,000 × 100 = 1000000 paise.
        assertEquals("1000000", checkoutAmount(checkout));

        shadowOf(screen).receiveResult(checkout.intent, Activity.RESULT_CANCELED, null);
        waitFor(() -> "Payment Faild: ".equals(ShadowToast.getTextOfLatestToast()));
        State.Txn failed = server.state().transactions(user.id).get(0);
        assertEquals("failed", failed.status);
        assertEquals(10000, failed.amount, 0);

        screen.onPaymentSuccess("pay_OK2");
        waitFor(() -> {
            Intent next = nextStarted(screen);
            return next != null && next.getComponent().getClassName().equals(ThankyouWallet.class.getName());
        });
        // 250 + 10000 = 10250; the failed attempt above added nothing.
        assertEquals(10250, server.state().wallet(user.id), 0);

        // A payment that the server does not credit (a user id it does not know) is not thanked.
        screen.getSharedPreferences("logindetails", Context.MODE_PRIVATE).edit().putString("registerid", "0").commit();
        AddMoneyToWallet refused = Robolectric.buildActivity(AddMoneyToWallet.class, open).setup().get();
        refused.findViewById(R.id.addmoney).performClick();
        // Clears the earlier identical failure toast, so the wait below can only pass on the new
        // one.
        ShadowToast.reset();
        refused.onPaymentSuccess("pay_NC3");
        waitFor(() -> "Payment Faild: ".equals(ShadowToast.getTextOfLatestToast()));
        assertNotThanked(refused);
    }

    @Test
    public void walletHistoryListsTheTransactionsAndOpensAddMoney() throws Exception {
        State.User user = signIn(250);
        server.state().topUp(user.id, 300, "pay_H1", true);
        // A top-up recorded with success false: the history must leave it out and the balance must
        // not include it, so 250 + 300 = 550.
        server.state().topUp(user.id, 70, "payment cancelled", false);
        WalletHistory history = Robolectric.buildActivity(WalletHistory.class).setup().get();
        RecyclerView list = (RecyclerView) history.findViewById(R.id.walletrecyclerview);
        waitFor(() -> list.getAdapter() != null);
        List<String> rows = rows(list);
        assertEquals(1, rows.size());
        assertTrue(rows.get(0), rows.get(0).contains("\u20b9 300|") && rows.get(0).contains("credited|"));

        history.findViewById(R.id.add_money).performClick();
        Intent open = nextStarted(history);
        assertEquals(AddMoneyToWallet.class.getName(), open.getComponent().getClassName());
        AddMoneyToWallet screen = Robolectric.buildActivity(AddMoneyToWallet.class, open).setup().get();
        assertEquals("\u20b9550", text(screen, R.id.wallet_amount));
    }

    @Test
    public void theThreeHistoriesListWhatTheStandInHolds() throws Exception {
        State.User user = signIn(500);
        server.state().topUp(user.id, 200, "pay_R1", true);
        server.state().topUp(user.id, 80, "payment cancelled", false);
        // Three days from yesterday: the list expects two delivered days (yesterday and today),
        // each ₹27 on this order's id.
        State.Order delivered = subscribe(user, LocalDate.now().minusDays(1), 3);
        State.Order later = subscribe(user, LocalDate.now().plusDays(2), 5);
        String odId = later.lines.get(0).id;
        // A vacation on the later order's first two days refunds 2 × 27 = 54, the single row the
        // refund list expects.
        server.state().setVacation(user.id, odId, LocalDate.now().plusDays(2), LocalDate.now().plusDays(3), 1);

        WalletTransactionsActivity payments = Robolectric.buildActivity(WalletTransactionsActivity.class).setup().get();
        RecyclerView paymentList = (RecyclerView) payments.findViewById(R.id.walletrecyclerview);
        waitFor(() -> paymentList.getAdapter() != null);
        List<String> rows = rows(paymentList);
        assertEquals(2, rows.size());
        // The payments list shows failed top-ups too, newest first, with a failure label in place
        // of a transaction id.
        assertTrue(rows.get(0), rows.get(0).contains("\u20b9 80|") && rows.get(0).contains("failed|")
                && rows.get(0).contains("Transaction Failed|"));
        assertTrue(rows.get(1), rows.get(1).contains("\u20b9 200|") && rows.get(1).contains("credited|")
                && rows.get(1).contains("Transaction Id :pay_R1|"));

        DeliveryHistoryTransaction deliveries = Robolectric.buildActivity(DeliveryHistoryTransaction.class).setup().get();
        RecyclerView deliveryList = (RecyclerView) deliveries.findViewById(R.id.deliveryHistoryTransactionrecyclerview);
        waitFor(() -> deliveryList.getAdapter() != null);
        rows = rows(deliveryList);
        assertEquals(2, rows.size());
        for (String row : rows) {
            assertTrue(row, row.contains("Toned Milk|") && row.contains(delivered.id + "|") && row.contains("\u20b9 27|"));
        }

        WalletCreditTransactionsActivity refunds = Robolectric.buildActivity(WalletCreditTransactionsActivity.class).setup().get();
        RecyclerView refundList = (RecyclerView) refunds.findViewById(R.id.walletrecyclerview);
        waitFor(() -> refundList.getAdapter() != null);
        rows = rows(refundList);
        assertEquals(1, rows.size());
        assertTrue(rows.get(0), rows.get(0).contains("\u20b9 54|") && rows.get(0).contains("credited|")
                && rows.get(0).contains("Vacation refund: Toned Milk|") && rows.get(0).contains(later.id + "|"));
    }

    @Test
    public void walletHistoryStopsItsTimerWhenClosed() throws Exception {
        signIn(250);
        ActivityController<WalletHistory> history = Robolectric.buildActivity(WalletHistory.class).setup();
        // The first load must finish before the timer check runs.
        waitFor(() -> !history.get().progressDialog.isShowing());
        assertTimerEndsWithScreen(history);
    }

    @Test
    public void historiesThatFailToLoadSaySo() throws Exception {
        signIn(500);
        // Each of the two screens makes a failing call, so exactly two new toasts must appear, the
        // last being the network error.
        server.fail("razorpay", "cronwallet_add");
        int toasts = ShadowToast.shownToastCount();
        WalletTransactionsActivity payments = Robolectric.buildActivity(WalletTransactionsActivity.class).setup().get();
        waitFor(() -> !payments.progressDialog.isShowing());
        WalletCreditTransactionsActivity refunds = Robolectric.buildActivity(WalletCreditTransactionsActivity.class).setup().get();
        waitFor(() -> !refunds.progressDialog.isShowing());
        assertEquals(toasts + 2, ShadowToast.shownToastCount());
        assertEquals(StringConstants.NETWORK_ERROR, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theThreeHistoriesShowTheirEmptyViewForANewUser() throws Exception {
        // A user starting at 0 with no seeded activity has nothing in any history.
        signIn(0);
        Activity payments = Robolectric.buildActivity(WalletTransactionsActivity.class).setup().get();
        Activity deliveries = Robolectric.buildActivity(DeliveryHistoryTransaction.class).setup().get();
        Activity refunds = Robolectric.buildActivity(WalletCreditTransactionsActivity.class).setup().get();
        for (Activity screen : new Activity[] {payments, deliveries, refunds}) {
            // The empty view fills in asynchronously, so each screen is awaited before its text is
            // read.
            waitFor(() -> screen.findViewById(R.id.empty_data).getVisibility() == View.VISIBLE);
            assertEquals("No transactions yet", text(screen, R.id.empty_data));
        }
        // With no rows, each list is gone rather than shown empty.
        assertEquals(View.GONE, payments.findViewById(R.id.walletrecyclerview).getVisibility());
        assertEquals(View.GONE, deliveries.findViewById(R.id.deliveryHistoryTransactionrecyclerview).getVisibility());
        assertEquals(View.GONE, refunds.findViewById(R.id.walletrecyclerview).getVisibility());
    }
}
