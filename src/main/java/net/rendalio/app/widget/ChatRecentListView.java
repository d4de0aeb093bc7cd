/*
 * Loads the first page of recent chats off the main thread and shows it through whatever adapter
 * is set. Before load(), the caller must supply the adapter's own backing list through setData,
 * plus a ListLoader and, optionally, a ClickListener. The list is changed only on the main thread,
 * where the adapter reads it.
 */
package net.rendalio.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 最近会话列表。load() 在后台线程调用 ListLoader，结果在主线程写入 setData 给的列表(即 adapter 的数据)
 * 并刷新 adapter；点击一行交给 ClickListener。
 */
public class ChatRecentListView<T> extends ListView implements AdapterView.OnItemClickListener {

    private static final int PAGE_SIZE = 20;

    /**
     * Must be the same list object the adapter reads; otherwise notifyDataSetChanged shows nothing
     * new.
     */
    private List<T> data = new ArrayList<T>();
    private ListLoader<T> loader;
    private ClickListener<T> clickListener;

    public ChatRecentListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnItemClickListener(this);
    }

    /**
     * @param data the list the adapter shows; load() replaces its content
     */
    public void setData(List<T> data) {
        this.data = data;
    }

    public void setListLoader(ListLoader<T> loader) {
        this.loader = loader;
    }

    public void setClickListener(ClickListener<T> clickListener) {
        this.clickListener = clickListener;
    }

    public void load() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<T> result;
                try {
                    // Always asks for page 1 with PAGE_SIZE 20 and hands the loader a fresh list
                    // to fill.
                    result = loader.load(1, PAGE_SIZE, new ArrayList<T>());
                } catch (Exception e) {
                    e.printStackTrace();
                    // On failure the current rows stay as they are.
                    return;
                }
                post(new Runnable() {
                    @Override
                    public void run() {
                        // Runs through post on the main thread because the adapter reads this list
                        // while drawing; a null result empties the list.
                        data.clear();
                        if (result != null) {
                            data.addAll(result);
                        }
                        ListAdapter adapter = getAdapter();
                        // When header or footer views are added, ListView wraps the adapter, so
                        // the wrapped one is the one to notify; it must be a BaseAdapter.
                        if (adapter instanceof HeaderViewListAdapter) {
                            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
                        }
                        ((BaseAdapter) adapter).notifyDataSetChanged();
                    }
                });
            }
        }).start();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // getItemAtPosition counts header rows, so the item matches the tapped row; rows with a
        // null item, such as headers added without data, are not reported.
        Object item = parent.getItemAtPosition(position);
        if (clickListener != null && item != null) {
            clickListener.onClick((T) item);
        }
    }

    public static abstract class ClickListener<T> {
        public abstract void onClick(T data);
    }

    public static abstract class ListLoader<T> {
        public abstract List<T> load(int page, int pageSize, List<T> result) throws Exception;
    }
}
