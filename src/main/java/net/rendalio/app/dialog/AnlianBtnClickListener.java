/*
 * Debounced click listener the binder puts on the anlian button. doClick passes the view to
 * LoveStatusDialog.itemListen, which sets status 2 for that id.
 */
package net.rendalio.app.dialog;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AnlianBtnClickListener extends DebouncingOnClickListener {
  final LoveStatusDialog$$ViewBinder viewBinder;
  final LoveStatusDialog dialog;

  AnlianBtnClickListener(LoveStatusDialog$$ViewBinder viewBinder, LoveStatusDialog target) {
        super();
        this.viewBinder = viewBinder;
        dialog = target;
    }

    @Override
    public void doClick(View view) {
        dialog.itemListen(view);
    }
}
