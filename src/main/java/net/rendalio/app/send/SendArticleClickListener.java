/*
 * Forwards a click to openTopicPicker with the clicked view; the Butter Knife debouncing base
 * ignores further debounced clicks until the main thread runs its posted reset, so rapid taps open
 * one picker.
 */
package net.rendalio.app.send;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SendArticleClickListener extends DebouncingOnClickListener {

    final SendArticleActivity$$ViewBinder binder;
    final SendArticleActivity activity;

    SendArticleClickListener(SendArticleActivity$$ViewBinder binder, SendArticleActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.openTopicPicker(view);
    }
}
