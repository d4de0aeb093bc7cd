/*
 * Binds BaseDetailActivity's bottom bar. The container, like icon and like count views go into the
 * target's fields, and the like, comment and forward buttons each get a click listener built with
 * the target. ButterKnife's findRequiredView throws an exception naming the field or method when
 * an id is missing from the layout. unbind clears the three fields but leaves the click listeners
 * on the views.
 */
package net.rendalio.app.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.rendalio.app.R;

public class BaseDetailActivity$$ViewBinder<T extends BaseDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.pupview, "field 'bottomView'");
        target.bottomView = view;
        view = finder.findRequiredView(source, R.id.likeIv, "field 'likeIv'");
        target.likeIv = finder.castView(view, R.id.likeIv, "field 'likeIv'");
        view = finder.findRequiredView(source, R.id.likeCountTv, "field 'likeCountTv'");
        target.likeCountTv = finder.castView(view, R.id.likeCountTv, "field 'likeCountTv'");
        view = finder.findRequiredView(source, R.id.likeBtn, "method 'itemClick'");
        view.setOnClickListener(
            new BaseDetailLikeClickListener(this, target)
        );
        view = finder.findRequiredView(source, R.id.commentBtn, "method 'itemClick'");
        view.setOnClickListener(
            new BaseDetailCommentClickListener(this, target)
        );
        view = finder.findRequiredView(source, R.id.forwardBtn, "method 'itemClick'");
        view.setOnClickListener(
            new BaseDetailForwardClickListener(this,target)
        );
    }

    @Override public void unbind(T target) {
        target.bottomView = null;
        target.likeIv = null;
        target.likeCountTv = null;
    }
}
