/*
 * Shows a swipeable stack of cards inside a SwipeFlingAdapterView, each card an image Picasso
 * loads from an integer in cardIds. onViewCreated finds the view. onActivityCreated then creates
 * the empty id list and the adapter and attaches CardSwipeListener, which removes swiped ids and
 * calls refreshCards when the stack runs low. refreshCards redraws the stack from the current
 * list.
 */
package net.rendalio.app.main;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import net.rendalio.app.BaseFragment;
import net.rendalio.app.R;
import net.rendalio.app.widget.flingswipe.SwipeFlingAdapterView;

/**
 * 主页，发现模块
 */
public class FindFragment extends BaseFragment {

	/**
	 * Shared with CardSwipeListener, which removes index 0 on each swipe; each value goes to
	 * Picasso's load(int), which takes a resource id.
	 */
	List<Integer> cardIds;
	FindFragment.FindCardAdapter adapter;

	private SwipeFlingAdapterView swipeView;

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.find_fragment_layout, container, false);
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		cardIds = new ArrayList<>();
		adapter = new FindCardAdapter();
		// swipeView is set in onViewCreated, which runs before onActivityCreated, so it is
		// non-null here.
		swipeView.setAdapter(adapter);

		swipeView.setFlingListener(new CardSwipeListener(this));

		refreshCards();
	}

	public void refreshCards() {
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		swipeView = (SwipeFlingAdapterView) view.findViewById(R.id.frame);
	}

	class FindCardAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return cardIds.size();
		}

		@Override
		public Object getItem(int position) {
			return cardIds.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The list index doubles as the id, so ids shift whenever the first card is removed.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			FindCardViewHolder cardViewHolder;
			// View-holder reuse: a new row is inflated and tagged with its holder, and a recycled
			// row supplies its holder through getTag.
			if(convertView == null) {
				cardViewHolder = new FindCardViewHolder();
				convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.find_list_item, null);
				cardViewHolder.image = (ImageView) convertView.findViewById(R.id.headView);
				cardViewHolder.container = convertView.findViewById(R.id.parentView);
				convertView.setTag(cardViewHolder);
			} else {
				cardViewHolder = (FindCardViewHolder) convertView.getTag();
			}
			// resize followed by centerCrop scales the image to fill 300 by 300 and crops the
			// overflow.
			Picasso.with(activity).load(cardIds.get(position)).resize(300, 300).centerCrop().into(cardViewHolder.image);
			return cardViewHolder.container;
		}
	}

	/**
	 * Holds the image and container views found once per inflated row, so recycled rows skip
	 * findViewById.
	 */
	static class FindCardViewHolder {
		ImageView image;
		View container;
	}

}
