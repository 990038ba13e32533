/*
 * Collects an email on the sign-in screen and sends it to ApiHelper.registerUser together with
 * this installation's device id and a progress dialog that is already showing. What happens after
 * the reply is decided there, not here.
 */
package cloud.dravano.btccoin.Activities;

import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import cloud.dravano.btccoin.R;
import cloud.dravano.btccoin.Retrofit.ApiHelper;
import cloud.dravano.btccoin.utils.AppUtils;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.gson.JsonObject;

/**
 * Sign-in with an email. ApiHelper.registerUser takes over from here: on success it goes on to the
 * dashboard, on an error reply it opens this screen again.
 */
public class LoginActivity extends AppCompatActivity {

    private EditText emailField;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        emailField = findViewById(R.id.et_email);
        // The listener reads the field when it is clicked, so the email typed last is the one
        // sent.
        findViewById(R.id.btn_sign_in).setOnClickListener(v -> signIn());
    }

    private void signIn() {
        // The text is trimmed first, so an email of only spaces counts as empty: the field shows
        // the error and neither a dialog nor a request is made.
        String email = emailField.getText().toString().trim();
        if (email.isEmpty()) {
            emailField.setError(getString(R.string.error_email_empty));
            return;
        }
        // The dialog comes from createProgressDialog, which makes it non-cancelable, so the user
        // cannot dismiss it while the call runs. It is shown before the request and passed along
        // with it rather than closed here.
        SweetAlertDialog dialog = AppUtils.createProgressDialog(this);
        dialog.setTitleText(getString(R.string.dialog_title_signing_in));
        dialog.show();
        JsonObject body = new JsonObject();
        body.addProperty("email", email);
        // getDeviceId creates and stores a random id on first use, so repeated sign-ins from one
        // install send the same device_id.
        body.addProperty("device_id", AppUtils.getDeviceId(this));
        new ApiHelper().registerUser(this, body, dialog);
    }
}
