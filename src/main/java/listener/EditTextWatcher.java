/*
 * Only afterTextChanged does work, once per edit: it updates MainActivity's marquee and writes the
 * text to shared preferences.
 */
package listener;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.rallarex.tickclock.MainActivity;
import com.rallarex.tickclock.R;
import com.rallarex.tickclock.view.MarqueeTextView;

/** Shows each edit of the text in the marquee (the hint when it is empty) and stores it. */
public final class EditTextWatcher implements TextWatcher {
    private final MainActivity activity;

    public EditTextWatcher(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        MarqueeTextView marquee = (MarqueeTextView) activity.findCachedView(R.id.marquee_text_view);
        // An empty field shows the EditText's hint, but only on screen.
        marquee.setText(text.isEmpty() ? ((EditText) activity.findCachedView(R.id.edit_text)).getHint().toString() : text);
        marquee.invalidate();
        // The typed text is stored as it is, never the hint, so after a restart an empty field
        // shows the hint again; apply() writes asynchronously.
        activity.sharePreference.edit().putString(activity.marqueeTextKey, text).apply();
    }
}
