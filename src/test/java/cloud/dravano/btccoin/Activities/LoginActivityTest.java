/*
 * Covers the sign-in screen. A sign-in through Backend.signIn must leave the user's values in
 * AppVariable. An empty email must be refused on the spot, with nothing started and the screen
 * left open. An error reply must end the screen and start LoginActivity again.
 */
package cloud.dravano.btccoin.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import cloud.dravano.btccoin.Backend;
import cloud.dravano.btccoin.Models.AppVariable;
import cloud.dravano.btccoin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void signInReachesDashboardWithTheUsersValues() {
        Backend.signIn("alice@example.com");
        AppVariable app = AppVariable.getInstance();
        assertEquals("alice@example.com", app.getLoginId());
        // The token is only checked as non-empty, since its value comes from the server.
        assertFalse(app.getLoginToken().isEmpty());
        assertEquals("0", app.getBalance());
        assertEquals("1", app.getLevel());
        assertEquals("0.0001", app.getMinWithdrawal());
        // The times are strings of seconds, as the mining tab reads them: 120 for cooldown and 60
        // for mining.
        assertEquals("120", app.getCooldownTime());
        assertEquals("60", app.getMiningTime());
    }

    @Test
    public void emptyEmailIsRefusedAndNothingIsSent() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.btn_sign_in).performClick();
        // The looper is drained so anything the click posted has run before the checks; nothing
        // may have been started.
        ShadowLooper.idleMainLooper();
        EditText email = login.findViewById(R.id.et_email);
        assertEquals(login.getString(R.string.error_email_empty), email.getError().toString());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
    }

    @Test
    public void errorReplyReturnsToLogin() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_email)).setText("not-an-email");
        // The malformed email is expected to draw an error reply from the backend.
        login.findViewById(R.id.btn_sign_in).performClick();
        // The screen must finish and start a new LoginActivity, so the user gets a fresh sign-in
        // form.
        Backend.await(login::isFinishing);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
