/*
 * Finds the title text and both icons in a grid cell's view and stores them in the holder, each
 * lookup failing if the view is absent.
 */
package net.rendalio.app.send;

import android.view.View;

import butterknife.ButterKnife;

import net.rendalio.app.R;

public class SendQuesActivity$ViewHolder$$ViewBinder<T extends SendQuesActivity.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The view with id title fills the holder's field called name.
    view = finder.findRequiredView(source, R.id.title, "field 'name'");
    target.name = finder.castView(view, R.id.title, "field 'name'");
    view = finder.findRequiredView(source, R.id.icon, "field 'icon'");
    target.icon = finder.castView(view, R.id.icon, "field 'icon'");
    view = finder.findRequiredView(source, R.id.iconSelect, "field 'iconSelect'");
    target.iconSelect = finder.castView(view, R.id.iconSelect, "field 'iconSelect'");
  }

  @Override public void unbind(T target) {
    target.name = null;
    target.icon = null;
    target.iconSelect = null;
  }
}
