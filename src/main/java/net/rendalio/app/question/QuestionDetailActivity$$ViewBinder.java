/*
 * Binds QuestionDetailActivity's views: after the base binder runs, it looks up the required
 * listView and routes its row taps through BinderItemClickListener to onItemClick. Unbinding only
 * defers to the base binder.
 */
package net.rendalio.app.question;

import android.widget.AdapterView;

import butterknife.ButterKnife;

import net.rendalio.app.R;
import net.rendalio.app.main.BaseDetailActivity$$ViewBinder;

public class QuestionDetailActivity$$ViewBinder<T extends QuestionDetailActivity>
extends BaseDetailActivity$$ViewBinder<T>
{

    @Override
    public void bind(ButterKnife.Finder finder, final T t, Object source)
    {
        super.bind(finder, t, source);
        ((AdapterView<?>) finder.findRequiredView(source, R.id.listView, "method 'onItemClick'")).setOnItemClickListener(new BinderItemClickListener(this, t));
    }

    @Override
    public void unbind(T target)
    {
        super.unbind(target);
    }
}
