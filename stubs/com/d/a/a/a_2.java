// Stand-in for FancyToast (not served here), kept under the shrunk name the app calls: shows a plain Android Toast; type and icon are ignored.
package com.d.a.a;

import android.content.Context;
import android.widget.Toast;

public class a_2 {

    private a_2() {
    }

    public static Toast a(Context context, String message, int duration, int type, boolean androidIcon) {
        return Toast.makeText(context, message, duration);
    }
}
