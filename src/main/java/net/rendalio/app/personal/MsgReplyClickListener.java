/*
 * Opens SendCommentActivity to reply to a message. The extras come from the message's event id,
 * its initiator's nickname, and the content's id and type.
 */
package net.rendalio.app.personal;

import android.content.Intent;
import android.view.View;

import net.rendalio.app.bean.MessageContentInfo;
import net.rendalio.app.bean.MessageInfo;
import net.rendalio.app.send.SendCommentActivity;

class MsgReplyClickListener implements View.OnClickListener {
  final MsgListActivity.MsgListAdapter adapter;
  final MessageContentInfo contentInfo;
  final MessageInfo messageInfo;

  MsgReplyClickListener(MsgListActivity.MsgListAdapter adapter, MessageInfo messageInfo,
      MessageContentInfo contentInfo) {
    this.adapter = adapter;
    this.messageInfo = messageInfo;
    this.contentInfo = contentInfo;
  }

  @Override
  public void onClick(View view) {
    Intent intent = new Intent(this.adapter.context, SendCommentActivity.class);
    int replyUserID = this.messageInfo.getEventid();
    String userName = this.messageInfo.getInitiator().getNickName();
    int articleID = this.contentInfo.getId();
    // Anything other than an article is answered as type 4 without an article id
    if (this.contentInfo.getInfo_type() != 1) {
      // Action type 2 sends neither a reply user id nor a name; any other action replies to the
      // event id.
      if (this.contentInfo.getAction_type() == 2) {
        userName = null;
      } else {
        intent.putExtra("reply_user_id", this.messageInfo.getEventid());
      }
      intent.putExtra("type", 4);
      articleID = 0;
    } else {
      intent.putExtra("reply_user_id", replyUserID);
    }
    // Example: info type 2, action 1 and event id 7 give type 4, reply_user_id 7, article_id 0 and
    // the nickname. Info type 1 sends no type extra, and article_id is the content id.
    intent.putExtra("article_id", articleID);
    intent.putExtra("reply_user_name", userName);
    this.adapter.context.startActivity(intent);
  }
}
