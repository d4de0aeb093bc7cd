/*
 * Clips a view to a growing or shrinking circle. start installs an outline provider that reads the
 * current radius and turns clipping on. Each update of the ValueAnimator stores the new radius and
 * invalidates the outline, so the provider is asked again every frame. When the animation ends,
 * clipping is switched off and the background outline is restored. Interpolator, duration and
 * listeners must be set before start, and reverse yields a fresh instance that runs the radii the
 * other way.
 */
package net.rendalio.app.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.view.animation.Interpolator;

import net.rendalio.app.widget.animation.MenuAnimation;

/**
 * 圆形展开/收起动画：动画期间把 View 裁成以 (centerX, centerY) 为圆心、半径渐变的圆，结束后取消裁剪。
 */
public class RevealAnimator {

    private final View target;
    private final int centerX;
    private final int centerY;
    private final float startRadius;
    private final float endRadius;
    private final ValueAnimator animator;
    /**
     * Starts at startRadius, so an outline requested before the first update is already the start
     * circle.
     */
    private float radius;

    RevealAnimator(View target, int centerX, int centerY, float startRadius, float endRadius) {
        this.target = target;
        this.centerX = centerX;
        this.centerY = centerY;
        this.startRadius = startRadius;
        this.endRadius = endRadius;
        radius = startRadius;
        animator = ValueAnimator.ofFloat(startRadius, endRadius);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                radius = (Float) animation.getAnimatedValue();
                // Forces the view to call getOutline again, which is the only way the new radius
                // reaches the clip.
                RevealAnimator.this.target.invalidateOutline();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // ValueAnimator also calls onAnimationEnd after a cancel, so the clip is lifted
                // either way.
                RevealAnimator.this.target.setClipToOutline(false);
                RevealAnimator.this.target.setOutlineProvider(ViewOutlineProvider.BACKGROUND);
            }
        });
    }

    public void setInterpolator(Interpolator interpolator) {
        animator.setInterpolator(interpolator);
    }

    public void setDuration(int duration) {
        animator.setDuration(duration);
    }

    /**
     * 返回半径反向(收起)的动画，插值器和时长不变。
     */
    public RevealAnimator reverse() {
        // Listeners added through addListener are not copied; only the interpolator and the
        // duration carry over.
        RevealAnimator reversed = new RevealAnimator(target, centerX, centerY, endRadius, startRadius);
        reversed.animator.setInterpolator(animator.getInterpolator());
        reversed.animator.setDuration(animator.getDuration());
        return reversed;
    }

    public void addListener(final MenuAnimation.Listener listener) {
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                listener.onStart();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                listener.onEnd();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                listener.onCancel();
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                listener.onRepeat();
            }
        });
    }

    public void start() {
        target.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // Bounds are rounded: center (100, 50) with radius 30.4 gives the oval (70, 20,
                // 130, 80).
                outline.setOval(Math.round(centerX - radius), Math.round(centerY - radius),
                        Math.round(centerX + radius), Math.round(centerY + radius));
            }
        });
        // Turned on before the animator starts, so the very first frame is already cut to the
        // start circle.
        target.setClipToOutline(true);
        animator.start();
    }
}
