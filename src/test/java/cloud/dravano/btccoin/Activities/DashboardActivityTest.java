/*
 * Signs in through Backend.signIn and checks the dashboard it lands on. The bottom bar and the
 * pager adapter must each have three entries, and the pager must start on the first tab.
 */
package cloud.dravano.btccoin.Activities;

import static org.junit.Assert.assertEquals;

import androidx.viewpager.widget.ViewPager;

import cloud.dravano.btccoin.Backend;
import cloud.dravano.btccoin.R;

import com.luseen.luseenbottomnavigation.BottomNavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DashboardActivityTest {

    @Test
    public void signedInDashboardShowsItsThreeTabs() {
        DashboardActivity dashboard = Backend.signIn("tabs@example.com").get();
        BottomNavigationView bar = dashboard.findViewById(R.id.bottomNavigation);
        ViewPager pager = dashboard.findViewById(R.id.viewpager);
        // getChildCount counts the bar's direct child views, which this test takes as one per tab.
        assertEquals(3, bar.getChildCount());
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
    }
}
