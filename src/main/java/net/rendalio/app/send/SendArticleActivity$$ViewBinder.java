/*
 * Extends the base binder. bind calls super.bind first so the shared fields and listeners are
 * wired, then binds addTopic, whose clicks go to openTopicPicker, and topicNameTv. unbind clears
 * the base fields and then these two.
 */
package net.rendalio.app.send;

import android.view.View;

import butterknife.ButterKnife;

import net.rendalio.app.R;

public class SendArticleActivity$$ViewBinder<T extends net.rendalio.app.send.SendArticleActivity> extends net.rendalio.app.send.BaseSendActivity$$ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.addTopic, "field 'addTopic' and method 'openTopicPicker'");
    target.addTopic = finder.castView(view, R.id.addTopic, "field 'addTopic'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.openTopicPicker(v);
      }
    });
    view = finder.findRequiredView(source, R.id.topicNameTv, "field 'topicNameTv'");
    target.topicNameTv = finder.castView(view, R.id.topicNameTv, "field 'topicNameTv'");
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);

    target.addTopic = null;
    target.topicNameTv = null;
  }
}
