/*
 * Gson model for one row of the transaction history shown by TransactionsActivity: a transaction
 * id, an amount and a creation time, all kept as the server's strings.
 */
package cloud.dravano.btccoin.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Transaction {
    @Expose
    @SerializedName("transaction_id")
    private String transactionId;

    @Expose
    @SerializedName("amount")
    private String amount;

    @Expose
    @SerializedName("created_at")
    private String createdAt;

    public String getTransactionId() {
        return transactionId;
    }

    public String getAmount() {
        return amount;
    }

    public String getCreatedAt() {
        return createdAt;
    }
}
