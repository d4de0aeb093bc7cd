package net.rendalio.app;

import android.view.View;

import net.rendalio.app.widget.animation.MenuAnimation;

class SlideMenuListener implements MenuAnimation.Listener {
    final BaseMainFragmentActivity activity;
    final View view;

    SlideMenuListener(BaseMainFragmentActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    /**
     * Sending stays disabled from here until AnimationStateListener turns it back on.
     */
    @Override
    public void onStart() {
        this.activity.sendEnabled = false;
    }

    /**
     * expanded still holds the old state here: the menu is made invisible only if it was open,
     * and then the flag is flipped.
     */
    @Override
    public void onEnd() {
        if (this.activity.expanded) {
            this.activity.menu_layout.setVisibility(View.INVISIBLE);
        }
        this.activity.addItemAnimation(this.view);
        this.activity.expanded = !this.activity.expanded;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onRepeat() {
    }
}
