package net.rendalio.app.widget;

class MarqueeRestarter implements Runnable {
        final MarqueeLayout marqueeLayout;

        MarqueeRestarter(MarqueeLayout marqueeLayout) {
            this.marqueeLayout = marqueeLayout;
        }

        @Override
        public void run() {
            // Restarts through the same startMarquee call as MarqueeStarter.
            marqueeLayout.startMarquee();
        }
    }
