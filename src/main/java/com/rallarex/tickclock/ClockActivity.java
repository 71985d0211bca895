/*
 * Ticks reach onTick from ClockService once onServiceConnected has handed this activity over.
 * Source 1 advances the stopwatch; every other source steps the countdown by one second and
 * refreshes the clock. Start, stop and reset only change flags or values, which the next tick
 * reads. The two format methods turn milliseconds into the text the subclass draws.
 */
package com.rallarex.tickclock;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;

import androidx.core.content.ContextCompat;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import k2.m_2;

/**
 * MainActivity's base: starts ClockService in the foreground, binds it to receive its ticks, and
 * keeps the clock, the countdown and the stopwatch. Each mode shows its own time on the one view.
 */
public abstract class ClockActivity extends Activity implements m_2, ServiceConnection {

    /** 0 clock, 1 countdown, 2 stopwatch, or textMode. */
    public int currentMode;

    /** The marquee mode, after the three time modes. */
    public int textMode = 3;

    /** The countdown's duration in ms. */
    public long mStartTime;

    /** What is left of the countdown in ms; 0 before its first start and after it ran out. */
    public long countdownLeft;

    /**
     * Gains one per source-1 tick while running; formatStopwatch reads the count as milliseconds.
     */
    public long stopwatchTime;

    public boolean countdownRunning;

    public boolean stopwatchRunning;

    public abstract void setMode(int mode);

    public abstract void onCountdownTick(String formatTime);

    public abstract void updateTimeText(String formatTime);

    public abstract void updateTimeDisplay(String formatTime);

    /** The stored format toggle of the countdown (true) or the stopwatch (false). */
    public abstract boolean isFormatOn(boolean countdown);

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Intent intent = new Intent(this, ClockService.class);
        // The service is started as well as bound, so unbinding alone does not end it; that is why
        // onDestroy also stops it.
        ContextCompat.startForegroundService(this, intent);
        bindService(intent, this, BIND_AUTO_CREATE);
    }

    @Override
    protected void onDestroy() {
        // Both calls are needed: the service was started and bound, so it ends only once it is
        // neither.
        unbindService(this);
        stopService(new Intent(this, ClockService.class));
        super.onDestroy();
    }

    /**
     * From here on the service's ticks reach onTick; ticks sent before this connection find no
     * handler.
     */
    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        ((ClockService.ClockBinder) binder).setHandler(this);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }

    @Override
    public void onTick(int source) {
        // Source 1 only feeds the stopwatch and returns, so the clock and the countdown change
        // once per tick of any other source.
        if (source == 1) {
            if (stopwatchRunning) {
                stopwatchTime++;
            }
            if (currentMode == 2) {
                updateTimeDisplay(formatStopwatch(stopwatchTime));
            }
            return;
        }
        if (countdownRunning) {
            // Each of these ticks takes one second off, floored at 0: 1500 ms left becomes 500,
            // then 0, never negative. onCountdownTick is called in every mode.
            countdownLeft = Math.max(0, countdownLeft - 1000);
            onCountdownTick(formatCountdown(countdownLeft));
        } else if (currentMode == 1) {
            // Stopped, it shows the paused rest, or mStartTime when nothing is left.
            updateTimeText(formatCountdown(countdownLeft > 0 ? countdownLeft : mStartTime));
        }
        // Clock mode formats the device's current time in its default locale on each of these
        // ticks.
        if (currentMode == 0) {
            updateTimeText(new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(new Date()));
        }
    }

    /** Starts the countdown (mode 1) from where a pause left it, or else from mStartTime, or the stopwatch (mode 2). */
    public void startTimer(int mode) {
        if (mode == 1) {
            // 0 left means never started or run out, so it starts over from the full duration; a
            // paused rest is kept.
            if (countdownLeft <= 0) {
                countdownLeft = mStartTime;
            }
            countdownRunning = true;
        } else if (mode == 2) {
            stopwatchRunning = true;
        }
    }

    public void stopTimer(int mode) {
        if (mode == 1) {
            countdownRunning = false;
        } else if (mode == 2) {
            stopwatchRunning = false;
        }
    }

    /** Puts the stopwatch back to zero in stopwatch mode, else the countdown back to mStartTime. */
    public void resetTimer() {
        // Every mode but the stopwatch resets the countdown, even clock or text mode, yet only
        // countdown mode redraws it; neither timer is stopped here.
        if (currentMode == 2) {
            stopwatchTime = 0;
            updateTimeDisplay(formatStopwatch(0));
        } else {
            countdownLeft = mStartTime;
            if (currentMode == 1) {
                updateTimeText(formatCountdown(mStartTime));
            }
        }
    }

    /** "h:mm:ss", or "mm:ss" in whole minutes when the format toggle is off. */
    public String formatCountdown(long ms) {
        // Example: 3,725,000 ms is 3725 s, giving "1:02:05" with the toggle on and "62:05" with it
        // off; leftover milliseconds are dropped.
        long s = ms / 1000;
        if (isFormatOn(true)) {
            return String.format(Locale.US, "%d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
        }
        return String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
    }

    /** "mm:ss.cc" with hundredths, or "h:mm:ss" when the format toggle is off. */
    public String formatStopwatch(long ms) {
        // Example: 65,430 ms gives "01:05.43" with the toggle on (430 / 10 = 43 hundredths) and
        // "0:01:05" with it off.
        long s = ms / 1000;
        if (isFormatOn(false)) {
            return String.format(Locale.US, "%02d:%02d.%02d", s / 60, s % 60, ms % 1000 / 10);
        }
        return String.format(Locale.US, "%d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
    }
}
