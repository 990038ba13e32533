/*
 * Gson mapping for the object whose "BTC" key holds USD market data; it sits between DISPLAY and
 * USD.
 */
package cloud.dravano.btccoin.model.market;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BtcMarketData {

    @Expose
    @SerializedName("BTC")
    private UsdMarketData btc;

    public UsdMarketData getBtc() {
        return btc;
    }
}
