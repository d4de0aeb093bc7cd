/*
 * List fragment for one tab of a user profile: tab 0 lists the user's articles and any other tab
 * lists questions, both as OrderInfo rows. The tab index comes from the "position" argument and
 * the user from "userId". loadData picks the API call by tab and passes lastId as a paging cursor;
 * onCacheLoaded parses the JSON reply, hands the rows to the base list logic and stores the next
 * cursor. On the first articles page the reply's user is posted on EventBus, where the profile
 * activity's onEvent(UserInfo) can fill its header. MyAdapter draws each row with a topic or title
 * line and zero, one or up to three preview images.
 */
package net.rendalio.app.personal;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import net.rendalio.app.BaseFragment;
import net.rendalio.app.BaseListFragment;
import net.rendalio.app.MainApp;
import net.rendalio.app.R;
import net.rendalio.app.api.ApiService;
import net.rendalio.app.bean.OrderInfo;
import net.rendalio.app.bean.OrderListGson;
import net.rendalio.app.utils.DateUtils;
import net.rendalio.app.utils.JsonUtils;
import net.rendalio.app.utils.StringUtils;
import net.rendalio.app.widget.LoadMoreListView;

public class UserArticleFragment extends BaseListFragment<OrderInfo> {

	/**
	 * Only the tab position is stored here; onCreate also reads "userId", which then reads 0
	 * unless the creator adds it to the arguments.
	 */
	public static BaseFragment newInstance(int position) {
		UserArticleFragment fragment = new UserArticleFragment();
		// 将分栏序号加入bundle
		Bundle bundle = new Bundle();
		bundle.putInt("position", position);
		fragment.setArguments(bundle);
		return fragment;
	}

	private LoadMoreListView listView;

	List<OrderInfo> dataList;
	/**
	 * 0 means articles; every other value means questions.
	 */
	int tabPosition;
	private int userId;
	/**
	 * Keeps the user from being posted more than once, even if page 1 is loaded again on a
	 * refresh.
	 */
	boolean firstLoad = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getArguments must not be null; a fragment built without newInstance or setArguments
		// would fail here.
		Bundle data = this.getArguments();
		tabPosition = data.getInt("position");
		userId = data.getInt("userId");
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The adapter and getDataList share this one list instance.
		dataList = new ArrayList<OrderInfo> ();
		// topicMode is true only for the articles tab, so rows there show topic names and question
		// rows show titles.
		adapter = new MyAdapter(dataList, activity, tabPosition == 0);
		listView.setAdapter(adapter); 
		reload(false);
	}
	@Override
	public String getCacheKey() {
		return null;
	}

	@Override
	public void loadData(boolean cleanCache, boolean refresh) {
		ApiService api = app.getApi();
		// lastId holds the last id from the previous response and acts as the paging cursor.
		// Articles pass 1 on page 1 and 0 after that; questions always pass 0.
		if (tabPosition == 0)
			api.getUserArticles(app.getUserToken(), userId, lastId,
					page == 1 ? 1 : 0, loadCallback);
		else
			api.getUserQuestions(app.getUserToken(), userId, lastId,
					0, loadCallback);
	}

	@Override
	protected void onCacheLoaded(boolean isError, String data,
			boolean fromCache) {
		super.onCacheLoaded(isError, data, fromCache);
		// If parsing yields null, no rows are passed on and lastId keeps its old value.
		OrderListGson datas = JsonUtils.fromJson(data, OrderListGson.class);
		if (datas != null) {
			if (tabPosition == 0) {
				// Only the first page of the first load posts the user; later pages and refreshes
				// do not.
				if(page ==1 && firstLoad){
					de.greenrobot.event.EventBus.getDefault().post(datas.getUser());
					firstLoad = false;
				}
				onDataLoaded(datas.getAiticles());
			}
			else
				onDataLoaded(datas.getQuestions());
			// Stored for the next loadData call, after this page's rows have been handed on.
			lastId = datas.getLastid();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.listview_layout, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {

		super.onViewCreated(view, savedInstanceState);

		listView = findView(view, R.id.listView);
		listView.setOnLastVisibleListener(this);
		// The footer is added as not selectable, so item clicks do not fire for it.
		listView.addFooterView(createFooterView(), null, false);
		listView.setOtherScrollListener(new UserArticleScrollListener(this));
		listView.setOnItemClickListener(new UserArticleItemClickListener(this));
	}

	@Override
	public List<OrderInfo> getDataList() {
		return dataList;
	}

	public static class MyAdapter extends BaseAdapter {
		private List<OrderInfo> items;
		Context context;
		boolean topicMode;
		private boolean noPicMode;

		@Override
		public Object getItem(int position) {

			return getOrderInfo(position);
		}

		public MyAdapter(List<OrderInfo> items, Context context,
				boolean topicMode) {
			this.items = items;
			this.context = context;
			this.topicMode = topicMode;
			// The no-picture setting is read once; a change takes effect only when a new adapter
			// is built.
			noPicMode = MainApp.getInstance().isNoPicMode();
		}

		@Override
		public int getCount() {
			return items.size();
		}

		public OrderInfo getOrderInfo(int index) {
			return items.get(index);
		}

		@Override
		public long getItemId(int position) {
			// Row ids are just positions, so they are not stable when the list changes.
			return position;
		}

		static class ViewHolder {
			@Bind(R.id.pTimeTv)
			public TextView pTimeTv;
			@Bind(R.id.contentImg)
			public ImageView contentImg;
			@Bind(R.id.content)
			public TextView content;
			@Bind(R.id.viewTv)
			public TextView viewTv;
			@Bind(R.id.pointTv)
			public ImageView pointBtn;
			@Bind(R.id.topicName)
			public TextView topicName;
			@Bind(R.id.likeCountTv)
			public TextView likeCountTv;
	
			@Bind(R.id.imgCount)
			public TextView imgNumTv;
			@Bind(R.id.moreImgLayout)
			public LinearLayout moreImgLayout;

			public ViewHolder(View view) {
				ButterKnife.bind(this, view);
			}
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;

			// New rows are inflated and given a holder; recycled rows reuse the holder kept in the
			// tag.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.user_article_list_item, parent, false);
				holder = new ViewHolder(convertView);
				// Done once per inflated row, which is enough because topicMode never changes for
				// an adapter.
				if (!topicMode) {
					holder.topicName.setCompoundDrawablesWithIntrinsicBounds(0, 0,
							0, 0);
					holder.topicName
							.setTextColor(context.getResources().getColor(
									R.color.list_content_color));
				}
				convertView.setTag(holder);
			} else
				holder = (ViewHolder) convertView.getTag();

			OrderInfo order = getOrderInfo(position);

			holder.pTimeTv
					.setText(DateUtils.formatDayLabel(order.getCreate_time() * 1000L));
			holder.content.setText(order.getContent());

			if (topicMode) {
				// An empty or null topic name hides the line in topic mode.
				if (TextUtils.isEmpty(order.getTopicName())) {
					holder.topicName.setVisibility(View.GONE);
				} else {
					holder.topicName.setVisibility(View.VISIBLE);
					holder.topicName.setText(order.getTopicName());
				}
			} else {
				holder.topicName.setText(order.getTitle());
			}

			// 如果是无图模式或者没有图片,则隐藏
			if (noPicMode || order.getPreview_150() == null
					|| order.getPreview_150().size() <= 0) {
				// A null or empty preview list hides the count and both image areas.
				holder.imgNumTv.setVisibility(View.GONE);
				holder.contentImg.setVisibility(View.GONE);
				holder.moreImgLayout.setVisibility(View.GONE);
			} else {
				int imgCount = order.getPreview_150().size();
				String imageUrl = null;
				// 如果有多张图
				if (imgCount > 1) {
					holder.moreImgLayout.setVisibility(View.VISIBLE);
					holder.contentImg.setVisibility(View.GONE);
					// Three slots are always walked: with 2 images the third slot is INVISIBLE, so
					// it still holds its space, and with 5 images only the first 3 are shown.
					for (int i = 0; i < 3; i++) {
						ImageView imageIv = (ImageView) holder.moreImgLayout
								.getChildAt(i);
						if (i >= imgCount) {
							imageIv.setVisibility(View.INVISIBLE);
							continue;
						}
						imageIv.setVisibility(View.VISIBLE);
						imageUrl = order.getPreview_150().get(i);
						com.squareup.picasso.Picasso.with(context).load(imageUrl)
								.placeholder(R.drawable.default_pic)
								.into(imageIv);
					}
				} else {
					// Single image: only contentImg is used, and the multi-image strip is hidden.
					holder.content.setVisibility(View.VISIBLE);
					holder.moreImgLayout.setVisibility(View.GONE);
					holder.contentImg.setVisibility(View.VISIBLE);
					imageUrl = order.getPreview_150().get(0);
					
					com.squareup.picasso.Picasso.with(context).load(imageUrl)
					.placeholder(R.drawable.default_pic)
					.into(holder.contentImg);
				}
			}

			// When stat is null, the counts are cleared so a recycled row does not show another
			// post's numbers.
			if (order.getStat() != null) {
				int viewCount = order.getStat().getBrowse_num();
				holder.viewTv.setText(StringUtils.formatCount(viewCount));
				int likeCount = order.getStat().getLike_num();
				holder.likeCountTv
						.setText(StringUtils.formatCount(likeCount));
			} else {
				holder.viewTv.setText("");
				holder.likeCountTv.setText("");
			}

			// Only the value 1 counts as liked; any other value shows the plain icon.
			if (order.getIslike() == 1) {
				holder.pointBtn.setImageResource(R.drawable.comment_like_on);
			} else {
				holder.pointBtn.setImageResource(R.drawable.comment_like);
			}

			// A new listener is set on each bind, so a recycled row's button always acts on its
			// current order and holder.
			holder.pointBtn
					.setOnClickListener(new UserArticleLikeListener(this, order,
							holder));
			return convertView;
		}
	}
}
