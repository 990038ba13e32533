package cloud.dravano.btccoin.model.market;

import com.google.b.a.a_2;
import com.google.b.a.c_2;

 /**
  * Outermost level of the market data, tagged "DISPLAY".
  */
 public class DisplayMarketData {
    @a_2
    @c_2(a = "DISPLAY")
    private BtcMarketData display;

    public BtcMarketData getDisplay() {
        return display;
    }
}
