package com.ss.android.download.api.config;

/**
 * Stand-in for the ad download SDK's permission callback, which is not served: only the granted
 * and the denied call that com.ss.android.download.api.a.b_2 makes.
 */
public interface t {
    /** The permission was granted. */
    void a();

    /** The permission was denied. */
    void a(String permission);
}
