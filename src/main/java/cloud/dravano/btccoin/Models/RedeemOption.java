/*
 * Gson model of the options object inside settings: a redeem value together with a range_min and
 * range_max pair and mining and cooldown times. Each value is kept as the server's string, and a
 * key missing from the JSON leaves its field null.
 */
package cloud.dravano.btccoin.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RedeemOption {

    @Expose
    @SerializedName("redeem_value")
    private String redeemValue;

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

    public String getRedeemValue() {
        return redeemValue;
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
