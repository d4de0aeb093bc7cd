/*
 * Lists topics with an icon, a name and a formatted count in each row, reusing row views through a
 * ViewHolder kept in each view's tag. getView loads the topic's icon URL with Picasso, or a
 * bundled default drawable when the URL is null or empty.
 */
package net.rendalio.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import java.util.List;

import net.rendalio.app.R;
import net.rendalio.app.bean.TopicInfo;
import net.rendalio.app.utils.StringUtils;

public class TopicListAdapter extends BaseAdapter {

    private List<TopicInfo> topics;

    private Context context;

    public TopicListAdapter(Context context, List<TopicInfo> topics) {
        this.topics = topics;
        this.context = context;
    }

    @Override
    public int getCount() {
        return topics.size();
    }

    @Override
    public TopicInfo getItem(int i) {
        return topics.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position is the item id.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            // Inflated with a null parent, so the parent's layout params are not applied to the
            // row root.
            view = LayoutInflater.from(context).inflate(R.layout.more_topic_list_item, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        TopicInfo topicInfo = getItem(i);

        // Both branches load into the icon, so a recycled row gets a new image either way.
        if (TextUtils.isEmpty(topicInfo.getIcon())) {
            Picasso.with(context).load(R.drawable.topic_default_icon).into(holder.icon);
        } else {
            Picasso.with(context).load(topicInfo.getIcon()).into(holder.icon);
        }

        holder.topicNameTv.setText(topicInfo.getName());
        // This count is the topic's own number, formatted by StringUtils, not the adapter's
        // getCount.
        holder.viewCountTv.setText(StringUtils.formatCount(topicInfo.getCount()));

        return view;
    }

    /**
     * ButterKnife fills the three fields from the row in the constructor.
     */
    static class ViewHolder {
        @Bind(R.id.topicIv)
        ImageView icon;
        @Bind(R.id.topicNameTv)
        TextView topicNameTv;
        @Bind(R.id.viewCountTv)
        TextView viewCountTv;

        public ViewHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }
}
