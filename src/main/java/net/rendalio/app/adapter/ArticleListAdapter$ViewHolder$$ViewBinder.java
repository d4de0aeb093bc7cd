/*
 * Binds the twelve view fields of an ArticleListAdapter.ViewHolder to the views of a
 * topic_list_item row, and releases them. bind runs once per inflated row, reached from the
 * holder's constructor through ButterKnife.bind. Each lookup throws with the quoted field name if
 * the id is absent, and castView converts the view to the field's type. unbind nulls every field
 * so the holder stops referencing the row's views.
 */
package net.rendalio.app.adapter;

import android.view.View;

import butterknife.ButterKnife;

public class ArticleListAdapter$ViewHolder$$ViewBinder<T extends ArticleListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.head = finder.castView(view = finder.findRequiredView(source, net.rendalio.app.R.id.head, "field 'head'"), net.rendalio.app.R.id.head, "field 'head'");
    target.nickName = finder.castView(view = finder.findRequiredView(source, net.rendalio.app.R.id.nickName, "field 'nickName'"), net.rendalio.app.R.id.nickName, "field 'nickName'");
    // The field time is bound to the timeTv id.
    target.time = finder.castView(view = finder.findRequiredView(source, net.rendalio.app.R.id.timeTv, "field 'time'"), net.rendalio.app.R.id.timeTv, "field 'time'");
    target.contentImg = finder.castView(view = finder.findRequiredView(source, net.rendalio.app.R.id.contentImg, "field 'contentImg'"), net.rendalio.app.R.id.contentImg, "field 'contentImg'");
    target.content = finder.castView(view = finder.findRequiredView(source, net.rendalio.app.R.id.content, "field 'content'"), net.rendalio.app.R.id.content, "field 'content'");
    target.viewTv = finder.castView(view = finder.findRequiredView(source, net.rendalio.app.R.id.viewTv, "field 'viewTv'"), net.rendalio.app.R.id.viewTv, "field 'viewTv'");
    // pointBtn is found under the pointTv id and cast to ImageView, so that view must be an
    // ImageView in the layout.
    target.pointBtn = finder.castView(view = finder.findRequiredView(source, net.rendalio.app.R.id.pointTv, "field 'pointBtn'"), net.rendalio.app.R.id.pointTv, "field 'pointBtn'");
    target.topicName = finder.castView(view = finder.findRequiredView(source, net.rendalio.app.R.id.topicName, "field 'topicName'"), net.rendalio.app.R.id.topicName, "field 'topicName'");
    target.likeCountTv = finder.castView(view = finder.findRequiredView(source, net.rendalio.app.R.id.likeCountTv, "field 'likeCountTv'"), net.rendalio.app.R.id.likeCountTv, "field 'likeCountTv'");
    // imgNumTv comes from the imgCount id.
    target.imgNumTv = finder.castView(view = finder.findRequiredView(source, net.rendalio.app.R.id.imgCount, "field 'imgNumTv'"), net.rendalio.app.R.id.imgCount, "field 'imgNumTv'");
    // moreImgLayout must hold at least three ImageView children, since bindArticle reads children
    // 0 to 2 from it.
    target.moreImgLayout = finder.castView(view = finder.findRequiredView(source, net.rendalio.app.R.id.moreImgLayout, "field 'moreImgLayout'"), net.rendalio.app.R.id.moreImgLayout, "field 'moreImgLayout'");
    target.medalIv = finder.castView(view = finder.findRequiredView(source, net.rendalio.app.R.id.medalIv, "field 'medalIv'"), net.rendalio.app.R.id.medalIv, "field 'medalIv'");
  }

  /**
   * After unbind the holder's fields are null, so bindArticle must not run on it again until bind
   * is called.
   */
  @Override
  public void unbind(T target) {
    target.head = null;
    target.nickName = null;
    target.time = null;
    target.contentImg = null;
    target.content = null;
    target.viewTv = null;
    target.pointBtn = null;
    target.topicName = null;
    target.likeCountTv = null;
    target.imgNumTv = null;
    target.moreImgLayout = null;
    target.medalIv = null;
  }
}
