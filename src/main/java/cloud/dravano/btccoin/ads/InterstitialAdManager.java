/*
 * Loads and shows full-screen interstitial ads from Audience Network and AdMob for a screen whose
 * context must be an Activity. showInterstitial puts up a non-cancelable progress dialog and
 * requests an Audience Network ad. When that ad loads, it opens the dashboard, finishes the
 * current screen and shows the ad; on error it can fall back to loadAdMobInterstitial, which
 * navigates the same way and also navigates when its own load fails. The other load methods fill
 * the ad fields in the background without navigating, and showLoadedAd later shows whichever ad is
 * ready, Audience Network first. Each load call replaces the matching field, so only the latest
 * request can be shown.
 */
package cloud.dravano.btccoin.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import cloud.dravano.btccoin.Activities.DashboardActivity;
import cloud.dravano.btccoin.R;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

public class InterstitialAdManager {

    /**
     * Used to build ads, read string resources and start activities; finishAndOpenDashboard casts
     * it to Activity, so it must be one.
     */
    private final Context context;
    /**
     * Replaced by showInterstitial and loadFacebookInterstitial and null until one of them runs,
     * which showLoadedAd checks before using it.
     */
    private InterstitialAd facebookInterstitial;
    /**
     * Replaced by each AdMob load; showLoadedAd dereferences it without a null check, so an AdMob
     * load must have run before showLoadedAd is called whenever no Audience Network ad is ready.
     */
    private com.google.android.gms.ads.InterstitialAd adMobInterstitial;
    private final String logTag = getClass().getSimpleName();
    private final String placementId = "YOUR_FACEBOOK_PLACEMENT_ID";

    /**
     * Created by showInterstitial and dismissed by finishAndOpenDashboard; stays null if only the
     * AdMob path has run.
     */
    SweetAlertDialog loadingDialog = null;

    public InterstitialAdManager(Context context) {
        this.context =  context;
    }

    /**
     * Creates a new AdMob interstitial on every call and requests an ad. Its listener sends the
     * user to the dashboard from onAdLoaded() and also when loading fails.
     */
    public void loadAdMobInterstitial() {
        adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(context);
        adMobInterstitial.setAdUnitId(context.getString(R.string.admob_interstitial_id));
        adMobInterstitial.loadAd(new AdRequest.Builder().build());
        // Both onAdLoaded and onAdFailedToLoad end in finishAndOpenDashboard, so the user reaches
        // the dashboard whether or not an ad arrives.
        adMobInterstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                finishAndOpenDashboard();
                // Shows through the field, which still points at this ad unless another load call
                // has replaced it in the meantime.
                adMobInterstitial.show();
            }

            @Override
            public void onAdOpened() {

            }

            // Starting the next load from onAdClosed() keeps an ad on hand. That load uses a listener that
            // does not navigate.
            @Override
            public void onAdClosed() {
                reloadAdMobInterstitial();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error){
                finishAndOpenDashboard();
            }


        });
    }

    /**
     * Starts the dashboard, dismisses the loading dialog if it is still on screen, and finishes
     * the current Activity so it is removed from the back stack.
     */
    private void finishAndOpenDashboard() {
        context.startActivity(new Intent(context, DashboardActivity.class));

        // Throws ClassCastException if the manager was built with a context that is not an
        // Activity.
        Activity activity = (Activity) context;

        // Covers three cases: the dialog was never created because only the AdMob path ran, it is
        // already dismissed, or the Activity is already finishing.
        if (null != loadingDialog && loadingDialog.isShowing() && !activity.isFinishing()) {
            loadingDialog.dismissWithAnimation();
        }
        activity.finish();
    }

    /**
     * reloadOnFailure decides whether an Audience Network error falls back to
     * loadAdMobInterstitial; when false, the error is only logged.
     */
    public void showInterstitial(Boolean reloadOnFailure) {
        // Because the dialog cannot be cancelled, the screen stays blocked until
        // finishAndOpenDashboard dismisses it.
        loadingDialog =  new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
        loadingDialog.setTitleText("Loading...");
        loadingDialog.setCancelable(false);
        loadingDialog.show();
        facebookInterstitial = new InterstitialAd(context, placementId);

        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial displayed callback
                Log.e(logTag, "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                Log.e(logTag, "Interstitial ad dismissed.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                Log.e(logTag, "Interstitial ad failed to load: " + adError.getErrorMessage());
                // With fallback on, the progress dialog stays up and the AdMob listener takes
                // over; a loaded or a failed AdMob ad both end in finishAndOpenDashboard.
                if (reloadOnFailure) {
                    loadAdMobInterstitial();
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                Log.d(logTag, "Interstitial ad is loaded and ready to be displayed!");
                // Same order as the AdMob path: navigation and finishing start first, and then the
                // ad is shown.
                finishAndOpenDashboard();
                facebookInterstitial.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
                Log.d(logTag, "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
                Log.d(logTag, "Interstitial ad impression logged!");
            }
        };

        facebookInterstitial.loadAd(
                facebookInterstitial.buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)
                        .build());
    }

    /**
     * Preloads an Audience Network ad for showLoadedAd, with no dialog and no navigation.
     */
    public void loadFacebookInterstitial() {
        facebookInterstitial = new InterstitialAd(context, placementId);

        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial displayed callback
                Log.e(logTag, "Interstitial ad displayed.");
                // Requesting the next ad as soon as one is displayed keeps one on hand; this
                // replaces facebookInterstitial with a new instance that is not yet loaded.
                loadFacebookInterstitial();
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                Log.e(logTag, "Interstitial ad dismissed.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                Log.e(logTag, "Interstitial ad failed to load: " + adError.getErrorMessage());
            }

            // Nothing happens on load: the ad waits in facebookInterstitial until showLoadedAd
            // finds isAdLoaded() true.
            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
                Log.d(logTag, "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
                Log.d(logTag, "Interstitial ad impression logged!");
            }
        };

        facebookInterstitial.loadAd(facebookInterstitial.buildLoadAdConfig().withAdListener(interstitialAdListener).build());
    }


    /**
     * Makes the same request as loadAdMobInterstitial, but none of its callbacks navigate. Because
     * onAdClosed() starts another load, loads keep repeating as long as onAdClosed() fires.
     */
    public void reloadAdMobInterstitial(){
        adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(context);
        adMobInterstitial.setAdUnitId(context.getString(R.string.admob_interstitial_id));
        adMobInterstitial.loadAd(new AdRequest.Builder().build());
        adMobInterstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdClosed() {
                reloadAdMobInterstitial();
            }

            // Failures are ignored here; showLoadedAd then finds isLoaded() false and shows
            // nothing from AdMob.
            @Override
            public void onAdFailedToLoad(LoadAdError error){

            }
        });
    }


    /**
     * Prefers a ready Audience Network ad over AdMob; if the AdMob ad exists but has not loaded,
     * nothing is shown.
     */
    public void showLoadedAd() {
        if (facebookInterstitial != null && facebookInterstitial.isAdLoaded()) {
            facebookInterstitial.show();
            // Returning here means at most one interstitial is shown per call.
            return;
        }

        if (adMobInterstitial.isLoaded()) {
            adMobInterstitial.show();
        }
    }


}
