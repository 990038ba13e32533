package cloud.dravano.btccoin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import cloud.dravano.btccoin.Activities.DashboardActivity;
import cloud.dravano.btccoin.Activities.LoginActivity;

import java.time.Clock;
import java.time.DayOfWeek;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import server.StandInServer;

/**
 * Test helper: the stand-in backend on a loopback port, with api.server pointed at it, and the
 * wait for replies, which come on the main looper.
 */
public final class Backend {
    /** The server's clock is the last Wednesday, so withdrawals are not refused as weekend ones. */
    public static final StandInServer SERVER = start();

    private static StandInServer start() {
        Clock now = Clock.systemUTC();
        // Java's % keeps the dividend's sign, so +7 keeps the result in 0..6: on a Monday, 1 - 3 +
        // 7 = 5, so the clock goes back five days; on a Wednesday it is 0 and the clock is
        // unchanged.
        int sinceWednesday = (now.instant().atZone(now.getZone()).getDayOfWeek().getValue()
                - DayOfWeek.WEDNESDAY.getValue() + 7) % 7;
        StandInServer server = new StandInServer(0, Clock.offset(now, Duration.ofDays(-sinceWednesday)));
        try {
            server.start();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        // Set once, when Backend is first touched; a test that swaps in another server must
        // restore this value.
        System.setProperty("api.server", server.url());
        return server;
    }

    /** Idles the main looper until the condition holds, for up to ten seconds. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Replies are delivered on the main looper, so it is idled before each check.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // The check runs before the deadline test, so a condition that becomes true on the
            // last pass still passes.
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * Signs in through LoginActivity and returns the dashboard it opens, once the withdraw tab's
     * history reply is in: it refills shared lists, so it must not land in a later test.
     */
    public static ActivityController<DashboardActivity> signIn(String email) {
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity activity = login.get();
        ((android.widget.EditText) activity.findViewById(R.id.et_email)).setText(email);
        activity.findViewById(R.id.btn_sign_in).performClick();
        // The login screen finishes only after the sign-in reply is in.
        await(activity::isFinishing);
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Fails here if sign-in led anywhere other than the dashboard.
        assertEquals(DashboardActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<DashboardActivity> dashboard = Robolectric.buildActivity(DashboardActivity.class, next).setup();
        await(() -> {
            RecyclerView withdrawals = dashboard.get().findViewById(R.id.redeemListView);
            // The list view is null until the withdraw tab's view exists, and its adapter is set
            // only when the history reply arrives.
            return withdrawals != null && withdrawals.getAdapter() != null;
        });
        return dashboard;
    }
}
