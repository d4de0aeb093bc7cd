/*
 * Base screen for plain activities. onCreate caches the application as MainApp, and onResume and
 * onPause pass the class's simple name and the activity to MobclickAgent, in mirrored order. The
 * remaining helpers act on the subclass layout, which must contain R.id.head and R.id.error_stub
 * before the matching helper runs. The head view, a lazily built progress dialog and the error
 * stub are kept in fields. New presses are dropped when AppUtils.isFastClick() returns true.
 */
package net.rendalio.app;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import net.rendalio.app.utils.AppUtils;
import net.rendalio.app.widget.HeadView;
import net.rendalio.app.widget.ProgressDialogHelper;

public class BaseActivity extends Activity {

    public MainApp app;
    private ProgressDialogHelper loadingDialog;
    public HeadView headView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = (MainApp) getApplication();
    }

    /**
     * The unchecked cast lets callers assign without a cast; a wrong target type fails with
     * ClassCastException at the call site, and an unknown id gives null.
     */
    protected <V extends View> V findView(Activity v, int id) {
        return (V) v.findViewById(id);
    }

    public MainApp getApp() {
        return (MainApp) getApplication();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.a(getClass().getSimpleName());
        MobclickAgent.b(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.b(getClass().getSimpleName());
        MobclickAgent.a(this);
    }

    protected void initHeadView() {
        headView = (HeadView) findViewById(R.id.head);
    }

    protected void setHeadTitle(String title) {
        // headView stays null until initHeadView has run, so that must be called first.
        headView.setCenterTitle(title);
    }

    public void showLoading() {
        // One dialog helper is built on first use and reused for every later show and hide.
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialogHelper(this);
        }

        loadingDialog.showProgress(null);
    }

    public void hideLoading() {
        // Does nothing if showLoading was never called.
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
     * Stays null until the first showErrorView; after inflate, setVisibility on the stub is
     * applied to the inflated view, which is how hiding and re-showing work.
     */
    private ViewStub errorStub;

    private void showErrorView(boolean isEmpty, final View.OnClickListener listener) {
        if (errorStub == null) {
            errorStub = (ViewStub) findViewById(R.id.error_stub);
            // Inflation happens only once; later calls just make the layout visible again, so the
            // empty drawable set below persists.
            errorStub.inflate();
            TextView errorTv = (TextView) findViewById(R.id.textViewMessage);
            if (isEmpty) {
                errorTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.empty_logo, 0, 0);
            } else {
                errorStub.setOnClickListener(new BaseActivityErrorListener(this,listener));
            }
        } else {
            errorStub.setVisibility(View.VISIBLE);
        }
    }

    public void showEmptyView() {
        showErrorView(true, null);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the start of a gesture is tested; returning true without calling super keeps the
        // press from reaching any view, so its later move and up events have no target.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (AppUtils.isFastClick()) {                
                return true;
            }
        }

        return super.dispatchTouchEvent(ev);
    }

}
