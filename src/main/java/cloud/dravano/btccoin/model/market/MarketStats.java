package cloud.dravano.btccoin.model.market;

import com.google.b.a.a_2;
import com.google.b.a.c_2;

/**
 * Leaf figures are kept as strings exactly as received. Callers print them as they are, with no
 * number parsing or formatting.
 */
public class MarketStats {

    @a_2
    @c_2(a = "PRICE")
    private String price;

    @a_2
    @c_2(a = "MKTCAP")
    private String mktCap;

    @a_2
    @c_2(a = "SUPPLY")
    private String supply;

    @a_2
    @c_2(a = "VOLUME24HOURTO")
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
