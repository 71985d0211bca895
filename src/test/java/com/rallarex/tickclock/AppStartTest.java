/*
 * One test launches the app with a stored colour and checks the service, the full-screen window,
 * the hidden controls, the colour and the ticking clock. It then renders the screen and a very
 * narrow time view.
 */
package com.rallarex.tickclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.WindowInsets;

import com.rallarex.tickclock.view.TimeTextView;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The app's start and its clock mode, also the README's start: it writes what the screen shows to
 * target/screen.png.
 */
public class AppStartTest extends AppTest {

    @Test
    public void startsFullScreenClockWithForegroundService() throws Exception {
        // commit, not apply, so colour 2 is stored before restart launches the activity that reads
        // it.
        prefs().edit().putInt(activity.colorKey, 2).commit();
        restart();
        assertSame(app, MyApplication.instanceHolder.getInstance());
        // A foreground notification shows that ClockService went into the foreground.
        Notification notification = shadowOf(service.get()).getLastForegroundNotification();
        assertNotNull(notification);
        WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
        assertFalse(insets.isVisible(WindowInsets.Type.statusBars()));
        assertFalse(insets.isVisible(WindowInsets.Type.navigationBars()));
        // At start the settings panel and the timer buttons are hidden, as suits clock mode.
        assertEquals(View.GONE, view(R.id.cl_setting).getVisibility());
        assertEquals(View.GONE, view(R.id.iv_start).getVisibility());
        assertEquals(View.GONE, view(R.id.iv_reset).getVisibility());
        TimeTextView time = view(R.id.time_text_view);
        assertEquals(activity.colorPalette[2], time.getTextColor());

        // 2.2 s lets at least two second ticks arrive and update the clock text.
        waitTicks(2200);
        String now = new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(new Date());
        // One second of slack covers a tick landing between the text and now; e.g. 12:00:01
        // against 12:00:02 passes.
        assertTrue(time.getText() + " vs " + now,
                Math.abs(seconds(now) - seconds(time.getText())) <= 1);

        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, so the PNG shows the whole window.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File("target", "screen.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // A view no wider than its two margins draws the time without shrinking it forever.
        int narrow = View.MeasureSpec.makeMeasureSpec(80, View.MeasureSpec.EXACTLY);
        time.measure(narrow, narrow);
        time.draw(new Canvas(Bitmap.createBitmap(80, 80, Bitmap.Config.ARGB_8888)));
    }

    /**
     * Example: "12:34:56" gives 12 × 3600 + 34 × 60 + 56 = 45296.
     */
    private static int seconds(String hms) {
        String[] f = hms.split(":");
        return Integer.parseInt(f[0]) * 3600 + Integer.parseInt(f[1]) * 60 + Integer.parseInt(f[2]);
    }
}
