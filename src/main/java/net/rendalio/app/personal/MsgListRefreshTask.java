/*
 * Runnable that starts a refresh of MsgListActivity by calling startRefresh(true).
 */
package net.rendalio.app.personal;

class MsgListRefreshTask implements Runnable {
  final MsgListActivity activity;

  MsgListRefreshTask(MsgListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    this.activity.startRefresh(true);
  }
}
