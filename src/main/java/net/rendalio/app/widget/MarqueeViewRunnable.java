package net.rendalio.app.widget;

import android.view.View;

class MarqueeViewRunnable implements Runnable {
        final MarqueeLayout marqueeLayout;
        final View view;

        MarqueeViewRunnable(MarqueeLayout marqueeLayout, View view) {
            this.marqueeLayout = marqueeLayout;
            this.view = view;
        }

        @Override
        public void run() {
            // Updates the view first, then reschedules only while the marquee runs, so stopping it
            // ends the chain.
            marqueeLayout.setViewByValue(view);

            if (marqueeLayout.running) {
                marqueeLayout.scheduleViewAnimation(view);
            }
        }
    }
