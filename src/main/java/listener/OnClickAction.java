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
        MainActivity a = activity;
        switch (action) {
            case 0:
                MarqueeTextView marquee = (MarqueeTextView) a.findCachedView(R.id.marquee_text_view);
                ImageView start = (ImageView) a.findCachedView(R.id.iv_start);
                if (a.currentMode == a.textMode && marquee.start) {
                    marquee.stop();
                    start.setImageResource(R.drawable.ic_start);
                } else if (a.currentMode == 1 && a.countdownRunning || a.currentMode == 2 && a.stopwatchRunning) {
                    a.stopTimer(a.currentMode);
                    start.setImageResource(R.drawable.ic_start);
                } else {
                    // startCurrentTimer starts a timer only while its started flag is false.
                    if (a.currentMode == 1) {
                        a.countdownStarted = false;
                    } else if (a.currentMode == 2) {
                        a.stopwatchStarted = false;
                    }
                    a.startCurrentTimer();
                }
                break;
            case 1:
                TextFormatClickListener.toggle(a, a.flashKey, view);
                break;
            case 2:
            case 3:
                OnClickHandler.nextColor(a);
                break;
            case 4:
                new AlertDialog.Builder(a)
                        .setTitle(R.string.user_agreement)
                        .setMessage(R.string.user_agreement_text)
                        .setPositiveButton(android.R.string.ok, null)
                        .show();
                break;
            case 5:
                a.findCachedView(R.id.cl_setting).setVisibility(View.VISIBLE);
                break;
            case 6:
            case 7:
                a.setMode(action == 6 ? 0 : 2);
                a.selectGroupItem(view);
                break;
            case 8:
                MarqueeTextView textView = (MarqueeTextView) a.findCachedView(R.id.marquee_text_view);
                if (TextFormatClickListener.toggle(a, a.marqueeFlashKey, view)) {
                    textView.flash = true;
                } else {
                    textView.flash = false;
                    textView.paint.setColor(textView.textColor);
                    textView.invalidate();
                }
                break;
            default:
                break;
        }
    }
}
