/*
 * Each instance keeps its action number and MainActivity, and onClick switches on that number.
 * Most cases only call into the activity, which holds the mode, the timer flags and the
 * preferences.
 */
package listener;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;

import com.rallarex.tickclock.MainActivity;
import com.rallarex.tickclock.R;
import com.rallarex.tickclock.view.MarqueeTextView;

/**
 * MainActivity's taps, picked by number: 0 iv_start, 1 tv_flash, 2 tv_color_cd, 3 tv_sw_color,
 * 4 user_agent, 5 iv_setting, 6 fl_time, 7 fl_sw, 8 tv_text_flash.
 */
public final class OnClickAction implements View.OnClickListener {
    private final MainActivity activity;
    private final int action;

    public OnClickAction(MainActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 0:
                MarqueeTextView marquee = (MarqueeTextView) activity.findCachedView(R.id.marquee_text_view);
                ImageView start = (ImageView) activity.findCachedView(R.id.iv_start);
                // In text mode with the marquee running, the tap stops it; in any other mode, or
                // with the marquee stopped, the branches below decide.
                if (activity.currentMode == activity.textMode && marquee.start) {
                    marquee.stop();
                    start.setImageResource(R.drawable.ic_start);
                } else if (activity.currentMode == 1 && activity.countdownRunning || activity.currentMode == 2 && activity.stopwatchRunning) {
                    activity.stopTimer(activity.currentMode);
                    start.setImageResource(R.drawable.ic_start);
                } else {
                    // startCurrentTimer starts a timer only while its started flag is false.
                    if (activity.currentMode == 1) {
                        activity.countdownStarted = false;
                    } else if (activity.currentMode == 2) {
                        activity.stopwatchStarted = false;
                    }
                    // In clock mode or text mode, no flag is cleared before this call.
                    activity.startCurrentTimer();
                }
                break;
            case 1:
                TextFormatClickListener.toggle(activity, activity.flashKey, view);
                break;
            case 2:
            case 3:
                // Both colour buttons step the one shared colour.
                OnClickHandler.nextColor(activity);
                break;
            case 4:
                // The OK button has no listener, so it only closes the dialog.
                new AlertDialog.Builder(activity)
                        .setTitle(R.string.user_agreement)
                        .setMessage(R.string.user_agreement_text)
                        .setPositiveButton(android.R.string.ok, null)
                        .show();
                break;
            case 5:
                activity.findCachedView(R.id.cl_setting).setVisibility(View.VISIBLE);
                break;
            case 6:
            case 7:
                // 6 is the clock (mode 0) and 7 the stopwatch (mode 2).
                activity.setMode(action == 6 ? 0 : 2);
                activity.selectGroupItem(view);
                break;
            case 8:
                MarqueeTextView textView = (MarqueeTextView) activity.findCachedView(R.id.marquee_text_view);
                if (TextFormatClickListener.toggle(activity, activity.marqueeFlashKey, view)) {
                    textView.flash = true;
                } else {
                    textView.flash = false;
                    // Turning flash off puts the paint back to the text colour and redraws, so the
                    // text does not stay in a flash colour.
                    textView.paint.setColor(textView.textColor);
                    textView.invalidate();
                }
                break;
            default:
                break;
        }
    }
}
