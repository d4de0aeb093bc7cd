/*
 * Hides the first child by giving it a negative top margin equal to collapsed, which stays between
 * 0 and that child's height. onInterceptTouchEvent takes over a vertical move larger than 10
 * pixels only when that move can still change collapsed in its direction. onTouchEvent then
 * applies each move's delta.
 */
package net.rendalio.app.widget.draglayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 竖排的两块：顶部 View 和内容。dragEnabled 时，在内容上上下拖动可把顶部收起(最多收起它的高度)或展开；
 * 从顶部 View 本身开始的拖动还要 touchEnabled。收到底或展开到顶后，同向的拖动交给内容自己滚动。
 */
public class DragTopLayout extends LinearLayout {

    private boolean touchEnabled = true;
    private boolean dragEnabled = true;
    private float lastY;
    private boolean downOnTop;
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

    private boolean canDrag() {
        return dragEnabled && (touchEnabled || !downOnTop) && getChildCount() > 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastY = ev.getY();
            // Kept for the whole gesture: a drag that began on the top view also needs
            // touchEnabled.
            downOnTop = getChildCount() > 0 && ev.getY() < getChildAt(0).getBottom();
        }
        float dy = ev.getY() - lastY;
        // Moving down expands and needs something collapsed; moving up collapses and needs room
        // left. With a 200 pixel top view fully collapsed, an upward drag stays with the content.
        return canDrag() && ev.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(dy) > 10
                && (dy > 0 ? collapsed > 0 : collapsed < getChildAt(0).getHeight());
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!canDrag()) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            View top = getChildAt(0);
            // From collapsed 50, a 30 pixel upward move gives 80; a 100 pixel downward move from
            // 50 clamps to 0.
            collapsed = Math.max(0, Math.min(top.getHeight(), collapsed - (int) (ev.getY() - lastY)));
            ((LayoutParams) top.getLayoutParams()).topMargin = -collapsed;
            top.requestLayout();
        }
        // Updated on every event, so each move applies only its own delta.
        lastY = ev.getY();
        return true;
    }
}
