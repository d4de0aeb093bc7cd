/*
 * Closes the message list by finishing MsgListActivity when the bound view is clicked.
 */
package net.rendalio.app.personal;

import android.view.View;

class MsgListCloseListener implements View.OnClickListener {
  final MsgListActivity activity;

  MsgListCloseListener(MsgListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    this.activity.finish();
  }
}
