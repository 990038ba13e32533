/*
 * Gson model for one redeem record: an id, an email, a BTC address, a BTC amount, a status, extra
 * info and a creation time. Every field is a string, including the amount, so callers that need
 * arithmetic must parse it and handle a null or malformed value.
 */
package cloud.dravano.btccoin.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RedeemRecord {
    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("email")
    private String email;

    @Expose
    @SerializedName("btc_address")
    private String btcAddress;

    @Expose
    @SerializedName("btc_amount")
    private String btcAmount;

    @Expose
    @SerializedName("status")
    private String status;

    @Expose
    @SerializedName("additional_info")
    private String additionalInfo;

    @Expose
    @SerializedName("created_at")
    private String createdAt;

    public String getId() {
        return id;
    }

    public String getEmail() {
        return email;
    }

    public String getBtcAddress() {
        return btcAddress;
    }

    public String getBtcAmount() {
        return btcAmount;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getStatus() {
        return status;
    }

    public String getAdditionalInfo() {
        return additionalInfo;
    }
}
