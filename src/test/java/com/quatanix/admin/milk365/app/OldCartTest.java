/*
 * Exercises two carts against the test server. The first is the cart kept in the local database:
 * AddTocart shows it and leads through the coupon screen, the address page and then either the
 * wallet screen or the card payment screen. The second is CartPage, which lists the cart held on
 * the server. Tests seed the local cart with localCart, move between screens by taking each start
 * from started and building it with open, and read totals only after loaded has seen them arrive.
 * open records the receivers of the screens it builds, and the @After method unregisters them.
 * server.fail makes a named request fail until server.restore.
 */
package com.quatanix.admin.milk365.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.quatanix.admin.milk365.AppTestBase;
import com.quatanix.admin.milk365.R;
import com.quatanix.admin.milk365.Utills.StringConstants;
import com.quatanix.admin.milk365.Utills.Util;
import com.quatanix.admin.milk365.model.ApplyCuponModel;
import com.quatanix.admin.milk365.sql.MyDBHandler;

import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import milk365.stub.State;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The older cart kept in the local database, and CartPage over the server cart. */
public class OldCartTest extends AppTestBase {

    /**
     * Two days ahead, so the seeded deliveries lie in the future; a subscription that has already
     * begun drops out of the local total, as one test shows.
     */
    private static final LocalDate START = LocalDate.now().plusDays(2);

    /** Receivers these screens register; they outlive the test otherwise (the screens are not destroyed). */
    private final List<BroadcastReceiver> receivers = new ArrayList<>();

    /**
     * Runs after each test so that no screen left over from this test reacts to a later test's
     * local broadcasts.
     */
    @After
    public void unregisterReceivers() {
        for (BroadcastReceiver receiver : receivers) {
            LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).unregisterReceiver(receiver);
        }
    }

    private static State.User signedIn(double wallet) throws Exception {
        State.User u = signIn(wallet);
        // Clears the application's recorded starts after signing in, so started() only returns
        // starts caused by the test's own taps.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return u;
    }

    /**
     * The local cart as the product screens leave it: 2 x Toned Milk once (54), and a Cow Milk
     * subscription of that order type over that many days (difference_date / order_type_count
     * deliveries).
     */
    private static void localCart(String cowDays, String cowType, int cowCount) {
        // Worked totals: with ("10", "alt", 2) the cow line gives 10 / 2 = 5 deliveries x 58 =
        // 290, plus 54, for 344. With ("30", "daily", 1) it gives 30 x 58 = 1740, plus 54, for
        // 1794.
        MyDBHandler db = new MyDBHandler(RuntimeEnvironment.getApplication(), null, null, 1);
        db.getInsertedSubProductsList("1", "1", "2", "Toned Milk", "toned-milk", "27", "2", "Chennai", "toned_milk.png",
                "500 ml", "2", "1", "0", "", "", "1", "0000-00-00", "0000-00-00", START.toString(), "1",
                "deliver_once", "daily", 1, "54");
        // The end date is START plus cowDays - 1, so the span counts both ends; 10 days from START
        // ends nine days later.
        db.getInsertedSubProductsList("3", "1", "3", "Cow Milk", "cow-milk", "58", "1", "Chennai", "cow_milk.png",
                "1 L", "3", "1", "0", "", "", "3", START.toString(), START.plusDays(Integer.parseInt(cowDays) - 1).toString(),
                "0000-00-00", cowDays, "Subscribe", cowType, cowCount, "0");
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static Intent started() throws Exception {
        // Watches starts at the application level, which records starts from every screen, so this
        // still works after the current screen has changed; the start is consumed once seen.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private <T extends Activity> T open(Class<T> screen, Intent intent) {
        // Checks that the intent targets the expected screen before building it, so a wrong
        // navigation fails here and not later.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        // Only these two screens' receivers are tracked; a screen built any other way has to
        // unregister itself.
        if (activity instanceof AddTocart) {
            receivers.add(((AddTocart) activity).mMessageReceiver);
        } else if (activity instanceof ApplyCupon) {
            receivers.add(((ApplyCupon) activity).mMessageReceiver);
        }
        return activity;
    }

    /** From the cart's coupon line to ApplyCupon, where the coupon is applied: AddTocart again. */
    private AddTocart applyCoupon(AddTocart cart, String code) throws Exception {
        // The coupon line starts ApplyCupon, which loads the coupon list from the server.
        cart.findViewById(R.id.cuponcode).performClick();
        ApplyCupon coupons = open(ApplyCupon.class, started());
        final RecyclerView list = coupons.findViewById(R.id.applycoupon_new);
        waitFor(() -> list.getAdapter() != null);
        // A short idle after the adapter arrives lets the list lay out its rows; the count check
        // then ensures every coupon has a row, so the loop below sees them all.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(server.state().coupons.size(), list.getChildCount());
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(R.id.cupon)).getText().toString().equals(code)) {
                row.findViewById(R.id.cupon_apply).performClick();
            }
        }
        // Applying a coupon starts the cart again; the cart built from that start is waited on
        // until its totals show.
        return loaded(open(AddTocart.class, started()));
    }

    private static AddTocart loaded(final AddTocart cart) throws Exception {
        // An empty grand total means the server's totals have not come back yet.
        waitFor(() -> !text(cart, R.id.grand_price).isEmpty());
        return cart;
    }

    /** Next on the cart, then the address page filled in with the first real area and sent. */
    private ProfileActivity checkout(AddTocart cart) throws Exception {
        // Lets posted and delayed main-thread work on the cart run for a second before Next is
        // tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        cart.findViewById(R.id.next_continue).performClick();
        ProfileActivity profile = open(ProfileActivity.class, started());
        final Spinner areas = profile.findViewById(R.id.location_spinner);
        // The areas load from the server, and the spinner has no adapter until they arrive.
        waitFor(() -> areas.getAdapter() != null);
        ((EditText) profile.findViewById(R.id.profile_door_number)).setText("7");
        ((EditText) profile.findViewById(R.id.profile_apartment)).setText("Rose Court");
        ((EditText) profile.findViewById(R.id.profile_street)).setText("Main Road");
        ((EditText) profile.findViewById(R.id.profile_pincode)).setText("600020");
        // The later order checks expect this selection to be recorded as "Anna Nagar".
        areas.setSelection(1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // next_pay sends the order; which screen it starts depends on the wallet: with 1000
        // against 344 the wallet screen opens, and with 100 the card payment screen opens.
        profile.findViewById(R.id.next_pay).performClick();
        return profile;
    }

    @Test
    public void localCartTakesACouponAndIsPaidFromTheWallet() throws Exception {
        State.User u = signedIn(1000);
        localCart("10", "alt", 2);
        AddTocart cart = loaded(open(AddTocart.class, new Intent(RuntimeEnvironment.getApplication(), AddTocart.class)));
        // 344.00 is 2 x 27 for toned milk plus 5 cow deliveries x 58.
        assertEquals("344.00", text(cart, R.id.total_price));

        // CASH5 leaves the total unchanged; the 1000 wallet covers all 344, so the amount left to
        // pay shows as 00.00.
        cart = applyCoupon(cart, "CASH5");
        assertEquals("344.00", text(cart, R.id.total_price));
        assertEquals("1000.00", text(cart, R.id.wallet_price));
        assertEquals("00.00", text(cart, R.id.grand_price));
        assertTrue(cart.findViewById(R.id.sucees_coupon_linear).isShown());
        assertEquals(server.state().coupon("CASH5").description, text(cart, R.id.applyed_coupon_data));
        RecyclerView lines = cart.findViewById(R.id.addtocart);
        assertEquals(2, lines.getAdapter().getItemCount());
        assertFullyShown(row(lines, 0), R.id.add_image_count, R.id.sub_image_count);
        assertReachable(cart.findViewById(R.id.next_continue));

        checkout(cart);
        // The wallet covers the total, so payment goes to the wallet screen, which reports "zero"
        // to pay and 1000 - 344 = 656 as what is left.
        ApplyCoupin settle = open(ApplyCoupin.class, started());
        assertEquals("zero", ShadowToast.getTextOfLatestToast());
        assertEquals("656.0", text(settle, R.id.finalamount));
        // 673.2 is 656 plus 17.2, which is 5% of 344, credited back once the payment is done.
        waitFor(() -> server.state().wallet(u.id) == 673.2);
        State.Order order = server.state().orders(u.id).get(0);
        assertEquals("paid", order.status);
        assertEquals(344, order.walletPaid, 0.001);
        assertEquals(2, order.lines.size());
        assertEquals("Anna Nagar", order.area);
        // Paying empties the local cart; the wait allows the delete to follow the server's reply.
        waitFor(() -> new MyDBHandler(settle, null, null, 1).getAddToCardSelectedQuantity().getCount() == 0);
    }

    @Test
    public void walletPaymentThatDoesNotGoThroughIsShownAndKeepsTheCart() throws Exception {
        State.User u = signedIn(1000);
        localCart("10", "alt", 2);
        checkout(loaded(open(AddTocart.class, new Intent(RuntimeEnvironment.getApplication(), AddTocart.class))));
        // Kept so the payment screen can be opened twice for the same order.
        Intent settle = started();

        // The first attempt's wallet payment request fails and shows the network error.
        server.fail("pay_money_through_wallet");
        open(ApplyCoupin.class, settle);
        waitFor(() -> StringConstants.NETWORK_ERROR.equals(ShadowToast.getTextOfLatestToast()));

        server.restore();
        // The server-side wallet is cut to 100, below the 344 total, so the second attempt cannot
        // be paid from the wallet either.
        u.wallet = 100;
        open(ApplyCoupin.class, settle);
        // Back on the cart: the refused payment left its lines there.
        AddTocart cart = loaded(open(AddTocart.class, new Intent(RuntimeEnvironment.getApplication(), AddTocart.class)));
        // The order stays pending, and both local lines remain.
        assertEquals("pending", server.state().orders(u.id).get(0).status);
        assertEquals(2, new MyDBHandler(cart, null, null, 1).getAddToCardSelectedQuantity().getCount());
    }

    @Test
    public void aSecondQuickTapWhileTheLinesRefreshIsIgnored() throws Exception {
        signedIn(1000);
        localCart("10", "alt", 2);
        AddTocart cart = loaded(open(AddTocart.class, new Intent(RuntimeEnvironment.getApplication(), AddTocart.class)));
        MyDBHandler db = new MyDBHandler(cart, null, null, 1);
        // Two taps land before the main looper runs, so the second arrives while the first refresh
        // is pending and must have no effect. Add takes the quantity from 2 to 3, and sub then
        // brings it back to 2.
        for (int button : new int[] {R.id.add_image_count, R.id.sub_image_count}) {
            // The row is fetched again each pass, after the previous pass's refresh.
            View toned = row(cart.findViewById(R.id.addtocart), 0);
            toned.findViewById(button).performClick();
            toned.findViewById(button).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(button == R.id.add_image_count ? "3" : "2", db.getTotalQty("1"));
        }
    }

    @Test
    public void daysCouponAddsDeliveriesToTheOrder() throws Exception {
        State.User u = signedIn(2000);
        // A 30-day daily subscription: 30 x 58 + 54 = 1794.
        localCart("30", "daily", 1);
        AddTocart cart = applyCoupon(loaded(open(AddTocart.class, new Intent(RuntimeEnvironment.getApplication(), AddTocart.class))), "BOOK30");
        assertEquals("1794.00", text(cart, R.id.total_price));
        assertTrue(cart.findViewById(R.id.sucees_coupon_linear).isShown());

        checkout(cart);
        open(ApplyCoupin.class, started());
        // BOOK30 places the cow line with 33 days, three more than the cart holds, while the
        // wallet is charged only the 1794 total: 2000 - 1794 = 206.
        waitFor(() -> !server.state().orders(u.id).isEmpty() && server.state().orders(u.id).get(0).lines.get(1).days == 33);
        waitFor(() -> server.state().wallet(u.id) == 206);
    }

    @Test
    public void subscriptionThatHasStartedNoLongerCountsInTheLocalCart() throws Exception {
        signedIn(1000);
        MyDBHandler db = new MyDBHandler(RuntimeEnvironment.getApplication(), null, null, 1);
        db.getInsertedSubProductsList("1", "1", "2", "Toned Milk", "toned-milk", "27", "2", "Chennai", "toned_milk.png",
                "500 ml", "2", "1", "0", "", "", "1", "0000-00-00", "0000-00-00", START.toString(), "1",
                "deliver_once", "daily", 1, "54");
        // A subscription has no one-time delivery date.
        db.getInsertedSubProductsList("3", "1", "3", "Cow Milk", "cow-milk", "58", "1", "Chennai", "cow_milk.png",
                "1 L", "3", "1", "0", "", "", "3", LocalDate.now().minusDays(1).toString(),
                LocalDate.now().plusDays(8).toString(), "", "10", "Subscribe", "daily", 1, "0");
        AddTocart cart = loaded(open(AddTocart.class, new Intent(RuntimeEnvironment.getApplication(), AddTocart.class)));
        // Only the one-time toned milk counts, 2 x 27 = 54; the cow subscription that began
        // yesterday is left out.
        assertEquals("54.00", text(cart, R.id.total_price));
    }

    @Test
    public void storedCouponIsFoundByItsCode() {
        MyDBHandler db = new MyDBHandler(RuntimeEnvironment.getApplication(), null, null, 1);
        // Stores one coupon row in the local database; looking it up by its code must return the
        // "7" stored with it.
        db.cuonvalues(new ApplyCuponModel("7", "SAVE7", "7", "0", "0", "0", "7% off", "1", "0"));
        assertEquals("7", db.CheckCuponIsTheirOrNot("SAVE7"));
    }

    @Test
    public void couponListThatFailsSaysSoAndAReopenedListStartsTheCartOnce() throws Exception {
        signedIn(1000);
        // Only the coupon list request fails. The first screen shows the error and is destroyed
        // before the list works again.
        server.fail("get_user_coupons");
        ActivityController<ApplyCupon> first = Robolectric.buildActivity(ApplyCupon.class).setup();
        waitFor(() -> StringConstants.NETWORK_ERROR.equals(ShadowToast.getTextOfLatestToast()));
        first.destroy();
        server.restore();

        ApplyCupon again = open(ApplyCupon.class, new Intent(RuntimeEnvironment.getApplication(), ApplyCupon.class));
        RecyclerView list = again.findViewById(R.id.applycoupon_new);
        waitFor(() -> list.getAdapter() != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Applying the first coupon must start the cart exactly once; after that start is
        // consumed, the null check proves no second start was recorded.
        list.getChildAt(0).findViewById(R.id.cupon_apply).performClick();
        assertEquals(AddTocart.class.getName(), started().getComponent().getClassName());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void daysCouponKeepsTheAmountToPayWhenTheCartChanges() throws Exception {
        // A wallet of 100 against 1794 leaves 1694 to pay once BOOK30 is applied.
        signedIn(100);
        localCart("30", "daily", 1);
        AddTocart cart = applyCoupon(loaded(open(AddTocart.class, new Intent(RuntimeEnvironment.getApplication(), AddTocart.class))), "BOOK30");
        assertEquals("1694.00", text(cart, R.id.grand_price));

        // One more toned milk adds 27, making the total 1821, and the amount to pay follows at
        // 1821 - 100 = 1721.
        row(cart.findViewById(R.id.addtocart), 0).findViewById(R.id.add_image_count).performClick();
        waitFor(() -> text(cart, R.id.total_price).equals("1821.00"));
        assertEquals("1721.00", text(cart, R.id.grand_price));
    }

    @Test
    public void cartTakesNextOnceItsTotalsArriveAndLetsGoOfCartChangesWhenClosed() throws Exception {
        signedIn(100);
        localCart("10", "alt", 2);
        // With the wallet history request failing, the cart's totals do not arrive and Next
        // refuses with "Select Products".
        server.fail("get_wallet_history");
        ActivityController<AddTocart> screen = Robolectric.buildActivity(AddTocart.class).setup();
        AddTocart cart = screen.get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        cart.findViewById(R.id.next_continue).performClick();
        assertEquals("Select Products", ShadowToast.getTextOfLatestToast());

        server.restore();
        RecyclerView lines = cart.findViewById(R.id.addtocart);
        // Once the request works again, a quantity change reloads the totals and Next becomes
        // enabled.
        row(lines, 0).findViewById(R.id.add_image_count).performClick();
        loaded(cart);
        assertTrue(cart.findViewById(R.id.next_continue).isEnabled());

        // This screen was built without open, so its receiver is not in the list. After destroy, a
        // "custom-message" broadcast sent synchronously must leave the adapter as it was, which
        // shows the screen has stopped listening.
        RecyclerView.Adapter<?> shown = lines.getAdapter();
        screen.pause().stop().destroy();
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).sendBroadcastSync(new Intent("custom-message"));
        assertSame(shown, lines.getAdapter());
    }

    @Test
    public void razorpayErrorLeavesTheOrderUnpaid() throws Exception {
        State.User u = signedIn(100);
        localCart("10", "alt", 2);
        AddTocart cart = loaded(open(AddTocart.class, new Intent(RuntimeEnvironment.getApplication(), AddTocart.class)));
        // A wallet of 100 against 344 leaves 244 to pay, so checkout goes on to the Razorpay
        // checkout screen.
        assertEquals("244.00", text(cart, R.id.grand_price));

        ProfileActivity profile = checkout(cart);
        Intent checkoutScreen = started();
        assertEquals("com.razorpay.CheckoutActivity", checkoutScreen.getComponent().getClassName());
        // This is the server's own record, so later status changes show in it without fetching it
        // again.
        State.Order order = server.state().orders(u.id).get(0);
        assertEquals("pending", order.status);

        // Called directly, the payment error callback must toast, go to the dashboard, mark the
        // order notpaid and leave the wallet at 100.
        profile.onPaymentError(0, "Payment cancelled by user");
        assertEquals("Payment Faild: ", ShadowToast.getTextOfLatestToast());
        assertEquals(DashBoard.class.getName(), started().getComponent().getClassName());
        assertEquals("notpaid", order.status);
        assertEquals(100, server.state().wallet(u.id), 0.001);
    }

    @Test
    public void addressPageAndPaymentReportsShowFailures() throws Exception {
        State.User u = signedIn(100);
        localCart("10", "alt", 2);
        AddTocart cart = loaded(open(AddTocart.class, new Intent(RuntimeEnvironment.getApplication(), AddTocart.class)));
        // With the areas request failing, the address page shows the error and closes its progress
        // dialog; with no area chosen, it refuses Next with "Select Location".
        server.fail("get_areas");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        cart.findViewById(R.id.next_continue).performClick();
        ProfileActivity profile = open(ProfileActivity.class, started());
        waitFor(() -> StringConstants.NETWORK_ERROR.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        profile.findViewById(R.id.next_pay).performClick();
        assertEquals("Select Location", ShadowToast.getTextOfLatestToast());

        server.restore();
        // Order placement fails next. Resetting the toasts first makes the wait end on this
        // failure's own toast, and no order is stored.
        server.fail("placed_order_app");
        ShadowToast.reset();
        checkout(cart);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(StringConstants.NETWORK_ERROR, ShadowToast.getTextOfLatestToast());
        assertTrue(server.state().orders(u.id).isEmpty());

        server.restore();
        // With requests working, checkout reaches the card payment screen. While the success
        // report is failing, both the success and the error callbacks toast the network error,
        // close their dialog and start nothing.
        profile = checkout(cart);
        assertEquals("com.razorpay.CheckoutActivity", started().getComponent().getClassName());
        server.fail("get_orderpay_success");
        ShadowToast.reset();
        profile.onPaymentSuccess("pay_1");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(StringConstants.NETWORK_ERROR, ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        profile.onPaymentError(0, "Payment cancelled by user");
        waitFor(() -> StringConstants.NETWORK_ERROR.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    @Test
    public void cartPageShowsTheServerCartAndGoesOnToTheOrder() throws Exception {
        State.User u = signedIn(1000);
        // Two server cart lines like the local seed, 2 toned milk once and the cow subscription,
        // adding up to 344.0 (54 + 290).
        server.state().setCartLine(u.id, "1", "deliver_once", "daily", START, 1, 2, true);
        server.state().setCartLine(u.id, "3", "Subscribe", "alt", START, 5, 1, true);
        Util.getSharedpreferences(RuntimeEnvironment.getApplication());
        final CartPage page = Robolectric.buildActivity(CartPage.class).setup().get();
        waitFor(() -> !text(page, R.id.amount_to_add).isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        RecyclerView list = page.findViewById(R.id.example_recycleview);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Toned Milk", ((TextView) row(list, 0).findViewById(R.id.cartname)).getText().toString());
        assertFullyShown(row(list, 0), R.id.add_image_count, R.id.sub_image_count, R.id.delete_image);
        assertEquals("Cow Milk", ((TextView) row(list, 1).findViewById(R.id.cartname)).getText().toString());
        assertEquals("344.0", text(page, R.id.total_price));
        // The 1000 wallet covers the 344, so nothing needs adding.
        assertEquals("\u20b9 0.0", text(page, R.id.amount_to_add));

        // Next passes the grand total and the wallet balance to the order screen as string extras.
        page.findViewById(R.id.next_continue).performClick();
        Intent order = shadowOf(page).getNextStartedActivity();
        assertEquals(OrderSubmission.class.getName(), order.getComponent().getClassName());
        assertEquals("344.0", order.getStringExtra("grand_price"));
        assertEquals("1000.0", order.getStringExtra("wallet_price"));
    }

    @Test
    public void cartPageRowsShowTheirTotalToThePaisa() throws Exception {
        State.User u = signedIn(1000);
        State.Product fullCream = server.state().product("2");
        double price = fullCream.price;
        // At 33.33 each, the three units must show exactly 99.99; finally restores the price the
        // state object held, so later code sees it unchanged.
        fullCream.price = 33.33;
        try {
            server.state().setCartLine(u.id, "2", "deliver_once", "daily", START, 1, 3, true);
            Util.getSharedpreferences(RuntimeEnvironment.getApplication());
            final CartPage page = Robolectric.buildActivity(CartPage.class).setup().get();
            waitFor(() -> !text(page, R.id.amount_to_add).isEmpty());
            RecyclerView list = page.findViewById(R.id.example_recycleview);
            assertEquals("\u20b9 99.99", ((TextView) row(list, 0).findViewById(R.id.product_total_price)).getText().toString());
        } finally {
            fullCream.price = price;
        }
    }

    @Test
    public void cartPageThatCannotLoadSaysSoAndNextWaits() throws Exception {
        signedIn(1000);
        Util.getSharedpreferences(RuntimeEnvironment.getApplication());
        // The cart request fails. The error toast appears, the progress dialog closes, and with no
        // cart loaded Next starts nothing.
        server.fail("user_cart_data");
        CartPage page = Robolectric.buildActivity(CartPage.class).setup().get();
        waitFor(() -> StringConstants.NETWORK_ERROR.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        page.findViewById(R.id.next_continue).performClick();
        assertNull(shadowOf(page).getNextStartedActivity());
    }
}
