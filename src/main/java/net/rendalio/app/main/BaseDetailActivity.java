/*
 * Base class for detail screens: a list page with a bottom bar for like, comment and forward, a
 * "more" popup with report and delete, and shared like-count logic. onCreate binds views with
 * ButterKnife and registers on EventBus, and a SEND_COMMENT event reloads from page 1. Subclasses
 * override the click hooks and supply deleteArticle and reportArticle, while itemClick gates like
 * and comment behind the login check. likeCount is kept here and changed through updateLikeCount,
 * and updateLikeView redraws the icon and count.
 */
package net.rendalio.app.main;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import net.rendalio.app.BaseListActivity;
import net.rendalio.app.R;
import net.rendalio.app.bean.EventInfo;
import net.rendalio.app.utils.DensityUtils;
import net.rendalio.app.utils.StringUtils;
import net.rendalio.app.widget.dialog.ActionDialog;
import net.rendalio.app.widget.dialog.ActionDialog.ConfirmDialogBuilder;

/**
 * 详情页面的基类，提供了详情列表能力。
 * 
 * 底部包含应该有操作文章的按钮
 * 
 * 
 */
public abstract class BaseDetailActivity<T> extends BaseListActivity {
	/** 底部操作按钮的容器 */
	@Bind(R.id.pupview)
	View bottomView;
	/** 点赞数量的文本区域 */
	@Bind(value = R.id.likeCountTv)
	TextView likeCountTv;
	/** 这个类定义了点赞的图标区域 */
	@Bind(value = R.id.likeIv)
	ImageView likeIv;
	/** 更多操作的弹出窗口 */
	PopupWindow moreWindow;
	/** 作者的用户id */
	protected int authorId;
	/** 点赞的数量 */
	protected int likeCount;

	@Override
	public int getLayoutId() {
		return R.layout.topic_detail_list;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Binding must run before any code touches bottomView, likeIv or likeCountTv; subclasses
		// may replace these fields after super.onCreate.
		ButterKnife.bind(this);
		// Paired with unregister in onDestroy.
		EventBus.getDefault().register(this);
		initListView();
		initViews();
		setHeadTitle("详情");
		getListView().setDividerHeight(0);
	}

	/**
	 * 设置底部列表的末尾区域
	 */
	@Override
	public void onViewsReady() {
		TextView tv = new TextView(this);
		// Appends a 50dp footer after the last item that cannot be selected.
		tv.setHeight(DensityUtils.dip2px(50));
		getListView().addFooterView(tv, null, false);
		updateFailedPadding(true);
	}

	/**
	 * 如果使用这个基类需要处理类似事件的处理。
	 * 
	 * @param info
	 */
	public void onEvent(EventInfo info) {
		if (info.sendType == EventInfo.SEND_COMMENT) {
			// page is reset to 1 so the subclass loader requests the first page again;
			// ArticleDetailActivity then refetches the article as well.
			page = 1;
			startRefresh(true);
		}
	}

	/**
	 * 对于文章详情来说，底部的分享，点赞，评论功能。 这时候可能处理几个相关的事件处理。
	 * 
	 * @param view
	 */
	@OnClick(value = { R.id.forwardBtn, R.id.likeBtn, R.id.commentBtn })
	public void itemClick(View view) {
		if (view.getId() == R.id.forwardBtn) {
			// Subclasses override onForwardClick for the forward button; ArticleDetailActivity opens
			// the share dialog there.
			onForwardClick();
		} else if (view.getId() == R.id.likeBtn) {
			// The like and comment handlers run only when checkLoginOrRedirect returns false;
			// forward has no such check.
			if (!app.checkLoginOrRedirect()) {
				onLikeClick(view);
			}
		} else if (view.getId() == R.id.commentBtn) {
			if (!app.checkLoginOrRedirect()) {
				onCommentClick();
			}

		}
	}

	protected void onCommentClick() {

	}

	/**
	 * 点赞按钮事件分发
	 * 
	 * @param v
	 *            点赞按钮
	 */
	protected void onLikeClick(View v) {

	}

	protected void onForwardClick() {

	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	/**
	 * 显示更多操作的PopupWindow
	 * 
	 * @param anchor
	 */
	protected void showMorePopup(View anchor) {
		if (moreWindow != null && moreWindow.isShowing()) {
			moreWindow.dismiss();
		}
		int[] location = new int[2];
		anchor.getLocationOnScreen(location);
		// The window is built once. Whether delete is offered is fixed by authorId at that moment,
		// and later calls only show the same window again.
		if (moreWindow == null) {
			View content = LayoutInflater.from(this).inflate(R.layout.detail_more_layout, null);
			TextView deleteBtn = (TextView) content.findViewById(R.id.deleteBtn);
			TextView reportBtn = (TextView) content.findViewById(R.id.reportBtn);
			reportBtn.setOnClickListener(new ReportClickListener(this));
			if (authorId == app.getUserId()) {
				deleteBtn.setOnClickListener(new DeleteClickListener(this));
			} else {
				deleteBtn.setVisibility(View.GONE);
			}
			moreWindow = new PopupWindow(content, DensityUtils.dip2px(121), LayoutParams.WRAP_CONTENT);
			// A background drawable is set alongside outside-touchable because older Android
			// versions need one before touches outside will dismiss the popup.
			moreWindow.setBackgroundDrawable(new ColorDrawable());
			moreWindow.setFocusable(true);
			moreWindow.setOutsideTouchable(true);
			moreWindow.setOnDismissListener(new PopupDismissListener(this));
		}
		moreWindow.setAnimationStyle(R.style.anim_dialog);
		// The popup is shown at the anchor's screen position, moved 80dp left and 50dp down.
		moreWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, location[0] - DensityUtils.dip2px(80), location[1] + DensityUtils.dip2px(50));
	}

	/**
	 * 确定删除的对话框
	 */
	void showDeleteConfirm() {
		ConfirmDialogBuilder builder = new ConfirmDialogBuilder(BaseDetailActivity.this, "提示", "确定");
		builder.setCancelText("取消");
		builder.setMessage("Baby,确定不是手滑了么？");
		final ActionDialog dialog = builder.build();
		dialog.setActionListener(new ConfirmDialogListener(BaseDetailActivity.this, dialog));
		dialog.show();
	}

	/**
	 * 显示底部的点赞，分享，评论的功能
	 */
	protected void showBottomBar() {
		bottomView.setVisibility(View.VISIBLE);
		// Also puts the "more" icon and its listener into the title bar.
		headView.setRightIcon(R.drawable.detail_more_selector);
		headView.setRightListenr(new MoreClickListener(this));
	}

	/**
	 * 更新点赞的显示 false显示点赞数量 true显示点赞提示文本
	 * 
	 * @param isLike
	 * @param withText
	 */
	protected void updateLikeView(int isLike, boolean withText) {
		String countStr = StringUtils.formatCount(likeCount);
		if (!withText) {
			// Without text, the count is coloured in the app colour when liked and white
			// otherwise; with text, the colour is left unchanged.
			likeCountTv.setTextColor(isLike == 1 ? getResources().getColor(R.color.app_base_color) : Color.WHITE);
			likeCountTv.setText(countStr);
		} else {
			likeCountTv.setText(getString(R.string.detail_like_tips, countStr));
		}
		likeIv.setImageResource(isLike == 1 ? R.drawable.detail_comment_like_on : R.drawable.details_like);
	}

	public void setLiked(int isLike, boolean withText) {
		// The count is updated first and the view redrawn after, so the view shows the new number;
		// the icon then plays the modal_in animation.
		updateLikeCount(isLike);
		updateLikeView(isLike, withText);
		// 点赞图标动画
		Animation anim = AnimationUtils.loadAnimation(this, R.anim.modal_in);
		likeIv.startAnimation(anim);
	}

	/**
	 * 设定点赞数量，不更新界面
	 * 
	 * @param isLike
	 * @return 最新的点赞数量
	 */
	public int updateLikeCount(int isLike) {
		if (isLike == 1) {
			likeCount++;
		} else if (likeCount >= 1) {
			likeCount--;
		}
		return likeCount;
	}

	protected abstract void deleteArticle();

	protected abstract void reportArticle();
}
