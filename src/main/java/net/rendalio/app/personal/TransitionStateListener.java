/*
 * Tracks whether a layout transition is running in SelectCityActivity, setting its dirty flag when
 * a transition starts and clearing it when a transition ends.
 */
package net.rendalio.app.personal;

import android.animation.LayoutTransition;
import android.view.View;
import android.view.ViewGroup;

class TransitionStateListener implements LayoutTransition.TransitionListener {
  final SelectCityActivity activity;

  TransitionStateListener(SelectCityActivity activity) {
    this.activity = activity;
  }

  @Override
  public void endTransition(LayoutTransition transition, ViewGroup container, View view, int transitionType) {
    activity.dirty = false;
  }

  @Override
  public void startTransition(LayoutTransition transition, ViewGroup container, View view, int transitionType) {
    activity.dirty = true;
  }
}
