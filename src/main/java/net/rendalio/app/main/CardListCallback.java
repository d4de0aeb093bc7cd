package net.rendalio.app.main;

import net.rendalio.app.api.ErrorHandler;
import net.rendalio.app.http.callback.RequestCallback;
import net.rendalio.app.utils.PrefUtils;

class CardListCallback extends RequestCallback<String> {
	final CardPagerFragment fragment;

	CardListCallback(CardPagerFragment fragment) {this.fragment = fragment;}

	@Override
	public void onStart() {

	}

	@Override
	public void onResponse(String result, boolean isError, ErrorHandler handler) {
		// On success, showCards falls back to cached cards if the list is empty. A failed request
		// shows the cached cards.
		if(!isError) {
			fragment.showCards(true, result);
		} else {
			fragment.showCards(false, PrefUtils.getString(fragment.activity, "CARD_DATA", ""));
		}

	}
}
