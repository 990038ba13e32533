/*
 * Gson mapping of the "USD" key to MarketStats; getUsd returns null when that key is absent.
 */
package cloud.dravano.btccoin.model.market;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UsdMarketData {

    @Expose
    @SerializedName("USD")
    private MarketStats usd;

    public MarketStats getUsd() {
        return usd;
    }
}
