/*
 * Adds to BaseFragmentActivity a rootView captured in setContentView and a title bar taken from
 * the inherited headView, whose back button calls onBack. Titles are mirrored into that bar once
 * it exists, and one loading dialog is created lazily.
 */
package net.rendalio.app.widget.swipelayout;

import android.view.View;
import android.view.ViewGroup;

import net.rendalio.app.BaseFragmentActivity;
import net.rendalio.app.widget.HeadView;
import net.rendalio.app.widget.LoadingDialog;

/**
 * 二级页面基类：标题栏 titleBar(与 headView 同为 R.id.head)、加载框。
 */
public class BaseActivity extends BaseFragmentActivity {

    protected HeadView titleBar;
    protected View rootView;
    private LoadingDialog loadingDialog;

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The first child of the content frame is the root of the layout just inflated; only the
        // layout-id overload records it.
        rootView = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
    }

    /**
     * 标题栏带返回键，点击调用 onBack()。
     */
    protected void initTitleBar() {
        initHeadView();
        titleBar = headView;
        titleBar.showBackButton();
        titleBar.setLeftViewListen(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBack();
            }
        });
    }

    public void setTitleText(String title) {
        // Needs initTitleBar first; titleBar is null until then.
        titleBar.setCenterTitle(title);
    }

    /**
     * setTitle(..) 的标题也显示在标题栏。
     */
    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        // Before initTitleBar, the title reaches only the window.
        if (titleBar != null) {
            titleBar.setCenterTitle(title.toString());
        }
    }

    protected void initViews() {
        initHeadView();
    }

    protected void initListView() {
    }

    public void onBack() {
        finish();
    }

    public void setSwipeBackEnable(boolean enable) {
    }

    public void showLoadingDialog() {
        // Made on the first show and reused afterwards; hiding before any show does nothing.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.show();
    }

    public void hideLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }
}
