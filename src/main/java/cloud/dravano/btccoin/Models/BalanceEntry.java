/*
 * Gson model for one row of balance history: a satoshi amount and a creation time, both kept as
 * strings exactly as the server sent them.
 */
package cloud.dravano.btccoin.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BalanceEntry {
    @Expose
    @SerializedName("satoshis")
    private String satoshis;

    @Expose
    @SerializedName("created_at")
    private String createdAt;

    public String getSatoshis() {
        return satoshis;
    }

    public String getCreatedAt() {
        return createdAt;
    }
}
