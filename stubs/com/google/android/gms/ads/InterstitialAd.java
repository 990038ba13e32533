// Stand-in for Google Mobile Ads (not served here): an interstitial that never fills, every load ends in the failure callback.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    private final Context context;
    private String adUnitId;
    private AdListener adListener;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.adListener = listener;
    }

    public void loadAd(AdRequest request) {
        AdListener.postNoFill(() -> adListener);
    }

    public boolean isLoaded() {
        // Always false; Google's turns true once loaded.
        return false;
    }

    // Nothing is ever loaded, so there is nothing to show.
    public void show() {
    }
}
