/*
 * Binds the question title screen's views: it looks up and casts the grid and the title field,
 * then puts a separate listener object on each of the two header texts.
 */
package net.rendalio.app.send;

import android.view.View;

import butterknife.ButterKnife;

import net.rendalio.app.R;

public class SendQuesActivity$$ViewBinder<T extends SendQuesActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gridView, "field 'gridView'");
    target.gridView = finder.castView(view, R.id.gridView, "field 'gridView'");
    view = finder.findRequiredView(source, R.id.titleEdit, "field 'titleEdit'");
    target.titleEdit = finder.castView(view, R.id.titleEdit, "field 'titleEdit'");
    // The right and left texts get different listener classes, each handed this binder and the
    // target; the quoted text only labels lookup errors.
    view = finder.findRequiredView(source, R.id.rightText, "method 'next'");
    view.setOnClickListener(new SendQuesNextClickListener(this, target));
    view = finder.findRequiredView(source, R.id.leftText, "method 'next'");
    view.setOnClickListener(new SendQuesCloseClickListener(this, target));
  }

  /**
   * Only the two fields are cleared; the click listeners stay on their views.
   */
  @Override public void unbind(T target) {
    target.gridView = null;
    target.titleEdit = null;
  }
}
