/*
 * FragmentActivity counterpart of BaseActivity. onCreate caches MainApp, and onResume and onPause
 * hand the activity to MobclickAgent. The subclass layout supplies R.id.head and R.id.error_stub
 * for the head-title and empty-view helpers. The loading dialog is built once and reused, and the
 * error stub is inflated on first use and only toggled after that.
 */
package net.rendalio.app;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import net.rendalio.app.widget.HeadView;
import net.rendalio.app.widget.ProgressDialogHelper;

public class BaseFragmentActivity extends FragmentActivity {

    public MainApp app;
    private ProgressDialogHelper loadingDialog;
    protected HeadView headView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = (MainApp) getApplication();
    }

    protected <V> V findView(Activity v, int id) {
        return (V) v.findViewById(id);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.b(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.a(this);
    }

    protected void initHeadView() {
        headView = (HeadView) findViewById(R.id.head);
    }

    public void setHeadTitle(String title) {
        // Throws NullPointerException unless initHeadView ran first, since headView is only
        // assigned there.
        headView.setCenterTitle(title);
    }

    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialogHelper(this);
        }

        loadingDialog.showProgress(null);
    }

    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismissProgress();
        }
    }

    public void hideErrorView() {
        if (errorStub != null) {
            errorStub.setVisibility(View.GONE);
        }
    }

    /**
     * After inflate the stub forwards setVisibility to the inflated layout, so hideErrorView and
     * later shows toggle that layout.
     */
    private ViewStub errorStub;

    private void showErrorView(boolean isEmpty,
            final View.OnClickListener listener) {

        if (errorStub == null) {
            errorStub = (ViewStub) findViewById(R.id.error_stub);
            // Runs once per activity; isEmpty only matters on this first call, because later calls
            // just show the existing layout.
            errorStub.inflate();
            TextView errorTv = (TextView) findViewById(R.id.textViewMessage);
            if (isEmpty) {
                errorTv.setCompoundDrawablesWithIntrinsicBounds(0,
                        R.drawable.empty_logo, 0, 0);
            } else {
                errorStub.setOnClickListener(new ClickDelegate(this, listener));
            }
        } else {
            errorStub.setVisibility(View.VISIBLE);
        }
    }

    public void showEmptyView() {
        showErrorView(true, null);
    }
}
