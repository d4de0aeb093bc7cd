package net.rendalio.app.main;

import net.rendalio.app.api.ErrorHandler;
import net.rendalio.app.http.callback.RequestCallback;

class CardListCallback extends RequestCallback<String> {
	final CardPagerFragment fragment;

	CardListCallback(CardPagerFragment fragment) {this.fragment = fragment;}

	@Override
	public void onStart() {

	}

	@Override
	public void onResponse(String result, boolean isError, ErrorHandler handler) {
		// Errors are ignored silently. On success, showCards falls back to cached cards if the
		// list is empty.
		if(!isError) {
			fragment.showCards(true, result);
		}

	}
}
