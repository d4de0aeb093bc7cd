/*
 * Wires a BaseSendActivity's views and click handlers once its layout is inflated. bind looks up
 * each required view by id, stores the three field references, and attaches debouncing click
 * listeners that forward to startSend or itemClickListen. unbind clears the field references.
 * locationTv is both a stored field and a click target, so one lookup serves both.
 */
package net.rendalio.app.send;

import android.view.View;

import butterknife.ButterKnife;

import net.rendalio.app.R;

public class BaseSendActivity$$ViewBinder<T extends net.rendalio.app.send.BaseSendActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from the inflated layout, and the description
    // string names the field and method in that error.
    view = finder.findRequiredView(source, R.id.locationTv, "field 'locationTv' and method 'itemClickListen'");
    target.locationTv = finder.castView(view, R.id.locationTv, "field 'locationTv'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.itemClickListen(v);
      }
    });
    view = finder.findRequiredView(source, R.id.content, "field 'contentEdit'");
    target.contentEdit = finder.castView(view, R.id.content, "field 'contentEdit'");
    view = finder.findRequiredView(source, R.id.photo_lay, "field 'flowLayout'");
    target.flowLayout = finder.castView(view, R.id.photo_lay, "field 'flowLayout'");
    // rightText and leftText both call startSend, which tells them apart by view id: rightText
    // validates and sends, leftText asks before leaving.
    view = finder.findRequiredView(source, R.id.rightText, "method 'startSend'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.startSend(v);
      }
    });
    view = finder.findRequiredView(source, R.id.leftText, "method 'startSend'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.startSend(v);
      }
    });
    view = finder.findRequiredView(source, R.id.hideBtn, "method 'itemClickListen'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.itemClickListen(v);
      }
    });
    view = finder.findRequiredView(source, R.id.picBtn, "method 'itemClickListen'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.itemClickListen(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared; the click listeners stay attached to their views.
    target.locationTv = null;
    target.contentEdit = null;
    target.flowLayout = null;
  }
}
