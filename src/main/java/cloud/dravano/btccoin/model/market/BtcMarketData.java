package cloud.dravano.btccoin.model.market;

import com.google.b.a.a_2;
import com.google.b.a.c_2;

/**
 * Middle level, tagged "BTC". Its only content is the USD entry.
 */
public class BtcMarketData {

    @a_2
    @c_2(a = "BTC")
    private UsdMarketData btc;

    public UsdMarketData getBtc() {
        return btc;
    }
}
