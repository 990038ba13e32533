// Stand-in for Google Mobile Ads (not served here): ad callbacks, all no-ops unless overridden.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.function.Supplier;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdFailedToLoad(LoadAdError error) {
        onAdFailedToLoad(error.getCode());
    }

    public void onAdOpened() {
    }

    public void onAdLeftApplication() {
    }

    public void onAdClosed() {
    }

    // Every load fails. The failure is posted, so a listener set right after loadAd still
    // receives it: the listener is read when the failure is delivered.
    static void postNoFill(Supplier<AdListener> currentListener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            AdListener listener = currentListener.get();
            if (listener != null) {
                listener.onAdFailedToLoad(new LoadAdError(3, "No fill"));
            }
        });
    }
}
