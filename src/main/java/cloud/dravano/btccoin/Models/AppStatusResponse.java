/*
 * Gson model of the app-status reply: an error flag plus details about maintenance, updates, a
 * sticky announcement, withdrawals, the app version and the server. Flags such as maintenance_mode
 * and withdrawal_disabled arrive as strings rather than booleans, so their meaning depends on how
 * callers compare them. Every field is an object type, so any key missing from the JSON reads as
 * null.
 */
package cloud.dravano.btccoin.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AppStatusResponse {
    @Expose
    @SerializedName("error")
    private Boolean error;

    @Expose
    @SerializedName("maintenance_msg")
    private String maintenanceMsg;

    @Expose
    @SerializedName("update_message")
    private String updateMessage;

    @Expose
    @SerializedName("package_name")
    private String packageName;

    @Expose
    @SerializedName("sticky_announcement")
    private String stickyAnnouncement;

    /**
     * Paired with sticky_announcement, but the two keys are parsed independently and either one
     * can be null without the other.
     */
    @Expose
    @SerializedName("sticky_announcement_url")
    private String stickyAnnouncementUrl;

    @Expose
    @SerializedName("withdrawal_disabled")
    private String withdrawalDisabled;

    @Expose
    @SerializedName("app_version")
    private String appVersion;

    @Expose
    @SerializedName("app_version_status")
    private String appVersionStatus;

    @Expose
    @SerializedName("maintenance_mode")
    private String maintenanceMode;

    @Expose
    @SerializedName("server_status")
    private String serverStatus;

    @Expose
    @SerializedName("withdrawal_message")
    private String withdrawalMessage;

    /**
     * The value is a boxed Boolean, so a check such as if (getError()) throws NullPointerException
     * when the reply had no error key.
     */
    public Boolean getError() { return error; }

    public String getMaintenanceMsg() {
        return maintenanceMsg;
    }

    public String getUpdateMessage() {
        return updateMessage;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getStickyAnnouncement() {
        return stickyAnnouncement;
    }

    public String getStickyAnnouncementUrl() {
        return stickyAnnouncementUrl;
    }

    /**
     * Held as text, not a boolean; callers decide which string values count as disabled.
     */
    public String getWithdrawalDisabled() {
        return withdrawalDisabled;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getAppVersionStatus() {
        return appVersionStatus;
    }

    public String getMaintenanceMode() {
        return maintenanceMode;
    }

    public String getServerStatus() { return serverStatus; }

    public String getWithdrawalMessage() { return withdrawalMessage; }
}
