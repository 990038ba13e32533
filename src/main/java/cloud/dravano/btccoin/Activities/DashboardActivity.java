/*
 * Hosts the main screen: a ViewPager with three fragments kept in step with a three-tab bottom
 * navigation bar. onCreate finishes at once unless the activity is the task root. Otherwise it
 * sets the Crashlytics user id, configures the rate prompt and builds the tabs and pager. A swipe
 * selects the matching tab and a tab click moves the pager, so both rely on the same index order
 * as TabsPagerAdapter. The options menu opens the transactions and notifications screens, and
 * leaving needs two back presses.
 */
package cloud.dravano.btccoin.Activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cloud.dravano.btccoin.Models.AppVariable;
import cloud.dravano.btccoin.R;
import cloud.dravano.btccoin.Retrofit.ApiHelper;
import cloud.dravano.btccoin.withdraw.AppStateFlags;
import cloud.dravano.btccoin.withdraw.CoinInfoFragment;
import cloud.dravano.btccoin.withdraw.WithdrawFragment;

import com.kobakei.ratethisapp.RateThisApp;
import com.luseen.luseenbottomnavigation.BottomNavigation.BottomNavigationItem;
import com.luseen.luseenbottomnavigation.BottomNavigation.BottomNavigationView;
import com.luseen.luseenbottomnavigation.BottomNavigation.OnBottomNavigationItemClickListener;

import io.format.NumberEncoder;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public class DashboardActivity extends AppCompatActivity {


    /**
     * Set by the first back press and cleared 2000 ms later by a runnable posted to the main
     * looper.
     */
    private boolean backPressedOnce = false;

    /**
     * Static, so all instances share it. onStop sets it to false; onCreate and onRestart set it
     * back to true.
     */
    public static boolean visible = true;

    @Override
    protected void attachBaseContext(Context base) {
        // Wraps the base context with ViewPump before the activity uses it, so inflation through
        // this activity passes through ViewPump.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(base));
    }

    public void showRateDialog() {
        // Initialize RateThisApp
        RateThisApp.Config config = new RateThisApp.Config(3, 5);
        config.setTitle(R.string.rate_app_title);
        config.setMessage(R.string.rate_app_msg);
        config.setYesButtonText(R.string.rate_app_now_button);
        config.setNoButtonText(R.string.rate_app_never_button);
        config.setCancelButtonText(R.string.rate_app_later_button);
        // Not cancelable, so the dialog closes only through one of its three buttons.
        config.setCancelable(false);

        RateThisApp.init(config);
        // Records this launch with the library so its criteria can be counted.
        RateThisApp.onCreate(this);

        RateThisApp.setCallback(new RateThisApp.Callback() {
            @Override
            public void onYesClicked() {
                AppVariable.analytics.logEvent(NumberEncoder.encode(9055316898825868639L), null);
            }

            @Override
            public void onNoClicked() {
                // Tells the library to stop showing the dialog once the user declines.
                RateThisApp.stopRateDialog(DashboardActivity.this);
                AppVariable.analytics.logEvent(NumberEncoder.encode(9055316825811424607L), null);
            }

            @Override
            public void onCancelClicked() {
                AppVariable.analytics.logEvent(NumberEncoder.encode(9055316744207045983L), null);
            }
        });
    }


    @Override
    public void onBackPressed() {
        // Back needs two presses within 2 seconds. The first sets the flag and says so; the second
        // logs, clears AppStateFlags.isActive and exits.
        if (backPressedOnce) {
            AppVariable.analytics.logEvent(NumberEncoder.encode(9055316976135279967L), null);

            // The static flag on the tab-0 fragment class is cleared before the activity closes.
            AppStateFlags.isActive = false;
            super.onBackPressed();
        } else {
            this.backPressedOnce = true;
            ApiHelper.showToast(this, getString(R.string.text_press_back_again));
            // Example: a press at 0 s shows the toast, and a press at 1.5 s exits. A press at 2.5
            // s instead finds the flag already cleared and shows the toast again.
            new Handler(Looper.getMainLooper()).postDelayed(() -> backPressedOnce = false, 2000);

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (!isTaskRoot()) {
            /* This Activity is not the bottom of the stack, so don't show anything.*/
            finish();
            return;
        }
        // The static flag may still be false from an earlier stopped instance, so it is reset
        // here.
        visible = true;

        setContentView(R.layout.activity_dashboard);

        // Wrapped so that a failure reading or setting the user id does not stop the screen from
        // being built.
        try {
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().setUserId(AppVariable.getInstance().userId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        showRateDialog();

        BottomNavigationView bottomNavigationView = findViewById(R.id.bottomNavigation);

        // Tabs are added in the order mining, withdraw, info, matching pager indices 0, 1 and 2.
        BottomNavigationItem miningTab = new BottomNavigationItem(getString(R.string.navigation_tab_mining),
                androidx.core.content.ContextCompat.getColor(this, R.color.colorPrimary), R.drawable.ic_navigation_mining);
        BottomNavigationItem withdrawTab = new BottomNavigationItem(getString(R.string.navigation_tab_withdraw),
                androidx.core.content.ContextCompat.getColor(this, R.color.colorPrimaryDark), R.drawable.ic_navigation_withdraw);
        BottomNavigationItem infoTab = new BottomNavigationItem(getString(R.string.navigation_tab_info),
                androidx.core.content.ContextCompat.getColor(this, R.color.colorPrimaryDark), R.drawable.ic_withdrawal_status);



        bottomNavigationView.addTab(miningTab);
        bottomNavigationView.addTab(withdrawTab);
        bottomNavigationView.addTab(infoTab);

        bottomNavigationView.isColoredBackground(true);
        bottomNavigationView.isWithText(false);

        ViewPager viewPager = findViewById(R.id.viewpager);
        DashboardActivity.TabsPagerAdapter pagerAdapter = new DashboardActivity.TabsPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Do nothing
            }

            @Override
            public void onPageSelected(int position) {

                // Keeps the bottom bar in step when the user swipes between pages.
                bottomNavigationView.selectTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // No need to handle
            }
        });

        bottomNavigationView.setOnBottomNavigationItemClickListener(new OnBottomNavigationItemClickListener() {
            @Override
            public void onNavigationItemClick(int index) {
                // Each case returns early when the pager is already on that page, so clicking the
                // current tab does nothing; an index outside 0 to 2 matches no case.
                switch (index) {
                    case 0:
                        if (viewPager.getCurrentItem() == 0) {
                            return;
                        }
                        viewPager.setCurrentItem(0);
                        break;

                    case 1:
                        if (viewPager.getCurrentItem() == 1) {
                            return;
                        }
                        viewPager.setCurrentItem(1);
                        break;

                    case 2:
                        if (viewPager.getCurrentItem() == 2) {
                            return;
                        }
                        viewPager.setCurrentItem(2);
                        break;
                }
            }
        });

        // With three pages, a limit of 3 keeps every page within range of the current one, so no
        // page is torn down when switching tabs.
        viewPager.setOffscreenPageLimit( 3 );

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_dashboard, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Both menu items are consumed here; any other item goes to the superclass.
        if (item.getItemId() == R.id.action_transactions) {
            startActivity(new Intent(this, TransactionsActivity.class));
            return true;
        }
        if (item.getItemId() == R.id.action_notifications) {
            startActivity(new Intent(this, AppNotificationsActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        visible = true;

    }

    @Override
    public void onStop() {
        super.onStop();
        visible = false;
    }

    /**
     * Static nested, so it holds no reference to the activity.
     */
    public static class TabsPagerAdapter extends FragmentPagerAdapter {

        public TabsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int index) {
            switch (index) {
                case 0:
                    return new AppStateFlags();
                case 1:
                    return new WithdrawFragment();
                case 2:
                    return new CoinInfoFragment();
                default:
                    // Not reached through the pager, since getCount reports 3 pages.
                    return null;
            }
        }

        /**
         * Must match the tabs added in onCreate and the cases in getItem.
         */
        @Override
        public int getCount() {
            // get item count - equal to number of tabs
            return 3;
        }
    }
}
