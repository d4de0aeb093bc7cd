/*
 * Holds the binder and the activity and, on a debounced click, forwards the clicked view to the
 * activity's common item click method.
 */
package net.rendalio.app.send;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ItemTapListener extends DebouncingOnClickListener {
    final BaseSendActivity$$ViewBinder binder;
    final BaseSendActivity activity;

    ItemTapListener(BaseSendActivity$$ViewBinder binder, BaseSendActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.itemClickListen(view);
    }
}
