/*
 * Binds the three TopicListAdapter.ViewHolder fields to a topic row's views by id, and unbind
 * clears them. findRequiredView fails with the quoted field description when an id is missing.
 */
package net.rendalio.app.adapter;

import android.view.View;

import butterknife.ButterKnife;

import net.rendalio.app.R;

public class TopicListAdapter$ViewHolder$$ViewBinder<T extends TopicListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The id topicIv binds to the field named icon, which is why the description says 'icon'.
    view = finder.findRequiredView(source, R.id.topicIv, "field 'icon'");
    target.icon = finder.castView(view, R.id.topicIv, "field 'icon'");
    view = finder.findRequiredView(source, R.id.topicNameTv, "field 'topicNameTv'");
    target.topicNameTv = finder.castView(view, R.id.topicNameTv, "field 'topicNameTv'");
    view = finder.findRequiredView(source, R.id.viewCountTv, "field 'viewCountTv'");
    target.viewCountTv = finder.castView(view, R.id.viewCountTv, "field 'viewCountTv'");
  }

  @Override public void unbind(T target) {
    target.icon = null;
    target.topicNameTv = null;
    target.viewCountTv = null;
  }
}
