/*
 * Gson model of the reply to a redeem request: the error flag, a numeric error code, a single
 * RedeemRecord and a remaining value. All four are boxed types, so any key absent from the JSON
 * comes back as null rather than zero or false.
 */
package cloud.dravano.btccoin.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RedeemResponse {
    @Expose
    @SerializedName("error")
    private Boolean error;

    @Expose
    @SerializedName("error_code")
    private Integer errorCode;

    @Expose
    @SerializedName("redeem_history")
    private RedeemRecord redeemHistory;

    @Expose
    @SerializedName("remaining_value")
    private Float remainingValue;

    public Boolean getError() {
        return error;
    }

    public Integer getErrorCode() {
        return errorCode;
    }

    public RedeemRecord getRedeemHistory() {
        return redeemHistory;
    }

    public Float getRemainingValue() {
        return remainingValue;
    }
}
