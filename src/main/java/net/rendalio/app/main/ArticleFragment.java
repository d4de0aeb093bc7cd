/*
 * Shows a horizontally paged set of article items. onViewCreated finds the ViewPager, attaches an
 * ArticlePageTransformer, and inflates three pages from the same item layout. Each page is handed
 * to bindItem with its index, 0 to 2, and the pages are then wrapped in a ViewPagerAdapter in that
 * order.
 */
package net.rendalio.app.main;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.rendalio.app.BaseFragment;
import net.rendalio.app.R;
import net.rendalio.app.adapter.ViewPagerAdapter;
import net.rendalio.app.widget.ArticlePageTransformer;

public class ArticleFragment extends BaseFragment {
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.article_fragment_layout, container, false);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		ViewPager viewPager = (ViewPager) view.findViewById(R.id.viewpager);
		try {
			// Any exception from installing the transformer is rethrown unchecked, so a failure
			// stops view creation instead of being ignored.
			viewPager.setPageTransformer(true, new ArticlePageTransformer());
		} catch(Exception e) {
			throw new RuntimeException(e);
		}
		List<View> views = new ArrayList<View>();
		// Pages are inflated without a parent; the order they are added to views below fixes page
		// order 0, 1, 2.
		View view1 = LayoutInflater.from(activity).inflate(R.layout.article_fragement_item, null);
		bindItem(view1, 0);
		View view2 = LayoutInflater.from(activity).inflate(R.layout.article_fragement_item, null);
		bindItem(view2, 1);
		View view3 = LayoutInflater.from(activity).inflate(R.layout.article_fragement_item, null);
		bindItem(view3, 2);
		views.add(view1);
		views.add(view2);
		views.add(view3);
		final ViewPagerAdapter pagerAdapter = new ViewPagerAdapter(views);
		viewPager.setAdapter(pagerAdapter);
	}

	/**
	 * Looks up the item's image and description views by id; position is the page index 0 to 2
	 * passed from onViewCreated.
	 */
	private void bindItem(View view, int position) {
		ImageView articleHead = (ImageView) view.findViewById(R.id.articleHead);
		TextView articleDes = (TextView) view.findViewById(R.id.article_des);

	}
}
