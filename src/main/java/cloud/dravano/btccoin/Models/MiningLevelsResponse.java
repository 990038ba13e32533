/*
 * Gson model of the mining levels reply: an error flag and the list of MiningLevel entries. The
 * list is null rather than empty when the key is absent.
 */
package cloud.dravano.btccoin.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MiningLevelsResponse {
    @Expose
    @SerializedName("error")
    private Boolean error;

    @Expose
    @SerializedName("levels")
    private List<MiningLevel> levels = null;

    public Boolean getError() {
        return error;
    }

    public List<MiningLevel> getLevels() {
        return levels;
    }
}
