/*
 * Runs a full-screen clock screen with a plain clock, a countdown, a stopwatch and a scrolling
 * text mode, keeping its settings in the private "map" SharedPreferences. onCreate looks views up
 * through findCachedView, wires numbered click handlers, restores the color, flash, remind, text
 * format and marquee settings, fills the hour, minute and second wheels and derives mStartTime
 * from them, then calls setMode. Tick callbacks write the formatted time into the time view.
 * onCountdownTick also changes the background near the end and, when every field reaches zero,
 * plays a sound and stops the countdown. The index stored under colorKey picks the colorPalette
 * entry used by every colored view.
 */
package com.rallarex.tickclock;

import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.emoji2.text.k_2;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.rallarex.tickclock.time.WheelView;
import com.rallarex.tickclock.view.MarqueeTextView;
import com.rallarex.tickclock.view.TimeTextView;

import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Objects;

import listener.OnClickAction;
import listener.OnClickHandler;
import listener.TextFormatClickListener;
import listener.NoOpClickListener;
import listener.OnItemSelectedAction;
import listener.EditTextWatcher;

import wheel.WheelSelectListener;
import adapter.WheelAdapter;
import androidx.core.widget.TextViewCompat;
import config.Flags;

/**
 * currentMode, textMode and mStartTime, and the startTimer, stopTimer and resetTimer calls, are
 * not declared here and come from ClockActivity.
 */
public final class MainActivity extends ClockActivity {

    /**
     * Mode 0 is the plain clock; onCreate passes it to setMode as its last step.
     */
    public static final int INITIAL_MODE = 0;

    /**
     * Stays null until onCreate assigns it, so any method that reads it throws
     * NullPointerException if it runs before onCreate.
     */
    public SharedPreferences sharePreference;

    /**
     * Created on the first finished countdown with the reminder on, then reused for later ones and
     * released in onDestroy.
     */
    public MediaPlayer mediaPlayer;
    /**
     * Maps view ids to views found by findCachedView; only successful lookups are stored.
     */
    public LinkedHashMap<Integer, View> viewCache = new LinkedHashMap<>();

    /**
     * Stores an index into colorPalette, default 0; any value outside 0 to 4 makes the palette
     * lookups throw ArrayIndexOutOfBoundsException.
     */
    public final String colorKey = "key_color";

    /**
     * Boolean, default true; when true, a finished countdown plays the remind sound.
     */
    public final String remindKey = "key_remind";

    /**
     * Boolean, default true; read on every countdown tick to decide whether the background changes
     * color.
     */
    public final String flashKey = "key_flash";

    /**
     * Holds the wheel positions as "hour:minute:second"; the default "1:00:00" gives one hour.
     */
    public final String countDownKey = "key_count_down";
    /**
     * Boolean read by isFormatOn when asked for the countdown; an absent value counts as true.
     */
    public final String cdTextFormatKey = "key_cd_text_format";

    /**
     * Boolean read by isFormatOn when asked for the stopwatch; an absent value counts as true.
     */
    public final String swTextFormatKey = "key_sw_text_format";
    /**
     * Saved marquee text; when nothing is stored, the edit text hint is used instead.
     */
    public final String marqueeTextKey = "key_marquee_text";
    /**
     * Boolean, default true; decides whether the marquee text flashes.
     */
    public final String marqueeFlashKey = "key_marquee_flash";
    /**
     * In milliseconds: saveCountDown resets the content background to the default dark color when
     * the chosen time is above 10000 ms, that is 10 s.
     */
    public final int maxDuration = 10000;
    /**
     * Five ARGB colors, indexed by the value under colorKey; the whole array is also handed to the
     * marquee as its flash colors.
     */
    public final Integer[] colorPalette = {
            Integer.valueOf(Color.parseColor("#FFFFFE00")),
            Integer.valueOf(Color.parseColor("#FF1830FF")),
            Integer.valueOf(Color.parseColor("#FFFF0101")),
            Integer.valueOf(Color.parseColor("#FFFF8311")),
            Integer.valueOf(Color.parseColor("#FF00EA33"))
    };
    /**
     * Both flags start true, and startCurrentTimer only starts a timer when the flag for its mode
     * is false, setting it true afterwards.
     */
    public boolean countdownStarted = true;
    public boolean stopwatchStarted = true;

    public MainActivity() {
    }

    /**
     * Shows the controls that belong to the selected mode: the plain clock hides
     * the start and reset buttons, the timers show both, the text mode shows the
     * marquee instead of the time.
     */
    @Override
    public final void setMode(int mode) {
        // Recorded before any view changes, so startCurrentTimer acts on the new mode even when no
        // branch below applies.
        this.currentMode = mode;
        View timeTextView;
        if (mode == 0) {
            ImageView ivStart = (ImageView) findCachedView(R.id.iv_start);
            if (ivStart != null) {
                ivStart.setVisibility(View.GONE);
            }
            ImageView ivReset = (ImageView) findCachedView(R.id.iv_reset);
            if (ivReset != null) {
                ivReset.setVisibility(View.GONE);
            }
            View marqueeTextView = findCachedView(R.id.marquee_text_view);
            if (marqueeTextView != null) {
                marqueeTextView.setVisibility(View.GONE);
            }
            timeTextView = findCachedView(R.id.time_text_view);
            if (timeTextView == null) {
                return;
            }
        } else {
            // Values other than 0, 1 and 2 change views only when they equal textMode; any other
            // value just records currentMode and returns.
            if (mode != 2 && mode != 1) {
                if (mode == textMode) {
                    View marqueeTextView = findCachedView(R.id.marquee_text_view);
                    if (marqueeTextView != null) {
                        marqueeTextView.setVisibility(View.VISIBLE);
                    }
                    View timeText = findCachedView(R.id.time_text_view);
                    if (timeText != null) {
                        timeText.setVisibility(View.GONE);
                    }
                    ImageView ivReset = (ImageView) findCachedView(R.id.iv_reset);
                    if (ivReset != null) {
                        ivReset.setVisibility(View.GONE);
                    }
                    ImageView ivStart = (ImageView) findCachedView(R.id.iv_start);
                    if (ivStart == null) {
                        return;
                    }
                    ivStart.setVisibility(View.VISIBLE);
                }
                return;
            }
            // Modes 1 and 2 share one layout, with both start and reset shown.
            ImageView ivStart = (ImageView) findCachedView(R.id.iv_start);
            if (ivStart != null) {
                ivStart.setVisibility(View.VISIBLE);
            }
            ImageView ivReset = (ImageView) findCachedView(R.id.iv_reset);
            if (ivReset != null) {
                ivReset.setVisibility(View.VISIBLE);
            }
            View marqueeTextView = findCachedView(R.id.marquee_text_view);
            if (marqueeTextView != null) {
                marqueeTextView.setVisibility(View.GONE);
            }
            timeTextView = findCachedView(R.id.time_text_view);
            if (timeTextView == null) {
                return;
            }
        }
        // Reached only from the mode 0 branch and the shared mode 1 and 2 branch, each of which
        // has already returned if the time view is missing.
        timeTextView.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_main);
        // Must come before anything else reads sharePreference, including bindTextFormatToggle,
        // styleWheel and applyThemeColor further down.
        this.sharePreference = getSharedPreferences("map", MODE_PRIVATE);

        ((ImageView) findCachedView(R.id.iv_start)).setOnClickListener(new OnClickAction(this, 0));
        ((ImageView) findCachedView(R.id.iv_reset)).setOnClickListener(new OnClickHandler(this, 3));
        ((ImageView) findCachedView(R.id.iv_setting)).setOnClickListener(new OnClickAction(this, 5));
        // The root content view gets its own handler, separate from the buttons above it.
        findViewById(android.R.id.content).setOnClickListener(new OnClickHandler(this, 4));
        ((FrameLayout) findCachedView(R.id.fl_time)).setOnClickListener(new OnClickAction(this, 6));
        ((FrameLayout) findCachedView(R.id.fl_cd)).setOnClickListener(new OnClickHandler(this, 5));
        ((FrameLayout) findCachedView(R.id.fl_sw)).setOnClickListener(new OnClickAction(this, 7));
        ((FrameLayout) findCachedView(R.id.fl_text)).setOnClickListener(new OnClickHandler(this, 6));

        Integer[] palette = this.colorPalette;
        SharedPreferences sharePref = this.sharePreference;
        if (sharePref == null) {
            throw new NullPointerException();
        }
        // The stored palette index picks the theme color for the edit text and marquee below.
        final int theme = palette[sharePref.getInt(this.colorKey, 0)];
        ((MarqueeTextView) findCachedView(R.id.marquee_text_view)).setFlashColors(this.colorPalette);
        MarqueeTextView marqueeTextView = (MarqueeTextView) findCachedView(R.id.marquee_text_view);
        SharedPreferences sp = this.sharePreference;
        if (sp == null) {
            throw new NullPointerException();
        }
        // The hint serves as the default when no text is stored, so a first launch shows the hint
        // text in the marquee.
        String marqueeText = sp.getString(this.marqueeTextKey, ((EditText) findCachedView(R.id.edit_text)).getHint().toString());
        marqueeTextView.setText(marqueeText != null ? marqueeText : ((EditText) findCachedView(R.id.edit_text)).getHint().toString());

        ((EditText) findCachedView(R.id.edit_text)).setText(((MarqueeTextView) findCachedView(R.id.marquee_text_view)).getText());
        ((MarqueeTextView) findCachedView(R.id.marquee_text_view)).setText(!Objects.equals(((MarqueeTextView) findCachedView(R.id.marquee_text_view)).getText(), "") ? ((MarqueeTextView) findCachedView(R.id.marquee_text_view)).getText() : ((EditText) findCachedView(R.id.edit_text)).getHint().toString());
        AppCompatTextView tv_text_flash = (AppCompatTextView) findCachedView(R.id.tv_text_flash);
        SharedPreferences sp2 = this.sharePreference;
        if (sp2 == null) {
            throw new NullPointerException();
        }
        tv_text_flash.setSelected(sp2.getBoolean(this.marqueeFlashKey, true));
        // With flashing off, the marquee paint is set back to its plain text color and redrawn, so
        // no flash color stays on screen.
        if (((AppCompatTextView) findCachedView(R.id.tv_text_flash)).isSelected()) {
            ((MarqueeTextView) findCachedView(R.id.marquee_text_view)).flash = true;
        } else {
            MarqueeTextView marqueeTextView2 = (MarqueeTextView) findCachedView(R.id.marquee_text_view);
            marqueeTextView2.flash = false;
            marqueeTextView2.paint.setColor(marqueeTextView2.textColor);
            marqueeTextView2.invalidate();
        }
        ((EditText) findCachedView(R.id.edit_text)).setTextColor(theme);
        ((MarqueeTextView) findCachedView(R.id.marquee_text_view)).setTextColor(theme);
        TextView edit_text = (EditText) findCachedView(R.id.edit_text);
        // Attached only after the edit text has been filled with the restored text, so that
        // restoring setText call never reaches the watcher.
        edit_text.addTextChangedListener(new EditTextWatcher(this));
        ((AppCompatTextView) findCachedView(R.id.tv_text_flash)).setOnClickListener(new OnClickAction(this, 8));

        ((ConstraintLayout) findCachedView(R.id.cl_setting)).setOnClickListener(NoOpClickListener.INSTANCE);

        AppCompatTextView tv_cd_text_format = (AppCompatTextView) findCachedView(R.id.tv_cd_text_format);
        // Both text format toggles share bindTextFormatToggle and differ only by their preference
        // key.
        bindTextFormatToggle(tv_cd_text_format, this.cdTextFormatKey);
        AppCompatTextView tv_sw_text_format = (AppCompatTextView) findCachedView(R.id.tv_sw_text_format);
        bindTextFormatToggle(tv_sw_text_format, this.swTextFormatKey);
        AppCompatTextView tv_remind = (AppCompatTextView) findCachedView(R.id.tv_remind);
        SharedPreferences sp3 = this.sharePreference;
        if (sp3 == null) {
            throw new NullPointerException();
        }
        // The stored state restored here and for tv_flash is set again after the wheels are set
        // up. The tick handler reads the preference itself on every tick.
        tv_remind.setSelected(sp3.getBoolean(this.remindKey, true));
        ((AppCompatTextView) findCachedView(R.id.tv_remind)).setOnClickListener(new OnClickHandler(this, 0));

        AppCompatTextView tv_flash = (AppCompatTextView) findCachedView(R.id.tv_flash);
        SharedPreferences sp4 = this.sharePreference;
        if (sp4 == null) {
            throw new NullPointerException();
        }
        tv_flash.setSelected(sp4.getBoolean(this.flashKey, true));
        ((AppCompatTextView) findCachedView(R.id.tv_flash)).setOnClickListener(new OnClickAction(this, 1));

        // Sets the stored color on the time view, labels, marquee, edit text and wheels, and
        // registers the wheel listeners.
        applyThemeColor();
        ((AppCompatTextView) findCachedView(R.id.tv_color)).setOnClickListener(new OnClickHandler(this, 1));
        ((AppCompatTextView) findCachedView(R.id.tv_color_cd)).setOnClickListener(new OnClickAction(this, 2));
        ((AppCompatTextView) findCachedView(R.id.tv_text_color)).setOnClickListener(new OnClickHandler(this, 2));
        ((AppCompatTextView) findCachedView(R.id.tv_sw_color)).setOnClickListener(new OnClickAction(this, 3));

        ((ConstraintLayout) findCachedView(R.id.cl_setting)).post(new k_2(this, 1));
        WheelView wv_hour = (WheelView) findCachedView(R.id.wv_hour);
        // Each wheel gets the same look and the stored theme color.
        styleWheel(wv_hour);
        WheelView wv_minute = (WheelView) findCachedView(R.id.wv_minute);
        styleWheel(wv_minute);
        WheelView wv_second = (WheelView) findCachedView(R.id.wv_second);
        styleWheel(wv_second);

        // The hour wheel holds "0" to "9" and the minute and second wheels "0" to "59", so an item
        // index equals the value it shows.
        ArrayList list = new ArrayList();
        int i = 0;
        while (i < 10) {
            list.add(String.valueOf(i));
            i++;
        }
        ((WheelView) findCachedView(R.id.wv_hour)).setAdapter(new WheelAdapter(list));

        ArrayList list2 = new ArrayList();
        int i2 = 0;
        while (i2 < 60) {
            list2.add(String.valueOf(i2));
            i2++;
        }
        ((WheelView) findCachedView(R.id.wv_minute)).setAdapter(new WheelAdapter(list2));

        ArrayList list3 = new ArrayList();
        int i3 = 0;
        while (i3 < 60) {
            list3.add(String.valueOf(i3));
            i3++;
        }
        ((WheelView) findCachedView(R.id.wv_second)).setAdapter(new WheelAdapter(list3));

        SharedPreferences sp5 = this.sharePreference;
        if (sp5 == null) {
            throw new NullPointerException();
        }
        // The stored string must have three colon-separated parts; for example "1:00:00" splits
        // into "1", "00" and "00" and sets the wheels to 1, 0 and 0.
        String default_save_time = sp5.getString(this.countDownKey, "1:00:00");
        List save_time_list = default_save_time != null ? StringsKt.split(default_save_time, new String[]{":"}, false, 0) : null;
        int hour_count = 1;
        WheelView wheelView = (WheelView) findCachedView(R.id.wv_hour);
        if (save_time_list != null && save_time_list.get(0) != null) {
            hour_count = Integer.parseInt((String) save_time_list.get(0));
        }
        wheelView.setCurrentItem(hour_count);
        WheelView wheelView2 = (WheelView) findCachedView(R.id.wv_minute);
        int minute_count = 0;
        if (save_time_list != null && save_time_list.get(1) != null) {
            minute_count = Integer.parseInt((String) save_time_list.get(1));
        }
        wheelView2.setCurrentItem(minute_count);
        WheelView wheelView3 = (WheelView) findCachedView(R.id.wv_second);
        int second_count = 0;
        if (save_time_list != null && save_time_list.get(2) != null) {
            // Seconds go through Float.parseFloat and a cast, so a value such as "5.0" still gives
            // item 5.
            second_count = (int) Float.parseFloat((String) save_time_list.get(2));
        }
        wheelView3.setCurrentItem(second_count);

        // Start time in milliseconds from the wheel positions; for example 1, 2 and 3 give 3600000
        // + 120000 + 3000 = 3723000.
        this.mStartTime =
                (((WheelView) findCachedView(R.id.wv_hour)).getCurrentItem() * 1000L * 60L * 60L)
                        + (((WheelView) findCachedView(R.id.wv_minute)).getCurrentItem() * 1000L * 60L)
                        + (((WheelView) findCachedView(R.id.wv_second)).getCurrentItem() * 1000L);

        ((AppCompatTextView) findCachedView(R.id.tv_flash)).setSelected(this.sharePreference.getBoolean(this.flashKey, true));
        ((AppCompatTextView) findCachedView(R.id.tv_remind)).setSelected(this.sharePreference.getBoolean(this.remindKey, true));
        if (Flags.isEnabled()) {
            ((AppCompatTextView) findCachedView(R.id.tv_time))
                    .setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.selector_time, 0, 0);
            ((AppCompatTextView) findCachedView(R.id.tv_cd))
                    .setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.selector_cd, 0, 0);
            ((AppCompatTextView) findCachedView(R.id.tv_sw))
                    .setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.selector_sw, 0, 0);
            ((AppCompatTextView) findCachedView(R.id.tv_text))
                    .setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.selector_text, 0, 0);
            ((Guideline) findCachedView(R.id.horizontal_guideline)).setGuidelinePercent(0.25f);
        }
        ((TextView) findCachedView(R.id.user_agent)).setOnClickListener(new OnClickAction(this, 4));

        // Shows the screen in full-screen mode with the system bars hidden and a transparent
        // status bar.
        ImmersionBar.with(this)
                .fullScreen(true)
                .hideBar(BarHide.FLAG_HIDE_BAR)
                .statusBarColorInt(Color.TRANSPARENT)
                .init();

        // Runs last, after every view has been set up, so the first mode change sees fully
        // configured views.
        setMode(INITIAL_MODE);
    }

    @Override
    protected void onDestroy() {
        // The player exists only if a finished countdown created it, so it is released only in
        // that case.
        if (this.mediaPlayer != null) {
            this.mediaPlayer.release();
        }
        super.onDestroy();
    }

    @Override
    public final void onCountdownTick(String format_time) {
        ((TimeTextView) findCachedView(R.id.time_text_view)).setText(format_time);
        SharedPreferences sp = this.sharePreference;
        if (sp == null) {
            throw new NullPointerException();
        } else if (sp.getBoolean(this.flashKey, true)) {
            // Flashing applies only when every field before the last is zero. The last field then
            // makes the background alternate for values up to 10. For example, "0:00:07" is odd
            // and shows white, while "0:00:06" shows the default color.
            List countDownTimeList = StringsKt.split(format_time, new String[]{":"}, false, 0);
            // For a three-field string the first and middle fields are checked; for a two-field
            // string both checks read the first field.
            if (!(Float.parseFloat((String) countDownTimeList.get(0)) > 0.0f || Float.parseFloat((String) countDownTimeList.get(countDownTimeList.size() - 2)) > 0.0f)) {
                if (countDownTimeList.isEmpty()) {
                    throw new NoSuchElementException("List is empty.");
                } else if (((int) Float.parseFloat((String) countDownTimeList.get(countDownTimeList.size() - 1))) <= 10) {
                    ((ConstraintLayout) findCachedView(R.id.cl_content)).setBackgroundColor(Color.parseColor(((int) Float.parseFloat((String) countDownTimeList.get(countDownTimeList.size() - 1))) % 2 != 0 ? "#FFFFFF" : "#FF0C0D26"));
                } else {
                    ((ConstraintLayout) findCachedView(R.id.cl_content)).setBackgroundColor(Color.parseColor("#FF0C0D26"));
                }
            } else {
                // With a leading field above zero the countdown cannot be finished, so the
                // completion check is skipped.
                return;
            }
        } else {
            ((ConstraintLayout) findCachedView(R.id.cl_content)).setBackgroundColor(Color.parseColor("#FF0C0D26"));
        }

        // The countdown counts as finished only when every field parses to zero, for example
        // "0:00:00"; any nonzero field returns here.
        Iterator it = StringsKt.split(format_time, new String[]{":"}, false, 0).iterator();
        while (it.hasNext()) {
            if (!(Float.parseFloat((String) it.next()) == 0.0f)) {
                return;
            }
        }

        SharedPreferences sp2 = this.sharePreference;
        if (sp2 == null) {
            throw new NullPointerException();
        }
        if (sp2.getBoolean(this.remindKey, true)) {
            if (this.mediaPlayer == null) {
                this.mediaPlayer = MediaPlayer.create(this, R.raw.remind);
            }
            MediaPlayer mp = this.mediaPlayer;
            if (mp == null) {
                throw new NullPointerException();
            }
            // A sound that is still playing is not restarted.
            if (!mp.isPlaying()) {
                mp.start();
            }
        }
        // Stops mode 1, the countdown mode.
        stopTimer(1);

        // Reloaded from the wheels so the next start runs the full chosen time again; the button
        // goes back to the start icon.
        this.mStartTime =
                (((WheelView) findCachedView(R.id.wv_hour)).getCurrentItem() * 1000L * 60L * 60L)
                        + (((WheelView) findCachedView(R.id.wv_minute)).getCurrentItem() * 1000L * 60L)
                        + (((WheelView) findCachedView(R.id.wv_second)).getCurrentItem() * 1000L);
        ((ImageView) findCachedView(R.id.iv_start)).setImageResource(R.drawable.ic_start);
    }

    /**
     * Sets the same time view as updateTimeDisplay, with no further checks.
     */
    @Override
    public final void updateTimeText(String format_time) {
        ((TimeTextView) findCachedView(R.id.time_text_view)).setText(format_time);
    }

    @Override
    public final void updateTimeDisplay(String format_time) {
        ((TimeTextView) findCachedView(R.id.time_text_view)).setText(format_time);
    }

    @Override
    public final boolean isFormatOn(boolean countdown) {
        // Never stored counts as on, as bindTextFormatToggle shows it.
        return this.sharePreference.getBoolean(countdown ? this.cdTextFormatKey : this.swTextFormatKey, true);
    }

    /**
     * Misses are not cached, so a later call for a missing id calls findViewById again; the result
     * is null when the view does not exist.
     */
    public final View findCachedView(int i) {
        LinkedHashMap<Integer, View> linkedHashMap = viewCache;
        View view = linkedHashMap.get(i);
        if (view == null) {
            View findViewById = findViewById(i);
            if (findViewById != null) {
                linkedHashMap.put(i, findViewById);
                return findViewById;
            }
            return null;
        }
        return view;
    }

    /**
     * Shows the stored state of a text format toggle and lets a click switch it.
     */
    public final void bindTextFormatToggle(TextView tv, final String keyName) {
        SharedPreferences sharedPreferences = this.sharePreference;
        if (sharedPreferences == null) {
            throw new NullPointerException();
        }
        // An absent key counts as selected, matching the default used by isFormatOn.
        tv.setSelected(sharedPreferences.getBoolean(keyName, true));
        // The listener receives the key and the view, so one listener class serves both toggles.
        tv.setOnClickListener(new TextFormatClickListener(this, keyName, tv));
    }

    public final void styleWheel(WheelView wheelView) {
        // Not cyclic, so the hour wheel stops at 0 and 9 instead of wrapping.
        wheelView.setCyclic(false);
        wheelView.setItemsVisibleCount(3);
        Integer[] palette = this.colorPalette;
        SharedPreferences sharePref = this.sharePreference;
        if (sharePref == null) throw new NullPointerException();
        wheelView.setTextColorCenter(palette[sharePref.getInt(this.colorKey, 0)]);
        Integer[] palette2 = this.colorPalette;
        SharedPreferences sharePref2 = this.sharePreference;
        if (sharePref2 == null) throw new NullPointerException();
        wheelView.setTextColorOut(palette2[sharePref2.getInt(this.colorKey, 0)]);
        // 153 of 255 makes the outer items about 60% opaque.
        wheelView.setTextAlphaOut(153);
        wheelView.setTextSize(33.0f);
        wheelView.setTextSizeOut(33.0f);
        wheelView.setLineSpacingMultiplier(1.5f);
        wheelView.setVerticalFadingEdgeEnabled(true);
        wheelView.setAlphaGradient(true);
        // The typeface is loaded from the app assets once for each wheel.
        wheelView.setTypeface(Typeface.createFromAsset(wheelView.getContext().getAssets(), "alternate.ttf"));
        wheelView.setDividerType(WheelView.DividerType.NONE);
        wheelView.setFadingEdgeLength(5);
    }

    public final void selectGroupItem(View selectView) {
        // Clears selection, background and tint on every child of cl_group, then highlights only
        // selectView with a rounded white background.
        ConstraintLayout cl_group = (ConstraintLayout) findCachedView(R.id.cl_group);
        int childCount = cl_group.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = cl_group.getChildAt(i);
            childAt.setSelected(false);
            childAt.setBackgroundResource(0);
            childAt.setBackgroundTintList(null);
        }
        selectView.setSelected(true);
        selectView.setBackgroundResource(R.drawable.shape_10r);
        selectView.setBackgroundTintList(ColorStateList.valueOf(getColor(R.color.white)));
    }

    /**
     * Modes 1 and 2 are guarded by their started flags; text mode starts scrolling on every call,
     * and any other mode does nothing.
     */
    public final void startCurrentTimer() {
        if (this.currentMode == 1) {
            if (countdownStarted) {
                return;
            }
            startTimer(this.currentMode);
            ((ImageView) findCachedView(R.id.iv_start)).setImageResource(R.drawable.ic_pause);
            countdownStarted = true;
        } else
            if (this.currentMode == 2) {
            if (stopwatchStarted) {
                return;
            }
            startTimer(this.currentMode);
            ((ImageView) findCachedView(R.id.iv_start)).setImageResource(R.drawable.ic_pause);
            stopwatchStarted = true;
        } else
                if (this.currentMode == textMode) {
            ((MarqueeTextView) findCachedView(R.id.marquee_text_view)).startScroll();
            ((ImageView) findCachedView(R.id.iv_start)).setImageResource(R.drawable.ic_pause);
        }
    }

    public final void saveCountDown() {
        // The same millisecond sum as in onCreate, for example 0, 0 and 8 give 8000.
        this.mStartTime =
                (((WheelView) findCachedView(R.id.wv_hour)).getCurrentItem() * 1000L * 60L * 60L)
                        + (((WheelView) findCachedView(R.id.wv_minute)).getCurrentItem() * 1000L * 60L)
                        + (((WheelView) findCachedView(R.id.wv_second)).getCurrentItem() * 1000L);

        // For example 8000 ms keeps the current background, while 3723000 ms resets it to the
        // default dark color.
        if (this.mStartTime > this.maxDuration) {
            ((ConstraintLayout) findCachedView(R.id.cl_content)).setBackgroundColor(Color.parseColor("#FF0C0D26"));
        }
        SharedPreferences sharedPreferences = this.sharePreference;
        if (sharedPreferences == null) {
            throw new NullPointerException();
        }
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Written without zero padding, for example "1:2:3", which onCreate parses back to the
        // same wheel positions.
        editor.putString(this.countDownKey, ((WheelView) findCachedView(R.id.wv_hour)).getCurrentItem() + ":" + ((WheelView) findCachedView(R.id.wv_minute)).getCurrentItem() + ":" + ((WheelView) findCachedView(R.id.wv_second)).getCurrentItem());
        // apply writes the change in the background, and resetTimer runs right after it.
        editor.apply();
        resetTimer();
    }

    /**
     * Applies the stored palette color to every color dependent view and
     * registers the wheel selection listeners.
     */
    public final void applyThemeColor() {
        Integer[] palette = this.colorPalette;
        SharedPreferences sharePref = this.sharePreference;
        if (sharePref == null) {
            throw new NullPointerException();
        }
        // An index outside 0 to 4 throws here, before any view has changed.
        int idx = sharePref.getInt(this.colorKey, 0);
        int newColor = palette[idx];

        ((TimeTextView) findCachedView(R.id.time_text_view)).setTextColor(newColor);
        TextViewCompat.setCompoundDrawableTintList((AppCompatTextView) findCachedView(R.id.tv_color),
                ColorStateList.valueOf(newColor));
        TextViewCompat.setCompoundDrawableTintList((AppCompatTextView) findCachedView(R.id.tv_color_cd),
                ColorStateList.valueOf(newColor));
        TextViewCompat.setCompoundDrawableTintList((AppCompatTextView) findCachedView(R.id.tv_text_color),
                ColorStateList.valueOf(newColor));
        TextViewCompat.setCompoundDrawableTintList((AppCompatTextView) findCachedView(R.id.tv_sw_color),
                ColorStateList.valueOf(newColor));
        ((TextView) findCachedView(R.id.tv_hour)).setTextColor(newColor);
        ((TextView) findCachedView(R.id.tv_minute)).setTextColor(newColor);
        ((TextView) findCachedView(R.id.tv_second)).setTextColor(newColor);
        ((MarqueeTextView) findCachedView(R.id.marquee_text_view)).setTextColor(newColor);
        ((EditText) findCachedView(R.id.edit_text)).setTextColor(newColor);
        ((WheelView) findCachedView(R.id.wv_hour)).setTextColorCenter(newColor);
        ((WheelView) findCachedView(R.id.wv_minute)).setTextColorCenter(newColor);
        ((WheelView) findCachedView(R.id.wv_second)).setTextColorCenter(newColor);
        ((WheelView) findCachedView(R.id.wv_hour)).setTextColorOut(newColor);
        ((WheelView) findCachedView(R.id.wv_minute)).setTextColorOut(newColor);
        ((WheelView) findCachedView(R.id.wv_second)).setTextColorOut(newColor);
        ((WheelView) findCachedView(R.id.wv_hour)).invalidate();
        ((WheelView) findCachedView(R.id.wv_minute)).invalidate();
        ((WheelView) findCachedView(R.id.wv_second)).invalidate();

        ((WheelView) findCachedView(R.id.wv_hour)).setOnItemSelectedListener(new OnItemSelectedAction(this, 0));
        ((WheelView) findCachedView(R.id.wv_minute)).setOnItemSelectedListener(new WheelSelectListener(this));
        ((WheelView) findCachedView(R.id.wv_second)).setOnItemSelectedListener(new OnItemSelectedAction(this, 1));
    }
}
