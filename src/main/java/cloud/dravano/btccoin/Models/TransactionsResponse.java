/*
 * Gson model of the transaction history reply. TransactionsActivity checks the error flag, casts
 * this list to ArrayList and displays it; a null list ends in that screen's server-error toast.
 */
package cloud.dravano.btccoin.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TransactionsResponse {
    @Expose
    @SerializedName("error")
    private Boolean error;

    @Expose
    @SerializedName("transactions")
    private List<Transaction> transactions = null;

    public Boolean getError() {
        return error;
    }

    public List<Transaction> getTransactions() {
        return transactions;
    }
}
