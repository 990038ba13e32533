/*
 * Gson model of the user info reply, carrying the error flag, the satoshi balance as a string, app
 * settings, an unread message count and the user object. messageCount is a primitive int that
 * defaults to 0 when absent, while every other field defaults to null.
 */
package cloud.dravano.btccoin.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserInfoResponse {
    @Expose
    @SerializedName("error")
    private Boolean error;

    @Expose
    @SerializedName("satoshis")
    private String satoshis;

    @Expose
    @SerializedName("app_settings")
    private AppConfig appSettings;

    @Expose
    @SerializedName("message_count")
    private int messageCount;

    @Expose
    @SerializedName("user")
    private UserInfo user;

    public Boolean getError() {
        return error;
    }

    public String getSatoshis() {
        return satoshis;
    }

    public AppConfig getAppSettings() {
        return appSettings;
    }

    public int getMessageCount() {
        return messageCount;
    }

    public UserInfo getUser() {
        return user;
    }
}
