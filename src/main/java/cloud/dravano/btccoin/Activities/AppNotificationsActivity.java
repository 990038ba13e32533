/*
 * Lists server notifications in a RecyclerView under a toolbar with an up button and a banner ad.
 * onCreate creates the progress dialog, then runs initViews, which builds an adapter over the
 * empty notifications list, then calls loadNotifications; pull-to-refresh calls it too. Each load
 * shows the dialog and fetches asynchronously with Retrofit. On success it swaps in a new list and
 * adapter and switches between the list and the empty-state view. onCreate, the callbacks and
 * onDestroy share the progress dialog, and onDestroy nulls it so late callbacks skip dismissing
 * it.
 */
package cloud.dravano.btccoin.Activities;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import retrofit.Callback;
import retrofit.GsonConverterFactory;
import retrofit.Response;
import retrofit.Retrofit;

import cloud.dravano.btccoin.Models.NotificationItem;
import cloud.dravano.btccoin.Models.NotificationsResponse;
import cloud.dravano.btccoin.R;
import cloud.dravano.btccoin.Retrofit.ApiHelper;
import cloud.dravano.btccoin.Retrofit.ApiPaths;
import cloud.dravano.btccoin.adapters.ServerNotificationsAdapter;
import cloud.dravano.btccoin.utils.AnalyticsLogger;
import cloud.dravano.btccoin.utils.AppUtils;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;

import io.format.NumberEncoder;

import java.util.ArrayList;

public class AppNotificationsActivity extends AppCompatActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Starts empty and is replaced, not filled, by each successful load, so the adapter built in
     * initViews keeps pointing at the first empty list until a new adapter is set.
     */
    ArrayList<NotificationItem> notifications = new ArrayList<>();

    private SwipeRefreshLayout swipeRefreshLayout;
    ServerNotificationsAdapter adapter;

    RecyclerView recyclerView;
    SweetAlertDialog progressDialog;
    View noNotificationsView;

    /**
     * Must run before loadNotifications, because the response callback writes to recyclerView and
     * noNotificationsView.
     */
    private void initViews(){
        adapter = new ServerNotificationsAdapter(this, notifications);
        recyclerView = findViewById(R.id.recyclerView_server_notification);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(this);

        noNotificationsView = findViewById(R.id.no_notifications);

    }

    @Override
    public void onRefresh() {
        loadNotifications(this);
        // The swipe spinner is stopped at once rather than when the request ends; while the
        // request runs, the progress dialog shown by loadNotifications is the busy indicator.
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Calls show() on progressDialog first, so the dialog must not be null; onCreate creates it
     * before the first call.
     */
    public void loadNotifications(final Context context) {
        progressDialog.show();
        /* Create a retrofit object and a service object */
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ApiHelper.baseUrl(NumberEncoder.encode(9055315374112478559L)))
                .client(ApiHelper.createHttpClient())
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        ApiPaths service = retrofit.create(ApiPaths.class);

        /* Initiate the call */
        service.callForNotification().enqueue(new Callback<NotificationsResponse>() {
            @Override
            public void onResponse(Response<NotificationsResponse> response, Retrofit retrofit) {
                // A response can arrive after the user has left; isFinishing and the null set in
                // onDestroy keep dismiss from running on a closed screen.
                if (!isFinishing() && progressDialog != null) {
                    progressDialog.dismiss();
                }
                // A null body, or a list that is not an ArrayList, throws here and ends in the
                // server-error toast, with the old list left on screen.
                try {
                    if (!response.body().getError()) {
                        notifications = (ArrayList<NotificationItem>) response.body().getNotifications();
                        adapter = new ServerNotificationsAdapter(context, notifications);

                        // Example: an empty list hides the RecyclerView and shows the
                        // no-notifications view; a count of 1 or more does the reverse.
                        if (notifications.size() > 0) {
                            noNotificationsView.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                        } else {
                            recyclerView.setVisibility(View.GONE);
                            noNotificationsView.setVisibility(View.VISIBLE);
                        }

                        // Logging has its own try so that an analytics failure neither skips the
                        // adapter swap below nor shows the server-error toast.
                        try {
                            AnalyticsLogger.logValue(context, NumberEncoder.encode(9055316306120381791L), notifications.size());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        recyclerView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    } else {
                        // An error flag in the body is reported as an authentication failure, and
                        // the current list stays as it was.
                        ApiHelper.showToast(context, context.getString(R.string.error_auth_failed));
                    }
                } catch (Exception e) {
                    ApiHelper.showToast(context, context.getString(R.string.error_server));
                    e.printStackTrace();
                }



            }

            @Override
            public void onFailure(Throwable t) {
                if (!isFinishing() && progressDialog != null) {
                    progressDialog.dismiss();
                }
                // Reached when the request itself fails, as opposed to an error flag in the body;
                // only the connection toast is shown.
                ApiHelper.showToast(context, context.getString(R.string.error_connection));
                t.printStackTrace();
            }
        });

    }

    @Override
    public void onClick(View view) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notifications);

        Toolbar toolbar = findViewById(R.id.my_toolbar);
        toolbar.setTitle(R.string.menu_notifications);
        toolbar.setBackgroundColor(androidx.core.content.ContextCompat.getColor(this, R.color.colorPrimary));
        setSupportActionBar(toolbar);

        assert getSupportActionBar() != null;
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Created before initViews and the first load, because loadNotifications calls show() on
        // it.
        progressDialog = AppUtils.createProgressDialog(this);

        initViews();
        loadNotifications(this);

        /*
         * AdMob banner
         */
        AdView adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // The banner keeps its layout visibility until loading resolves, then is shown on success
        // and hidden on failure; the other callbacks do nothing.
        adView.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdLoaded() {
                adView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                adView.setVisibility(View.GONE);
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdClosed() {
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Dismissing keeps the dialog from staying attached to a destroyed window, and the null
        // makes the checks in the callbacks skip it.
        if (progressDialog != null){
            progressDialog.dismiss();
        }
        progressDialog = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The home item is the up arrow enabled in onCreate; it closes the screen, and the item is
        // still passed to the superclass.
        if(item.getItemId() == android.R.id.home)
            finish();

        return super.onOptionsItemSelected(item);
    }
}
