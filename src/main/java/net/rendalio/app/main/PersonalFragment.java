package net.rendalio.app.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import java.util.Locale;

import net.rendalio.app.BaseFragment;
import net.rendalio.app.R;
import net.rendalio.app.bean.UserInfo;
import net.rendalio.app.login.PerfectRegisterActivity;
import net.rendalio.app.personal.ChangeNameActivity;
import net.rendalio.app.personal.MyOrderListActivity;
import net.rendalio.app.personal.SettingActivity;
import net.rendalio.app.personal.UserInfoActivity;
import net.rendalio.app.utils.StringUtils;
import net.rendalio.app.widget.CircleImageView;

/**
 * 我的: the user's header (tap the avatar for one's own page, the nickname to change it) and
 * counts, filled again each time the tab shows. A guest sees the retry view, which logs in.
 */
public class PersonalFragment extends BaseFragment {
	CircleImageView headIv;
	TextView nickNameTv;
	ImageView medalIv;
	TextView ageSexTv;
	TextView loveStateTv;
	View myArticleLayout;
	View myQuestionLayout;
	View myLikeArticleLayout;
	View myLikeQuestionLayout;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.personal_layout, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		ButterKnife.bind(this, view);
	}

	@Override
	public void onResume() {
		super.onResume();
		if (!isHidden()) {
			loadUserInfo();
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			loadUserInfo();
		}
	}

	private void loadUserInfo() {
		View content = getView().findViewById(R.id.contentLayout);
		if (!app.isLoggedIn()) {
			content.setVisibility(View.GONE);
			showEmptyView();
			View retry = getView().findViewById(R.id.textViewMessage);
			retry.setVisibility(View.VISIBLE);
			retry.setOnClickListener(new PersonalRetryClickListener(this));
			return;
		}
		hideErrorView();
		content.setVisibility(View.VISIBLE);
		UserInfo user = app.getUserInfo();
		nickNameTv.setText(user.getNickName());
		Picasso.with(activity).load(user.getHeadPath()).placeholder(R.drawable.default_head).into(headIv);
		headIv.setUserId(user.getUserId());
		loveStateTv.setText(StringUtils.getLoveStatusText(user.getLoveStatus()));
		updateAgeSex();
		app.getApi().getPersonalCount(app.getUserToken(), new UserInfoCallback(this));
	}

	/**
	 * Same form as a profile page.
	 */
	void updateAgeSex() {
		ageSexTv.setText(UserInfoActivity.getAgeSexText(app.getUserInfo()));
	}

	void setItemCount(int count, View layout) {
		((TextView) layout.findViewById(R.id.itemCountTv)).setText(String.valueOf(count));
	}

	public void onItemClick(View v) {
		switch (v.getId()) {
		case R.id.settingBtn:
			startActivity(new Intent(activity, SettingActivity.class));
			break;
		case R.id.editBtn:
			startActivity(new Intent(activity, PerfectRegisterActivity.class).putExtra("isUpdate", true));
			break;
		case R.id.nickName:
			startActivityForResult(new Intent(activity, ChangeNameActivity.class), 2);
			break;
		case R.id.myArticleLayout:
			openOrders(true, 0);
			break;
		case R.id.myQuestionLayout:
			openOrders(false, 1);
			break;
		case R.id.myLikeArticleLayout:
			openOrders(true, 2);
			break;
		case R.id.myLikeQuestionLayout:
			openOrders(false, 3);
			break;
		}
	}

	private void openOrders(boolean isArticle, int orderType) {
		Intent intent = new Intent(activity, MyOrderListActivity.class);
		intent.putExtra("isArticle", isArticle);
		intent.putExtra("orderType", orderType);
		startActivity(intent);
	}

	/**
	 * ChangeNameActivity answers 99 with the new "name", saved here through user/edit.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 2 && resultCode == 99) {
			saveNickName(data.getStringExtra("name"));
		}
	}

	private void saveNickName(String name) {
		UserInfo user = app.getUserInfo();
		String birthday = user.getBirthday_y() <= 0 ? "" : String.format(Locale.US, "%d-%02d-%02d",
				user.getBirthday_y(), user.getBirthday_m(), user.getBirthday_d());
		app.getApi().editUser(app.getUserToken(), name, user.getGender(), birthday, new NickNameSaveCallback(this, user, name));
	}
}
