/*
 * Dialog for picking one of five status values, 1 to 5, from buttons, with a sure button that
 * submits the pick through the app API. mStatus holds the current pick. onCreate marks the button
 * for the starting status as selected. itemListen, reached through the ButterKnife-bound
 * listeners, moves the selection and updates mStatus. The back key can be disabled per instance.
 */
package net.rendalio.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import butterknife.ButterKnife;
import butterknife.OnClick;

import net.rendalio.app.MainApp;
import net.rendalio.app.R;
import net.rendalio.app.utils.ToastUtils;

public class LoveStatusDialog extends Dialog {

    /**
     * 0 means nothing is picked: onCreate then preselects no button and submitStatus refuses to
     * send.
     */
    int mStatus;

    private View mSelectedView;

    private int mSelectedId;

    private boolean mDisableBackKey;

    /**
     * Maps a status to its button id, e.g. 3 gives aimeiBtn. A value outside 1 to 5 leaves
     * mSelectedId as it was.
     */
    public void updateSelectedId() {

        switch (mStatus) {
            case 1:
                mSelectedId = R.id.singleBtn;
                break;
            case 2:
                mSelectedId = R.id.anlianBtn;
                break;
            case 3:
                mSelectedId = R.id.aimeiBtn;
                break;
            case 4:
                mSelectedId = R.id.lovingBtn;
                break;
            case 5:
                mSelectedId = R.id.brokenBtn;
                break;
        }
    }

    OnStatusChangeListener mListener;

    public interface OnStatusChangeListener {
        public void onStatusChange(int status);
    }

    public LoveStatusDialog(Context context) {
        super(context, R.style.dialog_no_bg_stytle);
        // Without a status argument, the first button starts selected.
        mStatus = 1;
    }

    /**
     * @param context
     * @param status  1：单身，2：暗恋，3：暧昧，4：热恋，5：分手
     * @param disableBackKey 如果设置了次参数，将不允许使用返回键
     *
     */
    public LoveStatusDialog(Context context, int status,boolean disableBackKey) {
        super(context, R.style.dialog_no_bg_stytle);
        this.mStatus = status;
        mDisableBackKey = disableBackKey;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);// 隐藏标题
        setCanceledOnTouchOutside(false);// 点击对话框外部元素不会取消对话框
        setContentView(R.layout.love_status_layout);
        ButterKnife.bind(this);
        if(mStatus !=0){
            updateSelectedId();
            mSelectedView = this.findViewById(mSelectedId);
            mSelectedView.setSelected(true);
        }
    }

    @OnClick(value = {R.id.singleBtn, R.id.anlianBtn, R.id.aimeiBtn, R.id.lovingBtn, R.id.brokenBtn, R.id.sureBtn})
    public void itemListen(View view) {

        if (mSelectedView != null) {
            mSelectedView.setSelected(false);
        }
        // The sure button is also marked selected and stored below, so the next click deselects it
        // like any other pick.
        view.setSelected(true);
        switch (view.getId()) {
            case R.id.sureBtn:
                // Submits whatever mStatus the earlier clicks left. For example, status 3 at open,
                // then lovingBtn, then sure sends 4.
                submitStatus();
                break;
            case R.id.singleBtn:
                mStatus = 1;
                break;
            case R.id.anlianBtn:
                mStatus = 2;
                break;
            case R.id.aimeiBtn:
                mStatus = 3;
                break;
            case R.id.lovingBtn:
                mStatus = 4;
                break;
            case R.id.brokenBtn:
                mStatus = 5;
                break;
            default:
                break;
        }
        mSelectedView = view;
    }

    private void submitStatus() {
        if ( mStatus == 0) {
            ToastUtils.showToast(getContext(), "请选择一个恋爱状态");
        } else {
            MainApp.getInstance()
            .getApi().setLoveState(MainApp.getInstance()
                    .getUserToken(), mStatus,new SubmitStatusCallback(this));
        }
    }

    public void setListener(OnStatusChangeListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the dialog stays open when mDisableBackKey is
        // set.
        if (keyCode == KeyEvent.KEYCODE_BACK && mDisableBackKey) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
