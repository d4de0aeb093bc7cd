/*
 * ButterKnife binder for MsgListActivity.ViewHolder. bind looks up each listed id in the source
 * view and assigns it to the matching field; unbind clears those fields.
 */
package net.rendalio.app.personal;

import android.view.View;

import butterknife.ButterKnife;

import net.rendalio.app.R;

public class MsgListActivity$ViewHolder$$ViewBinder<T extends MsgListActivity.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the layout; the description names the
    // field in that error. castView then converts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.nickName, "field 'nickName'");
    target.nickName = finder.castView(view, R.id.nickName, "field 'nickName'");
    view = finder.findRequiredView(source, R.id.head, "field 'headIv'");
    target.headIv = finder.castView(view, R.id.head, "field 'headIv'");
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
    view = finder.findRequiredView(source, R.id.topicTitle, "field 'topicTitle'");
    target.topicTitle = finder.castView(view, R.id.topicTitle, "field 'topicTitle'");
    view = finder.findRequiredView(source, R.id.infoContent, "field 'infoContent'");
    target.infoContent = finder.castView(view, R.id.infoContent, "field 'infoContent'");
    view = finder.findRequiredView(source, R.id.replayBtn, "field 'replayBtn'");
    target.replayBtn = finder.castView(view, R.id.replayBtn, "field 'replayBtn'");
    view = finder.findRequiredView(source, R.id.timeTv, "field 'timeTv'");
    target.timeTv = finder.castView(view, R.id.timeTv, "field 'timeTv'");
    view = finder.findRequiredView(source, R.id.infoIcon, "field 'infoIcon'");
    target.infoIcon = finder.castView(view, R.id.infoIcon, "field 'infoIcon'");
    view = finder.findRequiredView(source, R.id.infoLayout, "field 'infoLayout'");
    // infoLayout is a plain View, so no cast is needed.
    target.infoLayout = view;
  }

  @Override public void unbind(T target) {
    // Nulling each field drops the holder's references to the row views.
    target.nickName = null;
    target.headIv = null;
    target.content = null;
    target.topicTitle = null;
    target.infoContent = null;
    target.replayBtn = null;
    target.timeTv = null;
    target.infoIcon = null;
    target.infoLayout = null;
  }
}
