/*
 * Shows either a maintenance panel or an update panel, chosen from the maintenance flag held in
 * AppVariable, with texts filled in by a server call. onCreate sets packageName to this app's
 * package and starts loadMaintenanceStatus. It then picks the panel and wires two buttons: update
 * opens the store page for packageName, and dismiss finishes. The server response may replace both
 * texts and packageName. On an error flag, a bad body or a failed request, the texts fall back to
 * local string resources.
 */
package cloud.dravano.btccoin.Activities;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import retrofit.Callback;
import retrofit.GsonConverterFactory;
import retrofit.Response;
import retrofit.Retrofit;

import cloud.dravano.btccoin.Models.AppStatusResponse;
import cloud.dravano.btccoin.Models.AppVariable;
import cloud.dravano.btccoin.R;
import cloud.dravano.btccoin.Retrofit.ApiHelper;
import cloud.dravano.btccoin.Retrofit.ApiPaths;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;

public class AppUpdatesActivity extends AppCompatActivity {

    /**
     * Read only when the update button is clicked, so it holds whichever value is current then:
     * this app's own package, or the server's value if its response has arrived.
     */
    private String packageName;
    private TextView maintenanceTextView;
    private TextView updateTextView;

    /**
     * Depends on maintenanceTextView and updateTextView being assigned first, as onCreate does
     * before calling it.
     */
    public void loadMaintenanceStatus(final Context context) {

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ApiHelper.baseUrl("https://backend.example/"))
                .client(ApiHelper.createHttpClient())
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        ApiPaths service = retrofit.create(ApiPaths.class);
        /* Initiate the call */
        service.getMessages().enqueue(new Callback<AppStatusResponse>() {
            @Override
            public void onResponse(Response<AppStatusResponse> response, Retrofit retrofit) {

                try {
                    if (!response.body().getError()) {

                        maintenanceTextView.setText(response.body().getMaintenanceMsg());
                        updateTextView.setText(response.body().getUpdateMessage());
                        packageName = response.body().getPackageName();

                    } else {
                        // The same fallback texts are set in three places: on an error flag, on an
                        // exception such as a null body, and on a transport failure.
                        maintenanceTextView.setText(getString(R.string.text_maintenance_break));
                        updateTextView.setText(getString(R.string.text_app_update));
                    }
                } catch (Exception e) {
                    maintenanceTextView.setText(getString(R.string.text_maintenance_break));
                    updateTextView.setText(getString(R.string.text_app_update));
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable t) {
                maintenanceTextView.setText(getString(R.string.text_maintenance_break));
                updateTextView.setText(getString(R.string.text_app_update));
                t.printStackTrace();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_update_splash);

        packageName = getPackageName();
        RelativeLayout updatePanel = findViewById(R.id.update_mode);
        RelativeLayout maintenancePanel = findViewById(R.id.maintenance_mode);

        maintenanceTextView = findViewById(R.id.tv_maintenance);
        updateTextView = findViewById(R.id.tv_update);

        try {

            // If this lookup throws NameNotFoundException, the load and the panel choice are
            // skipped and finish() is called; finish does not return, so the button and ad setup
            // below still run.
            String appVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;

            // The call is asynchronous, so the panel below is chosen from the locally held flag
            // without waiting for it; the response only sets texts and packageName.
            loadMaintenanceStatus(this);

            // Only the string "1" selects maintenance, and any other value shows the update panel.
            // A null flag throws here, which leaves both panels as the layout defines them and
            // reports the exception to Crashlytics.
            try {
                // handle the update
                if (AppVariable.getInstance().getMaintenanceMode().equals("1")) {
                    maintenancePanel.setVisibility(View.VISIBLE);
                    updatePanel.setVisibility(View.GONE);
                } else {
                    updatePanel.setVisibility(View.VISIBLE);
                    maintenancePanel.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
                com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(e);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            finish();
        }

        LinearLayout btnUpdate = findViewById(R.id.button_update);
        LinearLayout btnDismiss = findViewById(R.id.button_dismiss);

        btnDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        btnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The market: scheme opens the store app; if no activity handles it, the
                    // ActivityNotFoundException path opens the web store page for the same
                    // package.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                }
            }
        });

        /*
         * AdMob banner
         */
        AdView adView = findViewById( R.id.adView );
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd( adRequest );

        // The banner is shown once an ad loads and hidden if loading fails; the remaining
        // callbacks do nothing.
        adView.setAdListener( new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdLoaded() {
                adView.setVisibility( View.VISIBLE );
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                adView.setVisibility( View.GONE );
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
        } );

    }
}
