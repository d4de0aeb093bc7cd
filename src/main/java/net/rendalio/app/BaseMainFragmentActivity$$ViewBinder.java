/*
 * Butter Knife binder for BaseMainFragmentActivity. bind looks up each annotated view in source,
 * stores it in the target's fields and attaches click listeners that hold both this binder and the
 * target. unbind clears the fields again. findRequiredView throws when an id is missing, and the
 * quoted description names the field or method in that error. bind must run after the activity's
 * content view is set.
 */
package net.rendalio.app;

import android.view.View;

import butterknife.ButterKnife;

public class BaseMainFragmentActivity$$ViewBinder<T extends BaseMainFragmentActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.menu_layout, "field 'menu_layout'");
    target.menu_layout = view;
    view = finder.findRequiredView(source, R.id.circleLayout, "field 'rootLayout'");
    target.rootLayout = view;
    target.unReadTv = finder.castView((View) finder.findRequiredView(source, R.id.unread_msg_number, "field 'unReadTv'"), R.id.unread_msg_number, "field 'unReadTv'");
    view = finder.findRequiredView(source, R.id.squareRadio, "field 'square' and method 'menuSetListen'");
    target.square = finder.castView(view, R.id.squareRadio, "field 'square'");
    // The square view is both a bound field and one of the menu click sources, so it gets its
    // listener here rather than in the id-only lines below.
    view.setOnClickListener(new MainMenuClickListener(this,target));
    view = finder.findRequiredView(source, R.id.addBtn, "field 'addBtn' and method 'showSendView'");
    target.addBtn = finder.castView(view, R.id.addBtn, "field 'addBtn'");
    view.setOnClickListener(new ShowSendViewClickListener(this,target));
    ((View) finder.findRequiredView(source, R.id.sixinLayout, "method 'menuSetListen'")).setOnClickListener(new MainMenuItemClickListener(this,target));
    ((View) finder.findRequiredView(source, R.id.haremRadio, "method 'menuSetListen'")).setOnClickListener(new MainMenuOptionClickListener(this,target));
    ((View) finder.findRequiredView(source, R.id.quizBtn, "method 'menuSetListen'")).setOnClickListener(new MainMenuTabClickListener(this,target));
    ((View) finder.findRequiredView(source, R.id.sendArticleBtn, "method 'sendListen'")).setOnClickListener(new SendClickListener(this,target));
    ((View) finder.findRequiredView(source, R.id.sqBtn, "method 'sendListen'")).setOnClickListener(new SendActionClickListener(this,target));
  }
  /**
   * Only fields are cleared; the click listeners set during bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.menu_layout = null;
    target.rootLayout = null;
    target.unReadTv = null;
    target.square = null;
    target.addBtn = null;
  }
}
