/*
 * Click listener wrapper that first has the target activity hide its error view and then passes
 * the click to the wrapped listener, if there is one.
 */
package net.rendalio.app;

import android.view.View;

class ClickDelegate implements View.OnClickListener {
    final BaseFragmentActivity target;
    final View.OnClickListener clickListener;

    ClickDelegate(BaseFragmentActivity target, View.OnClickListener clickListener) {
        this.target = target;
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(View view) {
        target.hideErrorView();
        if (this.clickListener != null) {
            this.clickListener.onClick(view);
        }
    }
}
