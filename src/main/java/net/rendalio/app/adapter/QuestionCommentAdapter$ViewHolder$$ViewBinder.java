/*
 * Binds each QuestionCommentAdapter.ViewHolder field to its view in a comment row by resource id,
 * and unbind clears them again. findRequiredView fails with the quoted field description when an
 * id is absent from the layout. castView then converts the found view to the field's declared
 * type.
 */
package net.rendalio.app.adapter;

import android.view.View;

import butterknife.ButterKnife;

import net.rendalio.app.R;

public class QuestionCommentAdapter$ViewHolder$$ViewBinder<T extends QuestionCommentAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.head, "field 'head'");
    target.head = finder.castView(view, R.id.head, "field 'head'");
    view = finder.findRequiredView(source, R.id.nickName, "field 'nickName'");
    target.nickName = finder.castView(view, R.id.nickName, "field 'nickName'");
    view = finder.findRequiredView(source, R.id.timeTv, "field 'timeTv'");
    target.timeTv = finder.castView(view, R.id.timeTv, "field 'timeTv'");
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
    view = finder.findRequiredView(source, R.id.agreeTv, "field 'agreeTv'");
    target.agreeTv = finder.castView(view, R.id.agreeTv, "field 'agreeTv'");
    view = finder.findRequiredView(source, R.id.disagreeTv, "field 'disagreeTv'");
    target.disagreeTv = finder.castView(view, R.id.disagreeTv, "field 'disagreeTv'");
    view = finder.findRequiredView(source, R.id.agreeBtn, "field 'agreeBtn'");
    // agreeBtn and disagreeBtn are plain View fields, so the found view is assigned without a
    // cast.
    target.agreeBtn = view;
    view = finder.findRequiredView(source, R.id.disagreeBtn, "field 'disagreeBtn'");
    target.disagreeBtn = view;
    view = finder.findRequiredView(source, R.id.commentCountTv, "field 'commentCountTv'");
    target.commentCountTv = finder.castView(view, R.id.commentCountTv, "field 'commentCountTv'");
    // The id medalIv feeds the field medalImageView. The description string names the field rather
    // than the id, so a failure points at the Java field.
    view = finder.findRequiredView(source, R.id.medalIv, "field 'medalImageView'");
    target.medalImageView = finder.castView(view, R.id.medalIv, "field 'medalImageView'");
  }

  /**
   * Nulls every field bound above so the holder no longer references the row's views; keep this
   * list in step with bind.
   */
  @Override public void unbind(T target) {
    target.head = null;
    target.nickName = null;
    target.timeTv = null;
    target.content = null;
    target.agreeTv = null;
    target.disagreeTv = null;
    target.agreeBtn = null;
    target.disagreeBtn = null;
    target.commentCountTv = null;
    target.medalImageView = null;
  }
}
