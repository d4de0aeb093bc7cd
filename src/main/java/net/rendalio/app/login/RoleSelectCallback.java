/*
 * Handles the role list request for RoleSelectActivity: loading shows while it runs, a finishing
 * screen drops the reply, errors go to ErrorHandler and a success hands the raw response to
 * parseRoles.
 */
package net.rendalio.app.login;

import net.rendalio.app.api.ErrorHandler;
import net.rendalio.app.http.callback.RequestCallback;

class RoleSelectCallback extends RequestCallback<String> {

    final RoleSelectActivity activity;

    RoleSelectCallback(RoleSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        activity.showLoading();
    }

    @Override
    public void onResponse(String response, boolean error, ErrorHandler handler) {
        if (activity.isFinishing()) {
            return;
        }
        activity.hideLoading();

        if (error) {
            handler.handleError(activity);
        } else {
            activity.parseRoles(response);
        }
    }

}
