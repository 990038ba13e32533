/*
 * Robolectric test of the transactions screen for a user who has just signed in. It first checks
 * the empty view, then reports a mined amount through the app's own sync call, and then pulls to
 * refresh to see that amount listed as one row. Every wait goes through Backend.await, which runs
 * the main looper, where the server's replies are delivered.
 */
package cloud.dravano.btccoin.Activities;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import cloud.dravano.btccoin.Backend;
import cloud.dravano.btccoin.Models.AppVariable;
import cloud.dravano.btccoin.R;
import cloud.dravano.btccoin.Retrofit.ApiHelper;
import cloud.dravano.btccoin.utils.AppUtils;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TransactionsActivityTest {

    @Test
    public void newUserSeesTheEmptyViewAndAPullShowsAMiningSync() {
        // The dashboard from sign-in is the context for the sync call and for the device id in the
        // body below.
        DashboardActivity dashboard = Backend.signIn("tx@example.com").get();
        TransactionsActivity screen = Robolectric.buildActivity(TransactionsActivity.class).setup().get();
        Backend.await(() -> screen.emptyView.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, screen.recyclerView.getVisibility());

        JsonObject body = new JsonObject();
        // The sync body has four fields, v0 to v3, in this order: email, login token, device id
        // and the amount, here 100.
        String[] values = {"tx@example.com", AppVariable.getInstance().getLoginToken(), AppUtils.getDeviceId(dashboard), "100"};
        for (int i = 0; i < values.length; i++) {
            body.addProperty("v" + i, values[i]);
        }
        new ApiHelper().syncSatoshis(dashboard, body, null);
        // The refresh starts only after the sync reply has set the balance to 100, so it cannot
        // overtake the sync.
        Backend.await(() -> "100".equals(AppVariable.getInstance().getBalance()));

        screen.onRefresh();
        Backend.await(() -> screen.recyclerView.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, screen.emptyView.getVisibility());
        // The list is measured and laid out at 480 by 800 here, so that its rows exist as child
        // views before they are counted.
        screen.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        screen.recyclerView.layout(0, 0, 480, 800);
        assertEquals(1, screen.recyclerView.getChildCount());
        assertEquals("+100 satoshis",
                ((TextView) screen.recyclerView.getChildAt(0).findViewById(R.id.tv_msg)).getText().toString());
    }
}
