/*
 * Receives Firebase Cloud Messaging callbacks; only onMessageReceived acts, passing the
 * notification payload's title and body to AppUtils.showNotification.
 */
package cloud.dravano.btccoin.Services;

import androidx.core.app.NotificationCompat;

import cloud.dravano.btccoin.utils.AppUtils;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

/**
 * Shows every incoming push message as a notification on the "CRITICAL_NOTIFICATIONS" channel,
 * at maximum priority.
 */
public class MyFcmListenerService extends FirebaseMessagingService {
    public MyFcmListenerService() {
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Reads the notification payload, not the data map, so data fields a message carries are
        // not shown.
        String title = remoteMessage.getNotification().getTitle();
        String message = remoteMessage.getNotification().getBody();

        AppUtils.showNotification(getApplicationContext(), title, message, "CRITICAL_NOTIFICATIONS", NotificationCompat.PRIORITY_MAX);
    }

    @Override
    public void onMessageSent(String s) {

    }

    @Override
    public void onNewToken(String s) {
        // The refreshed token is passed on to the superclass and not stored here.
        super.onNewToken(s);
    }

    @Override
    public void onDeletedMessages() {
    }
}
