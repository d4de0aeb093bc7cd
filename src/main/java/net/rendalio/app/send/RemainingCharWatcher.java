/*
 * Shows how many of 140 display units are left in the text field, refreshing the count on every
 * change.
 */
package net.rendalio.app.send;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import net.rendalio.app.utils.StringUtils;

public class RemainingCharWatcher implements TextWatcher {
    private EditText editText;
    private TextView countView;

    private Activity activity;

    public RemainingCharWatcher(TextView countView, EditText editText,Activity activity) {
        this.countView = countView;
        this.editText = editText;
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Measures the field's full current text rather than the changed part, so the count is
        // right after pastes and deletions too.
        int length = StringUtils.getDisplayLength(editText.getText().toString());
        // The result goes negative once the text is too long: a display length of 150 shows -10.
        int currentLength =  140 - length;
        String tips = String.valueOf(currentLength);
        countView.setText(tips);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
