/*
 * Drives the countdown and the stopwatch through the activity's views, stored preferences and
 * public fields. Each test taps controls and then waits until the displayed time or a field
 * reaches an expected value. The three helpers read the shown time, the resource the start
 * button's drawable came from, and the content area's background colour. Preferences are committed
 * before restart() so that the restarted activity picks them up.
 */
package com.rallarex.tickclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;

import com.rallarex.tickclock.view.TimeTextView;

import org.junit.Test;

/** The countdown, the stopwatch and their formats, driven by ClockService's ticks. */
public class TimersTest extends AppTest {

    private String time() {
        return ((TimeTextView) view(R.id.time_text_view)).getText();
    }

    private int startIcon() {
        return shadowOf(((ImageView) view(R.id.iv_start)).getDrawable()).getCreatedFromResId();
    }

    private int background() {
        return ((ColorDrawable) view(R.id.cl_content).getBackground()).getColor();
    }

    @Test
    public void countdownRunsToZeroFlashingAndPlaysTheRemindSound() throws Exception {
        // A two-second countdown, so a full run to zero fits in a short wait.
        prefs().edit().putString(activity.countDownKey, "0:0:2").commit();
        restart();
        // Outside the last ten seconds the background does not flash.
        activity.onCountdownTick("0:01:07");
        assertEquals(0xFF0C0D26, background());
        tap(R.id.fl_cd);
        assertEquals(View.VISIBLE, view(R.id.iv_reset).getVisibility());
        tap(R.id.iv_start);
        assertEquals(R.drawable.ic_pause, startIcon());
        waitUntil(() -> time().equals("0:00:01"));
        // At one second left the countdown is inside the last ten seconds, so flashing has
        // switched the background to white.
        assertEquals(Color.WHITE, background());
        waitUntil(() -> time().equals("0:00:00"));
        assertTrue(activity.mediaPlayer.isPlaying());
        assertFalse(activity.countdownRunning);
        assertEquals(R.drawable.ic_start, startIcon());
        // 2000 is the chosen 0:0:2 in milliseconds, kept after the run ends.
        assertEquals(2000, activity.mStartTime);
        // The next start runs the whole chosen time again.
        tap(R.id.iv_start);
        waitUntil(() -> time().equals("0:00:01"));
    }

    @Test
    public void countdownWithRemindAndFlashOffStaysQuietAndDark() throws Exception {
        prefs().edit().putString(activity.countDownKey, "0:0:1").commit();
        restart();
        tap(R.id.tv_remind);
        tap(R.id.tv_flash);
        // The default of true in getBoolean means a false result can only come from a stored
        // false.
        assertFalse(prefs().getBoolean(activity.remindKey, true));
        assertFalse(prefs().getBoolean(activity.flashKey, true));
        restart();
        assertFalse(view(R.id.tv_remind).isSelected());
        assertFalse(view(R.id.tv_flash).isSelected());
        tap(R.id.fl_cd);
        tap(R.id.iv_start);
        waitUntil(() -> !activity.countdownRunning);
        assertEquals("0:00:00", time());
        // With remind off no media player is ever created, so the field stays null.
        assertNull(activity.mediaPlayer);
        // With flash off the background keeps the same colour it has outside the last ten seconds.
        assertEquals(0xFF0C0D26, background());
    }

    @Test
    public void countdownPausesAndResetsToTheChosenTime() throws Exception {
        // No countdown preference is set here, so the chosen time is the 1:00:00 seen after reset.
        tap(R.id.fl_cd);
        tap(R.id.iv_start);
        waitUntil(() -> time().equals("0:59:59"));
        tap(R.id.iv_start);
        assertEquals(R.drawable.ic_start, startIcon());
        // More than a second passes, so a countdown that was still running would have shown
        // 0:59:58.
        waitTicks(1100);
        assertEquals("0:59:59", time());
        tap(R.id.iv_reset);
        assertEquals("1:00:00", time());
        tap(R.id.iv_start);
        waitUntil(() -> time().equals("0:59:59"));
    }

    @Test
    public void stopwatchCountsUpPausesAndResets() throws Exception {
        tap(R.id.fl_sw);
        tap(R.id.iv_start);
        waitUntil(() -> activity.stopwatchTime >= 100);
        // The shown text must equal formatStopwatch applied to the field, so display and state
        // agree.
        assertEquals(activity.formatStopwatch(activity.stopwatchTime), time());
        tap(R.id.iv_start);
        long paused = activity.stopwatchTime;
        waitTicks(200);
        assertEquals(paused, activity.stopwatchTime);
        tap(R.id.iv_reset);
        assertEquals(0, activity.stopwatchTime);
        assertEquals("00:00.00", time());
    }

    @Test
    public void formatTogglesAreStoredAndChangeHowTimersAreWritten() throws Exception {
        tap(R.id.fl_cd);
        waitUntil(() -> time().equals("1:00:00"));
        tap(R.id.tv_cd_text_format);
        // The same hour is written as 60:00, with minutes and seconds only.
        waitUntil(() -> time().equals("60:00"));
        tap(R.id.fl_sw);
        waitUntil(() -> time().equals("00:00.00"));
        tap(R.id.tv_sw_text_format);
        // The stopwatch switches from minutes, seconds and hundredths to hours, minutes and
        // seconds.
        waitUntil(() -> time().equals("0:00:00"));
        restart();
        assertFalse(view(R.id.tv_cd_text_format).isSelected());
        assertFalse(view(R.id.tv_sw_text_format).isSelected());
    }
}
