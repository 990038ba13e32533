/*
 * Robolectric test of the coin info tab. After sign-in it waits for the market reply to fill in
 * the price, then checks the market cap, 24-hour volume and supply lines and that the ad banner is
 * hidden. Finally it clears the price and pulls to refresh to see the price filled in again.
 */
package cloud.dravano.btccoin.withdraw;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cloud.dravano.btccoin.Backend;
import cloud.dravano.btccoin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CoinInfoFragmentTest {

    @Test
    public void infoTabShowsTheMarketFiguresReloadsOnPullAndHidesTheBanner() {
        CoinInfoFragment info = null;
        for (Fragment f : Backend.signIn("info@example.com").get().getSupportFragmentManager().getFragments()) {
            if (f instanceof CoinInfoFragment) info = (CoinInfoFragment) f;
        }
        View root = info.getView();
        TextView price = root.findViewById(R.id.tv_currency_price);
        // Each line is its label string with the formatted figure appended directly after it.
        String shown = info.getString(R.string.text_currency_price) + "$ 43,210.50";
        Backend.await(() -> price.getText().toString().equals(shown));
        int[][] views = {{R.id.tv_currency_cap, R.string.text_currency_market_cap},
                {R.id.tv_currency_volume_24, R.string.text_currency_volume_24},
                {R.id.tv_currency_circulating_supply, R.string.text_currency_circulating_supply}};
        String[] values = {"$ 846.93 B", "$ 1.23 B", "\u0243 19,600,000.0"};
        for (int i = 0; i < values.length; i++) {
            assertEquals(info.getString(views[i][1]) + values[i],
                    ((TextView) root.findViewById(views[i][0])).getText().toString());
        }
        assertEquals(View.GONE, root.findViewById(R.id.adView).getVisibility());

        // Clearing the price makes the last wait depend on the refresh's own reply; otherwise the
        // old text would already match.
        price.setText("");
        info.onRefresh();
        Backend.await(() -> price.getText().toString().equals(shown));
    }
}
