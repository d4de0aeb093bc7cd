/*
 * Binds the four fields of an OrderListAdapter.ViewHolder to an order row, and clears them again.
 * bind throws and names the quoted field when an id is missing, and it casts each view to its
 * field's type. unbind nulls all four fields so the holder no longer references the row.
 */
package net.rendalio.app.adapter;

import android.view.View;

import butterknife.ButterKnife;

public class OrderListAdapter$ViewHolder$$ViewBinder<T extends OrderListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.title = finder.castView(view = finder.findRequiredView(source, net.rendalio.app.R.id.title, "field 'title'"), net.rendalio.app.R.id.title, "field 'title'");
    target.contentImg = finder.castView(view = finder.findRequiredView(source, net.rendalio.app.R.id.contentImg, "field 'contentImg'"), net.rendalio.app.R.id.contentImg, "field 'contentImg'");
    target.content = finder.castView(view = finder.findRequiredView(source, net.rendalio.app.R.id.content, "field 'content'"), net.rendalio.app.R.id.content, "field 'content'");
    target.timeTv = finder.castView(view = finder.findRequiredView(source, net.rendalio.app.R.id.timeTv, "field 'timeTv'"), net.rendalio.app.R.id.timeTv, "field 'timeTv'");
  }

  @Override
  public void unbind(T target) {
    target.title = null;
    target.contentImg = null;
    target.content = null;
    target.timeTv = null;
  }
}
