/*
 * Runs a one-shot cooldown as a foreground service. onCreate posts the ongoing notification, reads
 * the cooldown length from AppVariable and starts a CountDownTimer; when the timer finishes, it
 * logs an analytics event and stops the service. onDestroy cancels that same timer, so stopping
 * the service before the countdown ends skips the event. Repeat start requests reach only
 * onStartCommand, which leaves the running timer alone.
 */
package cloud.dravano.btccoin.Services;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import cloud.dravano.btccoin.Activities.DashboardActivity;
import cloud.dravano.btccoin.Models.AppVariable;
import cloud.dravano.btccoin.R;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class CooldownService extends Service {
    /**
     * Held so onDestroy can cancel the countdown that onCreate started; it is null only until
     * onCreate assigns it.
     */
    CountDownTimer cooldownTimer = null;

    private void showForegroundNotification() {
        String cooldownAlert;

        Notification notification = new Notification();

        // From API 26 on, where channels exist, a real notification is built. Below it, the blank
        // Notification created above is what startForeground receives.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Intent serviceIntent = new Intent(this, DashboardActivity.class);
            // Tapping the notification opens DashboardActivity; request code 0 with
            // FLAG_UPDATE_CURRENT reuses any matching PendingIntent and updates its extras.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, serviceIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            cooldownAlert = getString(R.string.notification_background_alert_cooldown_message);


            notification = new NotificationCompat.Builder(this, "BACKGROUND_NOTIFICATIONS")
                    .setOngoing(true)
                    .setSmallIcon(R.drawable.ic_notification_icon)
                    .setContentTitle(getString(R.string.notification_channel_background_alerts))
                    .setContentText(cooldownAlert)
                    .setPriority(Notification.PRIORITY_DEFAULT)
                    .setCategory(Notification.CATEGORY_SERVICE)
                    .setContentIntent(pendingIntent)
                    .build();
        }

        // Id 3 is also the id MiningService passes to startForeground.
        this.startForeground(3, notification);
    }

    @Override
    public IBinder onBind(Intent arg0) {
        // Returning null means clients cannot bind; the service runs only when started.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        showForegroundNotification();

        long cooldownTimerMillis = 0;

        try {
            // The cooldown time string holds seconds, so "90" gives 90,000 ms. If parsing fails, the
            // timer keeps 0 ms and onFinish runs almost at once, stopping the service.
            cooldownTimerMillis = Long.parseLong(AppVariable.getInstance().getCooldownTime()) * 1000;
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }

        // With a 1000 ms interval and an empty onTick, only onFinish matters: for "300" seconds it
        // fires after about 300,000 ms.
        cooldownTimer = new CountDownTimer(cooldownTimerMillis, 1000) {
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                AppVariable.analytics.logEvent("cool_down_complete", null);

                stopSelf();
            }
        };
        cooldownTimer.start();
    }

    @Override
    public void onDestroy() {
        // Cancelling keeps onFinish from logging the event and calling stopSelf after the service
        // is already gone.
        cooldownTimer.cancel();
        super.onDestroy();
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {

        // Returns Service's default start mode; nothing here restarts or resets the countdown.
        return super.onStartCommand(intent, flags, startId);
    }
}
