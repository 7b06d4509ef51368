/*
 * Drives the store screens against the stub server. Each test signs in, opens the dashboard with
 * store(), reaches a product list through tap, category or follow, opens a row's subscription
 * dialog, and checks both the cart bar on screen and the cart lines the server's State recorded.
 * follow and following take the Intent the previous screen queued, build that screen and wait
 * until its lists and cart count have loaded, so a click must have started a screen before either
 * is called. Volley answers on its own threads, so every wait goes through await, which polls
 * while moving the main looper on. The static opened list gathers each screen built here so that
 * closeScreens can detach them after every test.
 */
package com.quatanix.admin.milk365.NewScreens.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.volley.NetworkDispatcher;
import com.quatanix.admin.milk365.AppTestBase;
import com.quatanix.admin.milk365.NewScreens.CartPageActivitys;
import com.quatanix.admin.milk365.R;
import com.quatanix.admin.milk365.Utills.StringConstants;
import com.quatanix.admin.milk365.Utills.Util;
import com.quatanix.admin.milk365.app.DashBoard;

import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import milk365.stub.State;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The store tab, the product lists and adding to the cart, as a signed-in user does it. */
public class StoreTest extends AppTestBase {

    /**
     * Day-month-year with two-digit day and month. The start date shown in the dialog is parsed in
     * this form, and pickStart expects the field to show it after picking.
     */
    private static final DateTimeFormatter DMY = DateTimeFormatter.ofPattern("dd-MM-yyyy");
    /**
     * Every screen this class builds is added here so closeScreens can detach its window. It is
     * static because all the helpers are static, and it is cleared at the end of each test.
     */
    private static final List<Activity> opened = new ArrayList<>();

    @Test
    public void storeTabShowsCategoriesAndTopSelling() throws Exception {
        signIn(0);
        DashBoard dashBoard = store();
        // The expected names and titles come from the server's own state and are compared in
        // order, so content and order must both match.
        List<String> names = new ArrayList<>();
        for (State.Category c : server.state().categories) {
            names.add(c.name);
        }
        List<String> best = new ArrayList<>();
        for (State.Product p : server.state().topSelling(6)) {
            best.add(p.title);
        }
        // texts scrolls each row into view before reading it, so rows beyond the first screen are
        // checked too.
        assertEquals(names, texts(dashBoard.findViewById(R.id.recyclerview_categories), R.id.titletext));
        assertEquals(best, texts(dashBoard.findViewById(R.id.recyclerview_topselling), R.id.productname));
    }

    @Test
    public void aCategoryOpensItsStripAndProducts() throws Exception {
        signIn(0);
        MilkAndCurd milk = category(store(), "Milk", MilkAndCurd.class);
        // Opening a category leaves its id in Util's stored strings under catidone; in the
        // server's data, Milk has id 1.
        assertEquals("1", Util.getString("catidone"));
        assertEquals("Milk", text(milk, R.id.dailogtext));
        // The strip starts with All, followed by the category's brands, while the product list
        // holds every product of the category.
        assertEquals(List.of("All", "Farm Fresh", "Green Valley"), texts(milk.findViewById(R.id.recyclerview1), R.id.producttext));
        assertEquals(List.of("Toned Milk", "Full Cream Milk", "Cow Milk"), texts(milk.findViewById(R.id.recyclerview2), R.id.productname));

        // Bread & Eggs opens SubCategeriesProducts, not MilkAndCurd. follow asserts the class
        // name, so which screen a category starts is checked too.
        SubCategeriesProducts bread = category(store(), "Bread & Eggs", SubCategeriesProducts.class);
        assertEquals("5", Util.getString("catidone"));
        assertEquals("Bread & Eggs", text(bread, R.id.dailogtext));
        assertEquals(List.of("All", "Morning Bake"), texts(bread.findViewById(R.id.recyclerview1), R.id.producttext));
        assertEquals(List.of("Brown Bread", "Farm Eggs"), texts(bread.findViewById(R.id.recyclerview2), R.id.productname));
    }

    @Test
    public void aSubCategoryOtherThanAllOpensItsProducts() throws Exception {
        signIn(0);
        MilkAndCurd milk = category(store(), "Milk", MilkAndCurd.class);
        RecyclerView strip = milk.findViewById(R.id.recyclerview1);
        // Position 0 is All, and tapping it starts no new screen: the current screen already lists
        // every product.
        row(strip, 0).performClick();
        assertNull(shadowOf(milk).getNextStartedActivity());
        // Position 2 is Green Valley, whose screen lists only Cow Milk.
        row(strip, 2).performClick();
        MilkAndCurdBrandSubCategeriesProducts greenValley = follow(milk, MilkAndCurdBrandSubCategeriesProducts.class);
        assertEquals(List.of("Cow Milk"), texts(greenValley.findViewById(R.id.recyclerview2), R.id.productname));

        SubCategeriesProducts butter = category(store(), "Butter & Ghee", SubCategeriesProducts.class);
        // On Butter & Ghee, position 1 is the first brand after All, and it opens a
        // BrandSubCategeriesProducts screen.
        row(butter.findViewById(R.id.recyclerview1), 1).performClick();
        BrandSubCategeriesProducts goldenChurn = follow(butter, BrandSubCategeriesProducts.class);
        assertEquals(List.of("Table Butter", "Cow Ghee"), texts(goldenChurn.findViewById(R.id.recyclerview2), R.id.productname));
    }

    @Test
    public void buyOnceAndSubscribeFromAMilkRowFillTheCartBar() throws Exception {
        State.User user = signIn(0);
        MilkAndCurd milk = category(store(), "Milk", MilkAndCurd.class);
        Dialog dialog = subscriptionDialog(row(milk.findViewById(R.id.recyclerview2), 0));
        // One tap on the add image raises the quantity from 1 to 2. Both the cart line and the
        // row's quantity text later show 2.
        dialog.findViewById(R.id.dialog_add_Image).performClick();
        days(dialog, 0);
        // The start date is read before the button is pressed, as the dialog shows it by default,
        // so it can be compared with the stored line.
        LocalDate once = LocalDate.parse(text(dialog, R.id.brand_start_date), DMY);
        // Delivery once closes the dialog and starts the same list screen again, which follow then
        // opens with its new cart count.
        dialog.findViewById(R.id.btn_dialog_deliveryOnce).performClick();
        milk = follow(milk, MilkAndCurd.class);
        // The total text has two spaces after Total, then the rupee sign and two decimals, and it
        // is matched exactly.
        assertBar(milk, "1", "Total  \u20B954.00");
        // Although the 14-day entry is picked, a delivery once is stored with order type daily and
        // 1 day.
        assertLine(user, "1", "deliver_once", "daily", once, 1, 2);
        View toned = row(milk.findViewById(R.id.recyclerview2), 0);
        // Once the product is in the cart, the row's delivery type text reads Added To Cart and
        // its quantity shows the amount chosen.
        assertEquals("Added To Cart", text(toned, R.id.delivery_Type));
        assertEquals("2", text(toned, R.id.quantity));

        dialog = subscriptionDialog(row(milk.findViewById(R.id.recyclerview2), 1));
        LocalDate start = LocalDate.now().plusDays(5);
        // A start five days ahead is chosen through the date picker instead of the default.
        pickStart(dialog, start);
        days(dialog, 0);
        ((CheckBox) dialog.findViewById(R.id.alternativeday)).setChecked(true);
        dialog.findViewById(R.id.btn_dialog_subscribe).performClick();
        milk = follow(milk, MilkAndCurd.class);
        assertBar(milk, "2", "Total  \u20B9285.00");
        // Worked case: entry 0 means 14 days, and alternate days give 7 stored days for product 2.
        assertLine(user, "2", "Subscribe", "alt", start, 7, 1);
    }

    @Test
    public void everyOtherProductListAddsToTheCart() throws Exception {
        State.User user = signIn(0);
        SubCategeriesProducts bread = category(store(), "Bread & Eggs", SubCategeriesProducts.class);
        Dialog dialog = subscriptionDialog(row(bread.findViewById(R.id.recyclerview2), 0));
        LocalDate start = LocalDate.parse(text(dialog, R.id.brand_start_date), DMY);
        // Entry 1 with every day ticked stores 30 days.
        days(dialog, 1);
        ((CheckBox) dialog.findViewById(R.id.everyday)).setChecked(true);
        dialog.findViewById(R.id.btn_dialog_subscribe).performClick();
        bread = follow(bread, SubCategeriesProducts.class);
        // The count and total keep growing across screens because the server holds one cart per
        // user.
        assertBar(bread, "1", "Total  \u20B91,350.00");
        assertLine(user, "9", "Subscribe", "daily", start, 30, 1);

        // Position 1 of the Bread strip is Morning Bake; its second row is product 10.
        row(bread.findViewById(R.id.recyclerview1), 1).performClick();
        BrandSubCategeriesProducts morningBake = follow(bread, BrandSubCategeriesProducts.class);
        dialog = subscriptionDialog(row(morningBake.findViewById(R.id.recyclerview2), 1));
        start = LocalDate.parse(text(dialog, R.id.brand_start_date), DMY);
        days(dialog, 1);
        // As with entry 0, delivery once on entry 1 stores 1 day with order type daily.
        dialog.findViewById(R.id.btn_dialog_deliveryOnce).performClick();
        morningBake = follow(morningBake, BrandSubCategeriesProducts.class);
        assertBar(morningBake, "2", "Total  \u20B91,398.00");
        assertLine(user, "10", "deliver_once", "daily", start, 1, 1);

        MilkAndCurd curd = category(store(), "Curd", MilkAndCurd.class);
        row(curd.findViewById(R.id.recyclerview1), 2).performClick();
        MilkAndCurdBrandSubCategeriesProducts thick = follow(curd, MilkAndCurdBrandSubCategeriesProducts.class);
        dialog = subscriptionDialog(row(thick.findViewById(R.id.recyclerview2), 0));
        start = LocalDate.parse(text(dialog, R.id.brand_start_date), DMY);
        days(dialog, 2);
        ((CheckBox) dialog.findViewById(R.id.alternativeday)).setChecked(true);
        dialog.findViewById(R.id.btn_dialog_subscribe).performClick();
        thick = follow(thick, MilkAndCurdBrandSubCategeriesProducts.class);
        assertBar(thick, "3", "Total  \u20B93,348.00");
        // Entry 2 with alternate days also stores 30 days, so the stored day count depends on both
        // the entry and the box.
        assertLine(user, "5", "Subscribe", "alt", start, 30, 1);

        DashBoard dashBoard = store();
        RecyclerView topSelling = dashBoard.findViewById(R.id.recyclerview_topselling);
        View top = row(topSelling, 0);
        // The product id comes from the server's own ranking, so the line is found whichever
        // product heads the list.
        String product = server.state().topSelling(6).get(0).id;
        dialog = subscriptionDialog(top);
        start = LocalDate.parse(text(dialog, R.id.brand_start_date), DMY);
        days(dialog, 0);
        ((CheckBox) dialog.findViewById(R.id.everyday)).setChecked(true);
        dialog.findViewById(R.id.btn_dialog_subscribe).performClick();
        // Subscribing from the dashboard starts DashBoard again, and follow waits for both of its
        // lists.
        follow(dashBoard, DashBoard.class);
        // The dialog's deliveries list left the product row behind it as it was (not black).
        assertNull(top.getBackground());
        // Entry 0 with every day keeps the full 14 days.
        assertEquals(14, line(user, product).days);
        assertEquals(start, line(user, product).start);
    }

    @Test
    public void aBrandListAsksForTheDeliveriesAndReportsAFailedRequest() throws Exception {
        State.User user = signIn(0);
        MilkAndCurd milk = category(store(), "Milk", MilkAndCurd.class);
        row(milk.findViewById(R.id.recyclerview1), 2).performClick();
        MilkAndCurdBrandSubCategeriesProducts greenValley = follow(milk, MilkAndCurdBrandSubCategeriesProducts.class);
        Dialog dialog = subscriptionDialog(row(greenValley.findViewById(R.id.recyclerview2), 0));
        // Toasts are cleared so that the check reads the message of this press alone.
        ShadowToast.reset();
        ((CheckBox) dialog.findViewById(R.id.everyday)).setChecked(true);
        dialog.findViewById(R.id.btn_dialog_subscribe).performClick();
        // With no entry picked, the message is Select  Delivey days. It has two spaces and that
        // spelling, and it is matched as the app shows it.
        assertEquals("Select  Delivey days", ShadowToast.getTextOfLatestToast());

        days(dialog, 0);
        // From here on the server fails cart_data; AppTestBase restores it after the test.
        server.fail("cart_data");
        assertFailureShown(dialog, R.id.btn_dialog_subscribe);
        ((CheckBox) dialog.findViewById(R.id.alternativeday)).setChecked(true);
        // Each combination of box and button reaches the network and reports the failure.
        assertFailureShown(dialog, R.id.btn_dialog_subscribe);
        assertFailureShown(dialog, R.id.btn_dialog_deliveryOnce);
        // The dialog stays open after a failed request, and the user's cart on the server stays
        // empty.
        assertTrue(dialog.isShowing());
        assertEquals(0, server.state().cart(user.id).size());
    }

    @Test
    public void aMissingDayTypeIsRefusedWithTheRowsMessage() throws Exception {
        State.User user = signIn(0);
        MilkAndCurd milk = category(store(), "Milk", MilkAndCurd.class);
        Dialog dialog = subscriptionDialog(row(milk.findViewById(R.id.recyclerview2), 0));
        // An entry is picked, so the only thing missing is the day type.
        days(dialog, 1);
        CheckBox everyDay = dialog.findViewById(R.id.everyday);
        ShadowToast.reset();
        // Neither box ticked: the message once.
        dialog.findViewById(R.id.btn_dialog_subscribe).performClick();
        // With an entry picked but no box ticked, the message is Select days, shown once per
        // press.
        assertEquals("Select days", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ShadowToast.shownToastCount());
        // A box ticked and unticked again.
        everyDay.setChecked(true);
        everyDay.setChecked(false);
        dialog.findViewById(R.id.btn_dialog_subscribe).performClick();
        // A box ticked and then unticked counts as no box, so the second press shows a second
        // toast.
        assertEquals(2, ShadowToast.shownToastCount());
        assertTrue(dialog.isShowing());

        // A box ticked in a dialog left with Back, then another product's dialog.
        ((CheckBox) dialog.findViewById(R.id.alternativeday)).setChecked(true);
        // cancel leaves the dialog as Back does. The box ticked in it must not count for the next
        // product's dialog.
        dialog.cancel();
        dialog = subscriptionDialog(row(milk.findViewById(R.id.recyclerview2), 1));
        days(dialog, 1);
        dialog.findViewById(R.id.btn_dialog_subscribe).performClick();
        assertEquals("Select days", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        // Two seconds of looper time let any late request or screen start appear before the check
        // that none happened.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(shadowOf(milk).getNextStartedActivity());
        assertEquals(0, server.state().cart(user.id).size());
    }

    @Test
    public void aSubscriptionWithNoPeriodPickedIsRefused() throws Exception {
        State.User user = signIn(0);
        DashBoard dashBoard = store();
        // The first top-selling row: the dashboard's dialog refuses in the same way as the lists.
        Dialog dialog = subscriptionDialog(row(dashBoard.findViewById(R.id.recyclerview_topselling), 0));
        ((CheckBox) dialog.findViewById(R.id.everyday)).setChecked(true);
        ShadowToast.reset();
        dialog.findViewById(R.id.btn_dialog_subscribe).performClick();
        assertEquals("Select  Delivey days", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        dialog.cancel();

        // A Milk row, this time with alternate days instead of every day, is refused the same way.
        MilkAndCurd milk = category(store(), "Milk", MilkAndCurd.class);
        dialog = subscriptionDialog(row(milk.findViewById(R.id.recyclerview2), 0));
        ((CheckBox) dialog.findViewById(R.id.alternativeday)).setChecked(true);
        dialog.findViewById(R.id.btn_dialog_subscribe).performClick();
        // Toasts were reset once, so a count of 2 means one refusal on each screen.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("Select  Delivey days", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(0, server.state().cart(user.id).size());
    }

    @Test
    public void subCategoryListsRefuseAnUnchosenPeriodOrDayType() throws Exception {
        State.User user = signIn(0);
        SubCategeriesProducts bread = category(store(), "Bread & Eggs", SubCategeriesProducts.class);
        // assertRefused covers the sub-category list and then the brand list reached from its
        // strip.
        assertRefused(bread.findViewById(R.id.recyclerview2));
        row(bread.findViewById(R.id.recyclerview1), 1).performClick();
        assertRefused(follow(bread, BrandSubCategeriesProducts.class).findViewById(R.id.recyclerview2));
        assertEquals(0, server.state().cart(user.id).size());
    }

    @Test
    public void aFailedCartRequestClosesTheLoadingAndSaysSo() throws Exception {
        signIn(0);
        // store() is expected to load both lists while cart_data fails; only the add buttons are
        // expected to reach that endpoint.
        server.fail("cart_data");
        DashBoard dashBoard = store();
        RecyclerView topSelling = dashBoard.findViewById(R.id.recyclerview_topselling);
        // Rows 0 to 2 cover delivery once, alternate days and every day, and each ends with the
        // network message.
        assertNetworkError(row(topSelling, 0), 0, R.id.btn_dialog_deliveryOnce);
        assertNetworkError(row(topSelling, 1), R.id.alternativeday, R.id.btn_dialog_subscribe);
        assertNetworkError(row(topSelling, 2), R.id.everyday, R.id.btn_dialog_subscribe);

        MilkAndCurd milk = category(store(), "Milk", MilkAndCurd.class);
        RecyclerView products = milk.findViewById(R.id.recyclerview2);
        assertNetworkError(row(products, 0), 0, R.id.btn_dialog_deliveryOnce);
        assertNetworkError(row(products, 1), R.id.alternativeday, R.id.btn_dialog_subscribe);
        assertNetworkError(row(products, 2), R.id.everyday, R.id.btn_dialog_subscribe);
    }

    @Test
    public void subCategoryListsSayWhenTheCartRequestFails() throws Exception {
        State.User user = signIn(0);
        SubCategeriesProducts bread = category(store(), "Bread & Eggs", SubCategeriesProducts.class);
        row(bread.findViewById(R.id.recyclerview1), 1).performClick();
        BrandSubCategeriesProducts morningBake = follow(bread, BrandSubCategeriesProducts.class);
        // The brand screen is opened before the failure starts, so only the add requests meet the
        // failing endpoint.
        server.fail("cart_data");
        assertEachRequestFails(bread.findViewById(R.id.recyclerview2));
        assertEachRequestFails(morningBake.findViewById(R.id.recyclerview2));
        assertEquals(0, server.state().cart(user.id).size());
    }

    @Test
    public void theCartButtonsOfTheListsOpenTheCart() throws Exception {
        signIn(0);
        MilkAndCurd milk = category(store(), "Milk", MilkAndCurd.class);
        // The cart button's id differs from screen to screen, so each screen is given the id it
        // uses.
        assertOpensCart(milk, R.id.cart_linera_layout);
        row(milk.findViewById(R.id.recyclerview1), 1).performClick();
        assertOpensCart(follow(milk, MilkAndCurdBrandSubCategeriesProducts.class), R.id.layout_buy_now);

        SubCategeriesProducts paneer = category(store(), "Paneer & Cheese", SubCategeriesProducts.class);
        assertOpensCart(paneer, R.id.layout_buy_now);
        row(paneer.findViewById(R.id.recyclerview1), 1).performClick();
        assertOpensCart(follow(paneer, BrandSubCategeriesProducts.class), R.id.cart_linera_layout);
    }

    @Test
    public void aListScreenStartedAgainHandlesEachCartCountOnceAndEndsItsThreadsWhenClosed() throws Exception {
        signIn(0);
        DashBoard dashBoard = store();
        // tap and following are used instead of category because they keep the controller, so the
        // screen can be stopped, restarted and destroyed.
        tap(dashBoard, "Milk");
        ActivityController<MilkAndCurd> milk = following(dashBoard, MilkAndCurd.class);
        row(milk.get().findViewById(R.id.recyclerview1), 1).performClick();
        // The brand screen is checked before its parent, in the same order on both category paths.
        assertStartsAgainAndCloses(following(milk.get(), MilkAndCurdBrandSubCategeriesProducts.class));
        assertStartsAgainAndCloses(milk);

        tap(dashBoard, "Butter & Ghee");
        ActivityController<SubCategeriesProducts> butter = following(dashBoard, SubCategeriesProducts.class);
        row(butter.get().findViewById(R.id.recyclerview1), 1).performClick();
        assertStartsAgainAndCloses(following(butter.get(), BrandSubCategeriesProducts.class));
        assertStartsAgainAndCloses(butter);
    }

    @Test
    public void aFailedProductLoadClosesTheLoadingDialogWithAMessage() throws Exception {
        signIn(0);
        DashBoard dashBoard = store();
        MilkAndCurd milk = category(dashBoard, "Milk", MilkAndCurd.class);
        SubCategeriesProducts butter = category(dashBoard, "Butter & Ghee", SubCategeriesProducts.class);
        // Both product endpoints named here fail from now on, and each screen opened after this
        // must show the failure.
        server.fail("get_products_userid_catid", "get_products");
        // The two category screens were loaded before the failure, so only the screens opened from
        // here on meet it.
        row(milk.findViewById(R.id.recyclerview1), 1).performClick();
        assertLoadFailureShown(milk, MilkAndCurdBrandSubCategeriesProducts.class);
        row(butter.findViewById(R.id.recyclerview1), 1).performClick();
        assertLoadFailureShown(butter, BrandSubCategeriesProducts.class);
        tap(dashBoard, "Milk");
        assertLoadFailureShown(dashBoard, MilkAndCurd.class);
        tap(dashBoard, "Bread & Eggs");
        assertLoadFailureShown(dashBoard, SubCategeriesProducts.class);
    }

    /**
     * Closes this test's dialogs and screens as the platform does when they go, so that a late
     * image or answer cannot lay them out in the next test with this test's context (which would
     * point Util at this test's preferences).
     */
    @After
    public void closeScreens() {
        // A second of looper time first lets pending answers and images land while their screens
        // are still up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Dialogs still showing are dismissed, loading dialogs left by failed requests included.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            dialog.dismiss();
        }
        for (Activity activity : opened) {
            View decor = activity.getWindow().getDecorView();
            // Screens whose window is already gone are skipped.
            if (decor.isAttachedToWindow()) {
                activity.getWindowManager().removeViewImmediate(decor);
            }
        }
        opened.clear();
        // A final idle runs whatever the removals posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    // ---- helpers ----------------------------------------------------------------------------

    /** The dashboard on the store tab, with both lists loaded. */
    private static DashBoard store() throws Exception {
        // setup runs create, start and resume, as opening the screen does.
        DashBoard dashBoard = Robolectric.buildActivity(DashBoard.class).setup().get();
        opened.add(dashBoard);
        RecyclerView categories = dashBoard.findViewById(R.id.recyclerview_categories);
        RecyclerView topSelling = dashBoard.findViewById(R.id.recyclerview_topselling);
        // Both lists get their adapters only once the server answers, so this waits for both.
        await(() -> categories.getAdapter() != null && topSelling.getAdapter() != null);
        // Discarding the earlier starts means a later follow on this dashboard sees the start
        // caused by the test's own tap.
        drain(dashBoard);
        return dashBoard;
    }

    /** Taps the category of that name and opens the screen it starts, with its lists loaded. */
    private static <T extends Activity> T category(DashBoard dashBoard, String name, Class<T> screen) throws Exception {
        tap(dashBoard, name);
        return follow(dashBoard, screen);
    }

    /** Taps the category of that name on the store tab. */
    private static void tap(DashBoard dashBoard, String category) {
        RecyclerView categories = dashBoard.findViewById(R.id.recyclerview_categories);
        // The row index is the title's position among the rows read through texts. The name must
        // be one of the shown titles, since indexOf otherwise gives -1 and there is no row to
        // click.
        row(categories, texts(categories, R.id.titletext).indexOf(category)).findViewById(R.id.linear_layout).performClick();
    }

    /**
     * Waits for the screen that from starts, opens it as the app would and waits for all that it
     * loads (its lists and its cart bar count), so that no answer is left for the next test.
     */
    private static <T extends Activity> T follow(Activity from, Class<T> screen) throws Exception {
        return following(from, screen).get();
    }

    /** As follow, but gives the screen's controller, to stop, start and close it as the platform does. */
    private static <T extends Activity> ActivityController<T> following(Activity from, Class<T> screen) throws Exception {
        // A one-element array lets the lambda hand the Intent out, because locals it captures must
        // be effectively final.
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the Intent it returns, so this await both waits for the
        // start and takes it.
        await(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        // A start of any other screen fails here, with both class names in the message.
        assertEquals(screen.getName(), next[0].getComponent().getClassName());
        // The screen is built from the started Intent, so it sees the extras its opener set.
        ActivityController<T> controller = Robolectric.buildActivity(screen, next[0]).setup();
        T to = controller.get();
        opened.add(to);
        // Starts this screen makes while setting up are discarded, so the next follow from it
        // waits for a fresh one.
        drain(to);
        if (to instanceof DashBoard) {
            RecyclerView categories = to.findViewById(R.id.recyclerview_categories);
            RecyclerView topSelling = to.findViewById(R.id.recyclerview_topselling);
            await(() -> categories.getAdapter() != null && topSelling.getAdapter() != null);
        } else if (to.findViewById(R.id.recyclerview2) != null) {
            RecyclerView strip = to.findViewById(R.id.recyclerview1);
            RecyclerView products = to.findViewById(R.id.recyclerview2);
            // Only MilkAndCurd and SubCategeriesProducts are waited on for their strip; the brand
            // screens are waited on for their products alone.
            boolean hasStrip = to instanceof MilkAndCurd || to instanceof SubCategeriesProducts;
            // The cart count text starts empty and is filled by its own request. Waiting for it
            // leaves no answer to land in the next test.
            await(() -> (strip.getAdapter() != null || !hasStrip) && products.getAdapter() != null
                    && !text(to, R.id.cart_item_count).isEmpty());
        }
        return controller;
    }

    /** Forgets the screens started so far (the sign-in's and the dashboard's own). */
    private static void drain(Activity activity) {
        // Each call removes one Intent, so the loop ends when none are left.
        while (shadowOf(activity).getNextStartedActivity() != null) {
            continue;
        }
    }

    private static Dialog subscriptionDialog(View row) {
        // btn_subscribe opens the dialog, and 100 ms of looper time let it show before it is
        // fetched.
        row.findViewById(R.id.btn_subscribe).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The latest dialog is taken as the subscription dialog, so nothing else may open one
        // between the click and this line.
        return ShadowDialog.getLatestDialog();
    }

    private static void pickStart(Dialog dialog, LocalDate date) {
        dialog.findViewById(R.id.brand_start_date).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // updateDate takes a zero-based month while LocalDate uses 1 to 12, so month 3 is passed
        // as 2.
        picker.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        // The positive button writes the date into the dialog's field, which the assert then
        // checks in DMY form.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(DMY.format(date), text(dialog, R.id.brand_start_date));
    }

    /** Picks the deliveries entry at that position (0 is "14 Days Deliveries"). */
    private static void days(Dialog dialog, int position) {
        ((Spinner) dialog.findViewById(R.id.dialog_spinner)).setSelection(position);
        // The spinner reports the change to its listener through the looper, so the looper is
        // idled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Adds the row's product (a period, the day box if any, then the button) while cart_data fails. */
    private static void assertNetworkError(View row, int dayBox, int button) throws Exception {
        Dialog dialog = subscriptionDialog(row);
        days(dialog, 0);
        // A dayBox of 0 means no box is ticked; it is used with the delivery-once button.
        if (dayBox != 0) {
            ((CheckBox) dialog.findViewById(dayBox)).setChecked(true);
        }
        assertFailureShown(dialog, button);
        assertTrue(dialog.isShowing());
        // cancel closes the dialog so that the next row's dialog becomes the latest.
        dialog.cancel();
    }

    /**
     * With the deliveries list left as it opened, both buttons ask for the days; Subscribe with
     * no box ticked (one was ticked in another product's dialog) asks for the day type. Nothing
     * is sent: no loading dialog opens.
     */
    private static void assertRefused(RecyclerView products) {
        Dialog dialog = subscriptionDialog(row(products, 0));
        ((CheckBox) dialog.findViewById(R.id.everyday)).setChecked(true);
        for (int button : new int[] {R.id.btn_dialog_subscribe, R.id.btn_dialog_deliveryOnce}) {
            ShadowToast.reset();
            dialog.findViewById(button).performClick();
            assertEquals("Select  Delivey days", ShadowToast.getTextOfLatestToast());
            // The latest dialog is still this one: no loading dialog opened, so nothing was sent.
            assertSame(dialog, ShadowDialog.getLatestDialog());
        }
        ((CheckBox) dialog.findViewById(R.id.alternativeday)).setChecked(true);
        dialog.cancel();
        // The next row's dialog, with an entry picked and no box ticked, must ask for the day type
        // even though a box was left ticked in the last dialog.
        dialog = subscriptionDialog(row(products, 1));
        days(dialog, 1);
        dialog.findViewById(R.id.btn_dialog_subscribe).performClick();
        assertEquals("Select days", ShadowToast.getTextOfLatestToast());
        assertSame(dialog, ShadowDialog.getLatestDialog());
        dialog.cancel();
    }

    /** Delivery once, alternate days and every day: each loading dialog closes with the message. */
    private static void assertEachRequestFails(RecyclerView products) throws Exception {
        Dialog dialog = subscriptionDialog(row(products, 0));
        days(dialog, 1);
        // 0 stands for delivery once. The two boxes are then ticked in turn without being
        // unticked, and every press uses the same dialog.
        for (int box : new int[] {0, R.id.alternativeday, R.id.everyday}) {
            if (box != 0) {
                ((CheckBox) dialog.findViewById(box)).setChecked(true);
            }
            assertFailureShown(dialog, box == 0 ? R.id.btn_dialog_deliveryOnce : R.id.btn_dialog_subscribe);
        }
        dialog.cancel();
    }

    private static void assertOpensCart(Activity list, int button) {
        list.findViewById(button).performClick();
        // The cart screen must start from the click itself, with no wait. If no start happened,
        // the null Intent fails the test with a NullPointerException.
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(CartPageActivitys.class.getName(), next.getComponent().getClassName());
    }

    /** The request of that button fails: its loading dialog closes and the failure is told. */
    private static void assertFailureShown(Dialog dialog, int button) throws Exception {
        // Toasts are cleared first, so that await waits for this press's message and not an
        // earlier one.
        ShadowToast.reset();
        dialog.findViewById(button).performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        // The click must open a ProgressDialog, which shows that a request was sent.
        assertTrue(loading instanceof ProgressDialog);
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(StringConstants.NETWORK_ERROR, ShadowToast.getTextOfLatestToast());
        // The failure must close the loading dialog rather than leave it showing.
        assertFalse(loading.isShowing());
    }

    /**
     * Stopped, the list screen handles no cart count; started again, it handles the next one
     * once and keeps the threads it had; closed, its threads end.
     */
    private static void assertStartsAgainAndCloses(ActivityController<? extends Activity> controller) throws Exception {
        Activity screen = controller.get();
        RecyclerView products = screen.findViewById(R.id.recyclerview2);
        // A one-element array lets the anonymous watcher add to a count that the method reads.
        int[] handled = {0};
        ((TextView) screen.findViewById(R.id.cart_added_count_list)).addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) { }
            @Override public void afterTextChanged(Editable s) {
                handled[0]++;
            }
        });
        // The screen is stopped first; a broadcast of custom-message with type 7 must then change
        // nothing.
        controller.pause().stop();
        LocalBroadcastManager.getInstance(screen).sendBroadcast(new Intent("custom-message").putExtra("type", "7"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, handled[0]);

        // Dispatcher threads are counted before the restart, to measure how many the new start
        // adds.
        int threads = dispatchers();
        // The current adapter is kept, to prove that the restart loads the list again and sets a
        // new adapter.
        RecyclerView.Adapter<?> before = products.getAdapter();
        controller.restart().resume();
        // The count is reset after resume, so only changes made by what arrives afterwards are
        // counted.
        handled[0] = 0;
        await(() -> handled[0] > 0 && products.getAdapter() != before);
        // Another 200 ms would reveal a second handling if one were queued; exactly one is
        // expected.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(1, handled[0]);
        // At most the queue that the cart count's own request (Util) makes on each start.
        assertTrue(dispatchers() - threads <= 4);

        // A Volley queue runs four NetworkDispatcher threads by default, so closing the screen
        // must end at least that many.
        int live = dispatchers();
        controller.pause().stop().destroy();
        // waitFor is used because the threads end on their own after their queue stops, not at
        // once.
        waitFor(() -> dispatchers() <= live - 4);
    }

    /**
     * Counts live Volley network threads across the whole JVM, other screens' queues included, so
     * callers compare counts taken before and after.
     */
    private static int dispatchers() {
        int count = 0;
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread instanceof NetworkDispatcher && thread.isAlive()) {
                count++;
            }
        }
        return count;
    }

    /** The screen opened from there shows the failure of its product request and no loading. */
    private static void assertLoadFailureShown(Activity from, Class<? extends Activity> screen) throws Exception {
        // The Intent is taken as in following, but here the product list is expected to stay
        // without an adapter.
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(screen.getName(), next[0].getComponent().getClassName());
        // Toasts are cleared before the screen is built, so the message checked is this screen's.
        ShadowToast.reset();
        Activity to = Robolectric.buildActivity(screen, next[0]).setup().get();
        opened.add(to);
        drain(to);
        // Taken right after setup, the latest dialog is the screen's loading dialog.
        Dialog loading = ShadowDialog.getLatestDialog();
        RecyclerView strip = to.findViewById(R.id.recyclerview1);
        boolean hasStrip = to instanceof MilkAndCurd || to instanceof SubCategeriesProducts;
        // Waits until the loading dialog has closed, the strip has loaded where the screen has
        // one, and the cart count is filled.
        await(() -> !loading.isShowing() && (strip.getAdapter() != null || !hasStrip)
                && !text(to, R.id.cart_item_count).isEmpty());
        assertEquals(StringConstants.NETWORK_ERROR, ShadowToast.getTextOfLatestToast());
        assertNull(((RecyclerView) to.findViewById(R.id.recyclerview2)).getAdapter());
    }

    private static void assertBar(Activity list, String count, String total) {
        // The bottom bar must be visible, and both count views must show the same count.
        assertEquals(View.VISIBLE, list.findViewById(R.id.layout_bottom_view).getVisibility());
        assertEquals(count, text(list, R.id.cart_item_count));
        assertEquals(count, text(list, R.id.cart_added_count_list));
        assertEquals(total, text(list, R.id.cart_total_price));
    }

    private static State.CartLine line(State.User user, String productId) {
        // The first line for the product is returned; any later line for it is not looked at.
        for (State.CartLine l : server.state().cart(user.id)) {
            if (l.productId.equals(productId)) {
                return l;
            }
        }
        // A missing line fails the test with the product id in the message.
        throw new AssertionError("no cart line for product " + productId);
    }

    private static void assertLine(State.User user, String productId, String deliveryType, String orderType,
                                   LocalDate start, int days, int qty) {
        State.CartLine l = line(user, productId);
        assertEquals(deliveryType, l.deliveryType);
        assertEquals(orderType, l.orderType);
        assertEquals(start, l.start);
        assertEquals(days, l.days);
        assertEquals(qty, l.qty);
    }

    private static void await(Callable<Boolean> condition) throws Exception {
        // waitFor idles the looper before each check. The extra 50 ms of idleFor also moves the
        // looper's clock, so delayed posts such as timers get to run.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return condition.call();
        });
    }

    private static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        // The count comes from the adapter, and each row is scrolled into view first, because a
        // RecyclerView only lays out rows near the screen.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            texts.add(text(row(list, i), id));
        }
        return texts;
    }

    /**
     * The three overloads read a TextView's text under an activity, a dialog or a row. An id that
     * is not a TextView fails with a ClassCastException.
     */
    private static String text(Activity in, int id) {
        return ((TextView) in.findViewById(id)).getText().toString();
    }

    private static String text(Dialog in, int id) {
        return ((TextView) in.findViewById(id)).getText().toString();
    }

    private static String text(View in, int id) {
        return ((TextView) in.findViewById(id)).getText().toString();
    }
}
