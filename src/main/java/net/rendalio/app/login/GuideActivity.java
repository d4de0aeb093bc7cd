/*
 * Shows a four-page image guide in a ViewPager, with a RubberIndicator following the page, and
 * moves the user on once they tap the last page. GuidePagerAdapter builds each page from
 * guideImages, and the enter listener and page-change listener both receive this activity.
 * checkLoginState auto-logs in when an account and a password are stored and otherwise opens the
 * login screen. It then clears the needRelogin preference, so shouldRelogin reports false
 * afterwards.
 */
package net.rendalio.app.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import net.rendalio.app.BaseActivity;
import net.rendalio.app.R;
import net.rendalio.app.http.callback.RequestCallback;
import net.rendalio.app.utils.PrefUtils;
import net.rendalio.app.widget.circleview.RubberIndicator;

public class GuideActivity extends BaseActivity {
	
	private final int[] guideImages = new int[]{R.drawable.guide01,
			R.drawable.guide02,R.drawable.guide03,R.drawable.guide04};
	
	int guideIndex;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guide_layout);
		ViewPager viewPager = (ViewPager)findViewById(R.id.viewPager);
		viewPager.setAdapter(new GuidePagerAdapter());
		RubberIndicator rubberIndicator = (RubberIndicator)findViewById(R.id.rubber);
		// The count is fixed at 4 to match the four entries in guideImages, so adding a guide
		// image also means changing this number.
		rubberIndicator.setCount(4);
		viewPager.addOnPageChangeListener(new GuidePageChangeListener(this,rubberIndicator));
	}

	final boolean shouldRelogin() {
		return PrefUtils.getBoolean(this, "needRelogin", true);
	}

	final void checkLoginState() {
		if (app.getAccount() != null
				&& app.getPassword() != null) {
			autoLogin();
		} else {
			goToLogin();
		}
		// This runs on both branches, so after one pass shouldRelogin returns false until the flag
		// is set to true again.
		PrefUtils.putBoolean(this, "needRelogin", false);
	}

	final void goToLogin() {
		startActivity(new Intent(this, StartLoginActivity.class));
		// Finishing removes the guide from the back stack, so pressing Back from the login screen
		// does not return here.
		finish();
	}
	
	public void autoLogin() {
		app.getApi().login(app.getAccount(),
				app.getPassword(), loginCallback);
	}
	
	RequestCallback<String> loginCallback = new GuideLoginCallback(this);
	
	class GuidePagerAdapter extends PagerAdapter {
		final GuideActivity activity = GuideActivity.this;

		@Override
		public int getCount() {
			return guideImages.length;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			LayoutInflater inflater = LayoutInflater
					.from(container.getContext());
			View root = inflater.inflate(
					R.layout.guide_item_layout, null);
			ImageView guideView = (ImageView) root.findViewById(R.id.guideView); 
			// the last page shows the enter button
			if (position == 3) {
				root.findViewById(R.id.open).setVisibility(View.VISIBLE);
				root.setOnClickListener(new GuideEnterClickListener(this));
			}
			guideView.setBackgroundResource(guideImages[position]);
			// isViewFromObject compares by identity, so the returned key must be this same root
			// view, which destroyItem later removes.
			container.addView(root);
			return root;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
