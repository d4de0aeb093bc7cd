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
    public void K() {
        super.K();
        MobclickAgent.a(getClass().getSimpleName());
    }

    @Override
    public void L() {
        super.L();
        MobclickAgent.b(getClass().getSimpleName());
    }

    public void initViews() {

    }

    public void showLoading() {
        if (loadingDialog == null) {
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
    public void a(Activity activity) {
        super.a(activity);
        this.activity = activity;
        app = (MainApp) activity.getApplication();
    }

    ViewStub errorStub;

    private void initErrorView() {
        errorStub = (ViewStub) J().findViewById(R.id.error_stub);
        errorStub.inflate();

    }

    public void showEmptyView() {
        if (errorStub == null) {
            initErrorView();
        }

        TextView errorTv = (TextView) J().findViewById(R.id.textViewMessage);
        errorTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.empty_logo, 0, 0);
    }

    public void hideErrorView() {
        if (errorStub != null) {
            errorStub.setVisibility(View.GONE);
        }
    }
}
