/*
 * All toggles share one static step, used here and by OnClickAction and OnClickHandler, so the
 * stored value is always the state the view shows after the tap.
 */
package listener;

import android.view.View;

import com.rallarex.tickclock.MainActivity;

/** A stored on/off toggle: a tap flips the view's selected state and stores it under key. */
public final class TextFormatClickListener implements View.OnClickListener {
    private final MainActivity activity;
    private final String key;
    private final View view;

    public TextFormatClickListener(MainActivity activity, String key, View view) {
        this.activity = activity;
        this.key = key;
        this.view = view;
    }

    /** Flips the view's selected state, stores it under key and returns it. */
    public static boolean toggle(MainActivity activity, String key, View view) {
        boolean selected = !view.isSelected();
        view.setSelected(selected);
        activity.sharePreference.edit().putBoolean(key, selected).apply();
        return selected;
    }

    /**
     * The view given at construction is flipped, not the tapped v, so the two may differ.
     */
    @Override
    public void onClick(View v) {
        // The time on screen takes the stored format at its next tick.
        toggle(activity, key, view);
    }
}
