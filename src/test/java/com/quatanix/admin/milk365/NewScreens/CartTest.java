/*
 * Drives the cart screen end to end against the server whose state the tests seed and read back
 * through server.state(). Each test seeds a signed-in user's wallet and cart lines, opens the cart
 * through the milk product list or directly, and then checks rows, totals, coupon messages and
 * which screen Continue starts. Row taps go to the server, which makes the cart start a fresh copy
 * of itself; tapRow and loaded swap to that copy, so later checks always read the newest screen.
 * The order tests carry the Continue intent into OrderSubmission and Thankyou and then check the
 * placed order, the wallet and the cart on the server.
 */
package com.quatanix.admin.milk365.NewScreens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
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

import com.android.volley.NetworkDispatcher;
import com.quatanix.admin.milk365.AppTestBase;
import com.quatanix.admin.milk365.NewScreens.Activities.MilkAndCurd;
import com.quatanix.admin.milk365.NewScreens.Activities.WalletActivity;
import com.quatanix.admin.milk365.R;
import com.quatanix.admin.milk365.Utills.StringConstants;
import com.quatanix.admin.milk365.Utills.Util;
import com.quatanix.admin.milk365.app.DashBoard;
import com.quatanix.admin.milk365.app.OrderSubmission;
import com.quatanix.admin.milk365.app.Thankyou;

import java.lang.reflect.Field;
import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import milk365.stub.State;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class CartTest extends AppTestBase {

    /**
     * Two days ahead so seeded lines count as current; the expiry tests use yesterday instead.
     */
    private static final LocalDate START = LocalDate.now().plusDays(2);

    /** Two lines: 2 x Toned Milk once (54) and Cow Milk on alternate days, 5 deliveries (290). */
    private static State.User userWithCart(double wallet) throws Exception {
        State.User u = signedIn(wallet);
        // Toned Milk at 27 a unit: 1 delivery x 2 = 54; Cow Milk at 58 a delivery: 5 x 1 = 290;
        // cart total 344.
        server.state().setCartLine(u.id, "1", "deliver_once", "daily", START, 1, 2, true);
        server.state().setCartLine(u.id, "3", "Subscribe", "alt", START.plusDays(1), 5, 1, true);
        return u;
    }

    /** Signed in, with the dashboard the sign-in opened put aside. */
    private static State.User signedIn(double wallet) throws Exception {
        State.User u = signIn(wallet);
        // Clears the screens the sign-in started, so later getNextStartedActivity calls only see
        // screens the cart flow opens.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return u;
    }

    private static void settle() {
        // Runs main-looper tasks posted within the next 100 ms, such as adapter binds that follow
        // a response.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The cart as a product list's cart bar opens it, once its lines and wallet are in. */
    private static CartPageActivitys openCartFromStore() throws Exception {
        // Util's preferences must be initialised before setString writes through them.
        Util.getSharedpreferences(RuntimeEnvironment.getApplication());
        Util.setString("catidone", "1");
        MilkAndCurd milk = Robolectric.buildActivity(MilkAndCurd.class).setup().get();
        milk.findViewById(R.id.layout_buy_now).performClick();
        // The cart bar's click only starts the cart intent; loaded builds the activity from it.
        return loaded(shadowOf(milk).getNextStartedActivity());
    }

    private static CartPageActivitys loaded(Intent intent) throws Exception {
        // Fails early if the click opened some other screen.
        assertEquals(CartPageActivitys.class.getName(), intent.getComponent().getClassName());
        final CartPageActivitys cart = Robolectric.buildActivity(CartPageActivitys.class, intent).setup().get();
        // The wallet text arrives with the cart response; a cart with lines fills amount_to_add,
        // while an empty one shows layout_two instead and leaves it blank.
        waitFor(() -> !text(cart, R.id.wallet_price).isEmpty()
                && (!text(cart, R.id.amount_to_add).isEmpty() || cart.findViewById(R.id.layout_two).isShown()));
        // Lets the row binds posted after the data finish before callers read rows.
        settle();
        return cart;
    }

    /** Taps a row's control; the cart restarts once the stand-in has the change. */
    private static CartPageActivitys tapRow(CartPageActivitys cart, int row, int control) throws Exception {
        RecyclerView list = cart.findViewById(R.id.example_recycleview);
        // Drops screens started earlier so the wait below only ends on the restart this tap
        // causes.
        shadowOf(cart).clearNextStartedActivities();
        row(list, row).findViewById(control).performClick();
        // The tap answers asynchronously, so this waits for the started screen without consuming
        // it.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return loaded(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    private static void applyCoupon(CartPageActivitys cart, String code) throws Exception {
        final TextView message = cart.findViewById(R.id.error_code);
        // Cleared first so a reply with the same text as the last one still ends the wait.
        message.setText("");
        ((EditText) cart.findViewById(R.id.txt_coupon_code)).setText(code);
        cart.findViewById(R.id.btn_apply_coupon).performClick();
        waitFor(() -> message.getText().length() > 0);
    }

    /** Continue, then the screen that opens. */
    private static Intent next(CartPageActivitys cart) {
        cart.findViewById(R.id.next_continue).performClick();
        // Null when Continue starts nothing, as after a failed load.
        return shadowOf(cart).getNextStartedActivity();
    }

    /** Fills the address, picks the area at that position and submits; returns the screen. */
    private static OrderSubmission submit(Intent intent, String door, int area) throws Exception {
        assertEquals(OrderSubmission.class.getName(), intent.getComponent().getClassName());
        final OrderSubmission order = Robolectric.buildActivity(OrderSubmission.class, intent).setup().get();
        final Spinner areas = order.findViewById(R.id.location_spinner);
        // The spinner gets its adapter only when the area list has loaded; selecting earlier would
        // have nothing to pick.
        waitFor(() -> areas.getAdapter() != null);
        ((EditText) order.findViewById(R.id.profile_door_number)).setText(door);
        ((EditText) order.findViewById(R.id.profile_apartment)).setText("Lake View");
        ((EditText) order.findViewById(R.id.profile_street)).setText("2nd Street");
        ((EditText) order.findViewById(R.id.profile_pincode)).setText("600040");
        // Position 0 is treated as no area chosen (see orderPageChecksTheAddressAndTheArea); 1 is
        // Anna Nagar.
        areas.setSelection(area);
        // Gives the selection callback and any pending work time to run before the submit.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Returns without waiting, so callers wait on the toast, the next screen or the server
        // themselves.
        shadowOf(order).clearNextStartedActivities();
        order.findViewById(R.id.next_pay).performClick();
        return order;
    }

    @Test
    public void cartListsLinesWithTotalsAndChangesThem() throws Exception {
        State.User u = userWithCart(100);
        CartPageActivitys cart = openCartFromStore();

        RecyclerView list = cart.findViewById(R.id.example_recycleview);
        assertEquals(2, list.getAdapter().getItemCount());
        View milk = row(list, 0);
        assertEquals("Toned Milk", text(milk, R.id.cartname));
        assertEquals("2", text(milk, R.id.itemquantity));
        assertEquals("Delivery Once", text(milk, R.id.date_type));
        // 2 x 27 = 54, shown with a float's trailing .0.
        assertEquals("\u20b9 54.0", text(milk, R.id.product_total_price));
        View cow = row(list, 1);
        assertEquals("Cow Milk", text(cow, R.id.cartname));
        assertEquals("Alternate Days", text(cow, R.id.daily_alternative));
        assertEquals("\u20b9 290.0", text(cow, R.id.product_total_price));
        assertEquals("344.0", text(cart, R.id.total_price));
        assertEquals("\u20b9 100", text(cart, R.id.wallet_price).trim());
        // 344 total less 100 in the wallet leaves 244 to add.
        assertEquals("\u20b9 244.0", text(cart, R.id.amount_to_add));

        // Plus on milk: qty 3 gives 81 + 290 = 371.
        cart = tapRow(cart, 0, R.id.add_image_count);
        assertEquals(3, server.state().cart(u.id).get(0).qty);
        assertEquals("371.0", text(cart, R.id.total_price));

        // Minus at qty 1 removes the Cow Milk line instead of going to 0.
        cart = tapRow(cart, 1, R.id.sub_image_count);
        assertEquals(1, server.state().cart(u.id).size());
        cart = tapRow(cart, 0, R.id.sub_image_count);
        assertEquals(2, server.state().cart(u.id).get(0).qty);
        // Back to 2 x 27 with only the milk line left.
        assertEquals("54.0", text(cart, R.id.total_price));

        cart = tapRow(cart, 0, R.id.delete_image);
        assertTrue(server.state().cart(u.id).isEmpty());
        // Deleting the last line leaves the empty-cart layout.
        assertTrue(cart.findViewById(R.id.layout_two).isShown());
    }

    @Test
    public void expiredLineIsRemovedAndTheEmptyCartLinksToTheStore() throws Exception {
        State.User u = signedIn(100);
        // Dated yesterday, so the cart removes this line when it loads.
        server.state().setCartLine(u.id, "4", "deliver_once", "daily", LocalDate.now().minusDays(1), 1, 1, true);
        Util.getSharedpreferences(RuntimeEnvironment.getApplication());
        // Opened without an intent; the screen that counts is the one the removal restarts.
        Robolectric.buildActivity(CartPageActivitys.class).setup();

        // Both conditions are needed: the removal on the server and the cart's restart.
        waitFor(() -> server.state().cart(u.id).isEmpty()
                && shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        CartPageActivitys cart = loaded(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(cart.findViewById(R.id.layout_two).isShown());
        assertFalse(cart.findViewById(R.id.layout_one).isShown());

        // The empty cart's link leads to the dashboard and finishes the cart.
        cart.findViewById(R.id.layout_click_here).performClick();
        assertEquals(DashBoard.class.getName(), shadowOf(cart).getNextStartedActivity().getComponent().getClassName());
        assertTrue(cart.isFinishing());
    }

    @Test
    public void anExpiredLineIsRemovedOnceOnOneQueueAndTheCartReplacesItself() throws Exception {
        State.User u = signedIn(100);
        server.state().setCartLine(u.id, "4", "deliver_once", "daily", LocalDate.now().minusDays(1), 1, 1, true);
        // The valid line keeps the cart non-empty, so the restart shows one row.
        server.state().setCartLine(u.id, "1", "deliver_once", "daily", START, 1, 2, true);
        Util.getSharedpreferences(RuntimeEnvironment.getApplication());
        CartPageActivitys cart = Robolectric.buildActivity(CartPageActivitys.class).setup().get();
        List<Intent> restarts = new ArrayList<>();
        // Ends only when the removal has happened and exactly one restart has been collected.
        waitFor(() -> server.state().cart(u.id).size() == 1 && collect(restarts) == 1);
        assertEquals(CartPageActivitys.class.getName(), restarts.get(0).getComponent().getClassName());
        // The restart after a removal clears the activities above it.
        assertTrue((restarts.get(0).getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        restarts.clear();

        // The rows bound again (a refresh), then plus on the line that stays: it goes on the queue
        // the removal used, and its restart (which clears nothing) is the only one.
        RecyclerView list = cart.findViewById(R.id.example_recycleview);
        list.getAdapter().notifyDataSetChanged();
        settle();
        // Index 1 is the valid line in this first instance, which still lists both seeded lines.
        View milk = row(list, 1);
        // Volley runs its dispatchers as NetworkDispatcher threads, so a new request queue would
        // raise this count.
        long threads = networkThreads();
        milk.findViewById(R.id.add_image_count).performClick();
        // Same count: the plus went on an already started queue.
        assertEquals(threads, networkThreads());
        // Waits for a restart without FLAG_ACTIVITY_CLEAR_TOP, which marks the one that follows
        // the plus.
        waitFor(() -> collect(restarts) > 0
                && (restarts.get(restarts.size() - 1).getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) == 0);
        assertEquals(1, restarts.size());
        assertEquals(3, server.state().cart(u.id).get(0).qty);
    }

    /** Adds the screens started since to the list; returns how many it holds. */
    private static int collect(List<Intent> started) {
        // Drains every screen the application started since the last call into the list.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            started.add(i);
        }
        return started.size();
    }

    private static long networkThreads() {
        // Counts live threads, so dispatchers from a queue never stopped still count.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count();
    }

    @Test
    public void couponLowersTheTotalOrAddsCashback() throws Exception {
        State.User u = userWithCart(320);
        CartPageActivitys cart = openCartFromStore();
        // 344 against a wallet of 320 is 24 short.
        assertEquals("\u20b9 24.0", text(cart, R.id.amount_to_add));

        applyCoupon(cart, "SAVE10");
        // Computed in float so the expected text carries float rounding, the same way the coupon
        // text is compared.
        float off = 344f / 100 * 10;
        assertEquals("Coupon Applied Successfully", text(cart, R.id.error_code));
        assertEquals("\u20b9 " + off, text(cart, R.id.offer_price));
        assertEquals("\u20b9 " + (344f - off), text(cart, R.id.grand_price));
        // 344 less the 10% discount comes to about 309.6, within the 320 wallet, so nothing is
        // left to add.
        assertEquals("\u20b9 0.0", text(cart, R.id.amount_to_add));

        // A cashback coupon replaces the discount: the offer drops to 0, the grand total returns
        // to 344 and the 24 shortfall is back.
        applyCoupon(cart, "CASH5");
        assertTrue(text(cart, R.id.error_code).contains("Cash Back Of \u20b9 " + (344f / 100 * 5) + " Will Be Added"));
        assertEquals("\u20b9 0.0", text(cart, R.id.offer_price));
        assertEquals("\u20b9 344.0", text(cart, R.id.grand_price));
        assertEquals("\u20b9 24.0", text(cart, R.id.amount_to_add));

        RecyclerView list = cart.findViewById(R.id.example_recycleview);
        assertFullyShown(row(list, 0), R.id.add_image_count, R.id.sub_image_count, R.id.delete_image);
        assertReachable(cart.findViewById(R.id.next_continue));
        // Rows and Continue must still be usable with the coupon message shown.
        tapRow(cart, 0, R.id.add_image_count);
        assertEquals(3, server.state().cart(u.id).get(0).qty);
    }

    @Test
    public void rejectedCouponsShowTheirMessagesAndAreNotCarriedToTheOrder() throws Exception {
        State.User u = signedIn(1000);
        server.state().setCartLine(u.id, "1", "deliver_once", "daily", START, 1, 2, true);
        CartPageActivitys cart = openCartFromStore();

        // An unknown code and a code below its minimum each show their own message.
        applyCoupon(cart, "NOSUCH");
        assertEquals("Invalid Coupon", text(cart, R.id.error_code));
        applyCoupon(cart, "SAVE10");
        // The 54 cart is under SAVE10's 100 minimum, so the grand total stays 54.
        assertEquals("Minimum cart value should be above \u20b9 100", text(cart, R.id.error_code));
        assertEquals("\u20b9 54.0", text(cart, R.id.grand_price));

        Intent order = next(cart);
        // A refused coupon leaves no code on the order intent.
        assertNull(order.getStringExtra("couponCode"));
        assertEquals("54.0", order.getStringExtra("grand_price"));
        submit(order, "12", 1);
        waitFor(() -> !server.state().orders(u.id).isEmpty());
        State.Order placed = server.state().orders(u.id).get(0);
        assertEquals("", placed.couponCode);
        assertEquals(54, placed.total, 0.001);
        // 1000 - 54 = 946 with no discount taken.
        assertEquals(946, server.state().wallet(u.id), 0.001);
    }

    @Test
    public void aCouponRefusedAfterAnAppliedOneLeavesTheCartsOwnTotals() throws Exception {
        State.User u = signedIn(50);
        server.state().setCartLine(u.id, "1", "deliver_once", "daily", START, 1, 5, true);
        CartPageActivitys cart = openCartFromStore();
        applyCoupon(cart, "SAVE10");
        // 5 x 27 = 135, less 10% = 121.5.
        assertEquals("\u20b9 121.5", text(cart, R.id.grand_price));

        // FLAT20 needs above 150; the refusal drops SAVE10's discount too.
        applyCoupon(cart, "FLAT20");
        assertEquals("Minimum cart value should be above \u20b9 150", text(cart, R.id.error_code));
        assertEquals("\u20b9 0.0", text(cart, R.id.offer_price));
        assertEquals("\u20b9 135.0", text(cart, R.id.grand_price));
        // 135 against a wallet of 50 is 85 short, so Continue goes to the wallet.
        assertEquals("\u20b9 85.0", text(cart, R.id.amount_to_add));
        Intent wallet = next(cart);
        assertEquals(WalletActivity.class.getName(), wallet.getComponent().getClassName());
        assertEquals("85.0", wallet.getStringExtra("addmoneytowallet"));
    }

    @Test
    public void aCartThatDidNotLoadSaysSoOnContinueAndLetsGoOfItsReceiverWhenClosed() throws Exception {
        State.User u = signedIn(100);
        server.state().setCartLine(u.id, "1", "deliver_once", "daily", START, 1, 2, true);
        // Makes the cart request fail while the user's line still exists on the server.
        server.fail("user_cart_data");
        Util.getSharedpreferences(RuntimeEnvironment.getApplication());
        ActivityController<CartPageActivitys> screen = Robolectric.buildActivity(CartPageActivitys.class).setup();
        final CartPageActivitys cart = screen.get();
        // The progress dialog closes on the failed response; the wait uses it since no totals
        // arrive.
        waitFor(() -> !cart.progressDialog.isShowing());
        settle();
        // The broadcast receiver is registered even though the load failed.
        assertTrue(registered(cart.mMessageReceiver));

        ShadowToast.reset();
        cart.findViewById(R.id.next_continue).performClick();
        // With no loaded cart, Continue only toasts the network error and starts nothing.
        assertEquals(StringConstants.NETWORK_ERROR, ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(cart).getNextStartedActivity());

        // Destroying the screen must unregister the receiver from the LocalBroadcastManager.
        screen.pause().stop().destroy();
        assertFalse(registered(cart.mMessageReceiver));
    }

    private static boolean registered(BroadcastReceiver receiver) throws Exception {
        // Reads the manager's private receiver map, keyed by receiver, since it has no public
        // lookup.
        Field receivers = LocalBroadcastManager.class.getDeclaredField("mReceivers");
        receivers.setAccessible(true);
        return ((Map<?, ?>) receivers.get(LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication())))
                .containsKey(receiver);
    }

    @Test
    public void continueOpensTheWalletWhenShortElseTheOrderPage() throws Exception {
        State.User u = userWithCart(100);
        Intent wallet = next(openCartFromStore());
        assertEquals(WalletActivity.class.getName(), wallet.getComponent().getClassName());
        // 344 - 100 = 244.
        assertEquals("244.0", wallet.getStringExtra("addmoneytowallet"));

        // Wallet goes from 100 to 500, which covers 344.
        server.state().topUp(u.id, 400, "pay_1", true);
        CartPageActivitys cart = openCartFromStore();
        applyCoupon(cart, "CASH5");
        Intent order = next(cart);
        assertEquals(OrderSubmission.class.getName(), order.getComponent().getClassName());
        // CASH5 adds cashback but leaves the grand total at the full 344.
        assertEquals("344.0", order.getStringExtra("grand_price"));
        assertEquals("344.0", order.getStringExtra("subtotal"));
        assertEquals("500.0", order.getStringExtra("wallet_price"));
        assertEquals("CASH5", order.getStringExtra("couponCode"));
        // Five percent of 344 in float, as text, for the order page to pass on.
        assertEquals(String.valueOf(344f / 100 * 5), order.getStringExtra("cashbackAmount"));
    }

    @Test
    public void orderIsPlacedFromTheWalletAndThankyouEmptiesTheCart() throws Exception {
        State.User u = userWithCart(320);
        CartPageActivitys cart = openCartFromStore();
        applyCoupon(cart, "SAVE10");

        OrderSubmission order = submit(next(cart), "12", 1);
        waitFor(() -> shadowOf(order).peekNextStartedActivity() != null);
        Intent thanks = shadowOf(order).getNextStartedActivity();
        assertEquals(Thankyou.class.getName(), thanks.getComponent().getClassName());
        State.Order placed = server.state().orders(u.id).get(0);
        assertEquals(placed.id, thanks.getStringExtra("order_id"));
        assertEquals(2, placed.lines.size());
        assertEquals("SAVE10", placed.couponCode);
        // 344 less 10% = 309.6, paid from the wallet.
        assertEquals(309.6, placed.total, 0.001);
        assertEquals("Anna Nagar", placed.area);
        // 320 - 309.6 = 10.4 left.
        assertEquals(10.4, server.state().wallet(u.id), 0.001);
        // The server updated the door number on the same user object the test holds.
        assertEquals("12", u.doorno);

        // The cart empties only once Thankyou starts.
        Robolectric.buildActivity(Thankyou.class, thanks).setup();
        waitFor(() -> server.state().cart(u.id).isEmpty());
    }

    @Test
    public void orderPageChecksTheAddressAndTheArea() throws Exception {
        State.User u = userWithCart(1000);
        Intent intent = next(openCartFromStore());

        // Empty door number: the field shows its error and no order goes out.
        OrderSubmission order = submit(intent, "", 1);
        assertEquals("Enter Door Number", ((EditText) order.findViewById(R.id.profile_door_number)).getError());

        // Area position 0 counts as no area; the error lands on the spinner's selected view.
        order = submit(intent, "12", 0);
        Spinner areas = order.findViewById(R.id.location_spinner);
        assertEquals("Select Location", ((TextView) areas.getSelectedView()).getError());
        // Lets any late request run before checking that none placed an order.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(server.state().orders(u.id).isEmpty());
    }

    @Test
    public void orderPageReportsFailuresAndWantsTheAreaList() throws Exception {
        State.User u = userWithCart(1000);
        Intent intent = next(openCartFromStore());

        // Area list fails, so the toast shows and the progress dialog must still close.
        server.fail("get_areas");
        OrderSubmission order = Robolectric.buildActivity(OrderSubmission.class, intent).setup().get();
        waitFor(() -> StringConstants.NETWORK_ERROR.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // With no areas loaded, Pay only asks for a location.
        order.findViewById(R.id.next_pay).performClick();
        assertEquals("Select Location", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Areas load again, but placing the order fails; the error shows, the dialog closes and no
        // order is stored.
        server.restore();
        server.fail("order_place1");
        ShadowToast.reset();
        submit(intent, "12", 1);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(StringConstants.NETWORK_ERROR, ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(server.state().orders(u.id).isEmpty());
    }
}
