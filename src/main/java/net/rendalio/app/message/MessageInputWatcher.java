package net.rendalio.app.message;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;

/**
 * Enables the send button only while the input holds text, the same rule as sendTextMessage.
 */
class MessageInputWatcher implements TextWatcher {
    final Button sendBtn;

    MessageInputWatcher(ChatActivity activity, Button sendBtn) {
        this.sendBtn = sendBtn;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        sendBtn.setEnabled(!TextUtils.isEmpty(s));
    }
}
