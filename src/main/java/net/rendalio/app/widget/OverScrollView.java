/*
 * Extends the platform ScrollView only to carry a second Scroller, built from the same context in
 * the inflation constructor.
 */
package net.rendalio.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;
import android.widget.Scroller;

/**
 * ScrollView with its own Scroller, which FlingRunnable steps.
 */
public class OverScrollView extends ScrollView {

    final Scroller scroller;

    public OverScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
    }
}
