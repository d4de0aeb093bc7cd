/*
 * Request callback for BaseListFragment: each response first stops the refresh spinner; then,
 * unless the host activity is finishing, errors go to the ErrorHandler and successful JSON goes to
 * onCacheLoaded with cache false.
 */
package net.rendalio.app;

import net.rendalio.app.http.callback.RequestCallback;
import net.rendalio.app.api.ErrorHandler;

class FragmentLoadCallback extends RequestCallback<String> {
    final BaseListFragment host;

    FragmentLoadCallback(BaseListFragment host) {
        this.host = host;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResponse(String json, boolean error, ErrorHandler errorHandler) {
        host.hideRefresh();
        if (!host.activity.isFinishing()) {
            if (error) {
                errorHandler.handleError(host.activity);
            } else {
                host.onCacheLoaded(error, json, false);
            }
        }
    }
}
