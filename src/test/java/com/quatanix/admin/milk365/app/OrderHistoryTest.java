/*
 * Checks the order-history screens against orders placed directly in the server state kept by the
 * base class. Each screen test places a two-line order through the order helper, then opens
 * DashBoard on a bottom-navigation tab, or the Me tab's link. It waits for the list to show one
 * row per order line, then taps a row and checks the details screen that the tap started. The last
 * test reads the local database handler's order history when no row is stored.
 */
package com.quatanix.admin.milk365.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.quatanix.admin.milk365.AppTestBase;
import com.quatanix.admin.milk365.R;
import com.quatanix.admin.milk365.sql.MyDBHandler;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import milk365.stub.State;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class OrderHistoryTest extends AppTestBase {

    /**
     * Matches the day-month-year text that the list rows show for their dates.
     */
    private static final DateTimeFormatter DMY = DateTimeFormatter.ofPattern("dd-MM-yyyy");

    /** An order placed from the user's cart (as the cart page does), paid from the wallet. */
    private static State.Order order(State.User u, String orderType, int days) {
        State s = server.state();
        // First line: product "1" with the given order type, from tomorrow for that many days, 2
        // packs. It shows as row 0 of the list.
        s.setCartLine(u.id, "1", "Subscribe", orderType, LocalDate.now().plusDays(1), days, 2, true);
        // Second line: product "4", delivered once the day after tomorrow, 2 packs. It shows as
        // row 1, so every list here waits for two rows.
        s.setCartLine(u.id, "4", "deliver_once", "daily", LocalDate.now().plusDays(2), 1, 2, true);
        // The array carries name, email and mobile, then the address parts. The details screen
        // joins the first two parts as "12 , Lake View".
        return (State.Order) s.placeCartOrder(u.id, "", new String[] {u.name, u.email, u.mobile, "12", "Lake View",
                "T Nagar", "Chennai", "600017"});
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /** The rows of the list with that id, once the stand-in's answer is shown. */
    private static RecyclerView rows(Activity activity, int id, int count) throws Exception {
        // The list view exists only once the tab or screen has laid out, and its rows appear only
        // after the order request answers, so both waits come before counting children.
        waitFor(() -> activity.findViewById(id) != null);
        RecyclerView list = activity.findViewById(id);
        waitFor(() -> list.getChildCount() == count);
        return list;
    }

    /** The screen that the app started last of that class, set up as the app would. */
    private static <T extends Activity> T opened(Activity from, Class<T> type) {
        Intent intent;
        do {
            // Skips started screens of other classes. If none matches, the queue empties and the
            // null intent ends the test with an exception.
            intent = shadowOf(from).getNextStartedActivity();
        } while (!intent.getComponent().getClassName().equals(type.getName()));
        // The screen is built from the captured intent, so it gets the extras that the row tap
        // passed.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void ordersTabListsTheOrderAndOpensItsDetails() throws Exception {
        State.User u = signIn(2000);
        State.Order o = order(u, "daily", 7);
        DashBoard dashBoard = Robolectric.buildActivity(DashBoard.class).setup().get();
        ((BottomNavigationView) dashBoard.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_delivary);

        RecyclerView list = rows(dashBoard, R.id.orderhistroy, 2);
        View row = list.getChildAt(0);
        assertEquals("Toned Milk", text(row, R.id.order1));
        // Seven days from tomorrow: the first day is today plus 1 and the last is today plus 7.
        assertEquals("Subscribed Dates :" + DMY.format(LocalDate.now().plusDays(1)) + " To "
                + DMY.format(LocalDate.now().plusDays(7)), text(row, R.id.order2));
        assertEquals("Every Day", text(row, R.id.order5));
        assertEquals("Paid", text(row, R.id.order6));
        // The single delivery shows only its one day, not a range.
        assertEquals("Delivered at :" + DMY.format(LocalDate.now().plusDays(2)), text(list.getChildAt(1), R.id.order2));

        row.performClick();
        OrderHistroyViewDetails details = opened(dashBoard, OrderHistroyViewDetails.class);
        assertEquals("Toned Milk", text(details, R.id.history3));
        assertEquals(o.id, text(details, R.id.order_id));
        assertEquals("7", text(details, R.id.history6));
        assertEquals("Every Day", text(details, R.id.order_type));
        // 7 days × 2 packs × 27 a pack = 378, shown as a double.
        assertEquals("378.0", text(details, R.id.amount_paid));
        assertEquals(" Wallet ", text(details, R.id.history2));
        assertEquals("Paid", text(details, R.id.history1));
        assertEquals("12 , Lake View", text(details, R.id.history10));
    }

    @Test
    public void orderHistoryFromMeShowsAlternateDaysAndSingleDeliveries() throws Exception {
        State.User u = signIn(2000);
        order(u, "alt", 5);
        DashBoard dashBoard = Robolectric.buildActivity(DashBoard.class).setup().get();
        ((BottomNavigationView) dashBoard.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_me);
        // The Me tab's content is built after the tab switch, so the link is looked up only once
        // it exists.
        waitFor(() -> dashBoard.findViewById(R.id.orderhistory) != null);
        dashBoard.findViewById(R.id.orderhistory).performClick();
        OrderHestory history = opened(dashBoard, OrderHestory.class);

        RecyclerView list = rows(history, R.id.orderhistroy, 2);
        // The order type "alt" and the deliver-once line each get their own label in the list.
        assertEquals("Alternative Days", text(list.getChildAt(0), R.id.order5));
        assertEquals("Delivery once", text(list.getChildAt(1), R.id.order5));

        list.getChildAt(0).performClick();
        OrderHistroyViewDetails alt = opened(history, OrderHistroyViewDetails.class);
        assertEquals("5", text(alt, R.id.history6));
        // 5 days × 2 packs × 27 = 270. The deliver-once line's 60.0 below is its 2 packs for one
        // day.
        assertEquals("270.0", text(alt, R.id.amount_paid));

        list.getChildAt(1).performClick();
        OrderHistroyViewDetails once = opened(history, OrderHistroyViewDetails.class);
        assertEquals("Delivery Date", text(once, R.id.start_date_text));
        // A single delivery has no end date, so that layout is hidden and the start label reads as
        // the delivery date.
        assertEquals(View.GONE, once.findViewById(R.id.end_date_layout).getVisibility());
        assertEquals("60.0", text(once, R.id.amount_paid));
    }

    @Test
    public void orderHistoryWithNoStoredRowReadsAsEmpty() {
        // A fresh handler (null name and factory, version 1) with no stored order row gives an
        // empty string, not null.
        assertEquals("", new MyDBHandler(RuntimeEnvironment.getApplication(), null, null, 1).orderHistoryDataRetriving(1));
    }
}
