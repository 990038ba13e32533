/*
 * Robolectric tests of the withdraw tab and its history adapter. Each test signs in with its own
 * email, so balances on the server stay apart. It then drives the wallet address and redeem button
 * and reads the toasts, dialogs, list rows and visibility that the server's replies produce. The
 * weekend test points api.server at a second server whose clock is fixed on a Saturday, and it
 * restores the setting afterwards.
 */
package cloud.dravano.btccoin.withdraw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import cloud.dravano.btccoin.Activities.DashboardActivity;
import cloud.dravano.btccoin.Backend;
import cloud.dravano.btccoin.Models.AppVariable;
import cloud.dravano.btccoin.R;
import cloud.dravano.btccoin.adapters.WithdrawalsAdapter;

import com.blikoon.qrcodescanner.QrCodeActivity;
import com.karumi.dexter.DexterActivity;

import java.time.Clock;
import java.time.Instant;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class WithdrawFragmentTest {

    @After
    public void reset() {
        // Both settings outlive a test: accountSuspended is static, and Backend.SERVER is started
        // once for the whole run. Without this reset, a suspended account or a paused withdrawal
        // would carry over into the next test.
        WithdrawFragment.accountSuspended = false;
        Backend.SERVER.appStatus().addProperty("withdrawal_disabled", "");
    }

    /** Signs in and selects the withdraw tab, whose history reply signIn waits for. */
    public static WithdrawFragment openTab(String email) {
        DashboardActivity dashboard = Backend.signIn(email).get();
        ((ViewPager) dashboard.findViewById(R.id.viewpager)).setCurrentItem(1);
        WithdrawFragment tab = null;
        for (Object f : dashboard.getSupportFragmentManager().getFragments()) {
            if (f instanceof WithdrawFragment) tab = (WithdrawFragment) f;
        }
        return tab;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /**
     * Types the address and taps redeem. The rules and the confirmation answer at once, so the
     * looper is not run: no earlier reply can come in between.
     */
    static void redeem(WithdrawFragment tab, String address) {
        tab.walletAddress.setText(address);
        tab.redeemButton.performClick();
    }

    /**
     * Taps the positive button of the newest AlertDialog, which must be the confirmation opened by
     * redeem.
     */
    static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void eachRedeemRuleShowsItsOwnMessageAndSendsNothing() {
        WithdrawFragment tab = openTab("rules@example.com");
        assertEquals(View.VISIBLE, tab.noWithdrawalHistory.getVisibility());
        // The rules are checked in order. First a balance too small to withdraw is refused; then,
        // with 20000, a missing address; then a suspended account. Each case passes the rule
        // before it.
        redeem(tab, "");
        assertEquals(string(R.string.error_not_enough_to_withdraw), ShadowToast.getTextOfLatestToast());
        AppVariable.getInstance().setBalance("20000");
        redeem(tab, "");
        assertEquals(string(R.string.error_address_not_entered), ShadowToast.getTextOfLatestToast());
        WithdrawFragment.accountSuspended = true;
        redeem(tab, "bc1qsuspended");
        assertEquals(string(R.string.error_account_suspended), ShadowToast.getTextOfLatestToast());
        // No confirmation dialog was ever shown, so no request could have reached the server.
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);
    }

    @Test
    public void confirmedRedeemEmptiesTheBalanceAndListsThePendingRequest() {
        // A balance of 20000 shows as "0.0002 BTC" in the row below, which means balances are
        // counted in satoshis, 100,000,000 to a coin.
        Backend.SERVER.setBalance("redeem@example.com", 20000);
        WithdrawFragment tab = openTab("redeem@example.com");
        redeem(tab, "bc1qaddress");
        AlertDialog confirmation = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm();
        // The wait needs a second AlertDialog, the success message, which differs from the
        // confirmation, and exactly one row in the list.
        Backend.await(() -> ShadowDialog.getLatestDialog() != confirmation
                && ShadowDialog.getLatestDialog() instanceof AlertDialog && tab.redeemList.getChildCount() == 1);
        assertEquals(string(R.string.toast_request_success),
                text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), android.R.id.message));
        // The balance is parsed as a float, so both "0" and "0.0" pass.
        assertEquals(0f, Float.parseFloat(AppVariable.getInstance().getBalance()), 0f);
        View row = tab.redeemList.getChildAt(0);
        assertEquals("bc1qaddress", text(row, R.id.tv_walletAddress));
        assertEquals("0.0002 BTC", text(row, R.id.tv_withdrawAmount));
        assertEquals(string(R.string.text_withdraw_status_pending), text(row, R.id.tv_status));
        assertEquals(View.GONE, tab.noWithdrawalHistory.getVisibility());
    }

    @Test
    public void weekendRefusalShowsItsOwnMessage() throws Exception {
        // This server is pointed to by api.server before sign-in, in the same way Backend sets up
        // the shared one. The finally block points the property back.
        StandInServer saturday = new StandInServer(0, Clock.fixed(Instant.parse("2026-01-03T12:00:00Z"), ZoneOffset.UTC));
        saturday.start();
        String weekday = System.getProperty("api.server");
        System.setProperty("api.server", saturday.url());
        try {
            saturday.setBalance("weekend@example.com", 20000);
            WithdrawFragment tab = openTab("weekend@example.com");
            redeem(tab, "bc1qaddress");
            confirm();
            // showedToast checks every toast shown so far, so the message still counts if a later
            // toast replaced it.
            Backend.await(() -> ShadowToast.showedToast(string(R.string.error_weekend_request)));
        } finally {
            System.setProperty("api.server", weekday);
            saturday.stop();
        }
    }

    @Test
    public void withdrawalDisabledHidesTheRedeemButton() {
        WithdrawFragment open = openTab("open@example.com");
        // The message card showing proves that the status reply arrived with withdrawal_disabled
        // empty.
        Backend.await(() -> open.getView().findViewById(R.id.cv_withdrawal_message).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, open.redeemButton.getVisibility());
        // A new tab, as the status replies of the first one may still be on their way.
        Backend.SERVER.appStatus().addProperty("withdrawal_disabled", "Paused");
        WithdrawFragment tab = openTab("paused@example.com");
        View root = tab.getView();
        Backend.await(() -> tab.redeemButton.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, root.findViewById(R.id.cv_withdrawal_disabled).getVisibility());
        assertEquals("Paused", text(root, R.id.tv_withdrawal_disabled_info));
    }

    @Test
    public void walletAddressLeftEdgeOpensTheScannerOnceTheCameraIsGranted() {
        WithdrawFragment tab = openTab("scanner@example.com");
        // An ACTION_UP at x = 1, y = 1 is a tap on the field's left edge, which first asks for the
        // camera through Dexter.
        tab.walletAddress.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        Backend.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // Dexter asks for permissions from its own activity. The test builds that activity from
        // the captured intent, grants what it asked for and replays the result callback with
        // PERMISSION_GRANTED.
        Intent dexter = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        DexterActivity permission = Robolectric.buildActivity(DexterActivity.class, dexter).setup().get();
        String[] asked = shadowOf(permission).getLastRequestedPermission().requestedPermissions;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        permission.onRequestPermissionsResult(shadowOf(permission).getLastRequestedPermission().requestCode,
                asked, new int[] {PackageManager.PERMISSION_GRANTED});
        // The scanner intent is read from the fragment's activity, which starts it once the grant
        // is in.
        Backend.await(() -> shadowOf(tab.getActivity()).peekNextStartedActivity() != null);
        Intent scanner = shadowOf(tab.getActivity()).getNextStartedActivity();
        assertEquals(QrCodeActivity.class.getName(), scanner.getComponent().getClassName());
    }

    @Test
    public void statusColumnAndIconFollowEachRecordOnARecycledRow() {
        // Three records with the statuses "0", "1" and "2". The remaining lists hold x, since only
        // keys and statuses matter to these checks.
        ArrayList<String> keys = new ArrayList<>(Arrays.asList("1", "2", "3"));
        ArrayList<String> statuses = new ArrayList<>(Arrays.asList("0", "1", "2"));
        ArrayList<String> other = new ArrayList<>(Arrays.asList("x", "x", "x"));
        WithdrawalsAdapter adapter = new WithdrawalsAdapter(RuntimeEnvironment.getApplication(),
                other, other, keys, other, statuses, other, keys);
        WithdrawalsAdapter.WithdrawalViewHolder holder =
                adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        ImageView icon = holder.itemView.findViewById(R.id.iv_status);
        int[] texts = {R.string.text_withdraw_status_pending, R.string.text_withdraw_status_transferred,
                R.string.text_withdraw_status_failed};
        int[] icons = {R.drawable.ic_withdrawal_status, R.drawable.ic_check_mark, R.drawable.ic_withdrawal_status};
        // Expected per status: "0" is pending with a yellow-tinted status icon, "1" is transferred
        // with a check mark and no tint, and "2" is failed with a red-tinted status icon.
        ColorFilter[] tints = {new PorterDuffColorFilter(Color.YELLOW, PorterDuff.Mode.SRC_ATOP), null,
                new PorterDuffColorFilter(Color.RED, PorterDuff.Mode.SRC_ATOP)};
        // The order 0, 1, 0, 2, 1, 2 rebinds each status after a different one. Any icon or tint
        // left over from the previous binding therefore fails a check, for example a missing
        // yellow tint when 0 follows 1.
        for (int i : new int[] {0, 1, 0, 2, 1, 2}) {
            adapter.onBindViewHolder(holder, i);
            assertEquals(string(texts[i]), holder.statusView.getText().toString());
            assertEquals(icons[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
            assertEquals(tints[i], icon.getColorFilter());
        }
    }
}
