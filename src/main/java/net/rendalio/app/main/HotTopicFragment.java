package net.rendalio.app.main;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

import net.rendalio.app.BaseListFragment;
import net.rendalio.app.R;
import net.rendalio.app.adapter.TopicListAdapter;
import net.rendalio.app.bean.TopicInfo;
import net.rendalio.app.bean.TopicInfoGson;
import net.rendalio.app.utils.JsonUtils;

/**
 * Topic list with live search. While searching, the list from before the search is kept in
 * cachedTopics, so clearing the box restores it without another request.
 */
public class HotTopicFragment extends BaseListFragment<TopicInfo> {
    ArrayList<TopicInfo> topics;
    private boolean searchMode;
    boolean isSearching;
    /**
     * Counts search requests since the last loadTopics reset. Round 1 is the one that snapshots the
     * pre-search list when it is sent.
     */
    private int searchRound;
    private ArrayList<TopicInfo> cachedTopics;

    @Override
    public String getCacheKey() {
        return "hot_topic";
    }

    @Override
    public List<TopicInfo> getDataList() {
        return topics;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.more_topic_list_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EditText topicEdit = findView(view,R.id.topicEdit);
        topicEdit.addTextChangedListener(new TopicEditWatcher(this));
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        topics = new ArrayList<TopicInfo>();
        cachedTopics = new ArrayList<TopicInfo>();
        adapter = new TopicListAdapter(activity, topics);
        getListView().setAdapter(adapter);
        getListView().setOnItemClickListener(new TopicItemClickListener(this));
        reload(true);
    }

    void searchTopics(String key) {
        searchMode = true;
        searchRound++;
        // Only the first search after a reset takes the snapshot, when it is sent, so a second
        // keystroke before any reply still keeps the list from before the search. ArrayList.clone
        // is shallow: the snapshot shares the TopicInfo objects but not the list, so topics.clear()
        // leaves it intact. Paging stays off while results are shown.
        if (searchRound == 1) {
            cachedTopics = (ArrayList<TopicInfo>) topics.clone();
            setNoMore(true);
        }
        app.getApi().searchTags(key, loadCallback);
    }

        @Override
    public void reload(boolean showRefresh) {
        super.reload(showRefresh);
            loadTopics();
    }

    /**
     * Resets the search round. Leaving search mode restores the snapshot and re-enables paging.
     * Otherwise the current page is fetched.
     */
    final void loadTopics() {
        searchRound = 0;
        if (searchMode && cachedTopics != null) {
            topics.clear();
            onDataLoaded(cachedTopics);
            searchMode = false;
            setNoMore(false);
        } else {
            app.getApi().getHotTags(page, loadCallback);
        }
    }

    @Override
    protected void onCacheLoaded(boolean isError, String json, boolean fromCache) {
        super.onCacheLoaded(isError, json, fromCache);
        // In search mode, responses are applied only while isSearching is set.
        if (searchMode && !isSearching) {
            return;
        }
        if (json == null) {
            return;
        }
        TopicInfoGson gson = JsonUtils.fromJson(json, TopicInfoGson.class);
        ArrayList<TopicInfo> topicInfos = gson.tags;
        if (searchMode) {
            topics.clear();

            if (topicInfos != null) {
                topics.addAll(topicInfos);
            }
            hideFooter();
            adapter.notifyDataSetChanged();
        } else {
            handleLoadResult(-1, json, fromCache);
            onDataLoaded(topicInfos);
        }
    }


}
