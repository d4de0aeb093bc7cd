/*
 * Shows comments from a list in up to five child views, each holding a TextView with id marqueeTv,
 * and staggers their animation with a layout animation. setCommentList stores the list and posts a
 * MarqueeStarter after 300 ms. startMarquee fills the children from a shared index that wraps to
 * zero at the end of the list. scheduleViewAnimation posts a MarqueeViewRunnable on each child and
 * keeps it in the child's tag, so that clearAnimation can remove it. The layout needs at least
 * five children, because clearAnimation reads children 0 to 4 without checking.
 */
package net.rendalio.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import net.rendalio.app.R;
import net.rendalio.app.bean.CommentInfo;

/**
 * 跑马灯布局块
 * 
 */
public class MarqueeLayout extends LinearLayout {

	public boolean running;

	/**
	 * Both are reset to zero on every startMarquee.
	 */
	int animationIndex, animatedCount;

	private Context context;

	/**
	 * 评论列表
	 */
	private List<CommentInfo> comments;

	/**
	 * 当前评论位置
	 */
	private int index;

	private MarqueeAnimationController animationController;


	/**
	 * 跑马灯动画类
	 * 
	 */
	private class MarqueeAnimationController extends LayoutAnimationController {
		public MarqueeAnimationController(Animation animation) {
			super(animation);
		}

		/**
		 * Exposes the protected stagger offset of a child, so scheduleViewAnimation can line up
		 * each child's delayed action with its animation start.
		 */
		public long getViewDelay(View view) {
			return getDelayForView(view);
		}
	}

	public MarqueeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public void setCommentList(List<CommentInfo> commentList) {
		comments = commentList;
		// 延时初始化
		postDelayed(new MarqueeStarter(this), 300);
	}

	/**
	 * 重头跑马灯
	 */
	public void restart() {
		index = 0;
		scheduleRestart();
	}

	private CommentInfo getCommentByPos() {
		// Example: with 3 comments and index 3, index goes back to 0 and the first comment is
		// shown. An empty list makes the get below throw.
		if (index >= comments.size()) {
			index = 0;
		}
		return comments.get(index);

	}

	/**
	 * 根据Val设置TextView
	 */
	final void setViewByValue(View childView) {
		CommentInfo comment = getCommentByPos();
		((TextView) childView.findViewById(R.id.marqueeTv)).setText(comment.getContent());
		// Advancing after each fill makes successive children walk through the list.
		index++;
	}

	public void startMarquee() {
		animationIndex = 0;
		running = true;
		int childNum = comments.size();

		// Example: with 8 comments only the first five children are filled, and index ends at 5.
		if (childNum > 5) {
			childNum = 5;
		}
		animatedCount = 0;
		
		Animation animation = AnimationUtils.loadAnimation(context, R.anim.marquee_animation);
		animation.setAnimationListener(new MarqueeAnimationListener(this));
		animationController = new MarqueeAnimationController(animation);
		// Each child starts 0.2 of the animation's duration after the one before it, in child
		// order.
		animationController.setDelay(0.2f); // 动画间隔
		animationController.setOrder(LayoutAnimationController.ORDER_NORMAL);
		this.setLayoutAnimation(animationController);

		for (int i = 0; i < childNum; i++) {

			// 设置子元素有效并赋值
			View childView = getChildAt(i);
			childView.setVisibility(View.VISIBLE);
			setViewByValue(childView);
		}

	}

	public void scheduleRestart() {
		// Clearing first drops the runnables and animation already pending, before the restarter
		// is posted.
		clearAnimation();
		postDelayed(new MarqueeRestarter(this), 300);
	}

	@Override
	public void clearAnimation() {
		running = false;

		for (int i = 0; i < 5; i++) {

			View childView = getChildAt(i);
			// The tag must hold the runnable set by scheduleViewAnimation or be null; any other
			// tag type fails this cast.
			Runnable action = (Runnable) childView.getTag();

			if (action != null) {
				childView.removeCallbacks(action);
			}
		}

		if (getLayoutAnimation() != null) {
			getLayoutAnimation().getAnimation().cancel();
		}
	}

	public boolean isRunning() {
		return running;
	}

	final void scheduleViewAnimation(View childView) {

		MarqueeViewRunnable action = new MarqueeViewRunnable(this, childView);
		// Example: a child with a 400 ms stagger runs its action 5400 ms from now. The tag is
		// overwritten, so only the latest action per child can be removed.
		childView.postDelayed(action,
				(5000 + animationController.getViewDelay(childView)));
		childView.setTag(action);

	}

}
