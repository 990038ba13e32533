/*
 * Carries the reply to the token request: an error flag, a status string, the extra tokens to add
 * and the server's updated total, all read through getters.
 */
package cloud.dravano.btccoin.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserTokensResponse {

    @Expose
    @SerializedName("error")
    private Boolean error;
    @Expose
    @SerializedName("status")
    private String status;
    @Expose
    @SerializedName("extra_tokens")
    private String extraTokens;
    @Expose
    @SerializedName("updated_user_tokens")
    private String updatedUserTokens;

    /**
     * Boxed Boolean: a reply without an error key leaves it null, and a caller that negates it
     * throws a NullPointerException on unboxing.
     */
    public Boolean getError() {
        return error;
    }

    public String getStatus() {
        return status;
    }

    public String getExtraTokens() {
        return extraTokens;
    }

    public String getUpdatedUserTokens() {
        return updatedUserTokens;
    }

}
