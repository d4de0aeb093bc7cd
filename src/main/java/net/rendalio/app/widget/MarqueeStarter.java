package net.rendalio.app.widget;

class MarqueeStarter implements Runnable {
        final MarqueeLayout marqueeLayout;

        MarqueeStarter(MarqueeLayout marqueeLayout) {
            this.marqueeLayout = marqueeLayout;
        }

        @Override
        public void run() {
            // Starts the marquee when run. It holds no state of its own.
            marqueeLayout.startMarquee();
        }
    }
