/*
 * Application subclass that also serves as a process-wide holder of session and config values:
 * login id and token, user id, balance, app version, level, mining and cooldown times, range
 * bounds, minimum withdrawal and an unread message count. onCreate records the system-created
 * instance so that getInstance returns that same object. It also sets up Firebase Analytics, the
 * ad network, two notification channels and a default Calligraphy font for inflated views. Other
 * screens, such as TransactionsActivity, read the login values from here to build requests. The
 * values live only in memory; nothing in this class writes them to storage.
 */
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

public class AppVariable extends Application {

    /**
     * Set by onCreate; getInstance builds its own object only while this is still null.
     */
    private static AppVariable instance;
    private String appVersionStatus;
    private String maintenanceMode;
    /**
     * Name of a preferences file, kept here for other classes; this class does not read it.
     */
    public static final String PREF_NAME = NumberEncoder.encode(9055319127913895263L);
    /**
     * Session fields start with encoded defaults and are overwritten through the setters once real
     * values are known.
     */
    public String userId = NumberEncoder.encode(9055319243878012255L);
    public String loginId = NumberEncoder.encode(9055319239583044959L);
    public String loginToken = NumberEncoder.encode(9055319235288077663L);
    public String balance = NumberEncoder.encode(9055319230993110367L);
    public String appVersion = NumberEncoder.encode(9055319226698143071L);
    /**
     * Unread message count; it is 0 until setMessageCount is called.
     */
    private int messageCount = 0;

    /**
     * Synchronized, so threads racing in before onCreate cannot each create an object. After
     * onCreate this returns the Application object the system created.
     */
    public static synchronized AppVariable getInstance() {
        if (instance == null) {
            instance = new AppVariable();
        }
        return instance;
    }

    public String getMiningTime() {
        return this.miningTime;
    }

    /**
     * Static, so any class can log events without a context. It is null until onCreate runs.
     */
    public static FirebaseAnalytics analytics;

    public void setMessageCount(int messageCount) {
        this.messageCount = messageCount;
    }

    public void setMiningTime(String miningTime) {
        this.miningTime = miningTime;
    }

    public String getCooldownTime() {
        return this.cooldownTime;
    }

    public void setCooldownTime(String cooldownTime) {
        this.cooldownTime = cooldownTime;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public int getMessageCount() {
        return this.messageCount;
    }

    public void setRangeMax(String rangeMax) {
        this.rangeMax = rangeMax;
    }

    public String getRangeMax() {
        return this.rangeMax;
    }

    public void setRangeMin(String rangeMin) {
        this.rangeMin = rangeMin;
    }

    public String getRangeMin() {
        return this.rangeMin;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getAppVersion() {
        return this.appVersion;
    }

    public void setAppVersionStatus(String appVersionStatus) {
        this.appVersionStatus = appVersionStatus;
    }

    public String getAppVersionStatus() {
        return this.appVersionStatus;
    }

    public void setMaintenanceMode(String maintenanceMode) {
        this.maintenanceMode = maintenanceMode;
    }

    public String getMaintenanceMode() {
        return this.maintenanceMode;
    }

    public void setMinWithdrawal(String minWithdrawal) {
        this.minWithdrawal = minWithdrawal;
    }

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    public String getMinWithdrawal() {
        return this.minWithdrawal;
    }

    public void setLoginToken(String loginToken) {
        this.loginToken = loginToken;
    }

    public String getLoginId() {
        return this.loginId;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getLoginToken() {
        return this.loginToken;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getBalance() {
        return this.balance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first, so for the rest of startup getInstance returns this object instead of
        // building another.
        instance = this;
        analytics = FirebaseAnalytics.getInstance(this);
        AudienceNetworkInitializer.initializeAudienceNetwork(instance);
        // The channels the cooldown and mining services post their foreground notifications on.
        AppUtils.createNotificationChannel(this, "BACKGROUND_NOTIFICATIONS", getString(R.string.notification_channel_background_alerts));
        // A second channel with an encoded id that reuses the same display name as the one above.
        AppUtils.createNotificationChannel(this, NumberEncoder.encode(9055314270305883487L), getString(R.string.notification_channel_background_alerts));
        // Installs the Calligraphy interceptor so each view inflated through ViewPump gets the
        // default font, and a fontPath attribute on a view overrides it for that view.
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
     * These fields are public and also reached through getters and setters, so either route
     * changes the same value.
     */
    public String rangeMax;
    public String rangeMin;
    public String cooldownTime;
    public String miningTime;
    public String level;
    public String minWithdrawal;
}
