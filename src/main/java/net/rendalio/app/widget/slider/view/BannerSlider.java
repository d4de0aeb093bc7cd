/*
 * Holds one Bundle, created with the object and handed out itself, so callers fill it in place.
 */
package net.rendalio.app.widget.slider.view;

import android.os.Bundle;

/**
 * 轮播图的一页，附带数据 bundle(如 "actionInfo")。
 */
public class BannerSlider {

    private final Bundle bundle = new Bundle();

    public Bundle getBundle() {
        return bundle;
    }

    public interface BannerClickListener {
        void onBannerClick(BannerSlider slider);
    }
}
