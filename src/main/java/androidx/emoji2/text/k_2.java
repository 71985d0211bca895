/*
 * Runs one of two UI steps chosen by the number it was built with, casting target to the type that
 * step needs; any other number does nothing.
 */
package androidx.emoji2.text;

import android.view.View;

import com.rallarex.tickclock.MainActivity;
import com.rallarex.tickclock.R;
import com.rallarex.tickclock.view.MarqueeTextView;

/**
 * Posted work: 1 puts MainActivity's settings panel out of sight once it is laid out; 2 turns a
 * stopped MarqueeTextView's flash back on, so the flash setting holds for its next start.
 */
public final class k_2 implements Runnable {
    private final Object target;
    private final int action;

    public k_2(Object target, int action) {
        this.target = target;
        this.action = action;
    }

    @Override
    public void run() {
        // A target of the wrong type for its number fails here with a ClassCastException.
        if (action == 1) {
            ((MainActivity) target).findCachedView(R.id.cl_setting).setVisibility(View.GONE);
        } else if (action == 2) {
            ((MarqueeTextView) target).setFlash(true);
        }
    }
}
