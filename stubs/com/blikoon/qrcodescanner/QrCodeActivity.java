// Stand-in for blikoon QRCodeScanner (not served here): there is no camera, so the activity finishes at once without a result (RESULT_CANCELED).
package com.blikoon.qrcodescanner;

import android.app.Activity;
import android.os.Bundle;

public class QrCodeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
