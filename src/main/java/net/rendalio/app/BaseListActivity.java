/*
 * Base activity for a paged list with pull-to-refresh, built on a SwipeRefreshLayout and a
 * LoadMoreListView. A downward swipe resets page to 1 and reaching the last row increments it;
 * both then call startRefresh, which resets state only on page 1. Nothing here starts a request:
 * loadTask is only read, to see whether one is running. Responses reach onPageLoaded through
 * PageLoadCallback, and parseResponse turns the JSON into a list that onDataLoaded merges into
 * getDataList and shows through the shared footer, whose spinner and failure message are switched
 * by the loadFailed flag.
 */
package net.rendalio.app;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;

import java.lang.reflect.Type;
import java.util.List;

import net.rendalio.app.core.task.TaskRunner;
import net.rendalio.app.http.request.DataLoader;
import net.rendalio.app.http.callback.RequestCallback;
import net.rendalio.app.utils.DensityUtils;
import net.rendalio.app.utils.JsonUtils;
import net.rendalio.app.widget.LoadMoreListView;
import net.rendalio.app.widget.swipelayout.BaseActivity;

public abstract class BaseListActivity<T> extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        LoadMoreListView.OnLastVisibleListener {
    /**
     * 第几页
     */
    protected int page = 1;
    protected View footerView;
    /**
     * Reset to 0 by startRefresh on page 1; it is not changed anywhere else here.
     */
    public int offset;
    /**
     * Only read here: while its status is RUNNING, both refresh and load-more are ignored.
     */
    protected DataLoader<String> loadTask;
    protected BaseAdapter adapter;

    /**
     * 是否正在加载数据
     */
    boolean loadingMore;
    /**
     * Set by showLoadFailed and cleared by showLoadingFooter or a non-empty page; while it is
     * true, hideFooter leaves the failure message on screen.
     */
    private boolean loadFailed;
    /**
     * Set when a later page comes back empty; it blocks onLoadMore until startRefresh on page 1 or
     * setNoMore clears it.
     */
    private boolean noMoreData;
    private SwipeRefreshLayout refreshLayout;

    private LoadMoreListView listView;

    @Override
    protected void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        setContentView(getLayoutId());
        // Removing the window background means only the layout's own background is drawn.
        getWindow().setBackgroundDrawable(null);
    }

    /**
     * PageLoadCallback calls this on every response, before it checks whether the activity is
     * finishing.
     */
    public void hideRefresh() {
        refreshLayout.setRefreshing(false);
    }

    /**
     * 一次加载结束(不经 PageLoadCallback 的请求用)：收起下拉刷新。
     */
    public void finishLoading() {
        hideRefresh();
        onLoadFinished();
    }

    public void onLoadFinished() {
    }

    public void setRefreshEnabled(boolean enabled) {
        refreshLayout.setEnabled(enabled);
    }

    /**
     * Acts only when page is 1: it may show the spinner, resets offset to 0 and lets load-more run
     * again. On any other page it does nothing.
     */
    public void startRefresh(boolean animate) {
        if (!isFinishing() && page == 1) {
            if (animate) {
                refreshLayout.setRefreshing(true);
            }
            offset = 0;
            noMoreData = false;
        }
    }

    /**
     * Each call returns a new PageLoadCallback for this activity, which sets and clears
     * loadingMore and passes successful JSON to onPageLoaded.
     */
    protected RequestCallback<String> createLoadCallback() {
        return new PageLoadCallback(this);
    }

    /**
     * Hook for subclasses; PageLoadCallback calls it only on the non-error branch, so isError is
     * always false there.
     */
    protected void onPageLoaded(boolean isError, String json) {
    }

    /**
     * The layout from getLayoutId must contain R.id.ptr_layout and R.id.listView; footerView is
     * already set when onViewsReady runs.
     */
    public void initViews() {
        super.initViews();
        refreshLayout = ((SwipeRefreshLayout) findViewById(R.id.ptr_layout));
        refreshLayout.setOnRefreshListener(this);
        listView = ((LoadMoreListView) findViewById(R.id.listView));
        listView.setOnLastVisibleListener(this);
        listView.addFooterView(createFooter());
        onViewsReady();
    }

    public void onViewsReady() {
    }

    /**
     * create selects a fixed 100dp top padding for the failure message; otherwise the padding is a
     * third of the screen height, e.g. 600 px on a 1800 px screen. The bottom padding is 10dp in
     * both cases.
     */
    public void updateFailedPadding(boolean create) {
        int padding;
        if (create) {
            padding = DensityUtils.dip2px(100);
        } else {
            padding = DensityUtils.getScreenHeight(this) / 3;
        }
        footerView.findViewById(R.id.laod_failed).setPadding(0, padding, 0, DensityUtils.dip2px(10));
    }

    protected View createFooter() {
        footerView = LayoutInflater.from(this).inflate(R.layout.listview_footer_layout, null);
        footerView.setClickable(true);
        return footerView;
    }

    public LoadMoreListView getListView() {
        return listView;
    }

    /**
     * Clearing loadFailed here lets a later hideFooter hide the footer again.
     */
    protected void showLoadingFooter() {
        loadFailed = false;
        footerView.findViewById(R.id.loading_progressbar).setVisibility(View.VISIBLE);
        footerView.findViewById(R.id.laod_failed).setVisibility(View.GONE);
    }

    protected void hideFooter() {
        if (!loadFailed) {
            footerView.findViewById(R.id.loading_progressbar).setVisibility(View.GONE);
            footerView.findViewById(R.id.laod_failed).setVisibility(View.GONE);
        }
    }

    @Override
    public void onRefresh() {
        // Ignored while loadTask runs; otherwise it returns to page 1 without calling
        // setRefreshing, since the swipe gesture already shows the spinner.
        if (!isLoading()) {
            page = 1;
            startRefresh(false);
        }
    }

    @Override
    public void onLoadMore() {
        // Blocks a second request while a task runs, while the callback has loadingMore set, or
        // after an empty page has set noMoreData, until page 1 is loaded again.
        if (!isFinishing() && !isLoading() && !loadingMore && !noMoreData) {
            // page is raised before startRefresh is called, so startRefresh skips its reset
            // because page is no longer 1.
            page++;
            startRefresh(false);
        }
    }

    /**
     * A null loadTask counts as not loading.
     */
    private boolean isLoading() {
        return loadTask != null && loadTask.getStatus() == TaskRunner.TaskStatus.RUNNING;
    }


    /**
     * The cast to List<T> is unchecked, so type must describe a list of T. Returns the last item
     * of the page, or null when the page is empty.
     */
    public T parseResponse(Type type, String json) {
        List<T> list = (List<T>) JsonUtils.fromJson(json, type);
        return onDataLoaded(list);
    }

    /**
     * Page 1 replaces the list and later pages append to it. A page of fewer than 10 items hides
     * the footer and 10 or more shows the spinner for the next page, but a short page does not set
     * noMoreData. An empty page 1 shows the failure message and an empty later page sets
     * noMoreData. Example: page 3 with 4 items appends them, hides the footer and returns the
     * fourth item.
     */
    protected T onDataLoaded(List<T> data) {
        if (page == 1) {
            getDataList().clear();
        }
        T lastItem = null;
        int size = data == null ? 0 : data.size();
        if (size > 0) {
            loadFailed = false;
            getDataList().addAll(data);
            if (size < 10) {
                hideFooter();
            } else {
                showLoadingFooter();
            }
        } else if (page == 1) {
            showLoadFailed();
        } else {
            noMoreData = true;
            hideFooter();
        }
        adapter.notifyDataSetChanged();
        if (size > 0) {
            lastItem = data.get(size - 1);
        }
        return lastItem;
    }

    protected void showLoadFailed() {
        loadFailed = true;
        footerView.findViewById(R.id.loading_progressbar).setVisibility(View.GONE);
        footerView.findViewById(R.id.laod_failed).setVisibility(View.VISIBLE);
    }

    /**
     * Lets subclasses stop or re-allow onLoadMore directly.
     */
    public void setNoMore(boolean b) {
        this.noMoreData = b;
    }

    public abstract int getLayoutId();

    /**
     * The list must support clear and addAll, because onDataLoaded edits it in place before it
     * notifies the adapter.
     */
    public abstract List<T> getDataList();
}
