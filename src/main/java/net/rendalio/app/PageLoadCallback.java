/*
 * Request callback for BaseListActivity that sets loadingMore when a request starts. On a response
 * it stops the spinner, sends errors to the ErrorHandler or JSON to onPageLoaded, and then clears
 * loadingMore; the flag stays set if the activity is finishing.
 */
package net.rendalio.app;

import net.rendalio.app.http.callback.RequestCallback;
import net.rendalio.app.api.ErrorHandler;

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
    public void onResponse(String json, boolean error, ErrorHandler errorHandler) {
        activity.hideRefresh();
        if (!activity.isFinishing()) {
            if (error) {
                errorHandler.handleError(activity);
            } else {
                activity.onPageLoaded(error, json);
            }
            activity.loadingMore = false;
        }
    }
}
