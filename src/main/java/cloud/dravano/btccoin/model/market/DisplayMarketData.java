/*
 * Root of the Gson-parsed market response: the "DISPLAY" object, whose BTC entry leads to the USD
 * stats the fragment shows.
 */
package cloud.dravano.btccoin.model.market;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

 public class DisplayMarketData {
    @Expose
    @SerializedName("DISPLAY")
    private BtcMarketData display;

    public BtcMarketData getDisplay() {
        return display;
    }
}
