package cloud.dravano.btccoin.model.market;

import com.google.b.a.a_2;
import com.google.b.a.c_2;

/**
 * USD level of the chain DisplayMarketData, BtcMarketData, UsdMarketData, MarketStats.
 */
public class UsdMarketData {

    @a_2
    @c_2(a = "USD")
    private MarketStats usd;

    public MarketStats getUsd() {
        return usd;
    }
}
