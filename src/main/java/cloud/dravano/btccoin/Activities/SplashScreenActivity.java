/*
 * Chooses the first screen at launch. With no network, or when the status call fails or returns no
 * body or an error flag, the status line and a toast show the connection error and the splash
 * stays open. Otherwise the maintenance flag is stored in AppVariable and the splash moves on. A
 * maintenance or version status of exactly "1" leads to AppUpdatesActivity; any other value leads
 * to LoginActivity. The splash then finishes.
 */
package cloud.dravano.btccoin.Activities;

import android.content.Intent;
import android.os.Bundle;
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

import com.shashank.sony.fancytoastlib.FancyToast;

/**
 * The launcher. Without a network it shows the connection error; else it asks for the app status
 * and goes to the maintenance or update notice when the status says so, and to sign-in otherwise.
 */
public class SplashScreenActivity extends AppCompatActivity {

    private TextView statusView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        statusView = findViewById(R.id.tv_splash_status);
        // Returning here means no request is sent, so no callback can later overwrite the error or
        // navigate away.
        if (!NetworkChecker.isNetworkAvailable(this)) {
            showConnectionError();
            return;
        }
        // The call is enqueued and onCreate returns at once, so the splash stays visible until one
        // of the callbacks acts.
        new Retrofit.Builder()
                .baseUrl(ApiHelper.baseUrl("https://backend.example/"))
                .client(ApiHelper.createHttpClient())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ApiPaths.class)
                .getMessages()
                .enqueue(new Callback<AppStatusResponse>() {
                    @Override
                    public void onResponse(Response<AppStatusResponse> response, Retrofit retrofit) {
                        AppStatusResponse status = response.body();
                        // Retrofit delivers a non-2xx reply to onResponse with a null body, so
                        // that case and an error flag in the body both end as a connection error.
                        if (status == null || status.getError()) {
                            showConnectionError();
                            return;
                        }
                        // The flag is stored before navigating, because the notice screen picks
                        // its maintenance or update view from this value.
                        AppVariable.getInstance().setMaintenanceMode(status.getMaintenanceMode());
                        // Either flag alone is enough: maintenance "0" with version status "1"
                        // still opens the notice. Values such as "true" or null count as off,
                        // because only the exact string "1" matches.
                        boolean notice = "1".equals(status.getMaintenanceMode()) || "1".equals(status.getAppVersionStatus());
                        startActivity(new Intent(SplashScreenActivity.this,
                                notice ? AppUpdatesActivity.class : LoginActivity.class));
                        // finish takes the splash off the back stack, so Back on the next screen
                        // does not return here.
                        finish();
                    }

                    @Override
                    public void onFailure(Throwable failure) {
                        // A transport failure ends the same way as an error reply: the splash
                        // stays open and shows the error.
                        showConnectionError();
                    }
                });
    }

    private void showConnectionError() {
        statusView.setText(R.string.error_connection);
        ApiHelper.showToast(this, getString(R.string.error_connection), FancyToast.ERROR);
    }
}
