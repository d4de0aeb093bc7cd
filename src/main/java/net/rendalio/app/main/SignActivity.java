package net.rendalio.app.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import net.rendalio.app.BaseActivity;
import net.rendalio.app.R;
import net.rendalio.app.bean.SignInfo;

/**
 * Check-in prompts from common/getcheckins; tapping one starts an article under its title.
 */
public class SignActivity extends BaseActivity {
	private ViewGroup signLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sign_layout);
		initHeadView();
		headView.showBackButton();
		setHeadTitle("签到");
		signLayout = (ViewGroup) findViewById(R.id.signLayout);
		app.getApi().getCheckins(new SignRequestCallback(this));
	}

	void addSignItems(List<SignInfo> signInfos) {
		LayoutInflater inflater = LayoutInflater.from(this);
		for (SignInfo info : signInfos) {
			TextView item = (TextView) inflater.inflate(R.layout.sign_item, signLayout, false);
			item.setText(info.getTitle());
			item.setOnClickListener(new SignArticleClickListener(this, info));
			signLayout.addView(item);
		}
	}
}
