/*
 * One shared listener whose onClick does nothing; attaching it makes a view consume its own taps.
 */
package listener;

import android.view.View;

/** Takes taps on the settings panel, so that they do not reach the screen and close it. */
public final class NoOpClickListener implements View.OnClickListener {
    public static final NoOpClickListener INSTANCE = new NoOpClickListener();

    private NoOpClickListener() {
    }

    @Override
    public void onClick(View view) {
    }
}
