/*
 * Walks the app from its splash screen the way a user would. Each step lets the current activity
 * settle, prints its visible texts and signs in on the login screen. It then builds whatever
 * activity the last one started, and it stops when none was started or after five screens.
 */
package cloud.dravano.btccoin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cloud.dravano.btccoin.Activities.LoginActivity;
import cloud.dravano.btccoin.Activities.SplashScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (see README): the host's part only. Starts the stand-in server, launches the
 * launcher activity, signs in with -Demail=..., and prints the visible texts of each screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void run() {
        System.out.println("Stand-in server at " + Backend.SERVER.url());
        Activity screen = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        for (int step = 0; screen != null && step < 5; step++) {
            Activity current = screen;
            // A screen counts as settled once it finishes or after 1.5 seconds, whichever comes
            // first, so a splash that moves on by itself ends the wait early.
            long settle = System.currentTimeMillis() + 1500;
            Backend.await(() -> current.isFinishing() || System.currentTimeMillis() > settle);
            print(current);
            if (current instanceof LoginActivity) {
                ((EditText) current.findViewById(R.id.et_email)).setText(System.getProperty("email", "user@example.com"));
                current.findViewById(R.id.btn_sign_in).performClick();
                // Waiting for the login to finish makes sure its next intent has been fired before
                // it is read below.
                Backend.await(current::isFinishing);
            }
            // getNextStartedActivity consumes the intent, so each started activity is built only
            // once.
            Intent next = shadowOf(current).getNextStartedActivity();
            screen = next == null ? null : Robolectric.buildActivity(
                    activityClass(next), next).setup().get();
        }
    }

    /**
     * Turns an explicit intent into the activity class it targets by loading the class its
     * component names. A missing class becomes an IllegalStateException, which fails the run.
     */
    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        // Returning here skips the whole subtree of a hidden view; isShown is false for every
        // child of a hidden parent anyway.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
