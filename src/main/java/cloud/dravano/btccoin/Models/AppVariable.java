package cloud.dravano.btccoin.Models;

import android.app.Application;

import cloud.dravano.btccoin.R;
import cloud.dravano.btccoin.ads.AudienceNetworkInitializer;
import cloud.dravano.btccoin.utils.AppUtils;

import com.google.firebase.analytics.FirebaseAnalytics;

import io.format.NumberEncoder;
import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;

/**
 * Application object holding session and request values shared across screens. Its fields are
 * public and unsynchronized.
 */
public class AppVariable extends Application {

    private static AppVariable instance;
    private String apiBaseUrl;
    private String apiVersion;
    public static final String PREF_NAME = NumberEncoder.encode(9055319127913895263L);
    public String installId = NumberEncoder.encode(9055319243878012255L);
    public String loginId = NumberEncoder.encode(9055319239583044959L);
    public String loginToken = NumberEncoder.encode(9055319235288077663L);
    public String deviceKey = NumberEncoder.encode(9055319230993110367L);
    public String currency = NumberEncoder.encode(9055319226698143071L);
    private int pendingCount = 0;

    /**
     * If this runs before the framework calls onCreate, it creates a bare instance with no
     * Context. onCreate then replaces it, and values set on the early instance are lost.
     */
    public static synchronized AppVariable getInstance() {
        if (instance == null) {
            instance = new AppVariable();
        }
        return instance;
    }

    public String getAppToken() {
        return this.appToken;
    }

    /**
     * Stays null until onCreate runs.
     */
    public static FirebaseAnalytics analytics;

    public void setPendingCount(int pendingCount) {
        this.pendingCount = pendingCount;
    }

    public void setAppToken(String appToken) {
        this.appToken = appToken;
    }

    public String getSessionId() {
        return this.sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public int getPendingCount() {
        return this.pendingCount;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getStoredDeviceId() {
        return this.deviceId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserName() {
        return this.userName;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getCurrency() {
        return this.currency;
    }

    public void setApiBaseUrl(String apiBaseUrl) {
        this.apiBaseUrl = apiBaseUrl;
    }

    public String getApiBaseUrl() {
        return this.apiBaseUrl;
    }

    public void setApiVersion(String apiVersion) {
        this.apiVersion = apiVersion;
    }

    public String getApiVersion() {
        return this.apiVersion;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    public String getUserAgent() {
        return this.userAgent;
    }

    public void setLoginToken(String loginToken) {
        this.loginToken = loginToken;
    }

    public String getLoginId() {
        return this.loginId;
    }

    public void setDeviceKey(String deviceKey) {
        this.deviceKey = deviceKey;
    }

    public String getLoginToken() {
        return this.loginToken;
    }

    public void setInstallId(String installId) {
        this.installId = installId;
    }

    public String getDeviceKey() {
        return this.deviceKey;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // instance is set first, so the initializers below, and anything they call, get this
        // object from getInstance.
        instance = this;
        analytics = FirebaseAnalytics.getInstance(this);
        AudienceNetworkInitializer.initializeAudienceNetwork(instance);
        // The channels the cooldown and mining services post their foreground notifications on.
        AppUtils.createNotificationChannel(this, "BACKGROUND_NOTIFICATIONS", getString(R.string.notification_channel_background_alerts));
        AppUtils.createNotificationChannel(this, NumberEncoder.encode(9055314270305883487L), getString(R.string.notification_channel_background_alerts));
        // Applies the default font to every inflated view. A layout can override it per view
        // through R.attr.fontPath.
        ViewPump.init(
                ViewPump.builder()
                        .addInterceptor(
                                new CalligraphyInterceptor(
                                        new CalligraphyConfig.Builder()
                                                .setDefaultFontPath(NumberEncoder.encode(9055319222403175775L))
                                                .setFontAttrId(R.attr.fontPath)
                                                .build()))
                        .build());
    }

    /**
     * These have no initializer, so they read as null until their setters run.
     */
    public String deviceId;
    public String userName;
    public String sessionId;
    public String appToken;
    public String refreshToken;
    public String userAgent;
}
