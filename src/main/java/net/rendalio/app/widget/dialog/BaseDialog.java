/*
 * A plain Dialog base whose only addition is Alignment, which maps each choice to the Gravity
 * flags that ActionSheet applies to its rows.
 */
package net.rendalio.app.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;

/**
 * Base of the app's own dialogs.
 */
public class BaseDialog extends Dialog {

    /** How a text lines up in its row. */
    public enum Alignment {
        CENTER(Gravity.CENTER), LEFT(Gravity.LEFT | Gravity.CENTER_VERTICAL);

        final int gravity;

        Alignment(int gravity) {
            this.gravity = gravity;
        }
    }

    public BaseDialog(Context context) {
        super(context);
    }
}
