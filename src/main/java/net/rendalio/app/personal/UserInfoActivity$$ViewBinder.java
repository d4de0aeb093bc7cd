/*
 * Binds UserInfoActivity's header, pager and tab views, and attaches the click handlers. Four
 * views get listeners of their own classes that all lead to onTtemClick: the talk and question
 * labels, the add button and the return button. The return button is bound for its click only and
 * has no field. unbind clears the ten fields but leaves the listeners set on the views.
 */
package net.rendalio.app.personal;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.rendalio.app.R;
import net.rendalio.app.widget.draglayout.DragTopLayout;

public class UserInfoActivity$$ViewBinder<T extends UserInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required: a layout missing any of these ids fails the bind in
    // ButterKnife.bind, called from onCreate.
    view = finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.view_pager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.person_head_iv, "field 'person_head_iv'");
    target.person_head_iv = finder.castView(view, R.id.person_head_iv, "field 'person_head_iv'");
    view = finder.findRequiredView(source, R.id.dragLayout, "field 'draglayout'");
    target.draglayout = finder.castView(view, R.id.dragLayout, "field 'draglayout'");
    view = finder.findRequiredView(source, R.id.head, "field 'headIv'");
    target.headIv = finder.castView(view, R.id.head, "field 'headIv'");
    view = finder.findRequiredView(source, R.id.nickName, "field 'nickNameTv'");
    target.nickNameTv = finder.castView(view, R.id.nickName, "field 'nickNameTv'");
    view = finder.findRequiredView(source, R.id.ageSexTv, "field 'ageSexTv'");
    target.ageSexTv = finder.castView(view, R.id.ageSexTv, "field 'ageSexTv'");
    view = finder.findRequiredView(source, R.id.loveStateTv, "field 'loveStateTv'");
    target.loveStateTv = finder.castView(view, R.id.loveStateTv, "field 'loveStateTv'");
    // herTalk is both stored and wired for clicks, so the same view is used for its selected state
    // and as a tab switch.
    view = finder.findRequiredView(source, R.id.herTalk, "field 'herTalk' and method 'onTtemClick'");
    target.herTalk = finder.castView(view, R.id.herTalk, "field 'herTalk'");
    view.setOnClickListener(new HerTalkClickListener(this, target));
    view = finder.findRequiredView(source, R.id.herQuestion, "field 'herQuestion' and method 'onTtemClick'");
    target.herQuestion = finder.castView(view, R.id.herQuestion, "field 'herQuestion'");
    view.setOnClickListener(new HerQuestionClickListener(this, target));
    // The field talkBtn is bound to the view with id addBtn.
    view = finder.findRequiredView(source, R.id.addBtn, "field 'talkBtn' and method 'onTtemClick'");
    target.talkBtn = finder.castView(view, R.id.addBtn, "field 'talkBtn'");
    view.setOnClickListener(new TalkClickListener(this, target));
    // Only a listener is set here, since the activity keeps no field for this view.
    view = finder.findRequiredView(source, R.id.returnBtn, "method 'onTtemClick'");
    view.setOnClickListener(new ReturnClickListener(this, target));
  }

  /**
   * returnBtn has no field to clear, so only ten references are reset.
   */
  @Override public void unbind(T target) {
    target.viewPager = null;
    target.person_head_iv = null;
    target.draglayout = null;
    target.headIv = null;
    target.nickNameTv = null;
    target.ageSexTv = null;
    target.loveStateTv = null;
    target.herTalk = null;
    target.herQuestion = null;
    target.talkBtn = null;
  }
}
