/*
 * A wheel listener that ignores both the wheel number and the chosen index, and has MainActivity
 * save the countdown.
 */
package listener;

import com.rallarex.tickclock.MainActivity;
import com.rallarex.tickclock.time.WheelView;

/** The hour (0) and second (1) wheels' listener: a choice saves the countdown. */
public final class OnItemSelectedAction implements WheelView.OnItemSelectedListener {
    private final MainActivity activity;

    public OnItemSelectedAction(MainActivity activity, int wheel) {
        // saveCountDown reads all three wheels, so which wheel changed makes no difference.
        this.activity = activity;
    }

    @Override
    public void onItemSelected(int index) {
        // WheelView calls this only when a settled item differs from the last one.
        activity.saveCountDown();
    }
}
