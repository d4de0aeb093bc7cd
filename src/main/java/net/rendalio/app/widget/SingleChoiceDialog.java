/*
 * Shows an AlertDialog around one single-line EditText. OK routes through onClick, which passes
 * the trimmed text to the listener, while Cancel has no listener and only closes the dialog.
 */
package net.rendalio.app.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;

/**
 * Asks for a choice of the user's own (a line of text) and hands it to the listener on OK.
 */
public class SingleChoiceDialog extends AlertDialog implements DialogInterface.OnClickListener {

    public interface OnChoiceListener {
        void onChoice(String content);
    }

    private final EditText input;
    private OnChoiceListener listener;

    public SingleChoiceDialog(Context context) {
        super(context);
        input = new EditText(context);
        input.setSingleLine();
        setView(input);
        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), this);
        setButton(BUTTON_NEGATIVE, context.getString(android.R.string.cancel), (DialogInterface.OnClickListener) null);
    }

    public void setOnChoiceListener(OnChoiceListener listener) {
        this.listener = listener;
    }

    /**
     * Only the OK button is wired to this in the constructor, so which is not checked.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        String content = input.getText().toString().trim();
        // Whitespace-only input is dropped, and "  red " arrives as "red".
        if (listener != null && !TextUtils.isEmpty(content)) {
            listener.onChoice(content);
        }
    }
}
