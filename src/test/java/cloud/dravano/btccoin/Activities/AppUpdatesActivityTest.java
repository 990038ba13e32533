/*
 * Checks the notice screen's two modes and its fallback. Each open sets the maintenance flag in
 * AppVariable before launch and asserts which of the maintenance and update views is visible. The
 * matching server text from Backend.SERVER.appStatus() is then awaited in that view. A third test
 * points api.server at an unreachable address and checks that the built-in texts come back after
 * the status call fails.
 */
package cloud.dravano.btccoin.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import cloud.dravano.btccoin.Backend;
import cloud.dravano.btccoin.Models.AppVariable;
import cloud.dravano.btccoin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppUpdatesActivityTest {

    /**
     * The value is kept so failedStatusCallShowsTheBuiltInTexts can put api.server back in its
     * finally block.
     */
    private static final String SERVER = Backend.SERVER.url();

    /**
     * shown and hidden are view ids; their visibility is asserted right after setup, before any
     * reply is handled.
     */
    private static AppUpdatesActivity open(String maintenanceMode, int shown, int hidden) {
        AppVariable.getInstance().setMaintenanceMode(maintenanceMode);
        AppUpdatesActivity screen = Robolectric.buildActivity(AppUpdatesActivity.class).setup().get();
        assertEquals(View.VISIBLE, screen.findViewById(shown).getVisibility());
        assertEquals(View.GONE, screen.findViewById(hidden).getVisibility());
        return screen;
    }

    private static TextView text(AppUpdatesActivity screen, int id) {
        return screen.findViewById(id);
    }

    @Test
    public void maintenanceShowsTheServerMessage() {
        AppUpdatesActivity screen = open("1", R.id.maintenance_mode, R.id.update_mode);
        String message = Backend.SERVER.appStatus().get("maintenance_msg").getAsString();
        // The text is compared with what the backend serves rather than a fixed string, so
        // changing the served message needs no test change.
        Backend.await(() -> text(screen, R.id.tv_maintenance).getText().toString().equals(message));
    }

    @Test
    public void updateOpensTheStoreListingAndDismissCloses() {
        AppUpdatesActivity screen = open("0", R.id.update_mode, R.id.maintenance_mode);
        String message = Backend.SERVER.appStatus().get("update_message").getAsString();
        Backend.await(() -> text(screen, R.id.tv_update).getText().toString().equals(message));
        screen.findViewById(R.id.button_update).performClick();
        // Update must open the store listing through a market: URI with the app's package id;
        // dismiss must only finish the screen.
        assertEquals("market://details?id=cloud.dravano.btccoin", shadowOf(screen).getNextStartedActivity().getDataString());
        screen.findViewById(R.id.button_dismiss).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void failedStatusCallShowsTheBuiltInTexts() {
        // The property is changed before the activity is built, so the screen's status call goes
        // to a closed local port and fails. It is restored in finally so later tests reach the
        // backend again.
        System.setProperty("api.server", "http://127.0.0.1:1/");
        try {
            // Only created, so the failed reply still waits on the looper while the texts are cleared.
            AppUpdatesActivity screen = Robolectric.buildActivity(AppUpdatesActivity.class).create().get();
            // With the texts blanked, the checks below can pass only if the failure handling
            // writes the texts again.
            text(screen, R.id.tv_update).setText("");
            text(screen, R.id.tv_maintenance).setText("");
            String update = screen.getString(R.string.text_app_update);
            Backend.await(() -> text(screen, R.id.tv_update).getText().toString().equals(update));
            // This is asserted straight after the update text arrives, without its own wait, so
            // both texts are expected to be written together.
            assertEquals(screen.getString(R.string.text_maintenance_break), text(screen, R.id.tv_maintenance).getText().toString());
        } finally {
            System.setProperty("api.server", SERVER);
        }
    }
}
