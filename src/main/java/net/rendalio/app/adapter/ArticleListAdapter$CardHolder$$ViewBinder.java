/*
 * Fills the four view fields of an ArticleListAdapter.CardHolder from an inflated card row, and
 * clears them again. bind looks up each id with findRequiredView, which throws and names the
 * quoted field when the view is missing. It then casts the view to the field's declared type.
 */
package net.rendalio.app.adapter;

import android.view.View;

import butterknife.ButterKnife;

public class ArticleListAdapter$CardHolder$$ViewBinder<T extends ArticleListAdapter.CardHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.cardIv = finder.castView(view = finder.findRequiredView(source, net.rendalio.app.R.id.cardIv, "field 'cardIv'"), net.rendalio.app.R.id.cardIv, "field 'cardIv'");
    target.button1 = finder.castView(view = finder.findRequiredView(source, net.rendalio.app.R.id.button1, "field 'button1'"), net.rendalio.app.R.id.button1, "field 'button1'");
    target.button2 = finder.castView(view = finder.findRequiredView(source, net.rendalio.app.R.id.button2, "field 'button2'"), net.rendalio.app.R.id.button2, "field 'button2'");
    // The layout id is title, but the field is cardTitleTv.
    target.cardTitleTv = finder.castView(view = finder.findRequiredView(source, net.rendalio.app.R.id.title, "field 'cardTitleTv'"), net.rendalio.app.R.id.title, "field 'cardTitleTv'");
  }

  @Override
  public void unbind(T target) {
    target.cardIv = null;
    target.button1 = null;
    target.button2 = null;
    target.cardTitleTv = null;
  }
}
