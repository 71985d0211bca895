/*
 * Like OnClickAction, one instance per tap target and action number; nextColor is shared with
 * OnClickAction's colour buttons.
 */
package listener;

import android.view.View;
import android.widget.ImageView;

import com.rallarex.tickclock.MainActivity;
import com.rallarex.tickclock.R;

/**
 * MainActivity's other taps, picked by number: 0 tv_remind, 1 tv_color, 2 tv_text_color,
 * 3 iv_reset, 4 the screen, 5 fl_cd, 6 fl_text.
 */
public final class OnClickHandler implements View.OnClickListener {
    private final MainActivity activity;
    private final int action;

    public OnClickHandler(MainActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    /** Stores the next of the palette's colours (after the last the first) and applies it. */
    public static void nextColor(MainActivity activity) {
        // With nothing stored the value counts as 0, so the first tap gives 1; with five colours,
        // a stored 4 gives (4 + 1) % 5 = 0.
        int next = (activity.sharePreference.getInt(activity.colorKey, 0) + 1) % activity.colorPalette.length;
        activity.sharePreference.edit().putInt(activity.colorKey, next).apply();
        activity.applyThemeColor();
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 0:
                TextFormatClickListener.toggle(activity, activity.remindKey, view);
                break;
            case 1:
            case 2:
                nextColor(activity);
                break;
            case 3:
                // Stopping before resetting leaves the reset value still on screen, and the icon
                // is set back to start to match.
                activity.stopTimer(activity.currentMode);
                activity.resetTimer();
                ((ImageView) activity.findCachedView(R.id.iv_start)).setImageResource(R.drawable.ic_start);
                break;
            case 4:
                // A tap on the screen outside the panel closes it; the panel itself takes its own
                // taps.
                activity.findCachedView(R.id.cl_setting).setVisibility(View.GONE);
                break;
            case 5:
            case 6:
                // 5 is the countdown (mode 1) and 6 the marquee (textMode).
                activity.setMode(action == 5 ? 1 : activity.textMode);
                activity.selectGroupItem(view);
                break;
            default:
                break;
        }
    }
}
