/*
 * Base for support-library fragments. onAttach stores the host activity and its MainApp, which
 * showLoading later needs for its dialog. onResume and onPause pass the class's simple name to
 * MobclickAgent. The empty-state helpers inflate R.id.error_stub from the fragment's own view, so
 * they only work after onCreateView has returned a layout that contains it. onPageSelected and
 * initViews are empty hooks for subclasses.
 */
package net.rendalio.app;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import net.rendalio.app.widget.LoadingDialog;

public class BaseFragment extends Fragment {

    public Activity activity;
    public MainApp app;

    private LoadingDialog loadingDialog;

    protected <V> V findView(View v, int id) {

        return (V) v.findViewById(id);
    }

    public void onPageSelected(int point) {

    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.a(getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.b(getClass().getSimpleName());
    }

    public void initViews() {

    }

    public void showLoading() {
        if (loadingDialog == null) {
            // activity is null until onAttach, so the dialog must not be created before the
            // fragment is attached.
            loadingDialog = new LoadingDialog(activity);
        }

        loadingDialog.show();
    }

    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
        app = (MainApp) activity.getApplication();
    }

    ViewStub errorStub;

    private void initErrorView() {
        errorStub = (ViewStub) getView().findViewById(R.id.error_stub);
        errorStub.inflate();

    }

    public void showEmptyView() {
        if (errorStub == null) {
            initErrorView();
        } else {
            errorStub.setVisibility(View.VISIBLE);
        }

        // The empty drawable is applied on every call, both on the first inflate and when an
        // existing layout is shown again.
        TextView errorTv = (TextView) getView().findViewById(R.id.textViewMessage);
        errorTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.empty_logo, 0, 0);
    }

    public void hideErrorView() {
        if (errorStub != null) {
            errorStub.setVisibility(View.GONE);
        }
    }
}
