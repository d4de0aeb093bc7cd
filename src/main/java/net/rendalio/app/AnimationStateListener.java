/*
 * Animator listener that sets the owning main activity's sendEnabled flag back to true when an
 * animation ends; the start, cancel and repeat callbacks do nothing.
 */
package net.rendalio.app;

import android.animation.Animator;

class AnimationStateListener implements Animator.AnimatorListener {
    final BaseMainFragmentActivity activity;

    AnimationStateListener(BaseMainFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        this.activity.sendEnabled = true;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }
}
