/*
 * Adjusts translation and scale for each page on every scroll frame, using the position the pager
 * reports for that page.
 */
package net.rendalio.app.widget;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 叠卡片式翻页：右侧的页停在当前页下面，随滑动由小变大。须配合 setPageTransformer(true, ..)。
 */
public class ArticlePageTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        // Pages are reused at other positions, so every page outside (0, 1] is reset to its normal
        // placement.
        if (position <= 0 || position > 1) {
            page.setTranslationX(0);
            page.setScaleX(1);
            page.setScaleY(1);
        } else {
            // Position 1 gives scale 0.9 and position 0.5 gives 0.95; the translation cancels the
            // pager's own offset so the page stays in place.
            float scale = 0.9f + 0.1f * (1 - position);
            page.setTranslationX(-page.getWidth() * position);
            page.setScaleX(scale);
            page.setScaleY(scale);
        }
    }
}
