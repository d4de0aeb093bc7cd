/*
 * Ties Picasso's request pausing to the list's scroll state.
 */
package net.rendalio.app.widget;

import android.content.Context;
import android.widget.AbsListView;

import com.squareup.picasso.Picasso;

/**
 * 列表滚动时暂停图片加载，停下后恢复(以 context 为 Picasso 的 tag)。
 */
public class ListScrollListener implements AbsListView.OnScrollListener {

    private final Context context;

    public ListScrollListener(Context context) {
        this.context = context;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE) {
            // Only requests tagged with this same context are paused or resumed; others keep
            // loading while the list scrolls.
            Picasso.with(context).resumeTag(context);
        } else {
            Picasso.with(context).pauseTag(context);
        }
    }

    /**
     * Nothing is needed on each scroll frame; only changes of scroll state matter.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
