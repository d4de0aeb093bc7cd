/*
 * On a backspace key press, when a title exists, was found in the text and the cursor was last
 * recorded at its end, deletes the whole title and forgets it. It uses the bounds TitleEditText
 * saved on the last cursor move.
 */
package net.rendalio.app.widget;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

class TitleKeyListener implements View.OnKeyListener {

    final TitleEditText editText;

    TitleKeyListener(TitleEditText editText) {
        this.editText = editText;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
              if (!TextUtils.isEmpty(editText.spanTitle) && editText.titleStart != -1
                  && editText.atTitleEnd) {
                editText.getText().delete(editText.titleStart, editText.titleEnd);
                editText.spanTitle = null;
              }
            }
        }
        // Not consuming the event lets the view still handle the key itself.
        return false;
    }

}
