/*
 * Trims the text to max characters after every edit and passes the remaining count to the subclass
 * through onCountChanged.
 */
package net.rendalio.app.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Keeps the text of an EditText to at most max characters and reports how many are left.
 */
public abstract class TextLimitWatcher implements TextWatcher {

    private final int max;

    public TextLimitWatcher(EditText editText, int max) {
        this.max = max;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() > max) {
            // The delete calls this watcher again with the trimmed text.
            s.delete(max, s.length());
            // Returning here avoids a second report, because the nested call has already reported:
            // with max 10, a paste that reaches 13 characters yields a single onCountChanged(0).
            return;
        }
        onCountChanged(max - s.length());
    }

    public abstract void onCountChanged(int remaining);
}
