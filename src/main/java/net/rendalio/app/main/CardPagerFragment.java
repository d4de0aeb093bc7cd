/*
 * Hosts a three-page ViewPager with three tab labels kept in step with it. A tab click goes
 * through TabClickListener to setCurrentItem, and a page change goes through TabPageChangeListener
 * to updateTabSelection, which tracks currentTab. onActivityCreated builds the adapter, restores
 * any saved position and requests cards with the stored CARD_TIME. CardListCallback passes the
 * reply to showCards, which caches a non-empty network list and posts it on EventBus, and
 * otherwise falls back to the cached CARD_DATA. Activity results with request code 99 update the
 * like state of the current page.
 */
package net.rendalio.app.main;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import net.rendalio.app.BaseFragment;
import net.rendalio.app.R;
import net.rendalio.app.adapter.FragmentTabPagerAdapter;
import net.rendalio.app.bean.CardGsonList;
import net.rendalio.app.utils.JsonUtils;
import net.rendalio.app.utils.PrefUtils;

public class CardPagerFragment extends BaseFragment {

	/**
	 * Created in onActivityCreated, so it is null until then; selectPage and updateCurrentItem
	 * dereference it.
	 */
	private FragmentTabPagerAdapter adapter;

	/**
	 * 3个TAb
	 */
	ViewPager viewPager;

	private TextView hotTab;
	private TextView allTab;
	private TextView topicTab;
	/**
	 * Index of the page whose tab is highlighted; it starts at 0, matching hotTab being selected
	 * in initViews, and only updateTabSelection changes it.
	 */
	private int currentTab;

	/**
	 * One listener serves all three tabs and tells them apart by view id.
	 */
	View.OnClickListener tabClickListener = new TabClickListener(this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.view_pager_layout, container, false);
		initViews(inflater, view);
		return view;
	}

	/**
	 * setCurrentItem is called only on a change, but reloadFirstPage runs either way. index must be
	 * an article page (0 or 1), because page 2 holds a HotTopicFragment and the cast expects
	 * IndexArticleFragment.
	 */
	public void selectPage(int index) {
		if(this.currentTab != index)
			viewPager.setCurrentItem(index);
		IndexArticleFragment fragment = (IndexArticleFragment) adapter.getFragment(index);
		if(fragment != null)
			fragment.reloadFirstPage();
	}

	public void selectAllTab() {
		selectPage(1);
	}

	/**
	 * 更新点赞状态
	 *
	 * @param isLike 更新是否点赞
	 */
	public void updateCurrentItem(int isLike) {
		// Acts on the page that currentTab marks; the null check skips the update when the adapter
		// returns no fragment for it.
		IndexArticleFragment fragment = (IndexArticleFragment) adapter.getFragment(this.currentTab);
		if(fragment != null)
			fragment.updateLike(isLike);
	}

	@SuppressLint("NewApi")
	private void initViews(LayoutInflater inflater, View view) {
		viewPager = (ViewPager) view.findViewById(R.id.viewpager);
		// A limit of 2 keeps both neighbours of any page alive, so with three pages all three page
		// fragments stay created.
		viewPager.setOffscreenPageLimit(2);

		hotTab = (TextView) view.findViewById(R.id.hotTitle);
		allTab = (TextView) view.findViewById(R.id.allTitle);
		topicTab = (TextView) view.findViewById(R.id.topicTitle);
		hotTab.setOnClickListener(tabClickListener);
		allTab.setOnClickListener(tabClickListener);
		topicTab.setOnClickListener(tabClickListener);
		// The first tab is selected up front because updateTabSelection only clears the tab of the
		// old currentTab and never sets this initial state.
		hotTab.setSelected(true);
		viewPager.setOffscreenPageLimit(2);
		viewPager.addOnPageChangeListener(new TabPageChangeListener(this));
	}

	void updateTabSelection(int position) {
		// Example: going from 0 to 2 deselects hotTab, selects topicTab and sets currentTab to 2;
		// any position other than 0 or 1 is treated as the topic tab.
		if(currentTab != position) {
			if(currentTab == 0)
				hotTab.setSelected(false);
			else if(currentTab == 1)
				allTab.setSelected(false);
			else
				topicTab.setSelected(false);
			if(position == 0)
				hotTab.setSelected(true);
			else if(position == 1)
				allTab.setSelected(true);
			else
				topicTab.setSelected(true);
			currentTab = position;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result 99 is the code DeleteArticleCallback sets after a successful delete and resets
		// the like state to 0; result 100 reads isLike from the returned intent, defaulting to 1.
		if(requestCode == 99) {
			if(resultCode == 99) {
				updateCurrentItem(0);
			}
			if(resultCode == 100) {
				int isLike = data.getIntExtra("isLike", 1);
				updateCurrentItem(isLike);
			}
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Page order is fixed here: 0 and 1 are IndexArticleFragment, 2 is HotTopicFragment, and
		// selectPage and updateCurrentItem cast on that basis.
		adapter = new FragmentTabPagerAdapter(getChildFragmentManager(),
			viewPager, new Class[]{IndexArticleFragment.class,
			IndexArticleFragment.class, HotTopicFragment.class});

		if(savedInstanceState != null) {
			// getInt gives 0 when "position" is absent; the jump is made without animation.
			int position = savedInstanceState.getInt("position");
			viewPager.setCurrentItem(position, false);
		}

		loadCards();
	}

	private void loadCards() {
		// Sends the update time stored by the last successful network load, or an empty string if
		// none has been stored.
		String time = PrefUtils.getString(activity, "CARD_TIME", "");
		app.getApi().getCards(time, new CardListCallback(this));
	}

	void showCards(boolean fromNet, String result) {
		CardGsonList list = JsonUtils.fromJson(result, CardGsonList.class);
		if(list != null && list.getCards().size() > 0) {
			// Only network results are cached: the update time that loadCards sends next, and the
			// raw JSON reused on fallback.
			if(fromNet) {
				PrefUtils.putString(activity, "CARD_TIME", list.getUpdatetime());
				PrefUtils.putString(activity, "CARD_DATA", result);
			}
			de.greenrobot.event.EventBus.getDefault().post(list);
		} else {
			// The fallback call passes fromNet false, so it cannot recurse again; an empty or
			// unreadable cache simply posts nothing.
			if(fromNet) {
				String cardData = PrefUtils.getString(activity, "CARD_DATA", "");
				showCards(false, cardData);
			}
		}
	}
}
