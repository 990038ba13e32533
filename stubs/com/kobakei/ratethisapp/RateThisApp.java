// Stand-in for RateThisApp (not served here): a thin adapter over the served hotchemi
// android-rate 1.0.1 (AppRate). Positive = rate now, negative = never, neutral = later.
package com.kobakei.ratethisapp;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import hotchemi.android.rate.AppRate;
import hotchemi.android.rate.OnClickButtonListener;

public class RateThisApp {

    private static Config config;
    private static Callback callback;

    private RateThisApp() {
    }

    /** Dialog settings: criteria, texts and cancelability. */
    public static class Config {
        final int installDays;
        final int launchTimes;
        int titleRes;
        int messageRes;
        int yesButtonTextRes;
        int noButtonTextRes;
        int cancelButtonTextRes;
        boolean cancelable = true;

        public Config(int installDays, int launchTimes) {
            this.installDays = installDays;
            this.launchTimes = launchTimes;
        }

        public void setTitle(int titleRes) {
            this.titleRes = titleRes;
        }

        public void setMessage(int messageRes) {
            this.messageRes = messageRes;
        }

        /** "Rate now" button text resource. */
        public void setYesButtonText(int yesButtonTextRes) {
            this.yesButtonTextRes = yesButtonTextRes;
        }

        /** "Never" button text resource. */
        public void setNoButtonText(int noButtonTextRes) {
            this.noButtonTextRes = noButtonTextRes;
        }

        /** "Later" button text resource. */
        public void setCancelButtonText(int cancelButtonTextRes) {
            this.cancelButtonTextRes = cancelButtonTextRes;
        }

        public void setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
        }
    }

    /** Button callbacks. */
    public interface Callback {
        /** Rate now. */
        void onYesClicked();

        /** Never. */
        void onNoClicked();

        /** Later. */
        void onCancelClicked();
    }

    /** Remembers the configuration used by onCreate. */
    public static void init(Config newConfig) {
        config = newConfig;
    }

    /** Sets the callback; it is read when a button is clicked. */
    public static void setCallback(Callback newCallback) {
        callback = newCallback;
    }

    /** Applies the configuration, counts this launch, and shows the dialog when the criteria are met. */
    public static void onCreate(Context context) {
        AppRate appRate = AppRate.with(context);
        Config c = config;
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
            if (c.yesButtonTextRes != 0) {
                appRate.setTextRateNow(c.yesButtonTextRes);
            }
            if (c.noButtonTextRes != 0) {
                appRate.setTextNever(c.noButtonTextRes);
            }
            if (c.cancelButtonTextRes != 0) {
                appRate.setTextLater(c.cancelButtonTextRes);
            }
        }
        appRate.setOnClickButtonListener(new OnClickButtonListener() {
            @Override
            public void onClickButton(int which) {
                Callback current = callback;
                if (current == null) {
                    return;
                }
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    current.onYesClicked();
                } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                    current.onNoClicked();
                } else if (which == DialogInterface.BUTTON_NEUTRAL) {
                    current.onCancelClicked();
                }
            }
        });
        appRate.monitor();
        // Unlike RateThisApp, whose onCreate only counts the launch and leaves showing to
        // showRateDialogIfNeeded, this also shows the dialog, and only for an Activity context.
        if (context instanceof Activity) {
            AppRate.showRateDialogIfMeetsConditions((Activity) context);
        }
    }

    /** Stops the dialog from showing again. */
    public static void stopRateDialog(Context context) {
        AppRate.with(context).setAgreeShowDialog(false);
    }
}
