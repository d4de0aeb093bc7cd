/*
 * Lists orders, each row showing a title, content text, at most one preview image and a date.
 * getView inflates or recycles a row, keeps its holder in the view's tag, and fills it from the
 * OrderInfo at that position. In topic mode the title shows the topic name with an icon and the
 * app color, and it is hidden when there is no topic name.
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
import net.rendalio.app.bean.OrderInfo;
import net.rendalio.app.utils.DateUtils;

public class OrderListAdapter extends BaseAdapter {
    private List<OrderInfo> orders;
    private Context context;
    /**
     * Fixed at construction, so the title's icon and color can be set once, when a row is first
     * inflated.
     */
    private boolean topicMode;

    public OrderListAdapter(Context context, List<OrderInfo> orders, boolean topicMode) {
        this.orders = orders;
        this.context = context;
        this.topicMode = topicMode;
    }

    @Override
    public int getCount() {
        return orders.size();
    }

    @Override
    public Object getItem(int position) {
        return getOrder(position);
    }

    public OrderInfo getOrder(int position) {
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            // Passing parent with false applies the row's layout params without attaching the view
            // here.
            convertView = LayoutInflater.from(context).inflate(R.layout.order_list_item_layout, parent, false);
            viewHolder = new ViewHolder(convertView);
            if (topicMode) {
                viewHolder.title.setCompoundDrawablesWithIntrinsicBounds(R.drawable.list_topic_icon, 0, 0, 0);
                viewHolder.title.setTextColor(context.getResources().getColor(R.color.app_base_color));
            }
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final OrderInfo orderInfo = getOrder(position);
        if (topicMode) {
            if (TextUtils.isEmpty(orderInfo.getTopicName())) {
                viewHolder.title.setVisibility(View.GONE);
            } else {
                viewHolder.title.setVisibility(View.VISIBLE);
                viewHolder.title.setText(orderInfo.getTopicName());
            }
        } else {
            // Outside topic mode the title is never set to GONE, so it stays visible.
            viewHolder.title.setText(orderInfo.getTitle());
        }
        viewHolder.content.setText(orderInfo.getContent());
        // getPreview_150() must not be null; only its first image is shown.
        if (orderInfo.getPreview_150().size() > 0) {
            viewHolder.contentImg.setVisibility(View.VISIBLE);
            Picasso.with(context).load(orderInfo.getPreview_150().get(0)).into(viewHolder.contentImg);
        } else {
            viewHolder.contentImg.setVisibility(View.GONE);
        }
        // Seconds times 1000 as a long gives the millisecond time that formatDayLabel receives.
        viewHolder.timeTv.setText(DateUtils.formatDayLabel(orderInfo.getCreate_time() * 1000l));
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.title)
        TextView title;
        @Bind(R.id.contentImg)
        ImageView contentImg;
        @Bind(R.id.content)
        TextView content;
        @Bind(R.id.timeTv)
        TextView timeTv;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
