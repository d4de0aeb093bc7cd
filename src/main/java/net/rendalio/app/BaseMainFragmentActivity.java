/*
 * Main tabbed screen. A subclass passes fragment classes to setFragmentClasses, which makes one
 * tag per class and opens tab 0. switchTab then hides every existing tab fragment and shows or
 * lazily creates the chosen one in R.id.realtabcontent. Menu clicks map views to tab indexes, and
 * the add button runs a circular reveal over the send menu while its rotation follows the expanded
 * flag. EventBus events can jump back to tab 0 or call the onPushReceived hook, and the fragments
 * list is only a snapshot rebuilt by tag.
 */
package net.rendalio.app;

import de.greenrobot.event.EventBus;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.avos.avoscloud.AVInstallation;

import java.util.ArrayList;
import java.util.List;

import net.rendalio.app.bean.EventInfo;
import net.rendalio.app.main.CardPagerFragment;
import net.rendalio.app.send.SendArticleActivity;
import net.rendalio.app.send.SendQuesActivity;
import net.rendalio.app.widget.CircularRevealer;
import net.rendalio.app.widget.RevealAnimator;

public class BaseMainFragmentActivity extends BaseFragmentActivity {

    private FragmentManager fragmentManager;

    @Bind(R.id.menu_layout) View menu_layout;
    @Bind(R.id.circleLayout) View rootLayout;
    private List<BaseFragment> fragments;
    private List<String> tags;
    private Class<?>[] fragmentClasses;
    protected int currentIndex;
    private View selectedMenu;
    boolean sendEnabled = true;

    @Bind(R.id.unread_msg_number) TextView unReadTv;// 未读消息数目
    @Bind(R.id.squareRadio) TextView square;
    @Bind(R.id.addBtn) ImageView addBtn;

    public void onPushReceived() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks the bound views up in it.
        setContentView(R.layout.main_layout);
        app.addActivity(this);
        ButterKnife.bind(this);

        fragmentManager = getSupportFragmentManager();
        tags = new ArrayList<String>();
        fragments = new ArrayList<BaseFragment>();

        // Matched by unregister in onDestroy, so a destroyed activity receives no further events.
        EventBus.getDefault().register(this);
        AVInstallation.getCurrentInstallation().saveInBackground(new InstallationSaveCallback(this));

    }

    /**
     * EventBus calls this for each posted EventInfo; SEND_WEIBO forces tab 0 and treats its
     * fragment as a CardPagerFragment, and SEND_PUSH goes to the onPushReceived hook.
     */
    public void onEvent(EventInfo data) {
        if (data.sendType == EventInfo.SEND_WEIBO) {
            if (currentIndex != 0) {
                switchTab(0);
            }
            ((CardPagerFragment) getCurrentFragment()).selectAllTab();
        } else if (data.sendType == EventInfo.SEND_PUSH) {
            onPushReceived();
        } else if (data.sendType == EventInfo.SEND_DATA) {

        }

    }

    public void setUnreadCount(final int num) {
        // Counts of zero or below hide the badge, and counts over 99 show an ellipsis; for example
        // 150 becomes "..." while 42 shows "42".
        int v = num > 0 ? View.VISIBLE : View.GONE;
        unReadTv.setVisibility(v);
        if (num > 99) {
            unReadTv.setText("...");
        } else {
            unReadTv.setText(String.valueOf(num));
        }
    }

    protected void updateCid(String cid) {

    }


    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        app.removeActivity(this);
        super.onDestroy();
    }

    @OnClick({R.id.sixinLayout, R.id.haremRadio, R.id.quizBtn, R.id.squareRadio})
    public void menuSetListen(View v) {
        // Relies on selectedMenu having been set by initDefaultTab; tapping the already selected
        // item returns early.
        if (selectedMenu == v) {
            return;
        }

        selectedMenu.setSelected(false);
        v.setSelected(true);

        switch (v.getId()) {
            case R.id.sixinLayout:
                switchTab(2);
                break;
            case R.id.quizBtn:
                switchTab(1);
                break;
            case R.id.squareRadio:
                switchTab(0);
                break;
            // Only haremRadio reaches this branch, giving tab 3.
            default:
                switchTab(3);
                break;
        }

        selectedMenu = v;
    }

    @OnClick(R.id.addBtn)
    protected void showSendView(View v) {
        if (!sendEnabled) {
            return;
        }
        // Centre of the button in its parent's coordinates, e.g. left 300 and right 420 give cx
        // 360; the end radius is the larger side of rootLayout, e.g. 1080 by 1920 gives 1920.
        int cx = (v.getLeft() + v.getRight()) / 2;
        int cy = (v.getTop() + v.getBottom()) / 2;
        int finalRadius = Math.max(rootLayout.getWidth(), rootLayout.getHeight());
        RevealAnimator revealer = CircularRevealer.createReveal(rootLayout, cx, cy, 0.0F, finalRadius);
        revealer.setInterpolator(new AccelerateDecelerateInterpolator());
        revealer.setDuration(200);

        // An open menu plays the same reveal backwards; a closed one is made visible first so the
        // growing circle has content to show.
        if (expanded) {
            revealer = revealer.reverse();

        } else {
            menu_layout.setVisibility(View.VISIBLE);
        }
        revealer.addListener(new SlideMenuListener(this, v));

        revealer.start();
    }

    boolean expanded = false;

    @OnClick({R.id.sendArticleBtn, R.id.sqBtn})
    public void sendListen(View v) {
        // The rotation animator reads expanded when it is built, so setting it true just for this
        // call turns the button from 135 back to 0 degrees; the menu is then hidden at once,
        // without the reverse reveal.
        expanded = true;
        addItemAnimation(findViewById(R.id.addBtn));
        expanded = false;
        menu_layout.setVisibility(View.GONE);

        // sendArticleBtn gives 1, which opens the article screen, and sqBtn gives 2, which opens
        // the question screen.
        int openAction = v.getId() == R.id.sendArticleBtn ? 1 : 2;
        openSendActivity(openAction);

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        app = (MainApp) getApplication();
    }

    /**
     * @param action 2：发提问；其他：发文章。
     */
    private void openSendActivity(int action) {
        // Returns true when the user is logged out and the login screen has already been started,
        // so no send screen opens.
        if (app.checkLoginOrRedirect()) {
            return;
        }

        Intent intent = new Intent();
        if (action == 2) {
            intent.setClass(this, SendQuesActivity.class);
        } else {
            intent.setClass(this, SendArticleActivity.class);
        }

        startActivity(intent);
    }

    public void addItemAnimation(View button) {

        // With expanded false the button turns from 0 to 135 degrees, and with expanded true from
        // 135 back to 0, over 200 ms.
        ObjectAnimator animtor = ObjectAnimator.ofFloat(button, "rotation",
                new float[]{expanded ? 135.0F : 0.0F, !expanded ? 135.0F : 0.0F});
        animtor.setInterpolator(new DecelerateInterpolator());
        animtor.setDuration(200L);
        animtor.start();
        animtor.addListener(new AnimationStateListener(this));

    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void setFragmentClasses(Class<?>[] fragmentClasses) {
        this.fragmentClasses = fragmentClasses;
        // Must run after onCreate, which creates the tags list; tags are appended in array order,
        // e.g. three classes give 0tag, 1tag and 2tag.
        for (int i = 0; i < fragmentClasses.length; i++) {
            tags.add(i + "tag");
        }

        initDefaultTab();
    }

    private void initDefaultTab() {

        square.setSelected(true);
        selectedMenu = square;

        switchTab(0);
    }

    public BaseFragment getCurrentFragment() {
        // Looks the fragment up by the current tab's tag, so it is null until the transaction that
        // added it has run.
        return (BaseFragment) fragmentManager.findFragmentByTag(tags.get(currentIndex));
    }

    /**
     * 切换标签。
     */
    public boolean switchTab(int index) {
        boolean justCreated = false;
        refreshFragmentList();

        FragmentTransaction ft = fragmentManager.beginTransaction();
        // Every existing fragment is hidden in one transaction; if the target is already showing,
        // the method returns false before committing, so nothing changes.
        for (int i = 0; i < fragments.size(); i++) {
            BaseFragment baseFragment = fragments.get(i);

            if (baseFragment != null) {
                if (i == index && !baseFragment.isHidden()) {
                    return false;
                }

                ft.hide(baseFragment);
            }

        }

        BaseFragment fragment = fragments.get(index);
        if (fragment == null) {

            try {
                // Created by reflection, so each class needs a public no-argument constructor; the
                // tab index is passed as the "action" argument.
                fragment = (BaseFragment) fragmentClasses[index].newInstance();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            }

            Bundle args = new Bundle();
            args.putInt("action", index);
            fragment.setArguments(args);
            ft.add(R.id.realtabcontent, fragment, tags.get(index));

            justCreated = true;
        } else {
            ft.show(fragment);
        }

        // Allowing state loss means a switch made after onSaveInstanceState, for example from an
        // event, does not throw.
        ft.commitAllowingStateLoss();

        currentIndex = index;
        // Tabs 2 and 3 hide the add button but keep its space.
        if (index > 1) {
            addBtn.setVisibility(View.INVISIBLE);
        } else {
            addBtn.setVisibility(View.VISIBLE);
        }

        return justCreated;
    }

    public void refreshFragmentList() {
        // Rebuilt by tag on every call, so fragments the FragmentManager restored or removed are
        // picked up; tabs never created leave null at their index.
        fragments.clear();
        for (int i = 0; i < tags.size(); i++) {
            BaseFragment fragment = (BaseFragment) fragmentManager
                    .findFragmentByTag(tags.get(i));
            fragments.add(fragment);
        }
    }

    public void resetToFirstFragment() {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Removes the tab-0 fragment from the last snapshot; once the commit runs its tag no
        // longer resolves, and switchTab(0) builds a new instance.
        transaction.remove(fragments.get(0));
        transaction.commit();
    }


}
