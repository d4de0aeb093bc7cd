package net.rendalio.app.dialog;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * This is one listener per button, and rapid repeat clicks are filtered by the debouncing base.
 * doClick only hands the view to itemListen.
 */
class BrokenBtnClickListener extends DebouncingOnClickListener {
  final LoveStatusDialog dialog;

  BrokenBtnClickListener(LoveStatusDialog$$ViewBinder viewBinder, LoveStatusDialog target) {
        super();
        dialog = target;
    }

    @Override
    public void doClick(View p0) {
        dialog.itemListen(p0);
    }
}
