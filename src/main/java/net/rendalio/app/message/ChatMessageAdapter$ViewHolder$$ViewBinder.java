/*
 * Binds ChatMessageAdapter.ViewHolder fields to the views of a message row. Avatar, content and
 * timestamp are required, so bind fails on a layout without them. The sending progress, status
 * icon, ack and delivered views are optional and may be left null. unbind sets every field to null
 * so the holder no longer refers to the row's views.
 */
package net.rendalio.app.message;

import android.view.View;

import butterknife.ButterKnife;

import net.rendalio.app.R;

public class ChatMessageAdapter$ViewHolder$$ViewBinder<T extends ChatMessageAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_userhead, "field 'head_iv'");
    target.head_iv = finder.castView(view, R.id.iv_userhead, "field 'head_iv'");
    view = finder.findRequiredView(source, R.id.tv_chatcontent, "field 'contentTv'");
    target.contentTv = finder.castView(view, R.id.tv_chatcontent, "field 'contentTv'");
    // findOptionalView yields null when the id is absent, which lets one holder class serve both
    // sent and received row layouts.
    view = finder.findOptionalView(source, R.id.pb_sending, null);
    target.pb = finder.castView(view, R.id.pb_sending, "field 'pb'");
    view = finder.findOptionalView(source, R.id.msg_status, null);
    target.status_iv = finder.castView(view, R.id.msg_status, "field 'status_iv'");
    view = finder.findOptionalView(source, R.id.tv_ack, null);
    target.tv_ack = finder.castView(view, R.id.tv_ack, "field 'tv_ack'");
    view = finder.findOptionalView(source, R.id.tv_delivered, null);
    target.tv_delivered = finder.castView(view, R.id.tv_delivered, "field 'tv_delivered'");
    view = finder.findRequiredView(source, R.id.timestamp, "field 'sendTimeView'");
    target.sendTimeView = finder.castView(view, R.id.timestamp, "field 'sendTimeView'");
  }

  @Override public void unbind(T target) {
    target.head_iv = null;
    target.contentTv = null;
    target.pb = null;
    target.status_iv = null;
    target.tv_ack = null;
    target.tv_delivered = null;
    target.sendTimeView = null;
  }
}
