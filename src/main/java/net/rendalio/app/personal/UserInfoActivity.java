/*
 * Profile page for the user id passed in the intent. Two UserArticleFragment pages sit in a
 * ViewPager; each picks articles or questions from its position argument, and the herTalk and
 * herQuestion labels show which page is selected. The header is filled by onEvent(UserInfo): at
 * once from the app or the chat user cache when that user is known there, and from the EventBus
 * post that the articles page sends on its first load. The activity is registered on EventBus only
 * between onResume and onPause, so posts made while it is paused do not reach it. onEvent(Boolean)
 * turns the header's drag on or off.
 */
package net.rendalio.app.personal;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import net.rendalio.app.R;
import net.rendalio.app.adapter.FragmentTabPagerAdapter;
import net.rendalio.app.bean.MedalListGson;
import net.rendalio.app.bean.UserInfo;
import net.rendalio.app.im.ChatManager;
import net.rendalio.app.im.UserCache;
import net.rendalio.app.utils.StringUtils;
import net.rendalio.app.widget.draglayout.DragTopLayout;
import net.rendalio.app.widget.swipelayout.BaseActivity;

/**
 * 用户主页
 * 
 */
public class UserInfoActivity extends BaseActivity {
	@Bind(R.id.view_pager)
	ViewPager viewPager;
	@Bind(R.id.person_head_iv)
	ImageView person_head_iv;
	@Bind(R.id.dragLayout)
	DragTopLayout draglayout;// 上下拖拽布局

	@Bind(R.id.head)
	ImageView headIv; // 头像
	@Bind(R.id.nickName)
	TextView nickNameTv; // 昵称
	@Bind(R.id.ageSexTv)
	TextView ageSexTv; // 年龄
	@Bind(R.id.loveStateTv)
	TextView loveStateTv; // 恋爱状态

	@Bind(R.id.herTalk)
	TextView herTalk;
	@Bind(R.id.herQuestion)
	TextView herQuestion;
	@Bind(R.id.addBtn)
	TextView talkBtn;

	private UserInfo userInfo;
	private int userId;
	/**
	 * Starting at -1 makes the first selectTab(0) call always apply.
	 */
	private int currentTab = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.userinfo_activity_layout);
		ButterKnife.bind(this);
		findViewById(R.id.settingBtn).setVisibility(View.GONE);
		findViewById(R.id.returnBtn).setVisibility(View.VISIBLE);
		findViewById(R.id.editBtn).setVisibility(View.GONE);
		findViewById(R.id.top_view).setBackgroundColor(
				Color.WHITE);
		// A missing extra gives 0, which then goes to the adapter and the known-user lookup.
		userId = getIntent().getIntExtra("userId", 0);
		person_head_iv.setBackgroundColor(getResources().getColor(
				R.color.app_base_color));

		FragmentTabPagerAdapter pagerAdapter = new FragmentTabPagerAdapter(
				this.getSupportFragmentManager(), viewPager, new Class[] {
						UserArticleFragment.class,
						UserArticleFragment.class }, userId

		);
		// A limit of 2 keeps both pages loaded, so switching tabs does not rebuild them.
		viewPager.setOffscreenPageLimit(2);
		// Touch dragging is off here; drag is switched on and off through onEvent(Boolean).
		draglayout.setTouchEnabled(false);
		viewPager.addOnPageChangeListener(new UserInfoPageChangeListener(this));
	
		
		loadUserInfo();
		
		selectTab(0);
	}

	/**
	 * Only the labels' selected state changes here; callers move the pager themselves. A repeat of
	 * the current index does nothing.
	 */
	void selectTab(int index) {
		if (currentTab != index) {
			if (index == 0) {
				herQuestion.setSelected(false);
				herTalk.setSelected(true);
			} else {
				herQuestion.setSelected(true);
				herTalk.setSelected(false);
			}
			currentTab = index;
		}
	}

	/**
	 * Shows a user already known here (oneself or a cached chat peer) at once; the articles page
	 * posts the fresh one.
	 */
	private void loadUserInfo() {
		UserInfo known = userId == app.getUserId() ? app.getUserInfo()
				: UserCache.getUser(String.valueOf(userId));
		// With no known user, the header stays empty until the articles page posts one.
		if (known != null) {
			onEvent(known);
		}
	}

	/**
	 * Fetches the medal list when the app has none yet, then shows the user's medal.
	 */
	private void loadMedals() {
		// When the list is already present nothing is fetched, and onEvent reads the medal from it
		// directly. The callback gets userInfo as it is at the time of the call.
		if (app.medals == null) {
			app.getApi().getMedals("", new UserMedalCallback(this, userInfo));
		}
	}
	@OnClick({ R.id.herQuestion, R.id.herTalk, R.id.addBtn, R.id.returnBtn })
	public void onTtemClick(View v) {
		switch (v.getId()) {
		case R.id.addBtn:
			// The chat is started only when checkLoginOrRedirect returns false.
			if (!app.checkLoginOrRedirect()) {
				final ChatManager chatManager = ChatManager.getInstance();
				// userInfo is cached before the chat is created; it is still null if no user has
				// arrived yet.
				UserCache.cacheUser(userInfo);
				chatManager.createChat(String.valueOf(userId),
						new ChatCreatedCallback(this, chatManager));
			}

			break;
		case R.id.returnBtn:
			finish();
			break;
		case R.id.herQuestion:
			// The selection state and the pager are set together, so the labels and the visible
			// page match.
			selectTab(1);
			viewPager.setCurrentItem(1);
			break;
		case R.id.herTalk:
			selectTab(0);
			viewPager.setCurrentItem(0);
			break;
		}
	}
	

	public void onEvent(Boolean enable) {
		draglayout.setDragEnabled(enable);
	}

	public void onEvent(UserInfo user) {
		userInfo = user;
		// The talk button is shown and enabled only for other users; nothing here hides it again.
		if(user.getUserId() != app.getUserId()){
			talkBtn.setVisibility(View.VISIBLE);
			talkBtn.setEnabled(true);
		}
		loadMedals();
		// A medal value of 0 shows no medal, and so does an id that getMedal does not find.
		if(user.getMedal() !=0){
			MedalListGson.Medal medal =  app.getMedal(user.getMedal());
			if(medal!=null){
				final ImageView medalIv = (ImageView) findViewById(R.id.medalIv);
				
				com.squareup.picasso.Picasso.with(this).load(medal.img_max).into(medalIv);
				medalIv.setVisibility(View.VISIBLE);
			}
		}
		nickNameTv.setText(user.getNickName());

		// Gender 1 gets the boy background; every other value gets the girl one.
		int res = user.getGender() == 1 ? R.drawable.boy_personal_head_bg
				: R.drawable.girl_personal_head_bg;

		person_head_iv.setBackgroundResource(res);
		
		com.squareup.picasso.Picasso.with(this).load(user.getHeadPath()).placeholder(R.drawable.default_head).into(headIv);

		ageSexTv.setText(getAgeSexText(user));
		loveStateTv.setText(StringUtils
				.getLoveStatusText(user.getLoveStatus()));

	}

	public static CharSequence getAgeSexText(UserInfo user) {
		// A missing or non-positive age shows as 22: age -1 with gender 2 gives "22 女", and age 30
		// with gender 1 gives "30 男".
		int age = user.getAge() <= 0 ? 22 : user.getAge();
		// 5 is only the starting capacity; longer text makes the builder grow.
		final StringBuilder ageAndGender = new StringBuilder(5);
		String gender = user.getGender() == 1 ? "男" : "女";
		ageAndGender.append(age + " ").append(gender);
		return ageAndGender;
	}
	@Override
	public void onResume() {
		super.onResume();
		// register here is paired with unregister in onPause; keep them in matching lifecycle
		// callbacks.
		de.greenrobot.event.EventBus.getDefault().register(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		// After this, events posted while the page is in the background are not delivered to it.
		de.greenrobot.event.EventBus.getDefault().unregister(this);
	}
}
