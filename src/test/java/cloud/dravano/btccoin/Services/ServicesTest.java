/*
 * Robolectric tests of the app's three services. The mining service keeps working while a shared
 * static flag is set and stops itself once the flag is cleared. The cooldown service stops itself
 * when its time runs out. The push listener posts incoming messages as notifications. Each test
 * also checks that the foreground or posted notification sits on a channel that was actually
 * created.
 */
package cloud.dravano.btccoin.Services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import cloud.dravano.btccoin.Backend;
import cloud.dravano.btccoin.Models.AppVariable;
import cloud.dravano.btccoin.withdraw.AppStateFlags;

import com.google.firebase.messaging.RemoteMessage;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ServicesTest {

    private static NotificationManager notifications() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void miningServiceRunsWhileMiningIsActive() {
        // 4321 is the value the mining service later has to write into secure_storage, so it is
        // set before the service starts.
        AppVariable.getInstance().setBalance("4321");
        AppStateFlags.miningActive = true;
        ServiceController<MiningService> controller = Robolectric.buildService(MiningService.class).create().startCommand(0, 1);
        // The channel must exist, because on Android 8 and later startForeground with a
        // notification on a channel that was never created is refused.
        Notification foreground = shadowOf(controller.get()).getLastForegroundNotification();
        assertNotNull(notifications().getNotificationChannel(foreground.getChannelId()));
        // The service's own thread stores the balance while mining is active.
        SharedPreferences secure = AppVariable.getInstance().getSharedPreferences("secure_storage", Context.MODE_PRIVATE);
        // containsValue is used because the test does not depend on the key the balance is stored
        // under.
        Backend.await(() -> secure.getAll().containsValue("4321"));
        assertFalse(shadowOf(controller.get()).isStoppedBySelf());
        // Clearing the flag is the only stop signal. The wait that follows shows the service
        // stopping itself rather than being stopped by the test.
        AppStateFlags.miningActive = false;
        Backend.await(() -> shadowOf(controller.get()).isStoppedBySelf());
    }

    @Test
    public void cooldownServiceStopsWhenItsTimeIsUp() {
        // The cooldown "5" acts as seconds: after 4 seconds of looper time the service still runs,
        // and after 6 seconds in all it has stopped itself.
        AppVariable.getInstance().setCooldownTime("5");
        ServiceController<CooldownService> controller = Robolectric.buildService(CooldownService.class).create();
        // Only create() has run here, so the foreground notification must come from onCreate
        // alone.
        assertEquals("BACKGROUND_NOTIFICATIONS", shadowOf(controller.get()).getLastForegroundNotification().getChannelId());
        assertNotNull(notifications().getNotificationChannel("BACKGROUND_NOTIFICATIONS"));
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertFalse(shadowOf(controller.get()).isStoppedBySelf());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
    }

    @Test
    public void onApi26BothServicesGoToTheForegroundOnACreatedChannel() {
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is faked as 26, the first level with notification channels. The finally block
        // restores it so that later tests see the real value.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.O);
        try {
            Service[] services = {Robolectric.buildService(MiningService.class).create().get(),
                    Robolectric.buildService(CooldownService.class).create().get()};
            for (Service service : services) {
                Notification foreground = shadowOf(service).getLastForegroundNotification();
                assertNotNull(notifications().getNotificationChannel(foreground.getChannelId()));
            }
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    @Test
    public void pushMessageIsPostedOnTheCriticalChannel() {
        MyFcmListenerService service = Robolectric.buildService(MyFcmListenerService.class).create().get();
        service.onMessageReceived(new RemoteMessage(new RemoteMessage.Notification("Payout", "Your payout was sent")));
        // Index 0 is the notification just posted, as this test posts no other.
        Notification posted = shadowOf(notifications()).getAllNotifications().get(0);
        assertEquals("CRITICAL_NOTIFICATIONS", posted.getChannelId());
        assertEquals("Payout", shadowOf(posted).getContentTitle().toString());
        assertEquals("Your payout was sent", shadowOf(posted).getContentText().toString());
        assertEquals(NotificationManager.IMPORTANCE_HIGH,
                notifications().getNotificationChannel("CRITICAL_NOTIFICATIONS").getImportance());
    }
}
