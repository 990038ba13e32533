// Rate dialog under the shrunk name the app calls (RateThisApp is not served here): a thin adapter over
// the served hotchemi android-rate 1.0.1 (AppRate). Positive = rate now, negative = never, neutral = later.
package com.c.a;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import hotchemi.android.rate.AppRate;
import hotchemi.android.rate.OnClickButtonListener;

public class b_2 {

    private static b_3 config;
    private static a_2 callback;

    private b_2() {
    }

    /** Dialog settings: criteria, texts and cancelability. */
    public static class b_3 {
        final int installDays;
        final int launchTimes;
        int titleRes;
        int messageRes;
        int rateNowTextRes;
        int neverTextRes;
        int laterTextRes;
        boolean cancelable = true;

        public b_3(int installDays, int launchTimes) {
            this.installDays = installDays;
            this.launchTimes = launchTimes;
        }

        /** Title text resource. */
        public void a(int titleRes) {
            this.titleRes = titleRes;
        }

        /** Message text resource. */
        public void b(int messageRes) {
            this.messageRes = messageRes;
        }

        /** "Rate now" button text resource. */
        public void c(int rateNowTextRes) {
            this.rateNowTextRes = rateNowTextRes;
        }

        /** "Never" button text resource. */
        public void d(int neverTextRes) {
            this.neverTextRes = neverTextRes;
        }

        /** "Later" button text resource. */
        public void e(int laterTextRes) {
            this.laterTextRes = laterTextRes;
        }

        public void a(boolean cancelable) {
            this.cancelable = cancelable;
        }
    }

    /** Button callbacks. */
    public interface a_2 {
        /** Rate now. */
        void a();

        /** Never. */
        void b();

        /** Later. */
        void c();
    }

    /** Remembers the configuration used by a(Context). */
    public static void a(b_3 newConfig) {
        config = newConfig;
    }

    /** Sets the callback; it is read when a button is clicked. */
    public static void a(a_2 newCallback) {
        callback = newCallback;
    }

    /** Applies the configuration, counts this launch, and shows the dialog when the criteria are met. */
    public static void a(Context context) {
        AppRate appRate = AppRate.with(context);
        b_3 c = config;
        if (c != null) {
            appRate.setInstallDays(c.installDays)
                    .setLaunchTimes(c.launchTimes)
                    .setCancelable(c.cancelable);
            if (c.titleRes != 0) {
                appRate.setTitle(c.titleRes);
            }
            if (c.messageRes != 0) {
                appRate.setMessage(c.messageRes);
            }
            if (c.rateNowTextRes != 0) {
                appRate.setTextRateNow(c.rateNowTextRes);
            }
            if (c.neverTextRes != 0) {
                appRate.setTextNever(c.neverTextRes);
            }
            if (c.laterTextRes != 0) {
                appRate.setTextLater(c.laterTextRes);
            }
        }
        appRate.setOnClickButtonListener(new OnClickButtonListener() {
            @Override
            public void onClickButton(int which) {
                a_2 current = callback;
                if (current == null) {
                    return;
                }
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    current.a();
                } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                    current.b();
                } else if (which == DialogInterface.BUTTON_NEUTRAL) {
                    current.c();
                }
            }
        });
        appRate.monitor();
        if (context instanceof Activity) {
            AppRate.showRateDialogIfMeetsConditions((Activity) context);
        }
    }

    /** Stops the dialog from showing again. */
    public static void d(Context context) {
        AppRate.with(context).setAgreeShowDialog(false);
    }
}
