/*
 * Movement method that makes MyURLSpan ranges clickable, long-pressable and reachable by keys,
 * while keeping normal scrolling. A touch is mapped to a text offset: a press on a link schedules
 * a long-press check, and the release clicks the link unless that check already fired. Arrow keys
 * move the selection to the previous or next visible link through selectLink, and center or enter
 * clicks it. getInstance returns one shared object, so all widgets using it share its press state.
 */
package net.rendalio.app.widget;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.text.Layout;
import android.text.NoCopySpan;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import net.rendalio.app.utils.MyURLSpan;

/**
 * 处理文本中MyURLSpan链接的点击、长按和按键选择
 * @ClassName: UrlMovementMethod 
 */
public class UrlMovementMethod extends ScrollingMovementMethod
{
    private static final int ACTION_CLICK = 1;
    private static final int ACTION_UP    = 2;
    private static final int ACTION_DOWN  = 3;

    private static UrlMovementMethod instance;

    /**
     * new Handler() binds to the creating thread's Looper, so the instance must first be built on
     * a thread that has one, normally the main thread.
     */
    private Handler handler = new Handler();

    private LongPressRunnable longPressRunnable;

    private boolean longPressEnabled = true;

    /**
     * True from a press on a link until release, cancel, a press elsewhere or a move past the
     * threshold; the long-press check fires only while it holds.
     */
    private boolean pressed;

    /**
     * Set when the long press fires, so the following release does not also click.
     */
    private boolean longPressed;

    /**
     * Raw coordinates of the last press on a link, used to measure how far a move has gone.
     */
    private float downPosition[] = new float[2];

    public void setLongPressEnabled(boolean enable)
    {
        this.longPressEnabled = enable;
    }

    @SuppressLint("NewApi")
    @Override
    protected boolean handleMovementKey(TextView widget, Spannable buffer,
            int keyCode, int movementMetaState, KeyEvent event)
    {
        switch (keyCode)
        {
        case KeyEvent.KEYCODE_DPAD_CENTER:
        case KeyEvent.KEYCODE_ENTER:
            // Only the first key-down of center or enter without modifiers clicks, so a held key
            // does not click again.
            if (KeyEvent.metaStateHasNoModifiers(movementMetaState))
            {
                if (event.getAction() == KeyEvent.ACTION_DOWN
                        && event.getRepeatCount() == 0
                        && selectLink(ACTION_CLICK, widget, buffer))
                {
                    return true;
                }
            }
            break;
        }

        return super.handleMovementKey(widget, buffer, keyCode,
                movementMetaState, event);
    }

    /**
     * Up and left move to the previous link, down and right to the next; when no link fits, normal
     * scrolling runs.
     */
    @Override
    protected boolean up(TextView widget, Spannable buffer)
    {
        if (selectLink(ACTION_UP, widget, buffer))
        {
            return true;
        }
        return super.up(widget, buffer);
    }

    @Override
    protected boolean down(TextView widget, Spannable buffer)
    {
        if (selectLink(ACTION_DOWN, widget, buffer))
        {
            return true;
        }
        return super.down(widget, buffer);
    }

    @Override
    protected boolean left(TextView widget, Spannable buffer)
    {
        if (selectLink(ACTION_UP, widget, buffer))
        {
            return true;
        }
        return super.left(widget, buffer);
    }

    @Override
    protected boolean right(TextView widget, Spannable buffer)
    {
        if (selectLink(ACTION_DOWN, widget, buffer))
        {
            return true;
        }
        return super.right(widget, buffer);
    }

    /**
     * Marks that focus arrived backwards, and NoCopySpan keeps it out of copies of the text; while
     * present it makes selectLink start from the end.
     */
    private static Object focusSpan = new NoCopySpan.Concrete();

    /**
     * Considers only links in the lines between the top and bottom visible edges. Returns true
     * only when it moved the selection; a click returns false.
     */
    private boolean selectLink(int action, TextView widget, Spannable buffer)
    {
        Layout layout = widget.getLayout();

        int padding = widget.getTotalPaddingTop()
                + widget.getTotalPaddingBottom();
        int scrollY = widget.getScrollY();
        int visibleBottom = widget.getHeight() + scrollY - padding;
        int top = layout.getLineForVertical(scrollY);
        int bottom = layout.getLineForVertical(visibleBottom);
        int topLineStart = layout.getLineStart(top);
        int bottomLineEnd = layout.getLineEnd(bottom);

        MyURLSpan[] myURLSpans = buffer.getSpans(topLineStart, bottomLineEnd,
                MyURLSpan.class);

        int selectionStart = Selection.getSelectionStart(buffer);
        int selectionEnd = Selection.getSelectionEnd(buffer);

        int selectMinPos = Math.min(selectionStart, selectionEnd);
        int selectMaxPos = Math.max(selectionStart, selectionEnd);

        // 防止选定范围之外的进行操作
        if (selectMinPos < 0)
        {
            // With no selection and the focus marker set, the cursor is taken as at the end of the
            // text.
            if (buffer.getSpanStart(focusSpan) >= 0)
            {
                selectMaxPos = selectMinPos = buffer.length();
            }
        }
        // A selection outside the visible lines collapses to one point past that edge, and an
        // equal min and max make every visible link a candidate below, so up picks the last
        // visible link and down the first.
        if (selectMinPos > bottomLineEnd)
        {
            selectMinPos = selectMaxPos = Integer.MAX_VALUE;
        }
        if (selectMaxPos < topLineStart)
        {
            selectMinPos = selectMaxPos = -1;
        }

        switch (action)
        {
        case ACTION_CLICK:
            // Clicks only when the selection covers exactly one link, such as one set by key
            // navigation.
            if (selectMinPos != selectMaxPos)
            {
                MyURLSpan[] links = buffer.getSpans(selectMinPos, selectMaxPos,
                        MyURLSpan.class);

                if (links.length == 1)
                {
                    links[0].onClick(widget);
                }
            }
            break;

        case ACTION_UP:
            // Picks the link with the greatest end before the selection end. For example, with
            // links 5-10 and 20-25 and 20-25 selected, 5-10 is chosen; it is selected from end to
            // start.
            int bestStart = -1;
            int bestEnd = -1;

            for (int i = 0; i < myURLSpans.length; i++)
            {
                int end = buffer.getSpanEnd(myURLSpans[i]);

                if (end < selectMaxPos || selectMinPos == selectMaxPos)
                {
                    if (end > bestEnd)
                    {
                        bestStart = buffer.getSpanStart(myURLSpans[i]);
                        bestEnd = end;
                    }
                }
            }

            if (bestStart >= 0)
            {
                Selection.setSelection(buffer, bestEnd, bestStart);
                return true;
            }
            break;

        case ACTION_DOWN:
            // Picks the link with the smallest start after the selection start; with 5-10
            // selected, 20-25 is chosen.
            bestStart = Integer.MAX_VALUE;
            bestEnd = Integer.MAX_VALUE;

            for (int i = 0; i < myURLSpans.length; i++)
            {
                int start = buffer.getSpanStart(myURLSpans[i]);

                if (start > selectMinPos || selectMinPos == selectMaxPos)
                {
                    if (start < bestStart)
                    {
                        bestStart = start;
                        bestEnd = buffer.getSpanEnd(myURLSpans[i]);
                    }
                }
            }

            if (bestEnd < Integer.MAX_VALUE)
            {
                Selection.setSelection(buffer, bestStart, bestEnd);
                return true;
            }
            break;
        }

        return false;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer,
            MotionEvent event)
    {
        int action = event.getAction();

        if (action == MotionEvent.ACTION_UP
                || action == MotionEvent.ACTION_DOWN)
        {
            Layout layout = widget.getLayout();

            // Without a layout the touch cannot be mapped, so plain scrolling handles it.
            if (layout == null)
            {
                return super.onTouchEvent(widget, buffer, event);
            }

            int x = (int) event.getX();
            int y = (int) event.getY();

            // Removing padding and adding scroll turns the view-relative point into layout
            // coordinates.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            int line = layout.getLineForVertical(y);
            int offset = layout.getOffsetForHorizontal(line, x);

            MyURLSpan[] links = buffer.getSpans(offset, offset,
                    MyURLSpan.class);

            // When several links cover the offset, only the first returned is clicked or
            // long-pressed.
            if (links.length != 0)
            {
                if (action == MotionEvent.ACTION_UP)
                {
                    // A release after the long press fired only resets the press, so one gesture
                    // does not both long-click and click.
                    if (!longPressed)
                    {
                        links[0].onClick(widget);
                    }
                    pressed = false;
                    downPosition = new float[2];
                }
                else if (action == MotionEvent.ACTION_DOWN)
                {
                    pressed = true;
                    downPosition[0] = event.getX();
                    downPosition[1] = event.getY();
                    startLongPress(links, widget);
                }
                return true;
            }
            // A release or a press off every link ends any press, so no long press fires later.
            pressed = false;
        }
        else if (action == MotionEvent.ACTION_MOVE)
        {
            // Drops the press once the square root of the distance moved exceeds 6. For example, a
            // 40-pixel move gives about 6.3 and drops it, while a 36-pixel move gives exactly 6
            // and keeps it.
            float[] moveState = { event.getX(), event.getY() };
            double result = Math.sqrt(Math.hypot(
                    Math.abs(downPosition[0] - moveState[0]),
                    Math.abs(downPosition[1] - moveState[1])));
            if (result > 6)
            {
                pressed = false;
            }
        }
        else if (action == MotionEvent.ACTION_CANCEL)
        {
            // Cancel and any other action end the press and forget its start point.
            pressed = false;
            downPosition = new float[2];
        }
        else
        {
            pressed = false;
            downPosition = new float[2];
        }

        return super.onTouchEvent(widget, buffer, event);
    }

    /**
     * Removes the earlier press's pending runnable, so only this press can fire a long press.
     */
    private void startLongPress(MyURLSpan[] spans, View widget)
    {
        cancelLongPress();
        // Cleared so that this press's release can click unless its own long press fires.
        longPressed = false;
        longPressRunnable = new LongPressRunnable(spans, widget);
        handler.postDelayed(longPressRunnable,
                ViewConfiguration.getLongPressTimeout());
    }

    public void cancelLongPress()
    {
        if (longPressRunnable != null)
        {
            handler.removeCallbacks(longPressRunnable);
            longPressRunnable = null;
        }
    }

    private void resetState()
    {
    }

    /**
     * Posted at a press on a link and run after the long-press timeout. It fires the first span's
     * long click only while the press is held and long press is enabled. spans is never empty,
     * since only presses on a link post it.
     */
    class LongPressRunnable implements Runnable
    {
        MyURLSpan[] spans;

        View       view;

        public LongPressRunnable(MyURLSpan[] spans, View view)
        {
            this.spans = spans;
            this.view = view;
        }

        @Override
        public void run()
        {
            if (isPressed() && longPressEnabled)
            {
                spans[0].onLongClick(view);
                longPressed = true;
            }
        }

    }

    public boolean isPressed()
    {
        return pressed;
    }

    @Override
    public void initialize(TextView widget, Spannable text)
    {
        // Runs when the widget takes this method or new text, so link navigation restarts with no
        // selection or marker.
        Selection.removeSelection(text);
        text.removeSpan(focusSpan);
    }

    @Override
    public void onTakeFocus(TextView view, Spannable text, int dir)
    {
        Selection.removeSelection(text);

        // Backward focus sets the marker, so up or down starts from the text's end; forward focus
        // clears it.
        if ((dir & View.FOCUS_BACKWARD) != 0)
        {
            text.setSpan(focusSpan, 0, 0, Spannable.SPAN_POINT_POINT);
        }
        else
        {
            text.removeSpan(focusSpan);
        }
    }

    public static UrlMovementMethod getInstance()
    {
        // Created on the first call, so later calls return the same object and its press state.
        if (instance == null)
        {
            instance = new UrlMovementMethod();
        }
        return instance;
    }

}
