/*
 * Only holds Listener, the callbacks that RevealAnimator.addListener forwards its animator events
 * to.
 */
package net.rendalio.app.widget.animation;

/**
 * 菜单动画。
 */
public class MenuAnimation {

    /**
     * 动画状态回调。
     */
    public interface Listener {
        void onStart();

        void onEnd();

        void onCancel();

        void onRepeat();
    }
}
