package net.rendalio.app.main;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class BaseDetailThirdClickListener extends DebouncingOnClickListener {
	final BaseDetailActivity$$ViewBinder binder;
	final BaseDetailActivity activity;

	BaseDetailThirdClickListener(BaseDetailActivity$$ViewBinder binder, BaseDetailActivity activity) {
		this.binder = binder;
		this.activity = activity;
	}

	@Override
	public void doClick(View view) {
		activity.itemClick(view);
	}
}
