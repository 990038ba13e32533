/*
 * Exercises the signed-in dashboard's navigation. The first test checks that the bottom bar and
 * the pager stay in step in both directions. It also checks that each menu item starts a screen
 * whose action bar title is the menu text. The second test opens the rate dialog by hand and
 * checks its message, its three button labels and that it cannot be cancelled. The third checks
 * that Back finishes the dashboard only on the second press.
 */
package cloud.dravano.btccoin.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.Menu;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import cloud.dravano.btccoin.Backend;
import cloud.dravano.btccoin.R;

import com.luseen.luseenbottomnavigation.BottomNavigation.BottomNavigationView;

import hotchemi.android.rate.AppRate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class DashboardNavigationTest {

    @Test
    public void barAndPagerFollowEachOtherAndTheMenuOpensTheTitledScreens() throws Exception {
        DashboardActivity dashboard = Backend.signIn("nav@example.com").get();
        BottomNavigationView bar = dashboard.findViewById(R.id.bottomNavigation);
        ViewPager pager = dashboard.findViewById(R.id.viewpager);
        // Clicking the third bar entry must move the pager to index 2, and setting the pager to 1
        // must move the bar, so the link runs both ways.
        bar.getChildAt(2).performClick();
        assertEquals(2, pager.getCurrentItem());
        pager.setCurrentItem(1);
        assertEquals(1, bar.getCurrentItem());

        // The RoboMenu is filled by the activity's own onCreateOptionsMenu, so the items looked up
        // below are the ones the dashboard inflates.
        Menu menu = new RoboMenu(dashboard);
        dashboard.onCreateOptionsMenu(menu);
        int[][] items = {{R.id.action_transactions, R.string.menu_transactions},
                {R.id.action_notifications, R.string.menu_notifications}};
        for (int[] item : items) {
            // Each item must report the selection as handled and start an activity. That intent is
            // then launched by its class name so the new screen's title can be read.
            assertTrue(dashboard.onOptionsItemSelected(menu.findItem(item[0])));
            Intent next = shadowOf(dashboard).getNextStartedActivity();
            AppCompatActivity screen = Robolectric.buildActivity(Class.forName(next.getComponent()
                    .getClassName()).asSubclass(AppCompatActivity.class), next).setup().get();
            assertEquals(dashboard.getString(item[1]), screen.getSupportActionBar().getTitle().toString());
        }
    }

    @Test
    public void rateDialogWaitsForItsCriteriaAndCarriesTheAppTexts() {
        DashboardActivity dashboard = Backend.signIn("rate@example.com").get();
        // No dialog is expected right after sign-in, since the rate criteria are not met yet;
        // showRateDialog forces it.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        AppRate.with(dashboard).showRateDialog(dashboard);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(dashboard.getString(R.string.rate_app_msg), shadowOf(dialog).getMessage().toString());
        int[][] buttons = {{AlertDialog.BUTTON_POSITIVE, R.string.rate_app_now_button},
                {AlertDialog.BUTTON_NEGATIVE, R.string.rate_app_never_button},
                {AlertDialog.BUTTON_NEUTRAL, R.string.rate_app_later_button}};
        for (int[] button : buttons) {
            assertEquals(dashboard.getString(button[1]), dialog.getButton(button[0]).getText().toString());
        }
        // The dialog must not be cancellable, so the user has to pick one of the three buttons.
        assertFalse(shadowOf(dialog).isCancelable());
    }

    @Test
    public void backNeedsTwoPressesToLeave() {
        DashboardActivity dashboard = Backend.signIn("back@example.com").get();
        // The first press must leave the dashboard open; the second, straight after, must finish
        // it.
        dashboard.onBackPressed();
        assertFalse(dashboard.isFinishing());
        dashboard.onBackPressed();
        assertTrue(dashboard.isFinishing());
    }
}
