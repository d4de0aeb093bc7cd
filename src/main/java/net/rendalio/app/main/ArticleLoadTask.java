package net.rendalio.app.main;

/**
 * Deferred first load. Only tab 0 shows cached data before the network result.
 */
class ArticleLoadTask implements Runnable {

    final IndexArticleFragment fragment;
    final boolean refresh;

    ArticleLoadTask(IndexArticleFragment fragment, boolean refresh) {
        this.fragment = fragment;

        this.refresh = refresh;
    }

    @Override
    public void run() {
        fragment.loadData(fragment.position == 0, refresh);
    }
}
