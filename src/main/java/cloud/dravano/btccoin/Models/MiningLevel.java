/*
 * Gson model for one mining level: its name, a range_min and range_max pair, mining and cooldown
 * times, and an info text. All values are strings as sent, and their units are not interpreted
 * here.
 */
package cloud.dravano.btccoin.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MiningLevel {
    @Expose
    @SerializedName("level_name")
    private String levelName;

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

    @Expose
    @SerializedName("info")
    private String info;

    public String getLevelName() {
        return levelName;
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

    public String getInfo() {
        return info;
    }
}
