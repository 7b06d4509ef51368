/*
 * Checks the dashboard's start-up routing under Robolectric. Signed out, it starts the login and
 * area screens in new tasks and finishes itself. Signed in, it shows the store fragment and puts
 * the matching fragment in its container for each bottom-navigation tab.
 */
package com.quatanix.admin.milk365.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;

import com.quatanix.admin.milk365.AppTestBase;
import com.quatanix.admin.milk365.R;
import com.quatanix.admin.milk365.fragmentsdata.Me;
import com.quatanix.admin.milk365.fragmentsdata.MyOrders;
import com.quatanix.admin.milk365.fragmentsdata.StoreFragment;
import com.quatanix.admin.milk365.fragmentsdata.Vacation;
import com.quatanix.admin.milk365.fragmentsdata.Wallet;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.robolectric.Robolectric;

public class DashBoardTest extends AppTestBase {

    @Test
    public void signedOutItSendsTheUserToLoginAndArea() {
        DashBoard dashBoard = Robolectric.buildActivity(DashBoard.class).setup().get();
        Set<String> opened = new HashSet<>();
        Intent next;
        // getNextStartedActivity consumes each recorded start, so the loop drains them all and the
        // set must hold exactly these two screens, no more.
        while ((next = shadowOf(dashBoard).getNextStartedActivity()) != null) {
            opened.add(next.getComponent().getClassName());
            // Each replaces the task, so back does not return to the dashboard.
            assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        }
        assertEquals(new HashSet<>(Arrays.asList(Login.class.getName(), Area.class.getName())), opened);
        assertTrue(dashBoard.isFinishing());
    }

    @Test
    public void signedInItShowsTheStoreAndEachTabItsFragment() throws Exception {
        // signIn comes from the test base; a signed-in user is what keeps the dashboard from
        // redirecting.
        signIn(500);
        DashBoard dashBoard = Robolectric.buildActivity(DashBoard.class).setup().get();
        assertTrue(shown(dashBoard) instanceof StoreFragment);

        BottomNavigationView navigation = (BottomNavigationView) dashBoard.findViewById(R.id.navigation);
        int[] items = {R.id.navigation_delivary, R.id.navigation_vacation, R.id.navigation_wallet, R.id.navigation_me};
        Class<?>[] fragments = {MyOrders.class, Vacation.class, Wallet.class, Me.class};
        for (int i = 0; i < items.length; i++) {
            navigation.setSelectedItemId(items[i]);
            // A tab switch commits its fragment through the main looper, so the looper is idled
            // before the container is read.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(fragments[i], shown(dashBoard).getClass());
        }
        // Back from the last tab must land on the store fragment instead of leaving the dashboard.
        dashBoard.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(dashBoard) instanceof StoreFragment);
    }

    /**
     * Returns whatever fragment currently fills the dashboard's container, or null if none is
     * there.
     */
    private static Fragment shown(DashBoard dashBoard) {
        return dashBoard.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }
}
