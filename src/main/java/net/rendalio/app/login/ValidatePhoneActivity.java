/*
 * Checks the SMS code sent to a phone number, for registration or for a password reset. It reads
 * the phone number and register token from the intent, plus isForgotPass and the new password for
 * a reset. verifyCode and resetPasswordWithCode both require a non-empty code. They send the code
 * to the server with their own callbacks. returnRegisterToken hands a token back to the caller
 * with result 99.
 */
package net.rendalio.app.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import net.rendalio.app.BaseActivity;
import net.rendalio.app.R;
import net.rendalio.app.api.ApiService;
import net.rendalio.app.utils.ToastUtils;

/**
 * 手机验证码界面
 */
public class ValidatePhoneActivity extends BaseActivity {
    View.OnClickListener clickListener = new ValidateClickListener(this);
    EditText validateCodeEdit;
    String registerToken;
    private String phone;
    private String newPassword;
    boolean isForgotPass;
    /**
     * The countdown task and retryCount are shared with the classes that handle resending.
     */
    Runnable countdownTask = new CountdownTask(this);
    int retryCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.validate_phone_layout);
        initHeadView();
        setHeadTitle("手机验证");
        Intent intent = getIntent();
        phone = intent.getStringExtra("phone");
        registerToken = intent.getStringExtra("register_token");
        // Reset mode is chosen only through this extra; without it the screen stays in
        // registration mode.
        if (intent.hasExtra("isForgotPass")) {
            isForgotPass = intent.getBooleanExtra("isForgotPass", false);
            newPassword = intent.getStringExtra("newPassWord");
        }
        TextView tipsTv = findView(this, R.id.validateTips);
        validateCodeEdit = findView(this, R.id.validateNumTv);
        TextView repeatBtn = findView(this, R.id.repeatBtn);
        TextView sureBtn = findView(this, R.id.sureBtn);
        tipsTv.setText("已向" + phone + "发送了4位验证码");
        sureBtn.setOnClickListener(clickListener);
        repeatBtn.setOnClickListener(clickListener);
    }

    final void requestValidateCode() {
        ApiService apiService = app.getApi();
        // The flag is true for registration and false for a password reset.
        apiService.sendSmsCode(phone, !isForgotPass, new SendCodeCallback(this));
    }

    public void returnRegisterToken(String token) {
        Intent data = new Intent();
        data.putExtra("register_token", token);
        // Result code 99 with "register_token" is what the caller reads for the verified token.
        setResult(99, data);
        finish();
    }

    final void verifyCode() {
        String validateCode = validateCodeEdit.getText().toString().trim();
        if (TextUtils.isEmpty(validateCode)) {
            ToastUtils.showToast(this, "请输入验证码");
        } else {
            ApiService mApiService = app.getApi();
            mApiService.checkSmsCode(phone, validateCode, registerToken, new TelTokenCallback(this));
        }
    }

    final void resetPasswordWithCode() {
        String validateCode = validateCodeEdit.getText().toString().trim();
        if (TextUtils.isEmpty(validateCode)) {
            ToastUtils.showToast(this, "请输入验证码");
        } else {
            ApiService mApiService = app.getApi();
            // In reset mode the token passed in as "register_token" is sent as the reset token.
            String resetToken = registerToken;
            mApiService.resetPassword(validateCode, phone, newPassword, resetToken, new SetPasswordCallback(this));
        }
    }
}
