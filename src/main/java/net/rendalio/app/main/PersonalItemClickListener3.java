package net.rendalio.app.main;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click that forwards to PersonalFragment.onItemClick. The binder argument is not kept.
 */
class PersonalItemClickListener3 extends DebouncingOnClickListener {
    final PersonalFragment fragment;

    PersonalItemClickListener3(PersonalFragment$$ViewBinder binder, PersonalFragment target) {
        this.fragment = target;
    }

    @Override
    public void doClick(View view) {
        fragment.onItemClick(view);
    }
}
