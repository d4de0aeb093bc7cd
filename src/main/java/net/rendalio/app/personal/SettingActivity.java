/*
 * Settings screen. Three switches start from stored preferences and share one change listener.
 * Rows open the app market for rating, the about page, a version check, reporting and logout, with
 * logout behind a confirm dialog. Leaving through the title bar back button or the hardware back
 * key goes through finishWithResult, which reports RESULT_OK only when the changed flag is set.
 * Network work goes through the app API, with callback objects that hold this activity.
 */
package net.rendalio.app.personal;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.rendalio.app.R;
import net.rendalio.app.utils.AppUtils;
import net.rendalio.app.utils.PrefUtils;
import net.rendalio.app.utils.ToastUtils;
import net.rendalio.app.widget.dialog.ActionDialog;
import net.rendalio.app.widget.swipelayout.BaseActivity;
import net.rendalio.app.widget.switchbutton.SwitchButton;

public class SettingActivity extends BaseActivity {
	/**
	 * When true, closing the screen returns RESULT_OK; otherwise no result is set here.
	 */
	boolean changed;

	/**
	 * A single instance serves all three switches, so it has to tell them apart by the button it
	 * is given.
	 */
	CompoundButton.OnCheckedChangeListener checkedListener = new SettingSwitchListener(
			this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.setting_layout);
		initTitleBar();
		setTitleText("设置");

		SwitchButton noPicCompoundButton = (SwitchButton) findViewById(R.id.noPic_button);
		SwitchButton commentNotifyButton = (SwitchButton) findViewById(R.id.comment_notify);
		SwitchButton messageNotifyButton = (SwitchButton) findViewById(R.id.message_notify);

		// "push" and "talkNotice" default to on when never stored, while "loadpic" uses the
		// one-argument overload's default.
		boolean checked = PrefUtils.getBoolean(this, "push", true);
		commentNotifyButton.setChecked(checked);

		checked = PrefUtils.getBoolean(this, "talkNotice", true);
		messageNotifyButton.setChecked(checked);

		checked = PrefUtils.getBoolean(this, "loadpic");
		noPicCompoundButton.setChecked(checked);

		// Listeners are attached only after the initial setChecked calls, so loading the stored
		// values does not fire them.
		commentNotifyButton.setOnCheckedChangeListener(checkedListener);
		messageNotifyButton.setOnCheckedChangeListener(checkedListener);
		noPicCompoundButton.setOnCheckedChangeListener(checkedListener);

		TextView ratioApp = (TextView) this.findViewById(R.id.ratioApp);// 去评分
		ratioApp.setOnClickListener(new RateAppClickListener(this));
		View aboutBtn = this.findViewById(R.id.aboutBtn);
		aboutBtn.setOnClickListener(new AboutClickListener(this));

		LinearLayout update_passLayout = (LinearLayout) this
				.findViewById(R.id.update_passLayout);
		
		update_passLayout.setOnClickListener(new CheckVersionClickListener(this));

		View loginBtn = this.findViewById(R.id.loginBtn);

		// The button is made visible only for a logged-in user; otherwise it keeps the visibility
		// set in the layout.
		if (app.isLoggedIn())
			loginBtn.setVisibility(View.VISIBLE);
		loginBtn.setOnClickListener(new LogoutClickListener(this));

		this.findViewById(R.id.reportBtn).setOnClickListener(new ReportOpenListener(this));

		titleBar.setLeftViewListen(new SettingBackClickListener(this));

	}

	private void onCheckIndex(int index) {
	}

	/**
	 * Without setResult the caller gets the platform default result, RESULT_CANCELED.
	 */
	final void finishWithResult() {
		if (changed)
			setResult(RESULT_OK);
		finish();
	}

	@Override
	public void onBack() {

		finishWithResult();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The key event still goes on to super after finishing, so the default back handling also
		// runs.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finishWithResult();
		}
		return super.onKeyDown(keyCode, event);
	}

	final void checkVersion() {
		app.getApi().getUpdate(new VersionCheckCallback(this));
	}

	final void openMarket() {
		try {
			// Builds a market details link for this app's own package name.
			Uri uri = Uri.parse("market://details?id="
					+ AppUtils.getPackageInfo(this).packageName);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		} catch (ActivityNotFoundException anfe) {
			anfe.printStackTrace();
			ToastUtils.showToast(this, "未发现应用市场");
			return;
		}
	}

	void logout(View v) {
		// The current user token is sent, and the tapped view is kept in the callback.
		app.getApi().logout(app.getUserToken(), new LogoutCallback(this, v));
	}

	/**
	 * Shows a confirm/cancel dialog; what happens on confirm is left to LogoutConfirmListener,
	 * which gets the dialog and the tapped view.
	 */
	void confirmLogout(final View v) {
		ActionDialog.ConfirmDialogBuilder builder = new ActionDialog.ConfirmDialogBuilder(this,
				"提示", "确定");
		builder.setCancelText("取消");
		builder.setMessage("Baby,确认要登出吗？");
		ActionDialog dialog = builder.build();
		dialog.setActionListener(new LogoutConfirmListener(this, dialog, v));
		dialog.show();
		return;
	}
}
