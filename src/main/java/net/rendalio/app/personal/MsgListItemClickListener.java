/*
 * Opens the detail screen behind a tapped message. Articles go to ArticleDetailActivity with the
 * content id as "aid", and questions go to QuestionDetailActivity with it as "id".
 */
package net.rendalio.app.personal;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import net.rendalio.app.bean.MessageContentInfo;
import net.rendalio.app.bean.MessageInfo;
import net.rendalio.app.main.ArticleDetailActivity;
import net.rendalio.app.question.QuestionDetailActivity;

class MsgListItemClickListener implements AdapterView.OnItemClickListener {
  final MsgListActivity activity;

  MsgListItemClickListener(MsgListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // The row position indexes activity.messages directly, so list rows must match that list one
    // to one.
    MessageInfo messageInfo = this.activity.messages.get(position);
    MessageContentInfo contentInfo = messageInfo.getInfo();
    Intent intent = new Intent();
    if (contentInfo.getInfo_type() == 1) {
      intent.setClass(this.activity, ArticleDetailActivity.class);
      intent.putExtra("aid", contentInfo.getId());
    } else {
      // Info type 1 is an article and 2 is a question; any other type makes the tap do nothing.
      if (contentInfo.getInfo_type() != 2) {
        return;
      }
      intent.setClass(this.activity, QuestionDetailActivity.class);
      intent.putExtra("id", contentInfo.getId());
    }
    this.activity.startActivity(intent);
  }
}
