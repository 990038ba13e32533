/*
 * Gson model for a simple API reply holding a status string and an info string; each is null when
 * the JSON leaves out its key.
 */
package cloud.dravano.btccoin.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ApiStatus {
    @Expose
    @SerializedName("status")
    private String status;

    @Expose
    @SerializedName("info")
    private String info;

    public String getStatus() {
        return status;
    }

    public String getInfo() {
        return info;
    }
}
