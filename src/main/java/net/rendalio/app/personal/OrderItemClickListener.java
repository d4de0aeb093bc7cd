/*
 * Opens a tapped order's detail screen. The screen is chosen by MyOrderListActivity.isArticle
 * rather than per item: articles open with "aid", anything else opens as a question with "id", and
 * both carry the order's id.
 */
package net.rendalio.app.personal;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import net.rendalio.app.bean.OrderInfo;
import net.rendalio.app.main.ArticleDetailActivity;
import net.rendalio.app.question.QuestionDetailActivity;

class OrderItemClickListener implements AdapterView.OnItemClickListener {
  final MyOrderListActivity activity;

  OrderItemClickListener(MyOrderListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // The row position indexes activity.orders directly, so rows must line up with that list.
    OrderInfo info = this.activity.orders.get(position);
    Intent intent = new Intent();
    if (this.activity.isArticle) {
      intent.setClass(this.activity, ArticleDetailActivity.class);
      intent.putExtra("aid", info.getId());
    } else {
      intent.setClass(this.activity, QuestionDetailActivity.class);
      intent.putExtra("id", info.getId());
    }
    this.activity.startActivity(intent);
  }
}
