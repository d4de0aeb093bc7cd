package net.rendalio.app.main;

/**
 * Deferred first load. Position 0 shows the refresh spinner; the cache is read only with useCache.
 */
class ArticleLoadTask implements Runnable {

    final IndexArticleFragment fragment;
    final boolean useCache;

    ArticleLoadTask(IndexArticleFragment fragment, boolean useCache) {
        this.fragment = fragment;

        this.useCache = useCache;
    }

    @Override
    public void run() {
        fragment.loadData(fragment.position == 0, useCache);
    }
}
