/*
 * Pager adapter over a fixed list of caller-built views, where each page object is the view
 * itself, added to the container on instantiate and removed on destroy.
 */
package net.rendalio.app.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter
{
    private List<View> views;

    public ViewPagerAdapter(List<View> views)
    {
        this.views = views;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
        container.removeView(views.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position)
    {
        container.addView(views.get(position), 0);
        return views.get(position);
    }

    @Override
    public int getCount()
    {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object)
    {
        // Identity match works because instantiateItem returns the view it adds.
        return view == object;
    }
}
