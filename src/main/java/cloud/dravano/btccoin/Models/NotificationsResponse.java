/*
 * Gson model of the notifications reply, holding the error flag and the list of NotificationItem
 * entries. A missing list key leaves the list null, so callers need a null check before iterating.
 */
package cloud.dravano.btccoin.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NotificationsResponse {
    @Expose
    @SerializedName("error")
    private Boolean error;

    @Expose
    @SerializedName("notifications")
    private List<NotificationItem> notifications = null;

    public Boolean getError() {
        return error;
    }

    public List<NotificationItem> getNotifications() {
        return notifications;
    }
}
