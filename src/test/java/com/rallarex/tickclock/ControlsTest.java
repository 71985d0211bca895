/*
 * Each test drives MainActivity through real views, taps and touch events, then checks both the
 * screen and the stored preferences. Several tests restart to show that a setting survives a new
 * launch.
 */
package com.rallarex.tickclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

import com.rallarex.tickclock.time.WheelView;
import com.rallarex.tickclock.view.MarqueeTextView;
import com.rallarex.tickclock.view.TimeTextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

/** The countdown's wheels, the marquee, the colours, the settings panel and the user agreement. */
public class ControlsTest extends AppTest {

    private MarqueeTextView marquee() {
        return view(R.id.marquee_text_view);
    }

    @Test
    public void marqueeShowsStoredTextScrollsAndFlashes() {
        EditText edit = view(R.id.edit_text);
        // setText goes through EditTextWatcher, which updates the marquee and stores the text.
        edit.setText("Hello");
        assertEquals("Hello", marquee().getText());
        assertEquals("Hello", prefs().getString(activity.marqueeTextKey, null));
        edit.setText("");
        assertEquals(edit.getHint().toString(), marquee().getText());

        // Text mode swaps the time view for the marquee.
        tap(R.id.fl_text);
        assertEquals(View.VISIBLE, marquee().getVisibility());
        assertEquals(View.GONE, view(R.id.time_text_view).getVisibility());
        tap(R.id.iv_start);
        assertTrue(marquee().start);
        Canvas canvas = new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        // Five frames drawn by hand stand in for the marquee's running animation.
        for (int i = 0; i < 5; i++) {
            marquee().onDraw(canvas);
        }
        assertEquals((int) activity.colorPalette[1], marquee().paint.getColor());
        tap(R.id.iv_start);
        // Stopping clears flash at once; the posted k_2 (action 2) sets it again within 100 ms of
        // looper time.
        assertFalse(marquee().start);
        assertFalse(marquee().flash);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(marquee().flash);

        // tv_text_flash turns flash off and stores that, so after restart both the toggle and the
        // flag stay off.
        tap(R.id.tv_text_flash);
        assertFalse(marquee().flash);
        restart();
        // The empty text stored earlier brings back the hint; edit is the old activity's field,
        // which has the same hint.
        assertEquals(edit.getHint().toString(), marquee().getText());
        assertFalse(view(R.id.tv_text_flash).isSelected());
        assertFalse(marquee().flash);
    }

    @Test
    public void eachColourTapTakesTheNextPaletteColourAndWraps() {
        // Starting from nothing stored (0), one tap stores 1 and every themed view takes palette
        // colour 1.
        tap(R.id.tv_color);
        int colour = activity.colorPalette[1];
        assertEquals(1, prefs().getInt(activity.colorKey, 0));
        assertEquals(colour, (int) ((TimeTextView) view(R.id.time_text_view)).getTextColor());
        assertEquals(colour, marquee().textColor);
        assertEquals(colour, ((EditText) view(R.id.edit_text)).getCurrentTextColor());
        assertEquals(colour, ((TextView) view(R.id.tv_minute)).getCurrentTextColor());
        assertEquals(colour, TextViewCompat.getCompoundDrawableTintList(view(R.id.tv_sw_color)).getDefaultColor());
        tap(R.id.tv_color_cd);
        tap(R.id.tv_text_color);
        tap(R.id.tv_sw_color);
        // All four colour buttons step the same index: 1 + 3 = 4.
        assertEquals(4, prefs().getInt(activity.colorKey, 0));
        // A fifth tap wraps from 4 to 0, so the palette has five colours.
        tap(R.id.tv_color);
        assertEquals(0, prefs().getInt(activity.colorKey, 0));
        assertEquals(activity.colorPalette[0], ((TimeTextView) view(R.id.time_text_view)).getTextColor());
    }

    private void drag(WheelView wheel, float dy, long ms) {
        long t = SystemClock.uptimeMillis();
        float x = wheel.getWidth() / 2f;
        float y = wheel.getHeight() / 2f;
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten moves spread dy evenly over ms, e.g. −120 px in 500 ms is −12 px every 50 ms.
            wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + ms * i / 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
        }
        // Holding still for 500 ms before lifting leaves no fling speed, so the release settles at
        // once.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + ms + 500, MotionEvent.ACTION_MOVE, x, y + dy, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + ms + 500, MotionEvent.ACTION_UP, x, y + dy, 0));
        // Five seconds of looper time let any animation run out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }

    @Test
    public void wheelDragSavesTheCountdownAndFlingStopsAtTheEnd() {
        WheelView minute = view(R.id.wv_minute);
        // The wheel shows three items, so a third of its height is one item.
        float itemHeight = minute.getHeight() / 3f;
        // Dragging up by two items turns the wheel two items on, to minute 2.
        drag(minute, -2 * itemHeight, 500);
        assertEquals(2, minute.getCurrentItem());
        // 1 h 2 min is 3,600,000 + 120,000 = 3,720,000 ms.
        assertEquals("1:2:0", prefs().getString(activity.countDownKey, null));
        assertEquals(3_720_000, activity.mStartTime);
        restart();
        // After restart the stored minute comes back.
        assertEquals(2, ((WheelView) view(R.id.wv_minute)).getCurrentItem());

        WheelView second = view(R.id.wv_second);
        long t = SystemClock.uptimeMillis();
        // 80 px up in 20 ms is fast, so this release flings.
        second.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 100, 0));
        second.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, 60, 0));
        second.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 10, 20, 0));
        second.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 10, 20, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // The fling carries past item 2 and stops at the last second, 59, at the latest.
        assertTrue(second.getCurrentItem() > 2);
        assertTrue(second.getCurrentItem() <= 59);
        // The stored string keeps hour 1 and minute 2 and takes the new second.
        assertEquals("1:2:" + second.getCurrentItem(), prefs().getString(activity.countDownKey, null));
    }

    @Test
    public void settingsPanelOpensAndOnlyATapOutsideClosesIt() {
        tap(R.id.iv_setting);
        assertEquals(View.VISIBLE, view(R.id.cl_setting).getVisibility());
        // The panel's own tap is taken by its no-op listener and leaves it open.
        tap(R.id.cl_setting);
        assertEquals(View.VISIBLE, view(R.id.cl_setting).getVisibility());
        // A tap on the content view closes the panel.
        tap(android.R.id.content);
        assertEquals(View.GONE, view(R.id.cl_setting).getVisibility());
    }

    @Test
    public void userAgreementShowsInADialog() {
        tap(R.id.user_agent);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog's message is the agreement string resource.
        assertEquals(app.getString(R.string.user_agreement_text), shadowOf(dialog).getMessage().toString());
    }
}
