/*
 * Checks b_2 against Robolectric's shadow activity: the permission request it makes, the results
 * fed back to it, and whether a permission counts as granted. Each callback call is appended to
 * calls in order, so one list comparison checks both which results were reported and how many.
 */
package com.ss.android.download.api.a;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;

import com.rallarex.tickclock.AppTest;
import com.ss.android.download.api.config.t;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

/** The ad download SDK's part, played by the test through b_2's interface. */
public class PermissionCheckerTest extends AppTest {
    private final List<String> calls = new ArrayList<>();
    private final t callback = new t() {
        @Override
        public void a() {
            calls.add("granted");
        }

        @Override
        public void a(String permission) {
            calls.add("denied " + permission);
        }
    };

    @Test
    public void checksRequestsAndReportsTheFirstResult() {
        b_2 checker = new b_2();
        String[] permissions = {Manifest.permission.CAMERA};
        checker.a(activity, permissions, callback);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // The results below are fed back with this same request code 1.
        assertEquals(1, request.requestCode);
        assertArrayEquals(permissions, request.requestedPermissions);

        checker.a(activity, 1, permissions, new int[]{PackageManager.PERMISSION_GRANTED});
        checker.a(activity, 1, permissions, new int[]{PackageManager.PERMISSION_DENIED});
        checker.a(activity, 1, permissions, new int[0]);
        // A granted result adds "granted" and a denied one adds "denied" plus the permission,
        // while the empty results array adds nothing.
        assertEquals(List.of("granted", "denied " + Manifest.permission.CAMERA), calls);

        // Only CAMERA is granted to the application, so RECORD_AUDIO must read as not granted.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        assertTrue(checker.a(activity, Manifest.permission.CAMERA));
        assertFalse(checker.a(activity, Manifest.permission.RECORD_AUDIO));
        // A null context is expected to give false rather than throw.
        assertFalse(checker.a(null, Manifest.permission.CAMERA));
    }
}
