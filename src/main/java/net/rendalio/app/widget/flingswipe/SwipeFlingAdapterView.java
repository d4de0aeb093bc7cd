/*
 * Shows up to four adapter items as stacked cards, rebuilt from fresh adapter views on every
 * layout pass. Item 0 is added last, so it draws on top and becomes topCard. Touch is taken
 * whenever a card is shown. Moves translate and tilt the top card and report progress; a release
 * past a quarter of the width flings the card off, and anything less springs it back. When the
 * fling ends, the listener is asked to remove item 0 and told which side it left by.
 */
package net.rendalio.app.widget.flingswipe;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;

/**
 * 卡片堆：adapter 的前几项叠放显示，第 0 项在最上面。顶部卡片可拖动，拖过宽度的 1/4 松手即向左或向右
 * 飞出，随后由监听器把它从 adapter 中删除；剩余卡片不多时通知监听器补充。
 */
public class SwipeFlingAdapterView extends AdapterView<Adapter> {

    private static final int MAX_VISIBLE = 4;
    private static final int MIN_ADAPTER_STACK = 6;

    private Adapter adapter;
    private OnFlingListener flingListener;
    /**
     * The view of item 0. It is null with no adapter or no items, and it is cleared as soon as a
     * fling begins.
     */
    private View topCard;
    private float downX;
    private float downY;
    /**
     * Any adapter change triggers a relayout, which is how a removed item leaves the stack.
     */
    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            requestLayout();
        }

        @Override
        public void onInvalidated() {
            requestLayout();
        }
    };

    public interface OnFlingListener {
        void removeFirstObjectInAdapter();

        void onLeftCardExit(Object dataObject);

        void onRightCardExit(Object dataObject);

        void onAdapterAboutToEmpty(int itemsInAdapter);

        void onScroll(float scrollProgressPercent);
    }

    public SwipeFlingAdapterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFlingListener(OnFlingListener flingListener) {
        this.flingListener = flingListener;
    }

    @Override
    public Adapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataObserver);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataObserver);
        }
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return topCard;
    }

    @Override
    public void setSelection(int position) {
        throw new UnsupportedOperationException();
    }

    /**
     * 每次布局按 adapter 重新摆放卡片，居中，最上面一张为第 0 项。
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Nothing is reused: old cards are dropped, and getView always receives a null
        // convertView.
        removeAllViewsInLayout();
        topCard = null;
        if (adapter == null) {
            return;
        }
        int width = right - left;
        int height = bottom - top;
        int count = Math.min(adapter.getCount(), MAX_VISIBLE);
        // With 10 items, count is 4 and views are added for items 3, 2, 1 and 0; the last one
        // added is drawn on top.
        for (int i = count - 1; i >= 0; i--) {
            View child = adapter.getView(i, null, this);
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            if (lp == null) {
                lp = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            }
            addViewInLayout(child, -1, lp, true);
            child.measure(getChildMeasureSpec(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    getPaddingLeft() + getPaddingRight(), lp.width),
                    getChildMeasureSpec(MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY),
                            getPaddingTop() + getPaddingBottom(), lp.height));
            // Padding shrinks the measured size, but the card is centered in the full width and
            // height.
            int childLeft = (width - child.getMeasuredWidth()) / 2;
            int childTop = (height - child.getMeasuredHeight()) / 2;
            child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
            topCard = child;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Intercepting from the down event sends the whole gesture to onTouchEvent, so card views
        // get no touches while a card is shown.
        return topCard != null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (topCard == null) {
            return false;
        }
        float dx = event.getX() - downX;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                topCard.setTranslationX(dx);
                topCard.setTranslationY(event.getY() - downY);
                // At width 400, dx 100 gives a 3.75 degree tilt and progress 1, and dx 50 gives
                // progress 0.5. Progress is clamped to the range -1 to 1.
                topCard.setRotation(15f * dx / getWidth());
                if (flingListener != null) {
                    flingListener.onScroll(Math.max(-1f, Math.min(1f, 4f * dx / getWidth())));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A cancel is treated like a release. At width 400, a card moved more than 100
                // pixels flies out, and one moved exactly 100 springs back.
                if (Math.abs(dx) > getWidth() / 4f) {
                    flingOut(topCard, dx < 0);
                } else {
                    // Clears any listener left on the view's property animator, which keeps its
                    // listener between animations.
                    topCard.animate().translationX(0).translationY(0).rotation(0).setDuration(200).setListener(null);
                    if (flingListener != null) {
                        flingListener.onScroll(0);
                    }
                }
                break;
        }
        return true;
    }

    private void flingOut(View card, final boolean toLeft) {
        // Cleared first, so both touch methods refuse touches during the fly-out.
        topCard = null;
        card.animate().translationX(toLeft ? -2f * getWidth() : 2f * getWidth()).setDuration(200)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Without a listener or any items, nothing removes item 0, so the relayout
                        // rebuilds the stack with that item back at rest.
                        if (flingListener == null || adapter == null || adapter.getCount() == 0) {
                            requestLayout();
                            return;
                        }
                        // Read before the removal, since afterwards index 0 holds the next item.
                        Object item = adapter.getItem(0);
                        flingListener.removeFirstObjectInAdapter();
                        if (toLeft) {
                            flingListener.onLeftCardExit(item);
                        } else {
                            flingListener.onRightCardExit(item);
                        }
                        // Uses the count after the removal: seven items become six, giving
                        // onAdapterAboutToEmpty(6).
                        if (adapter.getCount() <= MIN_ADAPTER_STACK) {
                            flingListener.onAdapterAboutToEmpty(adapter.getCount());
                        }
                    }
                });
    }
}
