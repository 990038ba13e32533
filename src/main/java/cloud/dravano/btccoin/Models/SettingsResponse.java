/*
 * Gson model of the settings block in the dashboard reply: a redeem_check flag, one RedeemOption
 * object, the list of other apps and a list of RedeemRecord entries. The flag is a boxed Boolean
 * and the lists have no initial value, so each reads as null when its key is missing.
 */
package cloud.dravano.btccoin.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SettingsResponse {

    @Expose
    @SerializedName("redeem_check")
    private Boolean redeemCheck;

    @Expose
    @SerializedName("options")
    private RedeemOption options;

    @Expose
    @SerializedName("other_apps")
    private List<OtherApp> otherApps;

    @Expose
    @SerializedName("redeem_history")
    private List<RedeemRecord> redeemHistory;

    public RedeemOption getOptions() {
        return options;
    }

    public List<OtherApp> getOtherApps() {
        return otherApps;
    }

    public Boolean getRedeemCheck() {
        return redeemCheck;
    }

    public List<RedeemRecord> getRedeemHistory() {
        return redeemHistory;
    }
}
