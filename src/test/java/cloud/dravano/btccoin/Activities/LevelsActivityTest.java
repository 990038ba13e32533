/*
 * Goes from the withdraw tab's mining level row to the levels screen and checks its list. The list
 * must hold four levels, with level 1 marked as current and levels 1 and 2 showing their own
 * texts. Levels 3 and 4 must show the locked text.
 */
package cloud.dravano.btccoin.Activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cloud.dravano.btccoin.Backend;
import cloud.dravano.btccoin.R;
import cloud.dravano.btccoin.withdraw.WithdrawFragment;
import cloud.dravano.btccoin.withdraw.WithdrawFragmentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LevelsActivityTest {

    @Test
    public void miningLevelRowListsTheLevelsWithTheCurrentOneMarkedAndHigherOnesLocked() {
        WithdrawFragment tab = WithdrawFragmentTest.openTab("levels@example.com");
        tab.getView().findViewById(R.id.tv_mining_level).performClick();
        Intent next = shadowOf(tab.getActivity()).getNextStartedActivity();
        assertEquals(LevelsActivity.class.getName(), next.getComponent().getClassName());
        // The captured intent is passed in, so the screen starts with whatever the row click put
        // into it.
        LevelsActivity levels = Robolectric.buildActivity(LevelsActivity.class, next).setup().get();
        RecyclerView list = levels.findViewById(R.id.recyclerView_levels);
        Backend.await(() -> list.getAdapter().getItemCount() == 4);
        String locked = levels.getString(R.string.text_locked_level);
        String[] infos = {"Starting level: mine 50 to 150 satoshis per one-minute run.",
                "Mine 100 to 300 satoshis per run.", locked, locked};
        // one holder for every row, as a recycled one: the marker and the lock follow each level
        RecyclerView.ViewHolder row = list.getAdapter().onCreateViewHolder(list, 0);
        // The order 0, 1, 2, 3 and then 0 and 1 again rebinds the same holder after locked and
        // unmarked rows. The marker, the name and the text must therefore be set on every bind to
        // match.
        for (int i : new int[] {0, 1, 2, 3, 0, 1}) {
            list.getAdapter().onBindViewHolder(row, i);
            // Names are 1-based: position 0 is Level 1.
            assertEquals("Level " + (i + 1), ((TextView) row.itemView.findViewById(R.id.tv_level_name)).getText().toString());
            assertEquals(infos[i], ((TextView) row.itemView.findViewById(R.id.tv_info)).getText().toString());
            assertEquals(i == 0 ? View.VISIBLE : View.GONE, row.itemView.findViewById(R.id.iv_current_level).getVisibility());
        }
    }
}
