/*
 * Holds one user's record as Gson reads it from JSON. The keys id, email, satoshis, level and
 * access_token map onto private fields, which can only be read back through getters. Every value
 * stays a string, even the balance and the level.
 */
package cloud.dravano.btccoin.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserInfo {

    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("email")
    private String email;
    @Expose
    @SerializedName("satoshis")
    private String satoshis;
    @Expose
    @SerializedName("level")
    private String level;
    @Expose
    @SerializedName("access_token")
    private String accessToken;

    public String getId() {
        return id;
    }

    public String getEmail() {
        return email;
    }

    /**
     * Callers parse this text themselves, for example with new BigDecimal, so a non-numeric or
     * missing balance fails at that point, not when the JSON is read.
     */
    public String getSatoshis() {
        return satoshis;
    }

    public String getLevel() {
        return level;
    }

    public String getAccessToken() {
        return accessToken;
    }

}
