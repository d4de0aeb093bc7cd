/*
 * Base fragment for a cached, paged list with pull-to-refresh, inflated from
 * R.layout.base_refresh_listview. A swipe resets page, lastId and noMoreData and calls reload;
 * reaching the last row increments page and calls reload. Both go through loadData, which here
 * only reads stored page-1 JSON and prepares the UI, so any request comes from subclasses.
 * FragmentLoadCallback hands network JSON to onCacheLoaded, handleLoadResult stores page-1 JSON
 * under getCacheKey, and onDataLoaded with updateFooterState merges a page into getDataList and
 * sets the footer and noMoreData.
 */
package net.rendalio.app;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.lang.reflect.Type;
import java.util.List;

import net.rendalio.app.core.task.TaskRunner;
import net.rendalio.app.http.request.DataLoader;
import net.rendalio.app.http.callback.RequestCallback;
import net.rendalio.app.utils.JsonUtils;
import net.rendalio.app.widget.HeadView;
import net.rendalio.app.widget.LoadMoreListView;

/**
 * InflateParams is suppressed because createFooterView inflates the footer with a null parent.
 */
@SuppressLint("InflateParams")
public abstract class BaseListFragment<T> extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, LoadMoreListView.OnLastVisibleListener {

    /**
     * 第几页
     */
    protected int page = 1;
    /**
     * Created once in the constructor and shared by every request; it reports back to this
     * fragment through onCacheLoaded.
     */
    protected RequestCallback<String> loadCallback;
    /**
     * Each successful handleLoadResult stores the lastId it was given here, and refresh or a user
     * load resets it to 0; the values -1 and 0 get special handling in handleLoadResult.
     */
    protected int lastId;
    protected SwipeRefreshLayout refreshLayout;
    protected DataLoader<String> loadTask;
    protected BaseAdapter adapter;
    protected View footerView;
    private LoadMoreListView listView;
    /**
     * This field and the next are written by saveScrollPosition and read by restoreScrollPosition:
     * the adapter position of the first visible row and its top offset in pixels.
     */
    private int firstVisiblePosition;
    private int firstVisibleTop;
    /**
     * Set by updateFooterState after a short or empty page; it blocks onLoadMore until a refresh,
     * a user load or setNoMore clears it.
     */
    private boolean noMoreData;

    private HeadView headView;

    public BaseListFragment() {
        this.loadCallback = new FragmentLoadCallback(this);
    }

    /**
     * Does nothing while refreshLayout is null, that is before views are bound or when the layout
     * has no R.id.ptr_layout.
     */
    public void hideRefresh() {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
    }

    public boolean hasNoMore() {
        return noMoreData;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.base_refresh_listview, container, false);
    }

    /**
     * Never reads the cache; showRefresh is passed on as fromUser, so true also scrolls to the top
     * and resets the paging state.
     */
    public void reload(boolean showRefresh) {
        loadData(showRefresh, false);
    }

    /**
     * With cache on page 1, stored JSON goes to onCacheLoaded before any network result. fromUser
     * scrolls to the top, shows the spinner, and resets lastId and noMoreData.
     */
    public void loadData(boolean fromUser, boolean cache) {
        // Cached JSON is delivered synchronously, before any network result, with error false and
        // cache true; a missing or empty entry is skipped.
        if (cache && page == 1 && getCacheKey() != null) {
            String json = MainApp.getInstance().loadCache(getCacheKey());
            if (!TextUtils.isEmpty(json)) {
                onCacheLoaded(false, json, true);
            }
        }
        if (fromUser) {
            if (listView != null) {
                listView.setSelection(0);
            }
            // refreshLayout is not null-checked here, so fromUser requires the views to be bound.
            refreshLayout.setRefreshing(true);
            lastId = 0;
            noMoreData = false;
        }
    }

    /**
     * A lastId of -1 caches page 1 but returns false. Any other value returns true and caches
     * page 1 only if it is nonzero. On error nothing is stored or changed.
     */
    protected boolean handleLoadResult(int lastId, String json, boolean error) {
        // Example: lastId 25 on page 1 caches the JSON and returns true; lastId 0 on page 1
        // returns true without caching; lastId -1 on page 2 stores -1 and returns false.
        boolean success = false;
        if (!error) {
            if (lastId == -1) {
                if (page == 1 && getCacheKey() != null) {
                    MainApp.getInstance().saveCache(getCacheKey(), json);
                }
                this.lastId = lastId;
            } else {
                if (page == 1 && lastId != 0 && getCacheKey() != null) {
                    MainApp.getInstance().saveCache(getCacheKey(), json);
                }
                this.lastId = lastId;
                success = true;
            }
        }
        return success;
    }

    @Override
    public void onViewCreated(View root, Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);
        bindViews(root);
    }

    /**
     * If R.id.ptr_layout is missing, nothing else is bound, and listView, headView and footerView
     * stay null.
     */
    private void bindViews(View root) {
        refreshLayout = ((SwipeRefreshLayout) root.findViewById(R.id.ptr_layout));
        if (refreshLayout != null) {
            refreshLayout.setOnRefreshListener(this);
            listView = ((LoadMoreListView) root.findViewById(R.id.listView));
            listView.setOnLastVisibleListener(this);
            headView = ((HeadView) root.findViewById(R.id.head));
            listView.addFooterView(createFooterView());
            // saveScrollPosition reads getListView(), which returns listView, so it has to run
            // after listView is assigned.
            saveScrollPosition();
        }
    }

    public View createFooterView() {
        footerView = LayoutInflater.from(activity).inflate(R.layout.listview_footer_layout, null);
        footerView.setClickable(true);
        return footerView;
    }

    /**
     * headView is bound only when the refresh layout exists, so this method and the two other head
     * methods assume R.id.head is present.
     */
    public void hideHeadView() {
        headView.setVisibility(View.GONE);
    }

    @Override
    public void onRefresh() {
        // Ignored while a task runs; otherwise it resets to page 1 with lastId 0 and re-enables
        // load-more. reload(false) reaches loadData with both flags false, which does nothing in
        // this class, so any request has to come from an override.
        if (!isLoading()) {
            page = 1;
            lastId = 0;
            noMoreData = false;
            reload(false);
        }
    }

    public void resetHead() {
        headView.reset();
    }

    public void setHeadTitle(String title) {
        headView.setCenterTitle(title);
    }

    protected void showLoadingFooter() {
        footerView.findViewById(R.id.loading_progressbar).setVisibility(View.VISIBLE);
        footerView.findViewById(R.id.laod_failed).setVisibility(View.GONE);
    }

    protected void hideFooter() {
        footerView.findViewById(R.id.loading_progressbar).setVisibility(View.GONE);
        footerView.findViewById(R.id.laod_failed).setVisibility(View.GONE);
    }

    protected void showLoadFailedFooter() {
        footerView.findViewById(R.id.loading_progressbar).setVisibility(View.GONE);
        footerView.findViewById(R.id.laod_failed).setVisibility(View.VISIBLE);
    }

    /**
     * Hides the spinner but leaves the failure message as it is; the listener given here replaces
     * any earlier one on the button.
     */
    protected void showLoadMoreButton(View.OnClickListener listener) {
        footerView.findViewById(R.id.loading_progressbar).setVisibility(View.GONE);
        View tvLoadMore = footerView.findViewById(R.id.loadMoreTv);
        tvLoadMore.setOnClickListener(listener);
        tvLoadMore.setVisibility(View.VISIBLE);
    }

    protected void hideLoadMoreButton() {
        View tvLoadMore = footerView.findViewById(R.id.loadMoreTv);
        if (tvLoadMore.getVisibility() == View.VISIBLE) {
            tvLoadMore.setVisibility(View.GONE);
        }
    }

    /**
     * Both getters return the same view, typed as ListView here and as LoadMoreListView below;
     * both are null until the views are bound.
     */
    public ListView getListView() {
        return listView;
    }

    protected LoadMoreListView getLoadMoreListView() {
        return this.listView;
    }

    /**
     * A null loadTask counts as idle.
     */
    private boolean isLoading() {
        return loadTask != null && loadTask.getStatus() == TaskRunner.TaskStatus.RUNNING;
    }

    @Override
    public void onLoadMore() {

        // A null getActivity() means the fragment is detached. Unlike the activity version, no
        // loadingMore flag is checked; the pull spinner is stopped before paging.
        if (getActivity() != null && !isLoading() && !noMoreData) {
            if (refreshLayout != null) {
                refreshLayout.setRefreshing(false);
            }
            page++;
            reload(false);
        }
    }

    protected void onPrepareLoad() {
    }

    /**
     * The condition accepts exactly the counts 0 to 9: each of them sets noMoreData, and only an
     * empty page 1 shows the failure message, while the others hide the footer. 10 or more shows
     * the spinner. E.g. page 2 with 7 items hides the footer and stops load-more; page 1 with 10
     * keeps it open.
     */
    protected void updateFooterState(int resultSize) {
        if (resultSize > 0 && resultSize < 10 || resultSize == 0) {
            if (page == 1 && resultSize == 0) {
                showLoadFailedFooter();
            } else {
                hideFooter();
            }
            noMoreData = true;
        } else {
            showLoadingFooter();
        }
    }

    /**
     * Page 1 replaces the list and later pages append to it. onListUpdated runs only when items
     * were added, then the footer is updated and the adapter is notified.
     */
    protected void onDataLoaded(List<T> data) {
        if (page == 1) {
            getDataList().clear();
        }
        int size = data == null ? 0 : data.size();
        if (size > 0) {
            getDataList().addAll(data);
            onListUpdated();
        }
        updateFooterState(size);
        adapter.notifyDataSetChanged();
    }

    public void onListUpdated() {
    }

    /**
     * The cast is unchecked, so type must describe a list of T; a null result is treated by
     * onDataLoaded as an empty page.
     */
    protected void parseAndLoad(Type type, String json) {
        List<T> data = (List<T>) JsonUtils.fromJson(json, type);
        onDataLoaded(data);
    }

    /**
     * Empties the list and footer without touching page, lastId or noMoreData.
     */
    public void clearData() {
        getDataList().clear();
        hideFooter();
        adapter.notifyDataSetChanged();
    }

    /**
     * Hook for subclasses: loadData calls it with stored JSON (cache true) and
     * FragmentLoadCallback with network JSON (error false, cache false).
     */
    protected void onCacheLoaded(boolean error, String json, boolean cache) {
    }

    protected void saveScrollPosition() {
        // The top is the first child's offset from the top of the list, or 0 when no child is laid
        // out.
        firstVisiblePosition = getListView().getFirstVisiblePosition();
        View firstChild = getListView().getChildAt(0);
        firstVisibleTop = firstChild != null ? firstChild.getTop() : 0;
    }

    /**
     * Scrolls back to the values from the last saveScrollPosition call, which bindViews makes
     * whenever the refresh layout is present.
     */
    protected void restoreScrollPosition() {
        getListView().setSelectionFromTop(firstVisiblePosition, firstVisibleTop);
    }

    public void setNoMore(boolean noMore) {
        this.noMoreData = noMore;
    }

    /**
     * Returning null turns off both reading and writing of the cache.
     */
    public abstract String getCacheKey();

    /**
     * The list must support clear and addAll, because onDataLoaded and clearData edit it in place.
     */
    public abstract List<T> getDataList();
}
