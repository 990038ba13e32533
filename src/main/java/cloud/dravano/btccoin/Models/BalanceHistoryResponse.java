/*
 * Gson model of the balance history reply, pairing the error flag with the list of BalanceEntry
 * rows. The list stays null when the JSON has no history key, so callers must check it.
 */
package cloud.dravano.btccoin.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BalanceHistoryResponse {
    @Expose
    @SerializedName("error")
    private Boolean error;

    @Expose
    @SerializedName("history")
    private List<BalanceEntry> history = null;

    public Boolean getError() {
        return error;
    }

    public List<BalanceEntry> getHistory() {
        return history;
    }
}
