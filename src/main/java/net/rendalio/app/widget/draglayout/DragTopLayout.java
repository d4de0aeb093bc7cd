package net.rendalio.app.widget.draglayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 竖排的两块：顶部 View 和内容。两个开关都打开时，上下拖动可把顶部收起(最多收起它的高度)或展开。
 */
public class DragTopLayout extends LinearLayout {

    private boolean touchEnabled = true;
    private boolean dragEnabled = true;
    private float lastY;
    private int collapsed;

    public DragTopLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setTouchEnabled(boolean touchEnabled) {
        this.touchEnabled = touchEnabled;
    }

    public void setDragEnabled(boolean dragEnabled) {
        this.dragEnabled = dragEnabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastY = ev.getY();
        }
        return touchEnabled && dragEnabled && ev.getActionMasked() == MotionEvent.ACTION_MOVE
                && Math.abs(ev.getY() - lastY) > 10;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!touchEnabled || !dragEnabled || getChildCount() == 0) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            View top = getChildAt(0);
            collapsed = Math.max(0, Math.min(top.getHeight(), collapsed - (int) (ev.getY() - lastY)));
            ((LayoutParams) top.getLayoutParams()).topMargin = -collapsed;
            top.requestLayout();
        }
        lastY = ev.getY();
        return true;
    }
}
