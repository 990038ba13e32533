/*
 * Gson model of the app_settings block found in the dashboard and user-info replies. Every field
 * arrives as a String, including the range bounds and the mining and cooldown times, so callers
 * must parse them. A key absent from the JSON leaves its field null.
 */
package cloud.dravano.btccoin.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AppConfig {
    @Expose
    @SerializedName("app_version")
    private String appVersion;

    @Expose
    @SerializedName("app_version_status")
    private String appVersionStatus;

    @Expose
    @SerializedName("maintenance_mode")
    private String maintenanceMode;

    /**
     * range_min and range_max are stored as text, and no order between them is checked here.
     */
    @Expose
    @SerializedName("range_min")
    private String rangeMin;

    @Expose
    @SerializedName("range_max")
    private String rangeMax;

    @Expose
    @SerializedName("mining_time")
    private String miningTime;

    @Expose
    @SerializedName("cooldown_time")
    private String cooldownTime;

    public String getAppVersion() {
        return appVersion;
    }

    public String getAppVersionStatus() {
        return appVersionStatus;
    }

    public String getMaintenanceMode() {
        return maintenanceMode;
    }

    public String getRangeMin() {
        return rangeMin;
    }

    public String getRangeMax() {
        return rangeMax;
    }

    public String getMiningTime() {
        return miningTime;
    }

    public String getCooldownTime() {
        return cooldownTime;
    }
}
