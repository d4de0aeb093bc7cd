/*
 * Shows one question and its answers in a list whose first row is a header holding the question.
 * The id comes from a parcelable QuestionInfo, an int extra or the launching URI, and a delayed
 * refresh then loads page 1 through getQuestion, which returns the question, author, mood, stats,
 * like state and first answers; later pages use getAnswers with the offset cursor. parseDetail
 * attaches those parts to the question, bindDetail fills the header once and updates counts, and
 * onDataLoaded appends answers. Tapping an answer opens its comments.
 */
package net.rendalio.app.question;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.OnItemClick;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import net.rendalio.app.R;
import net.rendalio.app.adapter.QuestionCommentAdapter;
import net.rendalio.app.api.ApiService;
import net.rendalio.app.bean.CommentInfo;
import net.rendalio.app.bean.QuesionDetailGson;
import net.rendalio.app.bean.QuestionInfo;
import net.rendalio.app.bean.ShareInfo;
import net.rendalio.app.dialog.ShareDialog;
import net.rendalio.app.main.BaseDetailActivity;
import net.rendalio.app.send.SendCommentActivity;
import net.rendalio.app.utils.DateUtils;
import net.rendalio.app.utils.JsonUtils;
import net.rendalio.app.utils.StringUtils;
import net.rendalio.app.widget.CircleImageView;
import net.rendalio.app.widget.MedalImageView;

public class QuestionDetailActivity extends BaseDetailActivity<CommentInfo> {

	private int questionId;
	private TextView nickNameView;
	private CircleImageView headImage;
	private TextView titleView;
	private TextView contentView;
	private TextView otherView;
	private ImageView emotionIcon;
	private View emotionBgView;
	private TextView commentCountView;
	private MedalImageView medalView;
	private LinearLayout picLayout;
	private View commentLayout;
	/**
	 * Set only for an anonymous question; when it is non-empty, answer taps pass it with authorId
	 * to AnswerCommentActivity as hiddenIcon and articleUserId.
	 */
	private String anonHead;
	/**
	 * Sent to getQuestion as 1 while the header still needs data, and as 0 once it is bound or
	 * when the intent already carried a QuestionInfo.
	 */
	private boolean needHeaderInit = true;
	private boolean showOthers = true;
	/**
	 * Lets bindDetail fill the content text, pictures and bottom bar only once; later page-1
	 * results update just the like state and counts.
	 */
	private boolean needBindPics = true;

	private QuestionCommentAdapter commentAdapter;
	private ShareInfo shareInfo;
	/**
	 * Set from each page-1 result and flipped locally by onLikeClick after the request is sent.
	 */
	private boolean isLiked;

	List<CommentInfo> commentList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		commentList = new ArrayList<CommentInfo>();
		// The header is added before setAdapter, because older Android versions throw when
		// addHeaderView follows setAdapter.
		initHeaderView();
		commentAdapter = new QuestionCommentAdapter(this, commentList);
		adapter = commentAdapter;
		getListView().setAdapter(adapter);

		Intent intent = getIntent();
		if (intent.hasExtra("info")) {
			QuestionInfo questionInfo = intent.getParcelableExtra("info");
			questionId = questionInfo.getId();
			// The header is bound from the passed info right away, so page 1 sends 0 instead of 1
			// as getQuestion's header flag.
			needHeaderInit = false;
			isLiked = questionInfo.getIslike() == 1;
			bindHeader(questionInfo);
		} else if (intent.hasExtra("id")) {
			questionId = intent.getIntExtra("id", 0);
		} else {
			// Without either extra, the id is parsed from the query of the launching URI.
			questionId = StringUtils.parseQueryInt(intent.getData().toString(),
					this);
		}
		getListView().postDelayed(new DelayedLoadRunnable(this),500);
	}

	@Override
	protected void deleteArticle() {
		app.getApi().deleteQuestion(app.getUserToken(),
				questionId, new DeleteCallback(this));
	}

	@Override
	protected void reportArticle() {
		app.getApi().reportQuestion(questionId,
				new ReportCallback(this));
	}

	// inflates the question header and adds it to the list
	private void initHeaderView() {
		View header = LayoutInflater.from(this).inflate(
				R.layout.question_detail_head_layout, null);
		medalView = (MedalImageView) header.findViewById(R.id.medalIv);
		headImage = (CircleImageView) header.findViewById(R.id.head);
		nickNameView = (TextView) header.findViewById(R.id.nickNameTv);
		emotionIcon = (ImageView) header.findViewById(R.id.emotionIv);
		otherView = (TextView) header.findViewById(R.id.otherTv);
		titleView = (TextView) header.findViewById(R.id.title);
		contentView = (TextView) header.findViewById(R.id.content);
		commentCountView = (TextView) header.findViewById(R.id.commentCountTv);
		commentLayout = header.findViewById(R.id.commentLayout);
		emotionBgView = header.findViewById(R.id.emotionBgIv);
		picLayout = (LinearLayout) header.findViewById(R.id.picLayout);

		getListView().addHeaderView(header, null, false);
	}

	@OnItemClick(R.id.listView)
	public void onItemClick(int position) {
		// The header takes position 0, so rows are shifted by one: tapping position 1 opens
		// commentList index 0.
		CommentInfo commentInfo = commentList.get(position - 1);
		Intent intent = new Intent(this, AnswerCommentActivity.class);
		intent.putExtra("id", questionId);
		intent.putExtra("answerId", commentInfo.getId());
		intent.putExtra("count", commentInfo.getComment_num());
		if (!TextUtils.isEmpty(anonHead)) {
			intent.putExtra("hiddenIcon", anonHead);
			intent.putExtra("articleUserId", authorId);
		}
		startActivity(intent);

	}

	@Override
	public void startRefresh(boolean autoRefresh) {
		super.startRefresh(autoRefresh);
			loadAnswers();

	}

	private void loadAnswers() {
		ApiService apiService = app.getApi();
		// Page 1 fetches the question together with its first answers; each later page fetches
		// only answers after offset.
		if (page == 1) {
			apiService.getQuestion(app.getUserToken(), questionId, needHeaderInit ? 1
					: 0, showOthers ? 1 : 0, createLoadCallback());
		} else {
			apiService.getAnswers(app.getUserToken(), questionId, offset,
					createLoadCallback());
		}
	}

	@Override
	protected void onPageLoaded(boolean isError, String result) {
		super.onPageLoaded(isError, result);
		// Results with an error are not parsed here.
		if (!isError) {
			parseDetail(result);
		}
	}

	private void parseDetail(String result) {
		QuesionDetailGson gson = JsonUtils.fromJson(result,
				QuesionDetailGson.class);
		// Only page 1 carries the question, so the author, mood, stats and like flag are attached
		// to it before binding; other pages just add answers.
		if (page == 1) {
			gson.getQuestion().setUser(gson.getUser());
			gson.getQuestion().setMoodinfo(gson.getEmotion());
			gson.getQuestion().setStat(gson.getStat());
			gson.getQuestion().setIslike(gson.islike());
			bindDetail(gson.getQuestion());
		}
		onDataLoaded(gson.getAnswer());
		offset = gson.getAnswer_lastid();
	}

	private void bindHeader(QuestionInfo questionInfo) {
		// authorId is taken from the real user even for an anonymous question, and is handed to
		// the adapter with the anonymous head.
		authorId = questionInfo.getUser().getUserId();
		if (questionInfo.getIs_anon() == 1) {
			commentAdapter.setAnonymous(questionInfo.getAnon_head(), authorId);
			anonHead = questionInfo.getAnon_head();
			Picasso.with(this).load(questionInfo.getAnon_head())
					.placeholder(R.drawable.default_head).into(headImage);
			nickNameView.setText("匿名大大");
		} else {
			Picasso.with(this).load(questionInfo.getUser().getHeadPath())
					.placeholder(R.drawable.default_head).into(headImage);
			nickNameView.setText(questionInfo.getUser().getNickName());
			headImage.setUserId(questionInfo.getUser().getUserId());
		}

		Picasso.with(this).load(questionInfo.getMoodinfo().getListIcon())
				.into(emotionIcon);

		titleView.setText(questionInfo.getTitle());

		// Multiplying by 1000L turns seconds into milliseconds in long arithmetic; 1,500,000,000 *
		// 1000 overflows int but fits in a long.
		String time = DateUtils.formatDayLabel(questionInfo.getCtime() * 1000L);
		time = time + " " + questionInfo.getLocation();

		otherView.setText(time);
		// The mood's detail color must be a string Color.parseColor accepts, such as #RRGGBB, or
		// it throws IllegalArgumentException.
		int contentColor = Color.parseColor(questionInfo.getMoodinfo()
				.getDetailColor());
		rootView.setBackgroundColor(contentColor);
		emotionBgView.setBackgroundColor(contentColor);

		medalView.setMedalImage(questionInfo.getUser().getMedal(), 1,
				questionInfo.getIs_anon() == 1);
		buildShareInfo(questionInfo);
	}

	public void buildShareInfo(QuestionInfo questionInfo) {
		shareInfo = new ShareInfo();
		shareInfo.setType(4);
		shareInfo.setId(questionInfo.getId());
		String content = questionInfo.getContent();
		// Keeps at most 10 characters: a 25-character content shares its first 10, while a
		// 6-character one is kept whole.
		int endIndex = content.length();
		if (content.length() > 10) {
			endIndex = 10;
		}
		content = content.substring(0, endIndex);
		shareInfo.setContent(content);
		shareInfo.setTopicName(questionInfo.getTitle());
		shareInfo.setUserName(questionInfo.getUser().getNickName());
		// The share image is set only when at least one small preview exists, taking the first.
		if (questionInfo.getPreviewSmall() != null
				&& questionInfo.getPreviewSmall().size() > 0) {
			String picUrl = questionInfo.getPreviewSmall().get(0);
			shareInfo.setImgUrl(picUrl);
		}
	}

	@Override
	protected void onForwardClick() {
		Intent shareIntent = new Intent(this, ShareDialog.class);
		shareIntent.putExtra("shareInfo", shareInfo);
		startActivity(shareIntent);
	}

	private void bindDetail(final QuestionInfo questionInfo) {
		// bindHeader runs once; after that needHeaderInit stays false, so later refreshes request
		// page 1 with the header flag 0.
		if (needHeaderInit) {
			bindHeader(questionInfo);
			needHeaderInit = false;
		}
		if (needBindPics) {
			showBottomBar();
			contentView.setText(questionInfo.getContent());
			int previewCount = questionInfo.getPreviews().size();
			if (!app.noPicMode && previewCount > 0) {
				picLayout.setVisibility(View.VISIBLE);
				for (int i = 0; i < previewCount; i++) {
					// Thumbnails fill picLayout's children by index, so the layout must hold at
					// least as many ImageView children as there are previews.
					ImageView pic = (ImageView) picLayout.getChildAt(i);
					pic.setVisibility(View.VISIBLE);
					pic.setOnClickListener(new PhotoClickListener(this,
							questionInfo, i));

					Picasso.with(this)
							.load(questionInfo.getPreviews().get(i))
							.placeholder(R.drawable.default_pic).into(pic);
				}
			}
			needBindPics = false;
		}
		isLiked = questionInfo.getIslike() == 1;
		if (questionInfo.getStat() != null) {
			int commentCount = questionInfo.getStat().getReply_num();
			// With zero replies commentLayout keeps its layout visibility, and the count text is
			// not set.
			if (commentCount > 0) {
				commentLayout.setVisibility(View.VISIBLE);
				commentCountView.setText(getString(
						R.string.detail_awser_count_tips,
						StringUtils.formatCount(commentCount)));
			}

			likeCount = questionInfo.getStat().getLike_num();
		}
		updateLikeView(questionInfo.getIslike(), false);
	}

	@Override
	public List<CommentInfo> getDataList() {
		return commentList;
	}

	@Override
	protected void onLikeClick(View v) {
		// 1 asks to like and 0 to unlike, chosen from the state before the tap; setLiked updates
		// the view before the request is sent.
		int likeType = isLiked ? 0 : 1;
		setLiked(likeType, false);
		sendLike(likeType);
		isLiked = !isLiked;
	}

	private void sendLike(int likeType) {
		ApiService apiService = app.getApi();
		apiService.likeQuestion(app.getUserToken(), questionId, likeType);
	}

	@Override
	protected void onCommentClick() {
		Intent intent = new Intent(this, SendCommentActivity.class);
		// Type 3 comments on the question itself, while answer comments use type 4 with the answer
		// id.
		intent.putExtra("type", 3);
		intent.putExtra("article_id", questionId);
		startActivity(intent);
	}
}
