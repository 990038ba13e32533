// Stand-in for adorsys SecurePreferences (not served here): values go to the app's plain
// SharedPreferences file "secure_storage", without encryption.
package de.adorsys.android.securestoragelibrary;

import android.content.Context;
import android.content.SharedPreferences;

import cloud.dravano.btccoin.Models.AppVariable;

public class SecurePreferences {

    private static final String PREFS_NAME = "secure_storage";

    private SecurePreferences() {
    }

    /** Stores value under key. */
    public static void setValue(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    /** Reads the value under key, or defValue when none is stored. */
    public static String getStringValue(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    private static SharedPreferences prefs() {
        return AppVariable.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
