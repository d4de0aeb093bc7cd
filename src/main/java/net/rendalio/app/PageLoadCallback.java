package net.rendalio.app;

import net.rendalio.app.data.request.RequestCallback;
import net.rendalio.app.api.ErrorHandler;

/**
 * Request callback for BaseListActivity. It sets loadingMore on start. On completion it clears
 * loadingMore only if the activity is not finishing, but the refresh spinner is always stopped.
 */
class PageLoadCallback extends RequestCallback<String> {
    final BaseListActivity activity;

    PageLoadCallback(BaseListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        activity.loadingMore = true;
    }

    @Override
    public void onComplete(String json, boolean error, ErrorHandler errorHandler) {
        activity.hideRefresh();
        if (!activity.isFinishing()) {
            if (error) {
                errorHandler.handle(activity);
            } else {
                activity.onLoadError(error, json);
            }
            activity.loadingMore = false;
        }
    }
}
