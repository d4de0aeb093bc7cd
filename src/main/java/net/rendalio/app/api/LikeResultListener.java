package net.rendalio.app.api;

import net.rendalio.app.http.callback.RequestCallback;
import net.rendalio.app.utils.LogUtil;

class LikeResultListener extends RequestCallback<String> {
    final ApiService adapter;

    LikeResultListener(ApiService adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResponse(String result, boolean success, ErrorHandler error) {
        // The error object is read even on success, so it must be non-null whenever success is
        // true.
        if(success){
            LogUtil.d("dolike"+error.getMessage());
        }
    }
}
