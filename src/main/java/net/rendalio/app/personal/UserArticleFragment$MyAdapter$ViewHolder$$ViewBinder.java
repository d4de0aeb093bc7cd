/*
 * Binds the nine views of one article list row into a ViewHolder and clears them again on unbind.
 * Each view is looked up by id in the row, cast to the field's type and stored on the holder. The
 * text given with each lookup names the field for the error raised when a required view is
 * missing.
 */
package net.rendalio.app.personal;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.rendalio.app.R;

public class UserArticleFragment$MyAdapter$ViewHolder$$ViewBinder<T extends UserArticleFragment.MyAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A required view that is absent from the row fails the bind at once, not later in getView.
    view = finder.findRequiredView(source, R.id.pTimeTv, "field 'pTimeTv'");
    target.pTimeTv = finder.castView(view, R.id.pTimeTv, "field 'pTimeTv'");
    view = finder.findRequiredView(source, R.id.contentImg, "field 'contentImg'");
    target.contentImg = finder.castView(view, R.id.contentImg, "field 'contentImg'");
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
    view = finder.findRequiredView(source, R.id.viewTv, "field 'viewTv'");
    target.viewTv = finder.castView(view, R.id.viewTv, "field 'viewTv'");
    // The field pointBtn is bound to the id pointTv; the message uses the field name so errors
    // point at the Java field.
    view = finder.findRequiredView(source, R.id.pointTv, "field 'pointBtn'");
    target.pointBtn = finder.castView(view, R.id.pointTv, "field 'pointBtn'");
    view = finder.findRequiredView(source, R.id.topicName, "field 'topicName'");
    target.topicName = finder.castView(view, R.id.topicName, "field 'topicName'");
    view = finder.findRequiredView(source, R.id.likeCountTv, "field 'likeCountTv'");
    target.likeCountTv = finder.castView(view, R.id.likeCountTv, "field 'likeCountTv'");
    // imgNumTv is filled from the view with id imgCount.
    view = finder.findRequiredView(source, R.id.imgCount, "field 'imgNumTv'");
    target.imgNumTv = finder.castView(view, R.id.imgCount, "field 'imgNumTv'");
    // Expected to hold at least three ImageView children, since getView reads child slots 0 to 2.
    view = finder.findRequiredView(source, R.id.moreImgLayout, "field 'moreImgLayout'");
    target.moreImgLayout = finder.castView(view, R.id.moreImgLayout, "field 'moreImgLayout'");
  }

  /**
   * Drops the view references so the holder no longer keeps the row's views.
   */
  @Override public void unbind(T target) {
    target.pTimeTv = null;
    target.contentImg = null;
    target.content = null;
    target.viewTv = null;
    target.pointBtn = null;
    target.topicName = null;
    target.likeCountTv = null;
    target.imgNumTv = null;
    target.moreImgLayout = null;
  }
}
