package com.ss.android.download.api.config;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for the ad download SDK's permission checker type, which is not served: only the three
 * methods that com.ss.android.download.api.a.b_2 implements. The SDK calls them.
 */
public interface i_2 {
    /** Hands over the result of a permission request. */
    void a(Activity activity, int requestCode, String[] permissions, int[] grantResults);

    /** Asks for permissions; the result goes to callback. */
    void a(Activity activity, String[] permissions, t callback);

    /** Tells whether permission is granted. */
    boolean a(Context context, String permission);
}
