package cloud.dravano.btccoin.Retrofit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import c.e;
import c.i;
import c.s;
import c.t;

import cloud.dravano.btccoin.Activities.LoginActivity;
import cloud.dravano.btccoin.Ads.InterstitialAdManager;
import cloud.dravano.btccoin.Fragments.AppStateFlags;
import cloud.dravano.btccoin.Fragments.WithdrawFragment;
import cloud.dravano.btccoin.Models.ApiStatus;
import cloud.dravano.btccoin.Models.AppVariable;
import cloud.dravano.btccoin.Models.DashboardResponse;
import cloud.dravano.btccoin.Models.OtherApp;
import cloud.dravano.btccoin.Models.RedeemRecord;
import cloud.dravano.btccoin.Models.UserInfoResponse;
import cloud.dravano.btccoin.Models.UserTokensResponse;
import cloud.dravano.btccoin.R;
import cloud.dravano.btccoin.Utils.AppUtils;

import com.google.b.m;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.squareup.a.v;

import de.adorsys.android.securestoragelibrary.b_2;

import java.util.concurrent.TimeUnit;

public class ApiHelper {

    public static v createHttpClient(){
        v okClient = new v();
        okClient.a(30, TimeUnit.SECONDS);
        okClient.b(30, TimeUnit.SECONDS);
        okClient.a(true);
        return okClient;
    }

    public static void showToast(Context context, String error) {
        try {
            com.d.a.a.a_2.a(context, error,
                    Toast.LENGTH_SHORT, 5, false).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showToast(Context context, String error,int length) {
        try {
            com.d.a.a.a_2.a(context, error,
                    Toast.LENGTH_SHORT, length, false).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void requestDeviceId(final Context context, m jsonObject) {
        t retrofit = new t.a_2()
                .a(io.a.a.a_2.a(9055318457898997087L))
                .a(createHttpClient())
                .a(i.a())
                .a();
        retrofit.a(ApiPaths.class)
                .getDeviceIDDetails(jsonObject).a(new e<ApiStatus>() {
            @Override
            public void a(s<ApiStatus> response, t retrofit) {
                try{
                    if(response.b().getStatus().equals(io.a.a.a_2.a(9055318036992202079L))) {
                        AppStateFlags.deviceIdMatched = true;
                        AppStateFlags.deviceIdInfo = response.b().getInfo();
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
            public void a(Throwable t) {
                AppStateFlags.deviceIdMatched = false;
                FirebaseCrashlytics.getInstance().recordException(t);
                t.printStackTrace();
            }
        });
    }

    public void syncSatoshis(Context context, m jsonObject, TextView textView) {
        t retrofit = new t.a_2()
                .a(io.a.a.a_2.a(9055318792906446175L))
                .a(createHttpClient())
                .a(i.a())
                .a();
        retrofit.a(ApiPaths.class)
                .updateStaoshies(jsonObject).a(new e<UserInfoResponse>() {
            @Override
            public void a(s<UserInfoResponse> response, t retrofit) {
                try {
                    if (!response.b().getError()) {
                        AppVariable.getInstance().setCurrency(response.b().getAppSettings().getCurrency());
                        AppVariable.getInstance().setApiBaseUrl(response.b().getAppSettings().getApiBaseUrl());
                        AppVariable.getInstance().setApiVersion(response.b().getAppSettings().getApiVersion());
                        AppVariable.getInstance().setUserName(response.b().getAppSettings().getUserName());
                        AppVariable.getInstance().setDeviceId(response.b().getAppSettings().getDeviceId());
                        AppVariable.getInstance().setDeviceKey(response.b().getSatoshis());
                        AppVariable.getInstance().setRefreshToken(response.b().getUser().getLevel());
                        AppVariable.getInstance().setSessionId(response.b().getAppSettings().getSessionId());
                        AppVariable.getInstance().setAppToken(response.b().getAppSettings().getAppToken());

                        AppStateFlags.sessionMillis = Long.parseLong(AppVariable.getInstance().getSessionId()) * 1000;
                        AppStateFlags.appTokenMillis = Long.parseLong(AppVariable.getInstance().getAppToken()) * 1000;
                        AppUtils.canShowAds((Activity) context);

                        AppVariable.analytics.a(io.a.a.a_2.a(9055318290395272543L), null);

                        try {
                            AppVariable.getInstance().setPendingCount(response.b().getMessageCount());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {
                        AppVariable.getInstance().setDeviceKey(response.b().getSatoshis());
                        showToast(context, context.getString(R.string.error_server), 3);
                    }
                    try {
                        b_2.a(io.a.a.a_2.a(9055318174431155551L), io.a.a.a_2.a(9055318135776449887L));
                    } catch (Exception e) {
                        FirebaseCrashlytics.getInstance().recordException(e);
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                    showToast(context, context.getString(R.string.error_server), 3);
                    e.printStackTrace();
                }
            }

            @Override
            public void a(Throwable t) {
                FirebaseCrashlytics.getInstance().recordException(t);
                AppVariable.analytics.a(io.a.a.a_2.a(9055318127186515295L), null);
                showToast(context, context.getString(R.string.error_failed_to_sync), 3);
                t.printStackTrace();
            }
        });
    }

    public void loadUserTokens(Context context, m jsonObject, TextView textView, CardView cardView, LinearLayout dashboard) {

        t retrofit = new t.a_2()
                .a(io.a.a.a_2.a(9055318625402721631L))
                .a(createHttpClient())
                .a(i.a())
                .a();
        retrofit.a(ApiPaths.class)
                .getUserTokens(jsonObject).a(new e<UserTokensResponse>() {
            @Override
            public void a(s<UserTokensResponse> response, t retrofit) {
                try {
                    float satoshis = Float.parseFloat(response.b().getUpdatedUserTokens());
                    float shiedSateshis = Float.parseFloat(b_2.b(io.a.a.a_2.a(9055318028402267487L),null));
                    if (!response.b().getError()) {

                        if(response.b().getStatus().equals(io.a.a.a_2.a(9055317989747561823L))){
                            cardView.setVisibility(View.VISIBLE);
                            dashboard.setVisibility(View.GONE);
                            WithdrawFragment.showStatusCard = true;
                        }else{
                            cardView.setVisibility(View.GONE);
                            dashboard.setVisibility(View.VISIBLE);
                            WithdrawFragment.showStatusCard = false;
                        }

                        // Stored balance is not behind the server: only add the extra tokens to it.
                        if(shiedSateshis >= satoshis){
                            float newTokens = Float.parseFloat(AppVariable.getInstance().getDeviceKey()) +  Float.parseFloat(response.b().getExtraTokens());
                            AppVariable.getInstance().setDeviceKey(String.valueOf(newTokens));
                            textView.setText(AppVariable.getInstance().getDeviceKey());
                            b_2.a(io.a.a.a_2.a(9055317981157627231L), AppVariable.getInstance().getDeviceKey());

                        }else{
                            textView.setText(response.b().getUpdatedUserTokens());
                            AppVariable.getInstance().setDeviceKey(response.b().getUpdatedUserTokens());
                            b_2.a(io.a.a.a_2.a(9055317942502921567L), response.b().getUpdatedUserTokens());
                        }
                        AppStateFlags.tokensSynced = true;

                    } else {
                        showToast(context, context.getString(R.string.error_failed_to_sync), 3);
                        AppStateFlags.tokensSynced = false;
                    }
                } catch (Exception e) {
                    showToast(context, context.getString(R.string.error_failed_to_sync), 3);
                    FirebaseCrashlytics.getInstance().recordException(e);
                    e.printStackTrace();
                    AppStateFlags.tokensSynced = false;
                }
            }

            @Override
            public void a(Throwable t) {
                AppStateFlags.tokensSynced = false;
                FirebaseCrashlytics.getInstance().recordException(t);
                t.printStackTrace();
                showToast(context, context.getString(R.string.error_failed_to_sync), 3);
            }
        });
    }

    public void registerUser(final Context context, m jsonObject, cn.pedant.SweetAlert.e dialog) {
        t retrofit = new t.a_2()
                .a(io.a.a.a_2.a(9055318960410170719L))
                .a(createHttpClient())
                .a(i.a())
                .a();
        retrofit.a(ApiPaths.class)
                .createUser(jsonObject).a(new e<DashboardResponse>() {
            @Override
            public void a(s<DashboardResponse> response, t retrofit) {

                if (dialog != null) {
                    dialog.a();
                }

                try {
                    if (!response.b().getError()) {
                        AppVariable.getInstance().setUserAgent(response.b().getSettings().getConfig().getUserAgent());
                        AppVariable.getInstance().setUserName(response.b().getSettings().getConfig().getUserName());
                        AppVariable.getInstance().setDeviceId(response.b().getSettings().getConfig().getDeviceId());
                        AppVariable.getInstance().setRefreshToken(response.b().getUser().getLevel());
                        AppVariable.getInstance().setSessionId(response.b().getSettings().getConfig().getSessionId());
                        AppVariable.getInstance().setAppToken(response.b().getSettings().getConfig().getAppToken());

                        try {
                            AppVariable.getInstance().setPendingCount(response.b().getMessageCount());
                        } catch (Exception e) {
                            FirebaseCrashlytics.getInstance().recordException(e);
                            e.printStackTrace();
                        }

                        HistoryLists.tokenNames.clear();
                        HistoryLists.tokenSymbols.clear();
                        HistoryLists.tokenIds.clear();

                        for (OtherApp otherApp : response.b().getSettings().getOtherApps()) {
                            HistoryLists.tokenNames.add(otherApp.getPlaystoreUrl());
                            HistoryLists.tokenSymbols.add(otherApp.getImageUrl());
                            HistoryLists.tokenIds.add(otherApp.getName());
                        }

                        AppVariable.getInstance().setInstallId(response.b().getUser().getId());
                        AppVariable.getInstance().setLoginId(response.b().getUser().getEmail());
                        AppVariable.getInstance().setDeviceKey(response.b().getUser().getSatoshis());
                        AppVariable.getInstance().setLoginToken(response.b().getUser().getAccessToken());

                        HistoryLists.historyKeys.clear();
                        HistoryLists.historyIds.clear();
                        HistoryLists.historyTimes.clear();
                        HistoryLists.historyAmounts.clear();
                        HistoryLists.historyStatuses.clear();
                        HistoryLists.historyCoins.clear();
                        HistoryLists.historyNotes.clear();

                        try {
                            if (response.b().getSettings().hasRedeemRecords()) {
                                for(RedeemRecord redeemRecord : response.b().getSettings().getRedeemRecords()) {
                                    HistoryLists.historyIds.add(redeemRecord.getEmail());
                                    HistoryLists.historyTimes.add(redeemRecord.getCreatedAt());
                                    HistoryLists.historyAmounts.add(redeemRecord.getBtcAddress());
                                    HistoryLists.historyStatuses.add(redeemRecord.getBtcAmount());
                                    HistoryLists.historyCoins.add(redeemRecord.getStatus());
                                    HistoryLists.historyNotes.add(redeemRecord.getAdditionalInfo());
                                    HistoryLists.historyKeys.add(redeemRecord.getId());
                                }
                            }
                        } catch (Exception e) {
                            FirebaseCrashlytics.getInstance().recordException(e);
                            e.printStackTrace();
                        }

                        Activity activity = (Activity) context;
                        AppVariable.getInstance().setCurrency(response.b().getAppSettings().getCurrency());
                        AppVariable.getInstance().setApiBaseUrl( response.b().getAppSettings().getApiBaseUrl());
                        AppVariable.getInstance().setApiVersion( response.b().getAppSettings().getApiVersion());

                        if(AppUtils.canShowAds(activity)) {
                            InterstitialAdManager interstitialAdManager = new InterstitialAdManager(context);
                            interstitialAdManager.showInterstitial(true);
                        }

                    } else {
                        showToast(context, context.getString(R.string.error_connection), 3);
                        Intent intent = new Intent(context, LoginActivity.class);
                        context.startActivity(intent);
                        ((Activity) context).finish();
                    }
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                    showToast(context, context.getString(R.string.error_server), 3);
                    e.printStackTrace();
                }
            }

            @Override
            public void a(Throwable t) {
                if (dialog != null) {
                    dialog.a();
                }
                try {
                    new cn.pedant.SweetAlert.e(context, 1)
                            .a(context.getString(R.string.error_dialog_title_connection))
                            .d(context.getString(R.string.button_try_again))
                            .b(context.getString(R.string.error_connection))
                            .a(new cn.pedant.SweetAlert.e.a_2() {
                                @Override
                                public void a(cn.pedant.SweetAlert.e sDialog) {
                                    sDialog.a();
                                    try {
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

                showToast(context, context.getString(R.string.error_connection), 3);
                t.printStackTrace();
            }
        });
    }
}
