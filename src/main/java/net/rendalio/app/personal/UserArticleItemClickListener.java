/*
 * Opens the detail screen for a tapped item in UserArticleFragment, chosen by the fragment's
 * current tab. Tab 0 opens ArticleDetailActivity with "aid", and any other tab opens
 * QuestionDetailActivity with "id".
 */
package net.rendalio.app.personal;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import net.rendalio.app.bean.OrderInfo;
import net.rendalio.app.main.ArticleDetailActivity;
import net.rendalio.app.question.QuestionDetailActivity;

class UserArticleItemClickListener implements AdapterView.OnItemClickListener {
  final UserArticleFragment fragment;

  UserArticleItemClickListener(UserArticleFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // The row position indexes fragment.dataList directly, so rows must match that list one to
    // one.
    OrderInfo info = fragment.dataList.get(position);
    Intent intent = new Intent();
    if (fragment.tabPosition == 0) {
      intent.setClass(this.fragment.activity, ArticleDetailActivity.class);
      intent.putExtra("aid", info.getId());
    } else {
      intent.setClass(this.fragment.activity, QuestionDetailActivity.class);
      intent.putExtra("id", info.getId());
    }
    // The intent is built with the fragment's activity as its context but is started through the
    // fragment.
    this.fragment.startActivity(intent);
  }
}
