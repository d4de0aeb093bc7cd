package net.rendalio.app.main;

/**
 * The deferred first load of the article page: page 1 with the refresh spinner.
 */
class ArticleDetailRefreshTask implements Runnable {
	final ArticleDetailActivity activity;

	ArticleDetailRefreshTask(ArticleDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.startRefresh(true);
	}
}
