/*
 * Gson model for one in-app notification: its message and creation time, plus an optional action
 * button label and the URL it points to. The button fields are separate keys, so either can be
 * null without the other.
 */
package cloud.dravano.btccoin.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NotificationItem {
    @Expose
    @SerializedName("message")
    private String message;

    @Expose
    @SerializedName("created_at")
    private String createdAt;

    @Expose
    @SerializedName("action_button")
    private String actionButton;

    @Expose
    @SerializedName("action_url")
    private String actionUrl;

    public String getActionButton() {
        return actionButton;
    }

    public String getActionUrl() {
        return actionUrl;
    }

    public String getMessage() {
        return message;
    }

    public String getCreatedAt() {
        return createdAt;
    }
}
