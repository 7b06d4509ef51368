package com.quatanix.admin.milk365;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.quatanix.admin.milk365.app.Login;

import java.time.Duration;
import java.util.concurrent.Callable;

import milk365.stub.ApiServer;
import milk365.stub.State;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Runs each test against the API stand-in (stubs/api), started once in this JVM, which the
 * hosts file and trust store of the build point the app's URLs at. Tests keep Robolectric's
 * default configuration: another sandbox (e.g. another graphics mode) would load the stand-in
 * again and find its port taken.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static ApiServer server;
    private static int nextMobile = 10000;

    @BeforeClass
    public static void startServer() {
        server = ApiServer.startOnce();
    }

    /** A test that makes endpoints fail (server.fail) leaves the stand-in answering again. */
    @After
    public void restoreServer() {
        server.restore();
    }

    /** A phone number that the stand-in has not seen yet. */
    protected static synchronized String newMobile() {
        return "98760" + (nextMobile++);
    }

    /**
     * A verified user in the stand-in (password "secret1", the wallet given), signed in through
     * the Login screen, as a returning user would.
     */
    protected static State.User signIn(double wallet) throws Exception {
        State.User user = server.state().createUser(newMobile(), "secret1", "Test User", "test@mail.example",
                server.state().areas.get(0).name, wallet);
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        ((EditText) login.findViewById(R.id.login_phone)).setText(user.mobile);
        ((EditText) login.findViewById(R.id.login_password)).setText("secret1");
        login.findViewById(R.id.login_button).performClick();
        waitFor(() -> user.id.equals(login.getSharedPreferences("logindetails", Context.MODE_PRIVATE)
                .getString("registerid", null)));
        return user;
    }

    /** The row at that position, scrolled into view as the user would. */
    protected static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** Each of these controls of the row is on the screen whole, where a user can tap it. */
    protected static void assertFullyShown(View row, int... controls) {
        for (int id : controls) {
            assertWhole(row.findViewById(id));
        }
    }

    /** The view can be scrolled into sight, as a user would scroll to it. */
    protected static void assertReachable(View view) {
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        assertWhole(view);
    }

    private static void assertWhole(View view) {
        Rect shown = new Rect();
        assertTrue(view.isShown() && view.getGlobalVisibleRect(shown));
        assertEquals(view.getHeight(), shown.height());
    }

    /**
     * The screen, left running for a while and then closed, leaves nothing scheduled: its
     * repeating timer ends with it.
     */
    protected static void assertTimerEndsWithScreen(ActivityController<?> screen) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        screen.destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    /** Idles the main looper until the condition holds: Volley answers on its own threads. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (Boolean.TRUE.equals(condition.call())) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(20);
        }
    }
}
