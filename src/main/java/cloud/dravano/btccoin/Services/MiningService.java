/*
 * Keeps a foreground notification up while a single-thread scheduled executor repeats one task.
 * onStartCommand builds the task and schedules it on the executor owned by this service instance;
 * the task itself, onDestroy and onTaskRemoved can each shut that executor down. A shut-down
 * executor cannot run again, so later start requests to the same instance return without
 * scheduling, and only a new service instance gets a fresh executor.
 */
package cloud.dravano.btccoin.Services;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import cloud.dravano.btccoin.Activities.DashboardActivity;
import cloud.dravano.btccoin.Models.AppVariable;
import cloud.dravano.btccoin.R;
import cloud.dravano.btccoin.withdraw.AppStateFlags;

import io.format.NumberEncoder;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * While AppStateFlags.miningActive is true, this writes the balance to secure storage once a
 * second. It stops itself once the flag is cleared.
 */
public class MiningService extends Service {

    /**
     * One worker thread, so runs of scheduled tasks never overlap; final and created with the
     * instance, so once shut down it stays down for this instance's lifetime.
     */
    private final ScheduledExecutorService executor = Executors
            .newScheduledThreadPool(1);

    private void showForegroundNotification() {
        String miningAlert;

        Notification notification = new Notification();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Intent serviceIntent = new Intent(this, DashboardActivity.class);
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, serviceIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            miningAlert = getString(R.string.notification_background_alert_mining_message);


            notification = new NotificationCompat.Builder(this, NumberEncoder.encode(9055314270305883487L))
                    .setOngoing(true)
                    .setSmallIcon(R.drawable.ic_notification_icon)
                    .setContentTitle(getString(R.string.notification_channel_background_alerts))
                    .setContentText(miningAlert)
                    .setPriority(Notification.PRIORITY_DEFAULT)
                    .setCategory(NumberEncoder.encode(9055314162931701087L))
                    .setContentIntent(pendingIntent)
                    .build();
        }

        this.startForeground(3, notification);
    }

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        showForegroundNotification();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        try {
            executor.shutdown();
            // shutdown cancels the pending periodic runs; awaitTermination then blocks for at most
            // 2 seconds while a run already in progress finishes.
            executor.awaitTermination(2, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        stopSelf();
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        Runnable task = new Runnable() {
            public void run() {
                if (AppStateFlags.miningActive) {
                    try {
                        // Catching here keeps the schedule alive, since a run of a fixed-delay
                        // task that throws stops all of its later runs.
                        de.adorsys.android.securestoragelibrary.SecurePreferences.setValue(NumberEncoder.encode(9055314128571962719L), AppVariable.getInstance().getBalance());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // shutdown also cancels this task's future runs, so this is its last one.
                    if (!executor.isShutdown()) {
                        executor.shutdown();
                    }

                    stopSelf();
                }
            }
        };

        // A task that has already shut the executor down has also stopped this service.
        if (executor.isShutdown()) {
            return START_NOT_STICKY;
        }

        // Starts at once, then waits 1 second after each run ends; every start request that
        // reaches this line adds another repeating copy of the task.
        executor.scheduleWithFixedDelay(task, 0L, 1L, TimeUnit.SECONDS);

        // The system does not recreate the service after killing it.
        return START_NOT_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        try {
            executor.shutdown();
            // When the app's task is removed from recents, the executor is shut down, waiting up
            // to 6 seconds for a running write, before the service stops.
            executor.awaitTermination(6, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        stopSelf();
    }
}
