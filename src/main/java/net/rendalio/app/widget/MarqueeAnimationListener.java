package net.rendalio.app.widget;

import android.view.View;
import android.view.animation.Animation;

class MarqueeAnimationListener implements Animation.AnimationListener {
        final MarqueeLayout marqueeLayout;

        MarqueeAnimationListener(MarqueeLayout marqueeLayout) {
            this.marqueeLayout = marqueeLayout;
        }

        @Override
        public void onAnimationStart(Animation animation) {
            // On each start, the child at animatedCount is tagged with animationIndex and
            // scheduled, then both counters advance. animatedCount must stay below the child
            // count.
            final View view = marqueeLayout.getChildAt(marqueeLayout.animatedCount);
            view.setTag(marqueeLayout.animationIndex);
            marqueeLayout.scheduleViewAnimation(view);
            marqueeLayout.animationIndex++;
            marqueeLayout.animatedCount++;
        }

        @Override
        public void onAnimationEnd(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }
