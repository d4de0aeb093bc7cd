/*
 * Reacts to swipes on FindFragment's card stack. Removing the top card drops the first id from the
 * shared cardIds list and refreshes the adapter, and a nearly empty stack calls refreshCards. Exit
 * and scroll events are ignored.
 */
package net.rendalio.app.main;

import net.rendalio.app.widget.flingswipe.SwipeFlingAdapterView;

class CardSwipeListener implements SwipeFlingAdapterView.OnFlingListener {
	final FindFragment fragment;

	CardSwipeListener(FindFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void removeFirstObjectInAdapter() {
		fragment.cardIds.remove(0);
		fragment.adapter.notifyDataSetChanged();
	}

	@Override
	public void onLeftCardExit(Object dataObject) {
	}

	@Override
	public void onRightCardExit(Object dataObject) {

	}

	@Override
	public void onAdapterAboutToEmpty(int itemsInAdapter) {
		fragment.refreshCards();
	}

	@Override
	public void onScroll(float scrollProgressPercent) {
	}
}
