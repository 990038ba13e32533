/*
 * Runs the mining tab and keeps a session's state in public static flags, so the state outlives
 * any one view of the fragment. startMining sets both flags, starts MiningService and schedules
 * finishMining after the mining time. finishMining clears the mining flag, adds a random reward to
 * the stored balance and sends it with syncSatoshis. It then starts CooldownService and schedules
 * the end of the cooldown, which clears isActive and reloads the history. When the view is created
 * it shows the stored balance and status, asks ApiHelper for the user's tokens and device id, and
 * loads the history.
 */
package cloud.dravano.btccoin.withdraw;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import retrofit.Callback;
import retrofit.GsonConverterFactory;
import retrofit.Response;
import retrofit.Retrofit;

import cloud.dravano.btccoin.Models.AppVariable;
import cloud.dravano.btccoin.Models.BalanceEntry;
import cloud.dravano.btccoin.Models.BalanceHistoryResponse;
import cloud.dravano.btccoin.R;
import cloud.dravano.btccoin.Retrofit.ApiHelper;
import cloud.dravano.btccoin.Retrofit.ApiPaths;
import cloud.dravano.btccoin.Services.CooldownService;
import cloud.dravano.btccoin.Services.MiningService;
import cloud.dravano.btccoin.adapters.MiningHistoryAdapter;
import cloud.dravano.btccoin.utils.AppUtils;

import com.google.gson.JsonObject;
import com.shashank.sony.fancytoastlib.FancyToast;

import java.util.ArrayList;
import java.util.Random;

/**
 * The mining tab, and the static flags of a mining session that the services and ApiHelper share.
 * A session mines for the mining time, syncs the new balance, then cools down for the cooldown
 * time.
 */
public class AppStateFlags extends Fragment {

    /** A mining run or its cooldown is under way. */
    public static boolean isActive = false;
    /** Mining itself is under way; MiningService runs while it is set. */
    public static boolean miningActive = false;
    public static boolean deviceIdMatched = false;
    public static String deviceIdInfo;
    /** Cooldown length from the last sync, in milliseconds. */
    public static long cooldownMillis = 0;
    /** Mining length from the last sync, in milliseconds. */
    public static long miningMillis = 0;
    public static boolean tokensSynced = false;

    /**
     * The handler is bound to the main looper, so the delayed steps run on the UI thread. They can
     * run after the view is gone, which is why each step checks isAdded before touching views.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private TextView balanceView;
    private TextView miningStatus;
    private TextView noHistory;
    private RecyclerView historyList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mining, container, false);
        balanceView = view.findViewById(R.id.tv_balance);
        miningStatus = view.findViewById(R.id.tv_mining_status);
        noHistory = view.findViewById(R.id.tv_no_mining_history);
        historyList = view.findViewById(R.id.rv_mining_history);
        historyList.setLayoutManager(new LinearLayoutManager(getActivity()));
        CardView statusCard = view.findViewById(R.id.cv_account_status);
        LinearLayout dashboard = view.findViewById(R.id.ll_dashboard);

        // The stored balance is shown first; the same TextView is also handed to loadUserTokens
        // below.
        balanceView.setText(AppVariable.getInstance().getBalance());
        // Calling this on create lets a fragment rebuilt in the middle of a run show mining or
        // cooldown from the static flags.
        showStatus();
        view.findViewById(R.id.btn_start_mining).setOnClickListener(v -> startMining());

        ApiHelper apiHelper = new ApiHelper();
        // Each call gets its own body from buildUserRequest, so the two calls never share one
        // JsonObject.
        apiHelper.loadUserTokens(getActivity(), buildUserRequest(getActivity()), balanceView, statusCard, dashboard);
        apiHelper.requestDeviceId(getActivity(), buildUserRequest(getActivity()));
        loadMiningHistory();
        return view;
    }

    /**
     * Builds the credentials every request here carries: the stored login id and token plus the
     * installation's device id. A new object is made each time, because finishMining adds satoshis
     * to its own copy.
     */
    private JsonObject buildUserRequest(Activity activity) {
        JsonObject body = new JsonObject();
        body.addProperty("login_id", AppVariable.getInstance().getLoginId());
        body.addProperty("login_token", AppVariable.getInstance().getLoginToken());
        body.addProperty("device_id", AppUtils.getDeviceId(activity));
        return body;
    }

    private void showStatus() {
        // Mining takes precedence over cooldown. During a run both flags are set, so the order of
        // the tests decides the text; with neither flag set the tab shows ready.
        miningStatus.setText(miningActive ? R.string.text_mining_in_progress
                : isActive ? R.string.text_cooldown_in_progress : R.string.text_ready_to_mine);
    }

    /**
     * Prefers the length from the last sync; when that is zero or less, it falls back to the
     * AppVariable string, read as seconds. For example, synced 0 with "60" gives 60000 ms, while
     * synced 90000 gives 90000 whatever the string says.
     */
    private static long millis(long synced, String seconds) {
        return synced > 0 ? synced : Long.parseLong(seconds) * 1000;
    }

    /**
     * Does nothing while a run or its cooldown is under way.
     */
    void startMining() {
        // isActive covers both phases, so a tap during cooldown is ignored just like one during
        // mining.
        if (isActive) {
            return;
        }
        isActive = true;
        miningActive = true;
        // The activity is captured now and handed to finishMining, because getActivity returns
        // null once the fragment is detached, which can happen before the delayed step runs.
        Activity activity = getActivity();
        // startForegroundService lets the service start from the background on Android 8 and
        // later; the service must then call startForeground itself.
        ContextCompat.startForegroundService(activity, new Intent(activity, MiningService.class));
        showStatus();
        // For example, with no synced length and a mining time of "60", finishMining runs 60000 ms
        // later.
        handler.postDelayed(() -> finishMining(activity), millis(miningMillis, AppVariable.getInstance().getMiningTime()));
    }

    private void finishMining(Activity activity) {
        miningActive = false;
        // The reward is rangeMin plus nextInt(rangeMax - rangeMin + 1), which lies between
        // rangeMin and rangeMax inclusive. For example, a balance of "1200.7" with a range of 50
        // to 150 becomes 1200 (the cast drops the fraction) plus 50 to 150, giving 1250 to 1350.
        long rangeMin = Long.parseLong(AppVariable.getInstance().getRangeMin());
        long rangeMax = Long.parseLong(AppVariable.getInstance().getRangeMax());
        long balance = (long) Double.parseDouble(AppVariable.getInstance().getBalance())
                + rangeMin + new Random().nextInt((int) (rangeMax - rangeMin + 1));
        // The balance is stored before the view update and the sync, so AppVariable holds it even
        // when the view is gone.
        AppVariable.getInstance().setBalance(String.valueOf(balance));
        // Views are touched only while the fragment is attached; the reward, the sync and the
        // cooldown happen either way.
        if (isAdded()) {
            balanceView.setText(String.valueOf(balance));
            showStatus();
        }
        JsonObject body = buildUserRequest(activity);
        // The sync sends the whole new balance, not just the reward.
        body.addProperty("satoshis", String.valueOf(balance));
        new ApiHelper().syncSatoshis(activity, body, balanceView);
        // Cooldown starts right after mining ends, while isActive stays set for the whole cooldown
        // time.
        ContextCompat.startForegroundService(activity, new Intent(activity, CooldownService.class));
        // Clearing isActive is the only step here that lets startMining run again; the history is
        // reloaded once the cooldown is over.
        handler.postDelayed(() -> {
            isActive = false;
            if (isAdded()) {
                showStatus();
                loadMiningHistory();
            }
        }, millis(cooldownMillis, AppVariable.getInstance().getCooldownTime()));
    }

    /**
     * Fetches the user's past runs and fills the list. A reply with the error flag shows an
     * auth-failure toast. A missing body, or any exception while handling the reply, shows a
     * server error. A failed call shows a connection error, but only while the fragment is
     * attached.
     */
    public void loadMiningHistory() {
        new Retrofit.Builder()
                .baseUrl(ApiHelper.baseUrl("https://backend.example/"))
                .client(ApiHelper.createHttpClient())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ApiPaths.class)
                .callForMiningHistory(buildUserRequest(getActivity()))
                .enqueue(new Callback<BalanceHistoryResponse>() {
                    @Override
                    public void onResponse(Response<BalanceHistoryResponse> response, Retrofit retrofit) {
                        // The reply can arrive after the fragment has left its activity; getString
                        // and the views need it attached.
                        if (!isAdded()) {
                            return;
                        }
                        try {
                            // A null body throws here and is caught below, where it is reported as
                            // a server error.
                            if (!response.body().getError()) {
                                ArrayList<BalanceEntry> history = new ArrayList<>(response.body().getHistory());
                                historyList.setAdapter(new MiningHistoryAdapter(getActivity(), history));
                                // The empty-state text shows only when the list has no entries.
                                noHistory.setVisibility(history.isEmpty() ? View.VISIBLE : View.GONE);
                            } else {
                                ApiHelper.showToast(getActivity(), getString(R.string.error_auth_failed), FancyToast.ERROR);
                            }
                        } catch (Exception e) {
                            ApiHelper.showToast(getActivity(), getString(R.string.error_server), FancyToast.ERROR);
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Throwable failure) {
                        // Only the toast needs the fragment; the stack trace is printed either
                        // way.
                        if (isAdded()) {
                            ApiHelper.showToast(getActivity(), getString(R.string.error_connection), FancyToast.ERROR);
                        }
                        failure.printStackTrace();
                    }
                });
    }
}
