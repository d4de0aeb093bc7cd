/*
 * Toggles the like state of an item in UserArticleFragment's list. It updates the OrderInfo and
 * hands the button and count display to ViewUtils.toggleLike.
 */
package net.rendalio.app.personal;

import android.view.View;

import net.rendalio.app.MainApp;
import net.rendalio.app.bean.OrderInfo;
import net.rendalio.app.bean.Stat;
import net.rendalio.app.utils.ViewUtils;

class UserArticleLikeListener implements View.OnClickListener {
  final UserArticleFragment.MyAdapter adapter;
  final OrderInfo orderInfo;
  final UserArticleFragment.MyAdapter.ViewHolder viewHolder;

  UserArticleLikeListener(UserArticleFragment.MyAdapter adapter, OrderInfo orderInfo,
      UserArticleFragment.MyAdapter.ViewHolder viewHolder) {
    this.adapter = adapter;
    this.orderInfo = orderInfo;
    this.viewHolder = viewHolder;
  }

  @Override
  public void onClick(View view) {
    // Proceeds only when checkLoginOrRedirect returns false; otherwise the click does nothing
    // here.
    if (!MainApp.getInstance().checkLoginOrRedirect()) {
      int islike;
      // A like flag of 0 becomes 1, and any other value becomes 0.
      if (this.orderInfo.getIslike() == 0) {
        islike = 1;
      } else {
        islike = 0;
      }
      orderInfo.setIslike(islike);
      // A missing Stat is created first so the like count returned by toggleLike has somewhere to
      // go.
      if (null == orderInfo.getStat()) {
        orderInfo.setStat(new Stat());
      }
      orderInfo.getStat().setLike_num(
          ViewUtils.toggleLike(this.viewHolder.pointBtn, this.viewHolder.likeCountTv,
              islike, this.adapter.context,
              this.adapter.topicMode, this.orderInfo
                  .getId()));
    }
  }
}
