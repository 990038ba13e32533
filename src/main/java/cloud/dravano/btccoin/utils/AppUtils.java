package cloud.dravano.btccoin.utils;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import cloud.dravano.btccoin.Models.AppVariable;
import cloud.dravano.btccoin.R;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.UUID;

/**
 * Small helpers shared by the screens, adapters and services.
 */
public class AppUtils {

    /**
     * Each posted notification takes the next id, so none replaces an earlier one. The count
     * starts again at 100 in every new process.
     */
    private static int notificationId = 100;

    /**
     * Ads are only shown on a screen that is still there.
     */
    public static boolean canShowAds(Activity activity) {
        return activity != null && !activity.isFinishing();
    }

    /**
     * Creates the notification channel when the system has channels and it does not exist yet.
     */
    public static void createNotificationChannel(Context context, String channelId, String name) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The version test comes first, so systems below Android 8 never reach the channel methods
        // they lack. A channel that already exists keeps its name and importance.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager.getNotificationChannel(channelId) == null) {
            manager.createNotificationChannel(new NotificationChannel(channelId, name, NotificationManager.IMPORTANCE_HIGH));
        }
    }

    /**
     * Posts a notification on the given channel; priority is a NotificationCompat priority.
     */
    public static void showNotification(Context context, String title, String message, String channelId, int priority) {
        // The channel always gets the critical-alerts name, whichever channelId is passed.
        createNotificationChannel(context, channelId, context.getString(R.string.notification_channel_critical_alerts));
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // On Android 8 and later the channel's high importance applies, and the priority argument
        // only matters on older systems. Auto-cancel removes the notification when it is tapped.
        manager.notify(notificationId++, new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(R.drawable.ic_notification_icon)
                .setContentTitle(title)
                .setContentText(message)
                .setPriority(priority)
                .setAutoCancel(true)
                .build());
    }

    public static String getUserAgent(Context context) {
        return System.getProperty("http.agent", "");
    }

    /**
     * A random id made on first use and kept in the app's preferences, so it stays the same for
     * this installation.
     */
    public static String getDeviceId(Activity activity) {
        // These are this app's private preferences. Clearing app data or reinstalling loses the
        // id, and a new one is made.
        SharedPreferences preferences = activity.getSharedPreferences(AppVariable.PREF_NAME, Context.MODE_PRIVATE);
        String deviceId = preferences.getString("device_id", null);
        if (deviceId == null) {
            deviceId = UUID.randomUUID().toString();
            // apply() writes in the background, but later reads in this process already see the
            // new value.
            preferences.edit().putString("device_id", deviceId).apply();
        }
        return deviceId;
    }

    public static SweetAlertDialog createProgressDialog(Activity activity) {
        SweetAlertDialog dialog = new SweetAlertDialog(activity, SweetAlertDialog.PROGRESS_TYPE);
        dialog.setTitleText(activity.getString(R.string.dialog_title_loading));
        // Not cancellable, so Back or an outside tap cannot dismiss it while a request runs.
        dialog.setCancelable(false);
        return dialog;
    }

    /**
     * Turns the server's "yyyy-MM-dd HH:mm:ss" (or "yyyy-MM-dd") into a short readable date; other
     * text is returned as it is.
     */
    public static String formatDate(String createdAt) {
        // A null date gives an empty string.
        if (createdAt == null) {
            return "";
        }
        // A date-only text is exactly ten characters; anything longer is read as date plus time.
        String pattern = createdAt.length() > 10 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd";
        try {
            // The output is a two-digit day, a short English month name and a four-digit year,
            // whatever the device language.
            return new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH)
                    .format(new SimpleDateFormat(pattern, Locale.ENGLISH).parse(createdAt));
        } catch (ParseException e) {
            // Text that fits neither pattern comes back unchanged instead of failing.
            return createdAt;
        }
    }
}
