/*
 * Does what OnItemSelectedAction does, without a wheel number: any settled change makes
 * MainActivity save the countdown, and the index is unused.
 */
package wheel;

import com.rallarex.tickclock.MainActivity;
import com.rallarex.tickclock.time.WheelView;

/** The minute wheel's listener: a choice saves the countdown. */
public final class WheelSelectListener implements WheelView.OnItemSelectedListener {
    private final MainActivity activity;

    public WheelSelectListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(int index) {
        activity.saveCountDown();
    }
}
