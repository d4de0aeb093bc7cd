package net.rendalio.app.main;

import android.view.View;

import butterknife.ButterKnife;

import net.rendalio.app.R;

/**
 * Binds the header views and the four list rows, and sends clicks on the seven rows (settings,
 * edit, nickname and the four lists) to onItemClick, each through its own debouncing listener.
 */
public class PersonalFragment$$ViewBinder<T extends PersonalFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.head, "field 'headIv'");
    target.headIv = finder.castView(view, R.id.head, "field 'headIv'");
    view = finder.findRequiredView(source, R.id.medalIv, "field 'medalIv'");
    target.medalIv = finder.castView(view, R.id.medalIv, "field 'medalIv'");
    view = finder.findRequiredView(source, R.id.ageSexTv, "field 'ageSexTv'");
    target.ageSexTv = finder.castView(view, R.id.ageSexTv, "field 'ageSexTv'");
    view = finder.findRequiredView(source, R.id.loveStateTv, "field 'loveStateTv'");
    target.loveStateTv = finder.castView(view, R.id.loveStateTv, "field 'loveStateTv'");
    view = finder.findRequiredView(source, R.id.settingBtn, "method 'onItemClick'");
    view.setOnClickListener(new SettingBtnClickListener(this, target));
    view = finder.findRequiredView(source, R.id.editBtn, "method 'onItemClick'");
    view.setOnClickListener(new EditBtnClickListener(this, target));
    view = finder.findRequiredView(source, R.id.nickName, "field 'nickNameTv' and method 'onItemClick'");
    target.nickNameTv = finder.castView(view, R.id.nickName, "field 'nickNameTv'");
    view.setOnClickListener(new NickNameClickListener(this, target));
    view = finder.findRequiredView(source, R.id.myArticleLayout, "field 'myArticleLayout' and method 'onItemClick'");
    target.myArticleLayout = view;
    view.setOnClickListener(new MyArticleClickListener(this, target));
    view = finder.findRequiredView(source, R.id.myQuestionLayout, "field 'myQuestionLayout' and method 'onItemClick'");
    target.myQuestionLayout = view;
    view.setOnClickListener(new MyQuestionClickListener(this, target));
    view = finder.findRequiredView(source, R.id.myLikeArticleLayout, "field 'myLikeArticleLayout' and method 'onItemClick'");
    target.myLikeArticleLayout = view;
    view.setOnClickListener(new MyLikeArticleClickListener(this, target));
    view = finder.findRequiredView(source, R.id.myLikeQuestionLayout, "field 'myLikeQuestionLayout' and method 'onItemClick'");
    target.myLikeQuestionLayout = view;
    view.setOnClickListener(new MyLikeQuestionClickListener(this, target));
  }

  @Override public void unbind(T target) {
    target.headIv = null;
    target.medalIv = null;
    target.ageSexTv = null;
    target.loveStateTv = null;
    target.nickNameTv = null;
    target.myArticleLayout = null;
    target.myQuestionLayout = null;
    target.myLikeArticleLayout = null;
    target.myLikeQuestionLayout = null;
  }
}
