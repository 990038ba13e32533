/*
 * Gson model of the redeem history reply: an error flag and the list of RedeemRecord entries,
 * which is null when the reply has no redeem_history key.
 */
package cloud.dravano.btccoin.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RedeemHistoryResponse {
    @Expose
    @SerializedName("error")
    private Boolean error;

    @Expose
    @SerializedName("redeem_history")
    private List<RedeemRecord> redeemHistory = null;

    public Boolean getError() {
        return error;
    }

    public List<RedeemRecord> getRedeemHistory() {
        return redeemHistory;
    }
}
