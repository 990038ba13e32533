/*
 * Drives the splash screen against the app status the backend serves. nextScreen launches the
 * splash, waits until it finishes and returns the class it started. The tests switch
 * maintenance_mode and then app_version_status to "1", one at a time, restoring each in finally so
 * later tests see the app as available. A third test removes the active network and checks the
 * error text and that nothing starts.
 */
package cloud.dravano.btccoin.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import cloud.dravano.btccoin.Backend;
import cloud.dravano.btccoin.Models.AppVariable;
import cloud.dravano.btccoin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {

    private static String nextScreen() {
        assertNotNull(Backend.SERVER);
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        Backend.await(splash::isFinishing);
        return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void goesToSignInWhenTheAppIsAvailable() {
        assertEquals(LoginActivity.class.getName(), nextScreen());
    }

    @Test
    public void goesToTheNoticeOnMaintenanceOrUpdate() {
        // addProperty replaces the existing value on the served JsonObject, so the splash's
        // request sees the new flag.
        Backend.SERVER.appStatus().addProperty("maintenance_mode", "1");
        try {
            assertEquals(AppUpdatesActivity.class.getName(), nextScreen());
            // The splash must also have stored the flag for the notice screen.
            assertEquals("1", AppVariable.getInstance().getMaintenanceMode());
        } finally {
            Backend.SERVER.appStatus().addProperty("maintenance_mode", "0");
        }
        // This is set only after maintenance is back to "0", so the case shows that the version
        // flag alone leads to the notice.
        Backend.SERVER.appStatus().addProperty("app_version_status", "1");
        try {
            assertEquals(AppUpdatesActivity.class.getName(), nextScreen());
        } finally {
            Backend.SERVER.appStatus().addProperty("app_version_status", "0");
        }
    }

    @Test
    public void showsTheConnectionErrorWithoutNetwork() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // With no active network the splash must stop at its network check; the previous info is
        // kept so it can be restored in finally.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        try {
            Activity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
            // Draining the looper gives any posted work the chance to run, so the null check shows
            // that no screen was started.
            ShadowLooper.idleMainLooper();
            assertEquals(splash.getString(R.string.error_connection),
                    ((TextView) splash.findViewById(R.id.tv_splash_status)).getText().toString());
            assertNull(shadowOf(splash).getNextStartedActivity());
        } finally {
            shadowOf(connectivity).setActiveNetworkInfo(network);
        }
    }
}
