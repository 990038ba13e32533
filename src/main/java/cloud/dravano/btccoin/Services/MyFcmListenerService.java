package cloud.dravano.btccoin.Services;

import cloud.dravano.btccoin.utils.AppUtils;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

/**
 * Shows every incoming push message as a notification on the "CRITICAL_NOTIFICATIONS" channel,
 * passing the number 2.
 */
public class MyFcmListenerService extends FirebaseMessagingService {
    public MyFcmListenerService() {
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        String title = remoteMessage.getNotification().getTitle();
        String message = remoteMessage.getNotification().getBody();

        AppUtils.showNotification(getApplicationContext(), title, message, "CRITICAL_NOTIFICATIONS", 2);
    }

    @Override
    public void onMessageSent(String s) {

    }

    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
    }

    @Override
    public void onDeletedMessages() {
    }
}
