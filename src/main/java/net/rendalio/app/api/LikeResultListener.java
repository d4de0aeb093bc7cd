/*
 * Request callback for a like call that returns a String. onStart does nothing and a successful
 * reply is ignored. The ApiService passed in is only stored.
 */
package net.rendalio.app.api;

import net.rendalio.app.http.callback.RequestCallback;
import net.rendalio.app.utils.LogUtil;

class LikeResultListener extends RequestCallback<String> {
    final ApiService apiService;

    LikeResultListener(ApiService apiService) {
        super();
        this.apiService = apiService;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResponse(String result, boolean isError, ErrorHandler error) {
        // A failed like only logs the reply's message.
        if(isError){
            LogUtil.d("dolike"+error.getMessage());
        }
    }
}
