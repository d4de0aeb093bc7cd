/*
 * Debounced click handler that sends the tapped view on to PersonalFragment.onItemClick.
 */
package net.rendalio.app.main;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MyQuestionClickListener extends DebouncingOnClickListener {
    final PersonalFragment fragment;

    /**
     * Stores the target fragment only; the binder argument is discarded.
     */
    MyQuestionClickListener(PersonalFragment$$ViewBinder binder, PersonalFragment target) {
        this.fragment = target;
    }

    @Override
    public void doClick(View view) {
        fragment.onItemClick(view);
    }
}
