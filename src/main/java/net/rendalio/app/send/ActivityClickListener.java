/*
 * Routes a click on any view that carries this listener into the activity's photo picker, with no
 * debouncing and no use of the clicked view.
 */
package net.rendalio.app.send;

import android.view.View;

class ActivityClickListener implements View.OnClickListener {
  final BaseSendActivity activity;

  ActivityClickListener(BaseSendActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.openPhotoPicker();
  }
}
