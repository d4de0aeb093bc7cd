package net.rendalio.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;
import android.widget.Scroller;

/**
 * ScrollView whose fling runs on its own Scroller, stepped by FlingRunnable.
 */
public class OverScrollView extends ScrollView {

    final Scroller scroller;

    public OverScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
    }

    @Override
    public void fling(int velocityY) {
        int maxY = 0;
        if (getChildCount() > 0) {
            maxY = Math.max(0, getChildAt(0).getHeight() - (getHeight() - getPaddingTop() - getPaddingBottom()));
        }
        scroller.fling(0, getScrollY(), 0, velocityY, 0, 0, 0, maxY);
        post(new FlingRunnable(this));
    }
}
