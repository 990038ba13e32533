/*
 * Opens the notifications screen under Robolectric and waits for its three items. It then checks
 * that the empty text is hidden and that a fresh item's message uses the normal text colour while
 * a ten-day-old one uses the disabled colour. It also checks that the first item's action button
 * starts an activity for its URL.
 */
package cloud.dravano.btccoin.Activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cloud.dravano.btccoin.Backend;
import cloud.dravano.btccoin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppNotificationsActivityTest {

    @Test
    public void listsNotificationsGreysOnesOlderThanAWeekAndOpensTheActionUrl() {
        Backend.SERVER.url(); // starts the stand-in and points api.server at it
        AppNotificationsActivity screen = Robolectric.buildActivity(AppNotificationsActivity.class).setup().get();
        Backend.await(() -> screen.recyclerView.getAdapter().getItemCount() == 3);
        assertEquals(View.GONE, screen.noNotificationsView.getVisibility());
        // The list is measured and laid out by hand at 480 by 1600 px, so the rows are bound into
        // child views before getChildAt reads them.
        screen.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        screen.recyclerView.layout(0, 0, 480, 1600);
        // Items are 0, 3 and 10 days old on the server clock.
        View fresh = screen.recyclerView.getChildAt(0);
        // Child 2 is the ten-day-old item, past the one-week limit; the three-day-old item at
        // child 1 is not checked.
        View old = screen.recyclerView.getChildAt(2);
        assertEquals(ContextCompat.getColor(screen, R.color.colorText),
                ((TextView) fresh.findViewById(R.id.tv_msg)).getCurrentTextColor());
        assertEquals(ContextCompat.getColor(screen, R.color.colorDisabled),
                ((TextView) old.findViewById(R.id.tv_msg)).getCurrentTextColor());
        fresh.findViewById(R.id.btn_action).performClick();
        // The click must start an activity whose data is the item's URL, which is read back from
        // the intent the shadow recorded.
        assertEquals("https://example.com/levels", shadowOf(screen).getNextStartedActivity().getDataString());
    }
}
