/*
 * Sends the app's account requests to the backend and applies each reply to shared static state.
 * Each request method builds its own Retrofit client from baseUrl, createHttpClient and a Gson
 * converter, then enqueues a call declared in ApiPaths. The method returns at once and the reply
 * arrives later in a callback. Those callbacks write into the AppVariable singleton,
 * AppStateFlags, WithdrawFragment, HistoryLists and SecurePreferences, and loadUserTokens also
 * updates the views it is given. Problems are printed and reported through toasts, Crashlytics or
 * a dialog rather than thrown to the caller.
 */
package cloud.dravano.btccoin.Retrofit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import retrofit.Callback;
import retrofit.GsonConverterFactory;
import retrofit.Response;
import retrofit.Retrofit;

import cloud.dravano.btccoin.Activities.LoginActivity;
import cloud.dravano.btccoin.ads.InterstitialAdManager;
import cloud.dravano.btccoin.withdraw.AppStateFlags;
import cloud.dravano.btccoin.withdraw.WithdrawFragment;
import cloud.dravano.btccoin.Models.ApiStatus;
import cloud.dravano.btccoin.Models.AppVariable;
import cloud.dravano.btccoin.Models.DashboardResponse;
import cloud.dravano.btccoin.Models.OtherApp;
import cloud.dravano.btccoin.Models.RedeemRecord;
import cloud.dravano.btccoin.Models.UserInfoResponse;
import cloud.dravano.btccoin.Models.UserTokensResponse;
import cloud.dravano.btccoin.R;
import cloud.dravano.btccoin.utils.AppUtils;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.gson.JsonObject;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.shashank.sony.fancytoastlib.FancyToast;
import com.squareup.okhttp.OkHttpClient;

import de.adorsys.android.securestoragelibrary.SecurePreferences;

import io.format.NumberEncoder;

import java.math.BigDecimal;
import java.util.concurrent.TimeUnit;

public class ApiHelper {

    /**
     * The backend's address is a setting: the system property "api.server", when set, replaces
     * the url the code gives, so every call goes to that server.
     */
    public static String baseUrl(String url) {
        return System.getProperty("api.server", url);
    }

    /**
     * Builds a new client for each request, with 30-second connect and read timeouts and a retry
     * when a connection fails.
     */
    public static OkHttpClient createHttpClient(){
        OkHttpClient okClient = new OkHttpClient();
        okClient.setConnectTimeout(30, TimeUnit.SECONDS);
        okClient.setReadTimeout(30, TimeUnit.SECONDS);
        okClient.setRetryOnConnectionFailure(true);
        return okClient;
    }

    /**
     * Shows a short toast in the default style; any exception raised by the toast library is
     * printed and swallowed, so a callback never fails because of a toast.
     */
    public static void showToast(Context context, String error) {
        try {
            FancyToast.makeText(context, error,
                    Toast.LENGTH_SHORT, FancyToast.DEFAULT, false).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as the two-argument form but takes a FancyToast style constant; every callback in this
     * class passes FancyToast.ERROR.
     */
    public static void showToast(Context context, String error,int type) {
        try {
            FancyToast.makeText(context, error,
                    Toast.LENGTH_SHORT, type, false).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the backend whether this device's id is known and records the answer in AppStateFlags.
     * deviceIdMatched becomes true, and deviceIdInfo is set from the reply, only when the status
     * equals the encoded value. Any other status, an exception while reading the reply, or a
     * network failure leaves it false.
     */
    public void requestDeviceId(final Context context, JsonObject jsonObject) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl(NumberEncoder.encode(9055318457898997087L)))
                .client(createHttpClient())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        retrofit.create(ApiPaths.class)
                .getDeviceIDDetails(jsonObject).enqueue(new Callback<ApiStatus>() {
            @Override
            public void onResponse(Response<ApiStatus> response, Retrofit retrofit) {
                try{
                    // Retrofit gives a null body for a non-success HTTP code, so getStatus throws
                    // here and the catch treats that the same as a mismatch.
                    if(response.body().getStatus().equals(NumberEncoder.encode(9055318036992202079L))) {
                        AppStateFlags.deviceIdMatched = true;
                        // deviceIdInfo is written only on a match, so a later mismatch sets the
                        // flag to false but leaves the info from the earlier match in place.
                        AppStateFlags.deviceIdInfo = response.body().getInfo();
                    }else{
                        AppStateFlags.deviceIdMatched = false;
                    }
                }catch (Exception e){
                    AppStateFlags.deviceIdMatched = false;
                    FirebaseCrashlytics.getInstance().recordException(e);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable t) {
                AppStateFlags.deviceIdMatched = false;
                FirebaseCrashlytics.getInstance().recordException(t);
                t.printStackTrace();
            }
        });
    }

    /**
     * Posts the request body to the satoshi update endpoint. On a success reply it copies the app
     * settings, the balance and the level into AppVariable, then derives the cooldown and mining
     * durations in milliseconds. On an error reply it copies only the balance and shows the server
     * error toast. In both cases it then writes a fixed encoded value to SecurePreferences; an
     * exception earlier in the callback skips that write.
     */
    public void syncSatoshis(Context context, JsonObject jsonObject, TextView textView) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl(NumberEncoder.encode(9055318792906446175L)))
                .client(createHttpClient())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        retrofit.create(ApiPaths.class)
                .updateSatoshis(jsonObject).enqueue(new Callback<UserInfoResponse>() {
            @Override
            public void onResponse(Response<UserInfoResponse> response, Retrofit retrofit) {
                try {
                    if (!response.body().getError()) {
                        // The setters run one at a time, so a null app settings or user object
                        // throws partway through and leaves the earlier values already changed.
                        AppVariable.getInstance().setAppVersion(response.body().getAppSettings().getAppVersion());
                        AppVariable.getInstance().setAppVersionStatus(response.body().getAppSettings().getAppVersionStatus());
                        AppVariable.getInstance().setMaintenanceMode(response.body().getAppSettings().getMaintenanceMode());
                        AppVariable.getInstance().setRangeMin(response.body().getAppSettings().getRangeMin());
                        AppVariable.getInstance().setRangeMax(response.body().getAppSettings().getRangeMax());
                        AppVariable.getInstance().setBalance(response.body().getSatoshis());
                        AppVariable.getInstance().setLevel(response.body().getUser().getLevel());
                        AppVariable.getInstance().setCooldownTime(response.body().getAppSettings().getCooldownTime());
                        AppVariable.getInstance().setMiningTime(response.body().getAppSettings().getMiningTime());

                        // The settings arrive as text and are treated as seconds: "45" becomes
                        // 45000 ms. A null or non-integer string such as "4.5" throws
                        // NumberFormatException, which reaches the outer catch and shows the
                        // server error toast after the setters above have already run.
                        AppStateFlags.cooldownMillis = Long.parseLong(AppVariable.getInstance().getCooldownTime()) * 1000;
                        AppStateFlags.miningMillis = Long.parseLong(AppVariable.getInstance().getMiningTime()) * 1000;
                        // The cast requires context to be an Activity. Otherwise a
                        // ClassCastException goes to the outer catch, skipping the analytics
                        // event, the message count and the preference write.
                        AppUtils.canShowAds((Activity) context);

                        AppVariable.analytics.logEvent(NumberEncoder.encode(9055318290395272543L), null);

                        // The message count has its own try, so a bad count does not undo the sync
                        // above; that failure is only printed, not recorded.
                        try {
                            AppVariable.getInstance().setMessageCount(response.body().getMessageCount());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {
                        // Even on an error reply, the reply's balance is taken as the current
                        // balance.
                        AppVariable.getInstance().setBalance(response.body().getSatoshis());
                        showToast(context, context.getString(R.string.error_server), FancyToast.ERROR);
                    }
                    // The value written is fixed rather than read from the reply, and the write
                    // runs for both success and error replies.
                    try {
                        SecurePreferences.setValue(NumberEncoder.encode(9055318174431155551L), NumberEncoder.encode(9055318135776449887L));
                    } catch (Exception e) {
                        FirebaseCrashlytics.getInstance().recordException(e);
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                    showToast(context, context.getString(R.string.error_server), FancyToast.ERROR);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable t) {
                FirebaseCrashlytics.getInstance().recordException(t);
                AppVariable.analytics.logEvent(NumberEncoder.encode(9055318127186515295L), null);
                showToast(context, context.getString(R.string.error_failed_to_sync), FancyToast.ERROR);
                t.printStackTrace();
            }
        });
    }

    /**
     * Fetches the server's token totals and reconciles them with the balance kept in
     * SecurePreferences. It then shows the result in textView and switches between cardView and
     * dashboard according to the account status. AppStateFlags.tokensSynced ends true only when
     * the reply parses and carries no error. Every other path sets it false and shows the
     * sync-failure toast.
     */
    public void loadUserTokens(Context context, JsonObject jsonObject, TextView textView, CardView cardView, LinearLayout dashboard) {

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl(NumberEncoder.encode(9055318625402721631L)))
                .client(createHttpClient())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        retrofit.create(ApiPaths.class)
                .getUserTokens(jsonObject).enqueue(new Callback<UserTokensResponse>() {
            @Override
            public void onResponse(Response<UserTokensResponse> response, Retrofit retrofit) {
                try {
                    // Both balances are parsed before the error check. A missing updated total, or
                    // no stored value (the null default reaches parseDouble), throws and counts as
                    // a failed sync even when the reply itself reports no error.
                    double satoshis = Double.parseDouble(response.body().getUpdatedUserTokens());
                    double storedSatoshis = Double.parseDouble(SecurePreferences.getStringValue(NumberEncoder.encode(9055318028402267487L),null));
                    if (!response.body().getError()) {

                        // A status equal to the encoded value selects the suspended layout: the
                        // card is shown, the dashboard hidden and accountSuspended set. Any other
                        // status reverses all three. This toggle happens before the balance step,
                        // so it stays applied even if that step throws.
                        if(response.body().getStatus().equals(NumberEncoder.encode(9055317989747561823L))){
                            cardView.setVisibility(View.VISIBLE);
                            dashboard.setVisibility(View.GONE);
                            WithdrawFragment.accountSuspended = true;
                        }else{
                            cardView.setVisibility(View.GONE);
                            dashboard.setVisibility(View.VISIBLE);
                            WithdrawFragment.accountSuspended = false;
                        }

                        // Stored balance is not behind the server: only add the extra tokens to it.
                        if(storedSatoshis >= satoshis){
                            // The sum uses BigDecimal on the strings, so fractional amounts keep
                            // their digits: a balance of "100.5" plus extra tokens of "0.25" gives
                            // "100.75", which toPlainString writes without an exponent. The base
                            // is AppVariable's balance, not storedSatoshis, and a null value there
                            // throws into the catch.
                            BigDecimal newTokens = new BigDecimal(AppVariable.getInstance().getBalance()).add(new BigDecimal(response.body().getExtraTokens()));
                            AppVariable.getInstance().setBalance(newTokens.toPlainString());
                            textView.setText(AppVariable.getInstance().getBalance());
                            SecurePreferences.setValue(NumberEncoder.encode(9055317981157627231L), AppVariable.getInstance().getBalance());

                        }else{
                            // Here the stored balance is behind the server, so the server total
                            // replaces it in the view, in AppVariable and in SecurePreferences,
                            // and the extra tokens are not added. For example, stored 80 and
                            // server 100 gives 100 everywhere.
                            textView.setText(response.body().getUpdatedUserTokens());
                            AppVariable.getInstance().setBalance(response.body().getUpdatedUserTokens());
                            SecurePreferences.setValue(NumberEncoder.encode(9055317942502921567L), response.body().getUpdatedUserTokens());
                        }
                        AppStateFlags.tokensSynced = true;

                    } else {
                        showToast(context, context.getString(R.string.error_failed_to_sync), FancyToast.ERROR);
                        AppStateFlags.tokensSynced = false;
                    }
                } catch (Exception e) {
                    showToast(context, context.getString(R.string.error_failed_to_sync), FancyToast.ERROR);
                    FirebaseCrashlytics.getInstance().recordException(e);
                    e.printStackTrace();
                    AppStateFlags.tokensSynced = false;
                }
            }

            @Override
            public void onFailure(Throwable t) {
                AppStateFlags.tokensSynced = false;
                FirebaseCrashlytics.getInstance().recordException(t);
                t.printStackTrace();
                showToast(context, context.getString(R.string.error_failed_to_sync), FancyToast.ERROR);
            }
        });
    }

    /**
     * Authenticates the user and loads the dashboard state from the reply. This covers withdrawal
     * and mining settings, level, message count, the other-apps lists, the user's id, email,
     * balance and token, redeem history and app version data, and it may end by showing an
     * interstitial ad. The dialog, if one is given, is dismissed as soon as either a reply or a
     * failure arrives. An error reply opens LoginActivity and finishes the current activity. A
     * network failure offers a retry dialog.
     */
    public void registerUser(final Context context, JsonObject jsonObject, SweetAlertDialog dialog) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl(NumberEncoder.encode(9055318960410170719L)))
                .client(createHttpClient())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        retrofit.create(ApiPaths.class)
                .createUser(jsonObject).enqueue(new Callback<DashboardResponse>() {
            @Override
            public void onResponse(Response<DashboardResponse> response, Retrofit retrofit) {

                if (dialog != null) {
                    dialog.dismissWithAnimation();
                }

                try {
                    if (!response.body().getError()) {
                        AppVariable.getInstance().setMinWithdrawal(response.body().getSettings().getOptions().getRedeemValue());
                        AppVariable.getInstance().setRangeMin(response.body().getSettings().getOptions().getRangeMin());
                        AppVariable.getInstance().setRangeMax(response.body().getSettings().getOptions().getRangeMax());
                        AppVariable.getInstance().setLevel(response.body().getUser().getLevel());
                        AppVariable.getInstance().setCooldownTime(response.body().getSettings().getOptions().getCooldownTime());
                        AppVariable.getInstance().setMiningTime(response.body().getSettings().getOptions().getMiningTime());

                        try {
                            AppVariable.getInstance().setMessageCount(response.body().getMessageCount());
                        } catch (Exception e) {
                            FirebaseCrashlytics.getInstance().recordException(e);
                            e.printStackTrace();
                        }

                        // The three other-app lists are cleared and refilled together so that
                        // index i in each describes the same app. A null app list throws into the
                        // outer catch, leaving the lists empty and the user fields, redeem history
                        // and version data unset.
                        HistoryLists.otherAppUrls.clear();
                        HistoryLists.otherAppImages.clear();
                        HistoryLists.otherAppNames.clear();

                        for (OtherApp otherApp : response.body().getSettings().getOtherApps()) {
                            HistoryLists.otherAppUrls.add(otherApp.getPlaystoreUrl());
                            HistoryLists.otherAppImages.add(otherApp.getImageUrl());
                            HistoryLists.otherAppNames.add(otherApp.getName());
                        }

                        AppVariable.getInstance().setUserId(response.body().getUser().getId());
                        AppVariable.getInstance().setLoginId(response.body().getUser().getEmail());
                        AppVariable.getInstance().setBalance(response.body().getUser().getSatoshis());
                        AppVariable.getInstance().setLoginToken(response.body().getUser().getAccessToken());

                        // All seven redeem lists are cleared even when the redeem check is off, so
                        // no earlier records remain. The loop adds one entry per record to every
                        // list, keeping them index-aligned.
                        HistoryLists.redeemIds.clear();
                        HistoryLists.redeemEmails.clear();
                        HistoryLists.redeemDates.clear();
                        HistoryLists.redeemAddresses.clear();
                        HistoryLists.redeemAmounts.clear();
                        HistoryLists.redeemStatuses.clear();
                        HistoryLists.redeemNotes.clear();

                        // The separate try means a null check flag or a null history only leaves
                        // these lists empty or partly filled; the version data and the ad step
                        // below still run.
                        try {
                            if (response.body().getSettings().getRedeemCheck()) {
                                for(RedeemRecord redeemRecord : response.body().getSettings().getRedeemHistory()) {
                                    HistoryLists.redeemEmails.add(redeemRecord.getEmail());
                                    HistoryLists.redeemDates.add(redeemRecord.getCreatedAt());
                                    HistoryLists.redeemAddresses.add(redeemRecord.getBtcAddress());
                                    HistoryLists.redeemAmounts.add(redeemRecord.getBtcAmount());
                                    HistoryLists.redeemStatuses.add(redeemRecord.getStatus());
                                    HistoryLists.redeemNotes.add(redeemRecord.getAdditionalInfo());
                                    HistoryLists.redeemIds.add(redeemRecord.getId());
                                }
                            }
                        } catch (Exception e) {
                            FirebaseCrashlytics.getInstance().recordException(e);
                            e.printStackTrace();
                        }

                        // context must be an Activity. Otherwise the exception reaches the outer
                        // catch after the user data is stored, and the version values and the ad
                        // are skipped.
                        Activity activity = (Activity) context;
                        AppVariable.getInstance().setAppVersion(response.body().getAppSettings().getAppVersion());
                        AppVariable.getInstance().setAppVersionStatus( response.body().getAppSettings().getAppVersionStatus());
                        AppVariable.getInstance().setMaintenanceMode( response.body().getAppSettings().getMaintenanceMode());

                        if(AppUtils.canShowAds(activity)) {
                            InterstitialAdManager interstitialAdManager = new InterstitialAdManager(context);
                            interstitialAdManager.showInterstitial(true);
                        }

                    } else {
                        // Error reply: the login screen is started and the current activity
                        // finished, which again needs context to be an Activity.
                        showToast(context, context.getString(R.string.error_connection), FancyToast.ERROR);
                        Intent intent = new Intent(context, LoginActivity.class);
                        context.startActivity(intent);
                        ((Activity) context).finish();
                    }
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                    showToast(context, context.getString(R.string.error_server), FancyToast.ERROR);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable t) {
                if (dialog != null) {
                    dialog.dismissWithAnimation();
                }
                // Building and showing the dialog sit in a try, so an exception there is recorded
                // and the toast below still appears.
                try {
                    new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE)
                            .setTitleText(context.getString(R.string.error_dialog_title_connection))
                            .setConfirmText(context.getString(R.string.button_try_again))
                            .setContentText(context.getString(R.string.error_connection))
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismissWithAnimation();
                                    try {
                                        // The retry passes a null dialog because the original one
                                        // was already dismissed above. Each failed retry shows a
                                        // new dialog, so retries repeat for as long as the user
                                        // confirms.
                                        registerUser(context, jsonObject, null);
                                    } catch (Exception e) {
                                        FirebaseCrashlytics.getInstance().recordException(e);
                                        e.printStackTrace();
                                    }
                                }
                            })
                            .show();
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                    e.printStackTrace();
                }

                showToast(context, context.getString(R.string.error_connection), FancyToast.ERROR);
                t.printStackTrace();
            }
        });
    }
}
