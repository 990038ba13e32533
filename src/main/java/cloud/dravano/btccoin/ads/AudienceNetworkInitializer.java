/*
 * Initializes the Audience Network SDK only when it reports itself uninitialized, and logs the
 * SDK's result message once initialization completes.
 */
package cloud.dravano.btccoin.ads;

import android.content.Context;
import android.util.Log;

import com.facebook.ads.AudienceNetworkAds;

public class AudienceNetworkInitializer implements AudienceNetworkAds.InitListener {

    public static void initializeAudienceNetwork(Context context) {
        // Calls made after the SDK is initialized do nothing; otherwise a new listener instance
        // receives the result.
        if (!AudienceNetworkAds.isInitialized(context)) {
            AudienceNetworkAds
                    .buildInitSettings(context)
                    .withInitListener(new AudienceNetworkInitializer())
                    .initialize();
        }
    }

    @Override
    public void onInitialized(AudienceNetworkAds.InitResult result) {
        Log.d("FBAudienceNetwork", result.getMessage());
    }

}
