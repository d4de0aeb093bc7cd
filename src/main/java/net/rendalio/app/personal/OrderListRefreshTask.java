/*
 * Runnable that starts a refresh of MyOrderListActivity by calling startRefresh(true).
 */
package net.rendalio.app.personal;

class OrderListRefreshTask implements Runnable {
  final MyOrderListActivity activity;

  OrderListRefreshTask(MyOrderListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    this.activity.startRefresh(true);
  }
}
