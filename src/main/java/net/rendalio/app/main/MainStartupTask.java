package net.rendalio.app.main;

/**
 * Start-up work of the main screen, run on its own thread: the medals (read from the cache, then
 * fetched; their reply goes on to the splash image and the channel upload), and the update check,
 * which shows a loading dialog and so runs on the UI thread.
 */
class MainStartupTask implements Runnable {
	final MainActivity activity;

	MainStartupTask(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.loadMedals();
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				activity.checkUpdate();
			}
		});
	}
}
