/*
 * Uses the system's density, not a window's; for example, 3 dp at 2.75 gives (int)(8.25 + 0.5) =
 * 8.
 */
package util;

import android.content.res.Resources;

public final class DensityUtils {
    private DensityUtils() {
    }

    /** Converts dp to whole pixels with the screen's density, rounded. */
    public static int dpToPx(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
