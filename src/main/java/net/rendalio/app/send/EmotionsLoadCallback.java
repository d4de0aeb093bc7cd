/*
 * Handles the reply to an emotions request for SendQuesActivity. It shows loading when the request
 * starts, then hands the emotions JSON to the activity and caches it, with its update time, in
 * preferences. Once the activity is finishing nothing happens, and the loading view is not hidden
 * either.
 */
package net.rendalio.app.send;

import org.json.JSONException;
import org.json.JSONObject;

import net.rendalio.app.api.ErrorHandler;
import net.rendalio.app.http.callback.RequestCallback;
import net.rendalio.app.utils.PrefUtils;

class EmotionsLoadCallback extends RequestCallback<String> {

    final SendQuesActivity activity;

    EmotionsLoadCallback(SendQuesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        activity.showLoading();
    }

    @Override
    public void onResponse(String response, boolean isError, ErrorHandler handler) {
        if (this.activity.isFinishing())
            return;
        this.activity.hideLoading();
        if (isError) {
            // A failed reply is never parsed; only the error handler runs.
            handler.handleError(this.activity);
        } else {
            try {
                JSONObject obj = new JSONObject(response);
                String dataTime = obj.getString("updatetime");
                String dataStr = obj.getString("emotions");
                // Both keys are written only when loadEmotions accepts the data; a missing
                // updatetime or emotions key throws before either write.
                if (this.activity.loadEmotions(dataStr)) {
                    PrefUtils.putString(this.activity, this.activity.dataKey, dataStr);
                    PrefUtils.putString(this.activity, this.activity.timeKey, dataTime);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
