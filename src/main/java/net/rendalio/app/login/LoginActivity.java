/*
 * One screen serves three flows, chosen by intent extras: plain login, registration and password
 * recovery. onLoginClick reads and checks the phone number and password, then either calls the
 * login API or requests an SMS code. The callbacks hand control back through saveCredentials and
 * openValidatePhoneDelayed. The verification screen answers through onActivityResult with request
 * code 99, and its result code decides whether to go on to profile completion, return the phone
 * number to the caller, or only prefill it.
 */
package net.rendalio.app.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import net.rendalio.app.BaseActivity;
import net.rendalio.app.R;
import net.rendalio.app.http.callback.RequestCallback;
import net.rendalio.app.utils.StringUtils;
import net.rendalio.app.utils.ToastUtils;

/**
 * 登陆
 */
public class LoginActivity extends BaseActivity {

	private TextView loginButton;
	EditText passwordEdit;
	private String phone;
	private String password;
	private EditText phoneEdit;
	private boolean isRegister;
	boolean isForgotPass;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		isRegister = intent.getBooleanExtra("isRegister", false);
		isForgotPass = intent.getBooleanExtra("isForgotPass", false);
		setContentView(R.layout.login);
		initViews();
	}
	
	private void initViews(){
		initHeadView();
		headView.showBackButton();
		TextView registerBtn = findView(this, R.id.registerBtn);
		phoneEdit = (EditText) findViewById(R.id.accountEdit);
		passwordEdit = (EditText) findViewById(R.id.passEdit);
		loginButton = findView(this, R.id.loginBtn);
		TextView forgotPass = findView(this, R.id.forgotPassTv);
		forgotPass.setOnClickListener(new ForgotPassClickListener(this));
		// Registration wins when both extras are true, because isForgotPass is only checked in the
		// else branch.
		if (isRegister) {
			setHeadTitle("注册");
			loginButton.setText("下一步");
			registerBtn.setVisibility(View.GONE);
			forgotPass.setVisibility(View.GONE);
		} else if (isForgotPass) {
			loginButton.setText("下一步");
			setHeadTitle("密码找回");
			registerBtn.setVisibility(View.GONE);
			forgotPass.setVisibility(View.GONE);
			passwordEdit.setHint("请输入新密码");
		} else {
			setHeadTitle("登录");
			registerBtn.setOnClickListener(registerClickListener);
			// Only plain login mode prefills stored credentials, so registration and recovery
			// start with empty fields.
			fillSavedAccount();
		}
		loginButton.setOnClickListener(new LoginButtonListener(this));
		findViewById(R.id.agreeTv).setOnClickListener(registerClickListener);
	}

	/**
	 * The checks run in a fixed order and only the first failing message is shown; for example, an
	 * empty phone gives the phone prompt even when the password is also empty.
	 */
	private boolean validateInput() {
		boolean validate = false;
		if (TextUtils.isEmpty(phone)) {
			ToastUtils.showToast(this, "请输入手机号码");
		} else {
			if (!StringUtils.isPhoneNumber(phone)) {
				ToastUtils.showToast(this, "手机号码不正确,请重新输入");
			} else {
				if (TextUtils.isEmpty(password)) {
					ToastUtils.showToast(this, "请输入密码");
				} else {
					if (!StringUtils.isValidPassword(password)) {
						ToastUtils.showToast(this, "请输入至少6位数密码");
					} else {
						validate = true;
					}
				}
			}
		}
		return validate;
	}

	View.OnClickListener registerClickListener = new LoginNavClickListener(this);

	private void fillSavedAccount() {
		fillFields(app.getAccount(),
				app.getPassword());
	}

	/**
	 * Empty or null values are skipped, and the cursor is placed after the text, for example at
	 * index 11 for an 11-digit phone number.
	 */
	private void fillFields(String savedPhone, String savedPassword) {
		if (!TextUtils.isEmpty(savedPhone)) {
			phoneEdit.setText(savedPhone);
			phoneEdit.setSelection(savedPhone.length());
		}
		if (!TextUtils.isEmpty(savedPassword)) {
			passwordEdit.setText(savedPassword);
			passwordEdit.setSelection(savedPassword.length());
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean consumed;
		// Back finishes the activity directly and reports the key as not consumed, while other
		// keys get the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			consumed = false;
		} else {
			consumed = super.onKeyDown(keyCode, event);
		}
		return consumed;
	}
	
	public void requestLogin() {
		app.getApi().login(phone, password,
				loginCallback);
	}

	RequestCallback<String> loginCallback = new LoginCallback(
			 this);
	
	final void saveCredentials() {
		app.setAccount(phone);
		app.setPassword(password);
	}
	
	final void onLoginClick() {
		// The phone number is trimmed but the password is kept exactly as typed, so the space
		// check below can see leading or trailing spaces.
		phone = phoneEdit.getText().toString().trim();
		password = passwordEdit.getText().toString();
		boolean validate = validateInput();
		if (validate) {
			// This is reached only after validateInput has passed, so the password is not empty; "
			// abc123" fails the first test and "abc123 " fails the second.
			if (password.indexOf(" ") == 0
					|| password.lastIndexOf(" ") == password.length() - 1) {
				ToastUtils.showToast(this, "密码不能以空格开头或结尾");
			} else {
				if (isRegister || isForgotPass) {
					sendVerifyCode(phone);
				} else {
					requestLogin();
				}
			}
		}
	}
	
	private void sendVerifyCode(final String phoneNum) {
		// The flag passed here is true in registration mode and false in recovery mode.
		app.getApi().sendSmsCode(phoneNum, !isForgotPass,
				new ForgotCodeCallback(this, phoneNum));
	}
	
	final void openValidatePhoneDelayed(final String registerToken, final String phoneNum) {
		// Posting on the phone field's message queue makes the task run on the UI thread about 300
		// ms later.
		phoneEdit.postDelayed(
				new OpenValidatePhoneTask(this, registerToken, phoneNum), 300);
	}
	
	@Override
    protected void onActivityResult(int requestCode, int resultCode,
            Intent data) {
	    super.onActivityResult(requestCode, resultCode, data);
	    // Result 99 opens PerfectRegisterActivity with the returned register token and the current
	    // phone number and password, then reports 101 to this screen's caller.
	    if (requestCode == 99 && resultCode == 99) {
	        String regToken = data.getStringExtra("register_token");
	        Intent toPerfactIntent = new Intent(this, 
	                PerfectRegisterActivity.class);
	        toPerfactIntent.putExtra("reg_token", regToken);
	        String phoneNum = phoneEdit.getText().toString();
	        String password = passwordEdit.getText().toString();
	        toPerfactIntent.putExtra("phone_num", phoneNum);
	        toPerfactIntent.putExtra("password", password);
	        startActivity(toPerfactIntent);
	        setResult(101);
	        finish();
	    } else if (requestCode == 99 && resultCode == 101) {
	        String phoneNum = phoneEdit.getText().toString();
	        Intent intent = new Intent();
	        intent.putExtra("phone_num", phoneNum);
	        setResult(Activity.RESULT_OK, intent); 
            finish();
        } else if (requestCode == 99 && resultCode == Activity.RESULT_OK) {
            String phoneNum = data.getStringExtra("phone_num");
            phoneEdit.setText(phoneNum);
            phoneEdit.setSelection(phoneNum.length());
        }
	}
	
}
