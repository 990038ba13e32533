package cloud.dravano.btccoin.Activities;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.c_2;
import androidx.fragment.app.d;
import androidx.fragment.app.j;
import androidx.fragment.app.n;
import androidx.viewpager.widget.ViewPager;

import cloud.dravano.btccoin.Models.AppVariable;
import cloud.dravano.btccoin.R;
import cloud.dravano.btccoin.withdraw.AppStateFlags;
import cloud.dravano.btccoin.withdraw.CoinInfoFragment;
import cloud.dravano.btccoin.withdraw.WithdrawFragment;

import com.c.a.b_2;
import com.luseen.luseenbottomnavigation.BottomNavigation.BottomNavigationView;

import io.github.inflationx.a.g;

/**
 * Main screen with three tabs in a ViewPager, kept in step with a bottom navigation bar.
 */
public class DashboardActivity extends c_2 {


    private boolean backPressedOnce = false;

    /**
     * Static, so all instances share it. onStop sets it to false; only onRestart sets it back to
     * true, and the initial value covers the first launch.
     */
    public static boolean visible = true;

    @Override
    protected void attachBaseContext(Context base) {
        // The context is wrapped here, before onCreate, so everything in the activity uses the
        // wrapped one.
        super.attachBaseContext(g.a(base));
    }

    /**
     * Runs on every onCreate. Each of the three listener callbacks logs its own analytics event.
     */
    public void showRateDialog() {
        // Initialize AppRate
        b_2.b_3 rateDialog = new b_2.b_3(3, 5);
        rateDialog.a(R.string.rate_app_title);
        rateDialog.b(R.string.rate_app_msg);
        rateDialog.c(R.string.rate_app_now_button);
        rateDialog.d(R.string.rate_app_never_button);
        rateDialog.e(R.string.rate_app_later_button);
        rateDialog.a(false);

        b_2.a(rateDialog);
        b_2.a(this);

        b_2.a(new b_2.a_2() {
            @Override
            public void a() {
                AppVariable.analytics.a(io.a.a.a_2.a(9055316898825868639L), null);
            }

            @Override
            public void b() {
                b_2.d(DashboardActivity.this);
                AppVariable.analytics.a(io.a.a.a_2.a(9055316825811424607L), null);
            }

            @Override
            public void c() {
                AppVariable.analytics.a(io.a.a.a_2.a(9055316744207045983L), null);
            }
        });
    }


    @Override
    public void onBackPressed() {
        // Back needs two presses. The first only sets the flag; the second logs, clears
        // AppStateFlags.isActive and exits. The flag is never reset, so after the first press
        // every later press exits.
        if (backPressedOnce) {
            AppVariable.analytics.a(io.a.a.a_2.a(9055316976135279967L), null);

            AppStateFlags.isActive = false;
            super.onBackPressed();
        } else {
            this.backPressedOnce = true;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // finish() does not stop onCreate, so the layout, tabs and pager are still built for a
        // finishing activity.
        if (!isTaskRoot()) {
            /* This Activity is not the bottom of the stack, so don't show anything.*/
            finish();
        }

        setContentView(R.layout.activity_dashboard);

        try {
            com.google.firebase.crashlytics.c_2.a().a(AppVariable.getInstance().installId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        showRateDialog();

        BottomNavigationView bottomNavigationView = findViewById(R.id.bottomNavigation);

        com.luseen.luseenbottomnavigation.BottomNavigation.a_2 mining_tab = new com.luseen.luseenbottomnavigation.BottomNavigation.a_2(getString(R.string.navigation_tab_mining),
                androidx.core.a.a_2.c(this, R.color.colorPrimary), R.drawable.ic_navigation_mining);
        com.luseen.luseenbottomnavigation.BottomNavigation.a_2 bonus_tab = new com.luseen.luseenbottomnavigation.BottomNavigation.a_2(getString(R.string.navigation_tab_withdraw),
                androidx.core.a.a_2.c(this, R.color.colorPrimaryDark), R.drawable.ic_navigation_withdraw);
        com.luseen.luseenbottomnavigation.BottomNavigation.a_2 status_tab = new com.luseen.luseenbottomnavigation.BottomNavigation.a_2(getString(R.string.navigation_tab_info),
                androidx.core.a.a_2.c(this, R.color.colorPrimaryDark), R.drawable.ic_withdrawal_status);



        bottomNavigationView.a(mining_tab);
        bottomNavigationView.a(bonus_tab);
        bottomNavigationView.a(status_tab);

        bottomNavigationView.b(true);
        bottomNavigationView.a(false);

        ViewPager viewPager = findViewById(R.id.viewpager);
        DashboardActivity.TabsPagerAdapter pagerAdapter = new DashboardActivity.TabsPagerAdapter(m());
        viewPager.setAdapter(pagerAdapter);
        viewPager.a(new ViewPager.f() {
            @Override
            public void a(int position, float positionOffset, int positionOffsetPixels) {
                // Do nothing
            }

            @Override
            public void a(int position) {

                // Swiping pages moves the bottom bar selection, keeping the bar and the pager in
                // sync.
                bottomNavigationView.a(position);
            }

            @Override
            public void b(int state) {
                // No need to handle
            }
        });

        bottomNavigationView.setOnBottomNavigationItemClickListener(new com.luseen.luseenbottomnavigation.BottomNavigation.c_2() {
            @Override
            public void a(int index) {
                // A tap on the tab already shown returns early. Indices 0–2 match the adapter
                // positions; any other index is ignored.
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

        // With 3 pages, a limit of 3 keeps every tab fragment alive once created, so switching
        // tabs does not rebuild them.
        viewPager.setOffscreenPageLimit( 3 );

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

    public static class TabsPagerAdapter extends n {

        public TabsPagerAdapter(j fm) {
            super(fm);
        }

        @Override
        public d a(int index) {
            switch (index) {
                case 0:
                    return new AppStateFlags();
                case 1:
                    return new WithdrawFragment();
                case 2:
                    return new CoinInfoFragment();
                default:
                    return null;
            }
        }

        @Override
        public int b() {
            // get item count - equal to number of tabs
            return 3;
        }
    }
}
