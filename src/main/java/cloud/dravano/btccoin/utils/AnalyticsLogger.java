/*
 * Sends one Firebase Analytics event, named by the caller, that carries a single integer under the
 * key "value".
 */
package cloud.dravano.btccoin.utils;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Logs one analytics event carrying a number.
 */
public class AnalyticsLogger {

    public static void logValue(Context context, String event, int value) {
        Bundle params = new Bundle();
        params.putInt("value", value);
        FirebaseAnalytics.getInstance(context).logEvent(event, params);
    }
}
