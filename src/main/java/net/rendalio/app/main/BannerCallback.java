/*
 * Receives the reply to IndexArticleFragment.loadBannerUpdate and hands the banner array to
 * parseBanners, which shows and caches it.
 */
package net.rendalio.app.main;

import android.text.TextUtils;

import net.rendalio.app.api.ErrorHandler;
import net.rendalio.app.http.callback.RequestCallback;
import net.rendalio.app.utils.PrefUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles a successful banner reply. The update time is saved only after banners were shown.
 */
class BannerCallback extends RequestCallback<String> {
    final IndexArticleFragment fragment;

    BannerCallback(IndexArticleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResponse(String result, boolean isError, ErrorHandler errorHandler) {
        // Failed replies are ignored, and any banners already shown from the cache stay.
        if (!isError) {
            try {
                JSONObject object = new JSONObject(result);
                String data = object.getString("banner");
                if (!TextUtils.isEmpty(data) && fragment.parseBanners(data, true)) {
                    // If updatetime is missing, getString throws after the banners were already
                    // cached, so the previous time stays saved.
                    String updateTime = object.getString("updatetime");
                    PrefUtils.putString(fragment.activity, "banner_update_time", updateTime);
                }
            } catch (JSONException e) {
                // Bad JSON or a missing field is only logged; nothing else changes.
                e.printStackTrace();
            }
        }
    }
}
