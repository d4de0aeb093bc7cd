/*
 * Shows one article as a list header (author, text, pictures, like avatars and comment count)
 * above its paged comment list, and lets the user like, comment on or share it. onCreate takes the
 * article id from an "aid" extra, a parcelled ArticleInfo or the intent URI, then posts a delayed
 * refresh. startRefresh calls loadComments, which on page 1 fetches the article with its first
 * comments and afterwards fetches comments by offset. onPageLoaded fills the header once through
 * showArticle and passes comments to onDataLoaded. Like toggles update likeState, likeCount and
 * likeUsers locally and post the new state, and finish reports the change to the caller.
 */
package net.rendalio.app.main;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import com.squareup.picasso.Picasso;

import net.rendalio.app.AppConstants;
import net.rendalio.app.MainApp;
import net.rendalio.app.R;
import net.rendalio.app.adapter.CommentListAdapter;
import net.rendalio.app.api.ApiService;
import net.rendalio.app.bean.ArticleDetailGson;
import net.rendalio.app.bean.ArticleInfo;
import net.rendalio.app.bean.CommentInfo;
import net.rendalio.app.bean.ShareInfo;
import net.rendalio.app.bean.UserInfo;
import net.rendalio.app.dialog.ShareDialog;
import net.rendalio.app.send.SendCommentActivity;
import net.rendalio.app.utils.DateUtils;
import net.rendalio.app.utils.JsonUtils;
import net.rendalio.app.utils.StringUtils;
import net.rendalio.app.widget.CircleImageView;
import net.rendalio.app.widget.MedalImageView;

/**
 * 文章详情页面
 * 
 */
public class ArticleDetailActivity extends BaseDetailActivity<CommentInfo> {
	/** 点赞列表区域 */
	private LinearLayout likeLayout;
	TextView contentTv;
	private TextView commentCountTv;
	/** 是否是第一次加载，如果是第一次加载，页面的头部信息会有下面的数据赋值 */
	private boolean firstLoad = true;
	/** 文章id */
	int articleId;
	/** 评论列表 */
	ArrayList<CommentInfo> comments;
	/** 是否加载过头部 */
	private boolean headerFilled;
	/**
	 * The current user's like state as sent by the server: 1 means liked and any other value means
	 * not liked. onLikeClick flips it between 1 and 0.
	 */
	private int likeState;
	/** 点赞的列表 */
	ArrayList<CommentInfo> likeUsers;
	/** 回复的适配器 */
	private CommentListAdapter commentAdapter;
	/** 分享的数据 */
	private ShareInfo shareInfo;
	private MedalImageView medalIv;
	private CircleImageView headIv;
	private TextView nickNameTv;
	private TextView otherTv;
	private TextView topicNameTv;
	private View commentLayout;
	private LinearLayout picLayout;
	private View topicDivider;
	/** 评论列表的点击事件 */
	AdapterView.OnItemClickListener itemClickListener = new CommentItemClickListener(ArticleDetailActivity.this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		comments = new ArrayList<CommentInfo>();
		Intent intent = getIntent();
		// initCommentList must run before any binding, because bindArticleHeader uses
		// commentAdapter and the header views that it creates.
		initCommentList();
		// With only an "aid" extra, firstLoad stays true, so the header is bound from the first
		// server response instead.
		if (intent.hasExtra("aid")) {
			articleId = intent.getIntExtra("aid", 0);
		} else if (intent.getExtras() != null) {
			// A parcelled article binds the header at once, so firstLoad is cleared to keep
			// showArticle from binding it a second time.
			firstLoad = false;
			ArticleInfo articleInfo = intent.getExtras().getParcelable("info");
			articleId = articleInfo.getId();
			bindArticleHeader(articleInfo);
		} else {
			Uri uri = intent.getData();
			articleId = StringUtils.parseQueryInt(uri.toString(), this);
		}
		// The first load starts half a second later, through an ArticleDetailRefreshTask posted on
		// the list view.
		getListView().postDelayed(new ArticleDetailRefreshTask(ArticleDetailActivity.this), 500);
	}

	/**
	 * 初始化头部和评论列表
	 */
	private void initCommentList() {
		initHeaderView();
		TextView bottomText = (TextView) findViewById(R.id.bottomBtn);
		bottomText.setText("我来评论");
		commentAdapter = new CommentListAdapter(this, comments);
		adapter = commentAdapter;
		// The header was added in initHeaderView before this call; before API 19, ListView rejects
		// addHeaderView once setAdapter has been called.
		getListView().setAdapter(adapter);
		getListView().setOnItemClickListener(itemClickListener);
		getListView().setFooterDividersEnabled(false);
	}

	@Override
	protected void onCommentClick() {
		Intent commentIntent = new Intent(this, SendCommentActivity.class);
		commentIntent.putExtra("article_id", articleId);
		startActivity(commentIntent);
	}

	@Override
	protected void onForwardClick() {
		Intent intent = new Intent(ArticleDetailActivity.this, ShareDialog.class);
		intent.putExtra("shareInfo", shareInfo);
		startActivity(intent);
	}

	/**
	 * 设置头部使用的布局
	 */
	private void initHeaderView() {
		View header = LayoutInflater.from(this).inflate(R.layout.topic_detail_head, null);
		medalIv = (MedalImageView) header.findViewById(R.id.medalIv);
		topicDivider = header.findViewById(R.id.topicDivider);
		commentLayout = header.findViewById(R.id.commentLayout);
		picLayout = (LinearLayout) header.findViewById(R.id.picLayout);
		nickNameTv = (TextView) header.findViewById(R.id.nickName);
		headIv = (CircleImageView) header.findViewById(R.id.headIv);
		contentTv = (TextView) header.findViewById(R.id.content);
		topicNameTv = (TextView) header.findViewById(R.id.topicName);
		otherTv = (TextView) header.findViewById(R.id.otherTv);
		likeLayout = (LinearLayout) header.findViewById(R.id.likeLayout);
		likeUsers = new ArrayList<CommentInfo>();
		likeLayout.setOnClickListener(new ArticleLikeListClickListener(this));
		// This replaces the likeCountTv that ButterKnife bound in the base onCreate, so
		// updateLikeView and setLiked write into the header's like count view.
		likeCountTv = (TextView) header.findViewById(R.id.likeCount);
		commentCountTv = (TextView) header.findViewById(R.id.commentCountTv);
		header.setOnLongClickListener(new LongClickCopyListener(this));
		getListView().addHeaderView(header);
	}

	/**
	 * 绑定文章信息的头部
	 * 
	 * @param article
	 */
	private void bindArticleHeader(ArticleInfo article) {
		authorId = article.getUserInfo().getUserId();
		// getIsHidden() == 1 marks an anonymous post. The adapter gets the anonymous avatar and
		// author id, the name becomes a fixed label, and the avatar falls back to a gender default
		// when anon_head is empty. headIv gets no user id in this branch.
		if (article.getIsHidden() == 1) {
			commentAdapter.setAnonymousInfo(article.getAnon_head(), article.getArticleUserId());
			nickNameTv.setText("匿名大大");
			if (!TextUtils.isEmpty(article.getAnon_head())) {
				Picasso.with(this).load(article.getAnon_head()).into(headIv);
			} else {
				Picasso.with(this).load(AppConstants.getAvatarByGender(article.getUserInfo().getGender())).into(headIv);
			}
		} else {
			Picasso.with(this).load(article.getUserInfo().getHeadPath()).into(headIv);
			nickNameTv.setText(article.getUserInfo().getNickName());
			headIv.setUserId(article.getUserInfo().getUserId());
		}

		// createTime is in seconds, hence the 1000L factor: 1,500,000,000 becomes
		// 1,500,000,000,000 ms before formatting. The location follows after a space.
		String extra = DateUtils.formatDayLabel(article.getCreateTime() * 1000L);
		extra += " " + article.getLocation();
		otherTv.setText(extra);
		// The topic label and its divider are only ever made visible here, never hidden, while the
		// click listener is set in every case.
		if (!TextUtils.isEmpty(article.getTopicName())) {
			topicNameTv.setVisibility(View.VISIBLE);
			topicNameTv.setText(article.getTopicName());
			topicDivider.setVisibility(View.VISIBLE);
		}
		topicNameTv.setOnClickListener(new TopicClickListener(this, article));

		medalIv.setMedalImage(article.getUserInfo().getMedal(), 1, article.getIsHidden() == 1);
		buildShareInfo(article);
	}

	/**
	 * 生成分享信息，内容最多取前10个字
	 * 
	 * @param article
	 */
	public void buildShareInfo(ArticleInfo article) {
		shareInfo = new ShareInfo();
		shareInfo.setType(1);
		shareInfo.setId(article.getId());
		// The content is cut to its first 10 chars: a 14-char text keeps chars 0 to 9, and a
		// 4-char text is kept whole.
		int length = article.getContent().length();
		if (length > 10) {
			length = 10;
		}
		shareInfo.setContent(article.getContent().substring(0, length));
		shareInfo.setTopicName(article.getTopicName());
		shareInfo.setUserName(article.getUserInfo().getNickName());
		if (article.getPreviewsSmall() != null && article.getPreviewsSmall().size() > 0) {
			shareInfo.setImgUrl(article.getPreviewsSmall().get(0));
		}
	}

	/**
	 * 显示文章内容和评论数量
	 */
	private void showArticle(ArticleInfo article) {
		// headerFilled makes the header part run once per activity; later pages and reloads only
		// update the comment count below.
		if (!headerFilled) {
			showBottomBar();
			if (firstLoad) {
				bindArticleHeader(article);
				firstLoad = false;
			}

			contentTv.setText(article.getContent());
			// Pictures show only when app.noPicMode is false. The loop expects picLayout to hold at
			// least imgNum ImageViews and previews to hold at least imgNum URLs.
			if (!app.noPicMode && article.getImgNum() > 0) {
				picLayout.setVisibility(View.VISIBLE);
				int count = article.getImgNum();
				for (int i = 0; i < count; i++) {
					ImageView iv = (ImageView) picLayout.getChildAt(i);
					iv.setVisibility(View.VISIBLE);
					iv.setOnClickListener(new PhotoPreviewClickListener(this, article, i));
					String url = article.getPreviews().get(i);
					Picasso.with(this).load(url).placeholder(R.drawable.default_pic).into(iv);
				}
			}

			likeCount = article.getStat() == null ? 0 : article.getStat().getLike_num();
			updateLikeView(likeState, true);
			refreshLikeAvatars();
			headerFilled = true;
		}

		// commentLayout is shown once the count is above zero, but it is not hidden again if the
		// count later drops to zero.
		int comment_num = article.getStat() == null ? 0 : article.getStat().getReply_num();
		if (comment_num > 0) {
			commentLayout.setVisibility(View.VISIBLE);
			String str = getString(R.string.detail_comment_count_tips, StringUtils.formatCount(comment_num));
			commentCountTv.setText(str);
		}
		if (firstLoad) {
			firstLoad = false;
		}
	}

	@Override
	public void startRefresh(boolean isPullDownToRefresh) {
		super.startRefresh(isPullDownToRefresh);
		loadComments();
	}

	@Override
	protected void onPageLoaded(boolean isError, String json) {
		if (!isError) {
			ArticleDetailGson gson = JsonUtils.fromJson(json, ArticleDetailGson.class);
			offset = gson.getComment_lastid();
			if (page == 1) {
				likeState = gson.getLike();
				// The user and stat arrive as separate JSON fields. They are attached to the
				// article before showArticle, because bindArticleHeader and the counts read them
				// from the article.
				gson.getArticle().setUserInfo(gson.getUser());
				gson.getArticle().setStat(gson.getStat());
				likeUsers = gson.getUserlike();
				showArticle(gson.getArticle());
			}
			onDataLoaded(gson.getComment());
		}
	}

	/**
	 * 加载回复信息
	 */
	private void loadComments() {
		ApiService api = app.getApi();
		// Page 1 fetches the article together with its comments and passes firstLoad and
		// !headerFilled to the API.
		if (page == 1) {
			loadTask = api.getArticle(app.getUserToken(), articleId, firstLoad, !headerFilled, createLoadCallback());
		} else if (comments.size() <= 0 || offset != 0) {
			loadTask = api.getArticleComments(articleId, offset, createLoadCallback());
		}
	}

	@Override
	protected void deleteArticle() {
		MainApp app = MainApp.getInstance();
		app.getApi().deleteArticle(app.getUserToken(), articleId, new DeleteArticleCallback(ArticleDetailActivity.this));
	}

	@Override
	protected void reportArticle() {
		MainApp app = MainApp.getInstance();
		app.getApi().reportArticle(articleId, new ReportArticleCallback(ArticleDetailActivity.this, app));
	}

	/**
	 * 刷新点赞区域的头像
	 */
	private void refreshLikeAvatars() {
		int userCount = likeUsers.size();
		if (likeCount <= 0 || userCount <= 0) {
			likeLayout.setVisibility(View.GONE);
		} else {
			likeLayout.setVisibility(View.VISIBLE);
			// Slots past the list size show the default icon. With 2 users, slots 0 and 1 get
			// avatars and slots 2 to 5 get the default. Null entries keep whatever image the slot
			// already had.
			for (int i = 0; i < 6; i++) {
				ImageView img = (ImageView) likeLayout.getChildAt(i);
				if (i >= userCount) {
					img.setImageResource(R.drawable.detail_userlike_default_icon);
				} else {
					CommentInfo userInfo = likeUsers.get(i);
					if (userInfo == null || userInfo.getUserInfo() == null) {
						continue;
					}
					Picasso.with(this).load(userInfo.getUserInfo().getHeadPath()).into(img);
				}
			}
		}

	}

	/** 点赞的列表是否是有过变化 */
	private boolean likeChanged;

	@Override
	public void finish() {
		// likeChanged is set by any toggle, so toggling twice still sends a result: result code
		// 100, with isLike 1 when liked and 2 otherwise.
		if (likeChanged) {
			Intent like = new Intent();
			like.putExtra("isLike", likeState == 1 ? 1 : 2);
			setResult(100, like);
		}
		super.finish();
	}

	/**
	 * 更新点赞列表（本地更新）
	 */
	private void updateLikeList() {
		int index = findSelfLikeIndex();
		if (likeState == 1) {
			// Only one entry per user is added. The current user goes to the front when liked and
			// absent, and is removed when unliked and present.
			if (index == -1) {
				CommentInfo userInfo = new CommentInfo();
				userInfo.setUserInfo(new UserInfo(app.getUserInfo().getHeadPath(), app.getUserId()));
				likeUsers.add(0, userInfo);
			}
		} else {
			if (index != -1) {
				likeUsers.remove(index);
			}
		}
		refreshLikeAvatars();
	}

	private int findSelfLikeIndex() {
		int size = likeUsers.size();
		for (int i = 0; i < size; i++) {
			// Entries without user info are skipped, as refreshLikeAvatars skips them.
			CommentInfo like = likeUsers.get(i);
			if (like != null && like.getUserInfo() != null && like.getUserInfo().getUserId() == app.getUserId()) {
				return i;
			}
		}
		return -1;
	}

	@Override
	protected void onLikeClick(View v) {
		// The order matters. The state is flipped first, then setLiked updates likeCount from it,
		// updateLikeList rebuilds the avatars, and the new state is posted.
		likeState = likeState == 1 ? 0 : 1;
		setLiked(likeState, true);
		updateLikeList();
		postLikeState(likeState);
		likeChanged = true;
	}

	private void postLikeState(int state) {
		// No callback is passed, so the response is not handled here and the local state stays as
		// toggled.
		app.getApi().setArticleLike(app.getUserToken(), articleId, state);
	}

	@Override
	public List<CommentInfo> getDataList() {
		return comments;
	}
}
