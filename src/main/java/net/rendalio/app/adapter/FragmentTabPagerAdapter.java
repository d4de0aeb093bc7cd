/*
 * Pager adapter that creates one fragment per class in fragmentClasses by reflection, passing each
 * its position and, when set, a user id as arguments. It installs itself on the ViewPager in its
 * constructor. It records created fragments in a SparseArray, so getFragment can reach the one at
 * a position until destroyItem drops it.
 */
package net.rendalio.app.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.ViewGroup;

import java.util.ArrayList;

import net.rendalio.app.BaseFragment;
import net.rendalio.app.bean.TabInfo;

public class FragmentTabPagerAdapter extends FragmentPagerAdapter {
	private final ArrayList<TabInfo> tabs = new ArrayList<TabInfo>();
	private final Context context;
	private final ViewPager viewPager;
	private SparseArray<BaseFragment> fragments = new SparseArray<BaseFragment>();
	private Class<?>[] fragmentClasses;
	/**
	 * -1 means no user id; getItem then omits the userId argument.
	 */
	private int userId = -1;

	public FragmentTabPagerAdapter(FragmentManager fm, ViewPager vp,Class<?>[] clss) {
		super(fm);
		context = vp.getContext();
		viewPager = vp;
		fragmentClasses = clss;
		// fragmentClasses is assigned first because setting the adapter lets the pager query
		// getCount.
		viewPager.setAdapter(this);
	}

	public FragmentTabPagerAdapter(FragmentManager fm, ViewPager vp,Class<?>[] clss,int userId) {
		super(fm);
		context = vp.getContext();
		viewPager = vp;
		fragmentClasses = clss;
		viewPager.setAdapter(this);
		this.userId = userId;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return fragmentClasses.length;
	}

	@Override
	public Fragment getItem(int position) {
		BaseFragment frag = null;
		try {
			// Each class needs a public no-argument constructor for newInstance and must extend
			// BaseFragment for the cast.
			frag = (BaseFragment) fragmentClasses[position].newInstance();
			Bundle bundle = new Bundle();
			bundle.putInt("position", position);
			if(userId != -1)
			{
				bundle.putInt("userId", userId);
			}
			frag.setArguments(bundle);
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		fragments.put(position, frag);
		return frag;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		super.destroyItem(container, position, object);
		fragments.remove(position);
	}

	/**
	 * Returns null for positions with no fragment recorded.
	 */
	public BaseFragment getFragment(int position) {
		return fragments.get(position);
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// Tab titles are indexed by the same positions as fragmentClasses. A page without a tab has
		// no title.
		return position < tabs.size() ? tabs.get(position).title : null;
	}

}
