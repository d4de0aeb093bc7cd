/*
 * Fills the topic picker's list from a server reply that holds a tags JSON string, and keeps the
 * unfiltered list aside as a cache. The activity's searching and refreshPending flags decide what
 * a reply may do: while searching, no loading view is shown, errors are ignored, and a success is
 * used only when refreshPending is set.
 */
package net.rendalio.app.send;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import net.rendalio.app.api.ErrorHandler;
import net.rendalio.app.bean.TopicInfo;
import net.rendalio.app.http.callback.RequestCallback;
import net.rendalio.app.utils.JsonUtils;

class TopicListCallback extends RequestCallback<String> {

    final SelectTopicListActivity activity;

    TopicListCallback(SelectTopicListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        if (!activity.searching) {
            activity.showLoading();
        }
    }

    @Override
    public void onResponse(String response, boolean isError, ErrorHandler handler) {
        if (!activity.isFinishing()) {
            activity.hideLoading();
            if (isError) {
                // A failed reply is never parsed. It only reaches the error handler, and only
                // outside a search.
                if (!activity.searching)
                    handler.handleError(activity);
            } else {
                if (!activity.searching || activity.refreshPending) {
                    String topicsData = null;
                    try {
                        JSONObject obj = new JSONObject(response);
                        topicsData = obj.getString("tags");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The list is cleared even when the tags key is missing or unparsable, so such
                    // a reply leaves an empty list on screen.
                    activity.topics.clear();
                    if (topicsData != null) {
                        List<TopicInfo> data = JsonUtils.fromJson(topicsData,new TopicListTypeToken(this).getType());
                        if (data.size() > 0) {
                            activity.topics.addAll(data);
                            // 如果不是搜索结果, 就缓存该列表
                            if (!activity.searching) {
                                // cachedTopics holds the parsed list object itself, while topics
                                // only received copies of its elements, so clearing topics later
                                // leaves the cache intact; an empty reply keeps the old cache.
                                activity.cachedTopics = data;
                            }
                        }
                    }
                    activity.adapter.notifyDataSetChanged();
                }
            }
        }
    }
}
