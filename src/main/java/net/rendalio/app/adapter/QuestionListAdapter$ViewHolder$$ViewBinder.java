/*
 * Binds the eleven QuestionListAdapter.ViewHolder fields to a question row's views by resource id,
 * and unbind nulls them. Each lookup uses findRequiredView, which fails with the quoted field
 * description if the id is missing. castView then converts the view to the field's declared type.
 */
package net.rendalio.app.adapter;

import android.view.View;

import butterknife.ButterKnife;

import net.rendalio.app.R;

public class QuestionListAdapter$ViewHolder$$ViewBinder<T extends QuestionListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.timeTv, "field 'timeTv'");
    target.timeTv = finder.castView(view, R.id.timeTv, "field 'timeTv'");
    view = finder.findRequiredView(source, R.id.emotionIv, "field 'emotionIv'");
    target.emotionIv = finder.castView(view, R.id.emotionIv, "field 'emotionIv'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.contentImg, "field 'contentImg'");
    target.contentImg = finder.castView(view, R.id.contentImg, "field 'contentImg'");
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
    view = finder.findRequiredView(source, R.id.imgCount, "field 'imgCount'");
    target.imgCount = finder.castView(view, R.id.imgCount, "field 'imgCount'");
    // moreImgLayout is cast to LinearLayout. QuestionListAdapter later reads its first three
    // children as ImageViews, so the layout must supply them.
    view = finder.findRequiredView(source, R.id.moreImgLayout, "field 'moreImgLayout'");
    target.moreImgLayout = finder.castView(view, R.id.moreImgLayout, "field 'moreImgLayout'");
    // pointTv is bound as an ImageView, matching the field type in the holder.
    view = finder.findRequiredView(source, R.id.pointTv, "field 'pointTv'");
    target.pointTv = finder.castView(view, R.id.pointTv, "field 'pointTv'");
    view = finder.findRequiredView(source, R.id.likeCountTv, "field 'likeCountTv'");
    target.likeCountTv = finder.castView(view, R.id.likeCountTv, "field 'likeCountTv'");
    view = finder.findRequiredView(source, R.id.viewCountTv, "field 'viewCountTv'");
    target.viewCountTv = finder.castView(view, R.id.viewCountTv, "field 'viewCountTv'");
    view = finder.findRequiredView(source, R.id.head, "field 'head'");
    target.head = finder.castView(view, R.id.head, "field 'head'");
  }

  /**
   * Clears every field set in bind, in the same order; each new binding needs a matching line
   * here.
   */
  @Override public void unbind(T target) {
    target.timeTv = null;
    target.emotionIv = null;
    target.title = null;
    target.contentImg = null;
    target.content = null;
    target.imgCount = null;
    target.moreImgLayout = null;
    target.pointTv = null;
    target.likeCountTv = null;
    target.viewCountTv = null;
    target.head = null;
  }
}
