package net.rendalio.app.main;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class BaseDetailLikeClickListener extends DebouncingOnClickListener {
	final BaseDetailActivity$$ViewBinder binder;
	final BaseDetailActivity activity;

	BaseDetailLikeClickListener(BaseDetailActivity$$ViewBinder binder, BaseDetailActivity activity) {
		this.binder = binder;
		this.activity = activity;
	}

	@Override
	public void doClick(View view) {
		activity.itemClick(view);
	}
}
