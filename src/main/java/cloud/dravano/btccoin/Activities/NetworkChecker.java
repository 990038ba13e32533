/*
 * Reports whether the device has an active connection that is Wi-Fi or mobile data; any other
 * active network type, or no active network at all, gives false.
 */
package cloud.dravano.btccoin.Activities;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkChecker {

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = null;
        // getSystemService can return null, in which case networkInfo stays null and the method
        // returns false.
        if (connectivityManager != null) {
            networkInfo = connectivityManager.getActiveNetworkInfo();
        }
        // need to check explicitly for WiFi or Mobile data connections
        return networkInfo != null && (networkInfo.getType() == ConnectivityManager.TYPE_WIFI ||
                networkInfo.getType() == ConnectivityManager.TYPE_MOBILE);
    }
}
