/*
 * Holds the price, market cap, circulating supply and 24-hour volume read from the USD entry of
 * the response. Every field is a string, so the values arrive already formatted for display and
 * are shown without numeric parsing. A key missing from the JSON leaves its field null.
 */
package cloud.dravano.btccoin.model.market;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MarketStats {

    @Expose
    @SerializedName("PRICE")
    private String price;

    @Expose
    @SerializedName("MKTCAP")
    private String mktCap;

    @Expose
    @SerializedName("SUPPLY")
    private String supply;

    @Expose
    @SerializedName("VOLUME24HOURTO")
    private String volume24HourTo;

    public String getPrice() {
        return price;
    }

    public String getVolume24HourTo() {
        return volume24HourTo;
    }

    public String getSupply() {
        return supply;
    }

    public String getMktCap() {
        return mktCap;
    }

}
