// Small working replacement of the banner library: a ViewPager of the given holders' pages with a
// dot indicator, which turns to the next page by itself while turning is on.
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class ConvenientBanner<T> extends FrameLayout implements Runnable {

    private final ViewPager pager;
    private final LinearLayout indicator;
    private List<T> pages = new ArrayList<>();
    private int[] indicatorIcons;
    private long interval;
    private boolean turning;

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        addView(indicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
            }
        });
    }

    public ConvenientBanner<T> setPages(final HolderCreator creator, List<T> data) {
        pages = data;
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            @SuppressWarnings("unchecked")
            public Object instantiateItem(ViewGroup container, int position) {
                Holder<T> holder = (Holder<T>) creator.newHolder();
                View view = holder.createView(getContext());
                holder.updateUI(getContext(), position, pages.get(position));
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        showIndicator(0);
        return this;
    }

    /** icons: the dot of another page, then the dot of the page shown. */
    public ConvenientBanner<T> setPageIndicator(int[] icons) {
        indicatorIcons = icons;
        showIndicator(pager.getCurrentItem());
        return this;
    }

    private void showIndicator(int current) {
        indicator.removeAllViews();
        for (int i = 0; indicatorIcons != null && i < pages.size(); i++) {
            ImageView dot = new ImageView(getContext());
            dot.setImageResource(indicatorIcons[i == current ? 1 : 0]);
            dot.setPadding(4, 4, 4, 4);
            indicator.addView(dot);
        }
    }

    public void startTurning(long intervalMillis) {
        interval = intervalMillis;
        turning = true;
        removeCallbacks(this);
        postDelayed(this, interval);
    }

    public void stopTurning() {
        turning = false;
        removeCallbacks(this);
    }

    /**
     * Touching the banner does not pause turning here, unlike the library, which stops turning on
     * touch down and restarts it on release.
     */
    @Override
    public void run() {
        if (!turning) {
            return;
        }
        if (!pages.isEmpty()) {
            // From the last page this jumps back to the first with a backward scroll, unlike the
            // library, which by default loops endlessly and keeps moving forward.
            pager.setCurrentItem((pager.getCurrentItem() + 1) % pages.size());
        }
        postDelayed(this, interval);
    }
}
