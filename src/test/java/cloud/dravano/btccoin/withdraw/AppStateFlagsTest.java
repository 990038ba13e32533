/*
 * Robolectric tests of the dashboard's mining tab, the AppStateFlags fragment. One test checks
 * that a large stored balance survives the sign-in sync unchanged. The other taps start mining,
 * moves the main looper's clock through a run and a cooldown, and follows the static flags, the
 * services started and the texts shown. Those flags are static, so the test code and the app share
 * them.
 */
package cloud.dravano.btccoin.withdraw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cloud.dravano.btccoin.Activities.DashboardActivity;
import cloud.dravano.btccoin.Backend;
import cloud.dravano.btccoin.Models.AppVariable;
import cloud.dravano.btccoin.R;
import cloud.dravano.btccoin.Services.CooldownService;
import cloud.dravano.btccoin.Services.MiningService;

import de.adorsys.android.securestoragelibrary.SecurePreferences;

import io.format.NumberEncoder;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AppStateFlagsTest {

    /**
     * The mining tab is found among the dashboard's fragments by type; if there is no such
     * fragment, the test fails.
     */
    private static View miningTab(DashboardActivity dashboard) {
        for (Fragment fragment : dashboard.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof AppStateFlags) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no mining tab");
    }

    private static String text(View tab, int id) {
        return ((TextView) tab.findViewById(id)).getText().toString();
    }

    @Test
    public void tabShowsTheServersBalanceAndEmptyHistory() {
        // 16777217 is 2^24 + 1, the smallest whole number a 32-bit float cannot hold exactly, so a
        // balance passed through a float would come back as 16777216.
        Backend.SERVER.setBalance("rich@example.com", 16777217);
        // A stored balance that is not behind the server's is kept, to every unit, in plain digits.
        SecurePreferences.setValue(NumberEncoder.encode(9055318028402267487L), "16777217");
        // tokensSynced is cleared first, so the wait below sees this sign-in's sync and not one
        // left over from an earlier test.
        AppStateFlags.tokensSynced = false;
        View tab = miningTab(Backend.signIn("rich@example.com").get());
        Backend.await(() -> AppStateFlags.tokensSynced
                && tab.findViewById(R.id.tv_no_mining_history).getVisibility() == View.VISIBLE);
        assertEquals("16777217", text(tab, R.id.tv_balance));
        assertEquals("16777217", AppVariable.getInstance().getBalance());
    }

    @Test
    public void miningRunAddsToTheBalanceSyncsItAndCoolsDown() {
        // 17179870000 is above 2^31 - 1, so the balance can only show correctly if it is handled
        // as a long.
        long start = 17179870000L;
        Backend.SERVER.setBalance("miner@example.com", start);
        DashboardActivity dashboard = Backend.signIn("miner@example.com").get();
        View tab = miningTab(dashboard);
        RecyclerView history = tab.findViewById(R.id.rv_mining_history);
        // The first history reply, which is empty, must be in before the run.
        Backend.await(() -> tab.findViewById(R.id.tv_no_mining_history).getVisibility() == View.VISIBLE);
        // cooldownMillis is set to 0 before the run, so the later wait can tell when the sync
        // reply has set a real cooldown length.
        AppStateFlags.cooldownMillis = 0;
        tab.findViewById(R.id.btn_start_mining).performClick();
        assertTrue(AppStateFlags.miningActive);
        assertEquals(MiningService.class.getName(),
                shadowOf(dashboard).getNextStartedService().getComponent().getClassName());
        tab.findViewById(R.id.btn_start_mining).performClick();
        assertNull("a start while mining does nothing", shadowOf(dashboard).getNextStartedService());

        // Sixty seconds of looper time end the run, and the run may add between 50 and 150 to the
        // starting balance.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertFalse(AppStateFlags.miningActive);
        long balance = Long.parseLong(text(tab, R.id.tv_balance));
        assertTrue(balance - start >= 50 && balance - start <= 150);
        assertEquals(CooldownService.class.getName(),
                shadowOf(dashboard).getNextStartedService().getComponent().getClassName());
        assertEquals(dashboard.getString(R.string.text_cooldown_in_progress), text(tab, R.id.tv_mining_status));
        tab.findViewById(R.id.btn_start_mining).performClick();
        assertNull("a start while cooling down does nothing", shadowOf(dashboard).getNextStartedService());
        // The sync reply sets the cooldown length; once it is in, the history asked for next holds the run.
        Backend.await(() -> AppStateFlags.cooldownMillis > 0);

        // 120 more seconds of looper time are enough here for the cooldown to end, after which the
        // tab is ready again and fetches its history.
        ShadowLooper.idleMainLooper(120, TimeUnit.SECONDS);
        Backend.await(() -> history.getAdapter() != null && history.getAdapter().getItemCount() == 1);
        assertEquals(String.valueOf(balance), AppVariable.getInstance().getBalance());
        assertFalse(AppStateFlags.isActive);
        assertEquals(dashboard.getString(R.string.text_ready_to_mine), text(tab, R.id.tv_mining_status));
    }
}
