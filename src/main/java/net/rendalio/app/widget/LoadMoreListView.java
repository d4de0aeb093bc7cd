/*
 * A ListView that acts as its own scroll listener and passes every scroll callback on to an
 * optional second listener. When scrolling comes to rest with the last item showing, it calls
 * onLoadMore. After init() has been called, it also pauses Picasso requests tagged with this
 * view's context while the list moves, and resumes them once the list stops.
 */
package net.rendalio.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

import com.squareup.picasso.Picasso;

public class LoadMoreListView extends ListView implements AbsListView.OnScrollListener {

    private boolean loadMoreEnabled;
    private Context context;
    private OnLastVisibleListener lastVisibleListener;
    /**
     * This is kept apart from the view's own scroll listener slot, which this view fills with
     * itself in every constructor.
     */
    private OnScrollListener otherScrollListener;
    private boolean loading;

    public LoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.setOnScrollListener(this);
    }

    public LoadMoreListView(Context context) {
        super(context);
        this.context = context;
        this.setOnScrollListener(this);

    }

    public LoadMoreListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        this.setOnScrollListener(this);
    }

    /**
     * Calling this from outside replaces this view as its listener, which stops both the load-more
     * check and the forwarding; use setOtherScrollListener instead.
     */
    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener l) {
        super.setOnScrollListener(l);
    }

    /**
     * Until this is called, loadMoreEnabled is false and Picasso is never paused or resumed;
     * nothing here sets it back to false.
     */
    public void init() {
        this.loadMoreEnabled = true;
    }

    public void setOnLastVisibleListener(OnLastVisibleListener listener) {
        this.lastVisibleListener = listener;
    }

    public void setOtherScrollListener(OnScrollListener listener) {
        this.otherScrollListener = listener;
    }

    public interface OnLastVisibleListener {
        void onLoadMore();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The other listener is told first, before onLoadMore or the Picasso calls run.
        if (this.otherScrollListener != null) {
            this.otherScrollListener.onScrollStateChanged(view, scrollState);
        }
        if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
            // Example: with 20 items and last visible position 19, 19 + 1 equals 20, so the
            // listener fires. It fires again on each later stop at the end, since nothing here
            // guards against repeats.
            if ((this.getLastVisiblePosition() + 1) == this.getCount()) {
                if (lastVisibleListener != null) {
                    lastVisibleListener.onLoadMore();
                }
            }
        }
        // loadMoreEnabled gates only the Picasso calls below. onLoadMore fires whenever a listener is
        // set.
        if (this.loadMoreEnabled) {
            Picasso picasso = Picasso.with(context);

            switch (scrollState) {
                case SCROLL_STATE_IDLE:
                    // Pausing and resuming by the context tag only affects Picasso requests that
                    // were tagged with this same context object.
                    picasso.resumeTag(context);
                    break;
                case SCROLL_STATE_FLING:
                    picasso.pauseTag(context);
                    break;
                case SCROLL_STATE_TOUCH_SCROLL:
                    picasso.pauseTag(context);
                    break;
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
        // Scroll movement is only forwarded; the load-more check runs on state changes alone.
        if (this.otherScrollListener != null) {
            this.otherScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

}
