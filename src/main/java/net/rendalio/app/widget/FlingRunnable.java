/*
 * Advances the scroll view's scroller one step, scrolls vertically to its current Y, and reposts
 * itself on the view until the scroller finishes.
 */
package net.rendalio.app.widget;

class FlingRunnable implements Runnable {
		final OverScrollView overScrollView;

		FlingRunnable(OverScrollView overScrollView) {
			this.overScrollView = overScrollView;
		}

		@Override
		public void run() {
			overScrollView.scroller.computeScrollOffset();
			overScrollView.scrollTo(0, overScrollView.scroller.getCurrY());

			// Keep on drawing until the animation has finished.
			if (!overScrollView.scroller.isFinished()) {
				overScrollView.post(this);
			}
		}
	}
