/*
 * Routes taps on the profile screen: gender buttons set sex and mark details changed, the avatar,
 * status and birthday controls open pickers, close finishes, and confirm checks the nickname
 * before saving or registering.
 */
package net.rendalio.app.login;

import android.view.View;

import net.rendalio.app.R;

/**
 * 点击选择了新的个人信息
 */
class PerfectRegisterClickListener implements View.OnClickListener {

    final PerfectRegisterActivity activity;

    PerfectRegisterClickListener(PerfectRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.maleBtn: //点击选择了男孩
                // Only the other button is cleared and the tapped one selected, so after a tap
                // only the tapped gender is selected.
                activity.femaleImage.setSelected(false);
                v.setSelected(true);
                // sex is 1 for the male button and 2 for the female one; ProfileSaveCallback
                // copies it into UserInfo.
                activity.sex = 1;
                activity.detailChanged = true;
                break;
            case R.id.femaleBtn: //点击选择了女孩
                activity.maleImage.setSelected(false);
                v.setSelected(true);
                activity.sex = 2;
                activity.detailChanged = true;
                break;
            case R.id.headPic: //点击选择了新头像
                activity.openPhotoPicker();
                break;
            case R.id.closeBtn: //直接关闭该页面
                activity.finish();
                break;
            case R.id.sureBtn: //点击了保存/注册
                //对输入的用户名进行检查，查看是否符合规范
                if (activity.checkNickName()) {
                    // Reached only when checkNickName passed; isUpdate picks saving an existing
                    // profile over a new registration.
                    if (activity.isUpdate) { //用户更新了个人信息
                        activity.saveOrFinish();
                    } else { //用户注册
                        activity.submitRegister();
                    }
                }
                break;
            case R.id.roleTv:
                //用户点击选择了感情状态
                activity.showLoveStatusDialog();
                break;
            case R.id.birthLayout:
                //用户点击选择了出生年月
                activity.showBirthPicker();
                break;
            default:
                break;
        }
    }
}
