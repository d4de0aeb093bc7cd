/*
 * Connects StartLoginActivity to its layout. It stores the KenBurnsView in burnView and attaches
 * click listeners to four views. Login and register taps go to onItemClick, QQ and WeChat taps to
 * onLoginClick. unbind clears the stored view reference.
 */
package net.rendalio.app.login;

import android.view.View;

import butterknife.ButterKnife;

import net.rendalio.app.R;

public class StartLoginActivity$$ViewBinder<T extends net.rendalio.app.login.StartLoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.burnView, "field 'burnView'");
    target.burnView = finder.castView(view, R.id.burnView, "field 'burnView'");
    view = finder.findRequiredView(source, R.id.loginBtn, "method 'onItemClick'");
    view.setOnClickListener(new net.rendalio.app.login.LoginButtonClickListener(this, target));
    view = finder.findRequiredView(source, R.id.rigisterBtn, "method 'onItemClick'");
    view.setOnClickListener(new net.rendalio.app.login.RegisterButtonClickListener(this, target));
    view = finder.findRequiredView(source, R.id.qqLogin, "method 'onLoginClick'");
    view.setOnClickListener(new net.rendalio.app.login.QqLoginClickListener(this, target));
    view = finder.findRequiredView(source, R.id.weichatLogin, "method 'onLoginClick'");
    view.setOnClickListener(new net.rendalio.app.login.WechatLoginClickListener(this, target));
  }

  @Override
  public void unbind(T target) {
    // Only burnView is released; the listeners stay attached to their views.
    target.burnView = null;
  }
}
