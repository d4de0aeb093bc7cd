/*
 * Opens SendArticleActivity with the sign item's title as the name extra. It then finishes
 * SignActivity, so going back skips the sign screen.
 */
package net.rendalio.app.main;

import android.content.Intent;
import android.view.View;

import net.rendalio.app.bean.SignInfo;
import net.rendalio.app.send.SendArticleActivity;

class SignArticleClickListener implements View.OnClickListener {
	final SignActivity activity;
	final SignInfo info;

	SignArticleClickListener(SignActivity activity, SignInfo info) {
		this.activity = activity;
		this.info = info;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, SendArticleActivity.class);
		intent.putExtra("name", info.getTitle());
		activity.startActivity(intent);
		activity.finish();
	}
}
