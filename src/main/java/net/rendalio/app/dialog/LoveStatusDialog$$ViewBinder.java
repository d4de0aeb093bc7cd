/*
 * ButterKnife binder for LoveStatusDialog. bind looks up six required buttons in the given source
 * and gives each a debounced listener that forwards clicks to target.itemListen. Every button
 * therefore reaches the same method, which tells them apart by view id. unbind clears nothing, as
 * no fields are bound.
 */
package net.rendalio.app.dialog;

import android.view.View;

import butterknife.ButterKnife;

import net.rendalio.app.R;

public class LoveStatusDialog$$ViewBinder<T extends LoveStatusDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing, naming the bound method in its message.
    view = finder.findRequiredView(source, R.id.singleBtn, "method 'itemListen'");
    view.setOnClickListener(new SingleBtnClickListener(this, target));
    view = finder.findRequiredView(source, R.id.anlianBtn, "method 'itemListen'");
    view.setOnClickListener(new AnlianBtnClickListener(this, target));
    view = finder.findRequiredView(source, R.id.aimeiBtn, "method 'itemListen'");
    view.setOnClickListener(new AimeiBtnClickListener(this, target));
    view = finder.findRequiredView(source, R.id.lovingBtn, "method 'itemListen'");
    view.setOnClickListener(new LovingBtnClickListener(this, target));
    view = finder.findRequiredView(source, R.id.brokenBtn, "method 'itemListen'");
    view.setOnClickListener(new AimeiBtnClickListener(this, target));
    view = finder.findRequiredView(source, R.id.sureBtn, "method 'itemListen'");
    view.setOnClickListener(new AimeiBtnClickListener(this, target));
  }

  @Override public void unbind(T target) {
  }
}
