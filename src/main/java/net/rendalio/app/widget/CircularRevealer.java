/*
 * A factory that wraps the view and the reveal geometry in a RevealAnimator.
 */
package net.rendalio.app.widget;

import android.view.View;

/**
 * 创建圆形展开动画。
 */
public class CircularRevealer {

    public static RevealAnimator createReveal(View view, int centerX, int centerY, float startRadius, float endRadius) {
        return new RevealAnimator(view, centerX, centerY, startRadius, endRadius);
    }
}
