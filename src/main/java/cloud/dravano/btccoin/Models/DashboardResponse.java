/*
 * Gson model of the dashboard reply, grouping the error flag, the user object, the settings block,
 * the app configuration and an unread message count. The count is a primitive int, so a missing
 * key reads as 0, while the nested objects and the boxed error flag read as null.
 */
package cloud.dravano.btccoin.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DashboardResponse {
    @Expose
    @SerializedName("error")
    private Boolean error;

    @Expose
    @SerializedName("user")
    private UserInfo user;

    @Expose
    @SerializedName("settings")
    private SettingsResponse settings;

    @Expose
    @SerializedName("app_settings")
    private AppConfig appSettings;

    @Expose
    @SerializedName("message_count")
    private int messageCount;

    public Boolean getError() {
        return error;
    }

    public UserInfo getUser() {
        return user;
    }

    public SettingsResponse getSettings() {
        return settings;
    }

    public AppConfig getAppSettings() {
        return appSettings;
    }

    public int getMessageCount() {
        return messageCount;
    }
}
