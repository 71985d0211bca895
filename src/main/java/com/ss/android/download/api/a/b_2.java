/*
 * Requests runtime permissions for an activity and reports the outcome to a stored callback. The
 * request method saves the callback and asks with fixed code 1, and the result method later reads
 * only the first grant result. A separate check reports whether one permission is granted.
 */
package com.ss.android.download.api.a;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import com.ss.android.download.api.config.i_2;
import com.ss.android.download.api.config.t;

import androidx.core.content.ContextCompat;

public class b_2 implements i_2 {

    private static final int PERMISSION_REQUEST_CODE = 1;

    private t callback;

    @Override
    public void a(Activity activity, int requestCode, String[] permissions,
        int[] grantResults) {
        // Empty results or no stored callback are ignored, and the requestCode argument is not
        // compared.
        if (grantResults.length > 0 && callback != null) {
            if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                callback.a(permissions[0]);
            } else if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                callback.a();
            }
        }
    }

    @Override
    public void a(Activity activity, String[] permissions, t callback) {
        this.callback = callback;
        activity.requestPermissions(permissions, PERMISSION_REQUEST_CODE);
    }

    @Override
    public boolean a(Context context, String permission) {
        return context != null && ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
