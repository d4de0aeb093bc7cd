/*
 * Forwards each list row tap to QuestionDetailActivity.onItemClick with the raw position, which
 * still counts the header row; the view and id are dropped.
 */
package net.rendalio.app.question;

import android.view.View;
import android.widget.AdapterView;

class BinderItemClickListener implements AdapterView.OnItemClickListener {
    final QuestionDetailActivity$$ViewBinder binder;
    final QuestionDetailActivity activity;

    BinderItemClickListener(QuestionDetailActivity$$ViewBinder binder, QuestionDetailActivity activity) {
        this.binder =  binder;
        this.activity =  activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.onItemClick(position);
    }
}
