/*
 * Lets the user pick a topic name and returns it as the "name" extra with RESULT_OK through
 * finishWithTopic. It loads page 1 of the hot tags into a list and runs tag searches from the text
 * watcher on the topic field. Both kinds of request report to the single topicCallback. topics
 * backs the adapter and is changed in place, so notifyDataSetChanged is enough to redraw.
 */
package net.rendalio.app.send;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.rendalio.app.BaseActivity;
import net.rendalio.app.R;
import net.rendalio.app.http.callback.RequestCallback;
import net.rendalio.app.bean.TopicInfo;
import net.rendalio.app.utils.DensityUtils;

public class SelectTopicListActivity extends BaseActivity{
    List<TopicInfo> topics;
    /**
     * When loadTopics runs while searching and this list is non-null, its contents are copied into
     * topics instead of making a request.
     */
    List<TopicInfo> cachedTopics;
    TopicAdapter adapter;
    boolean searching;
    boolean refreshPending;
    RequestCallback<String> topicCallback = new TopicListCallback(this);

    final void finishWithTopic(String topicName) {
        Intent data = new Intent();
        data.putExtra("name", topicName);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_topic_layout);
        topics = new ArrayList<TopicInfo>();
        initHeadView();
        setHeadTitle("话题");
        headView.setRightIcon(R.drawable.topic_sure_icon);
        headView.show();

        ListView listView = (ListView)findViewById(R.id.listView);
        adapter = new TopicAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new TopicItemClickListener(this));

        EditText topicEdit = (EditText)findViewById(R.id.topicEdit);
        TextView tv = (TextView)findViewById(R.id.hotTitle);
        topicEdit.addTextChangedListener(new TopicSearchWatcher(this, tv));

        headView.setRightListenr(new TopicSubmitListener(this, topicEdit));
        loadTopics();
    }

    /**
     * Sets searching so a later loadTopics can restore from cachedTopics; search and hot-tag
     * requests share one callback.
     */
    final void searchTopics(String s) {
        searching = true;
        app.getApi().searchTags(s, topicCallback);
    }

    final void loadTopics() {
        // While searching with a cache, the list is restored locally with no request. Otherwise
        // searching is cleared and page 1 of the hot tags is fetched.
        if (searching && cachedTopics != null) {
            topics.clear();
            topics.addAll(cachedTopics);
            adapter.notifyDataSetChanged();
        } else {
            searching = false;
            app.getApi().getHotTags(1, topicCallback);
        }
    }

    class TopicAdapter extends BaseAdapter {

        private TopicAdapter() {
        }

        @Override
        public int getCount() {
            return topics.size();
        }

        @Override
        public Object getItem(int position) {
            return topics.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v;
            TextView tv;
            // Every row is a bare TextView built here, so a recycled convertView can be cast
            // straight back. The padding is 14dp on the left and 9dp top and bottom.
            if (convertView == null) {
                tv = new TextView(parent.getContext());
                tv.setTextColor(getResources().getColor(R.color.topic_item_color));
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                int px = DensityUtils.dip2px(14);
                int py = DensityUtils.dip2px(9);
                tv.setPadding(px, py, 0, py);
                tv.setTag(tv);
                v = tv;
            } else {
                v = convertView;
                tv = (TextView)v;
            }
            TopicInfo bean = topics.get(position);
            // Names are shown wrapped in "# " and " #".
            tv.setText("# " + bean.getName() + " #");
            return v;
        }
    }
}
