/*
 * Base activity that shows one tab fragment at a time in R.id.realtabcontent and hides the others
 * instead of removing them. Each tab index i gets the tag i + "tag", and refreshFragmentList looks
 * fragments up by these tags so the list matches what the FragmentManager holds. switchTab hides
 * the other tabs, then shows the chosen fragment or creates it from getFragmentClasses. onCreate
 * registers the activity with app and onDestroy removes it.
 */
package net.rendalio.app;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

import net.rendalio.app.widget.swipelayout.BaseActivity;

public abstract class BaseTabActivity extends BaseActivity {
    private int currentIndex;
    private List<BaseFragment> tabFragments;
    private List<String> tabTags;
    private FragmentManager fragmentManager;
    private Class<?>[] fragmentClasses;
    private BaseFragment currentFragment;

    /**
     * Produces "0tag", "1tag" and so on, one per class, so tag i always belongs to
     * fragmentClasses[i].
     */
    public void initTabTags() {
        fragmentClasses = getFragmentClasses();
        for (int i = 0; i < fragmentClasses.length; i++) {
            tabTags.add(i + "tag");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app.addActivity(this);
        fragmentManager = getSupportFragmentManager();
        // Both lists must exist before initTabTags adds to tabTags.
        tabFragments = new ArrayList();
        tabTags = new ArrayList();
        initTabTags();
    }

    @Override
    protected void onDestroy() {
        app.removeActivity(this);
        super.onDestroy();
    }

    public BaseFragment getCurrentFragment() {
        return currentFragment;
    }

    /**
     * Returns true only when the fragment for index was newly created. Returns false without
     * committing if the existing fragment fails isHidden(). index must be below the class count.
     */
    public boolean switchTab(int index) {
        boolean created = false;
        // Rebuilding the list from the tags picks up fragments the FragmentManager already holds;
        // a null entry means that tab has never been added.
        refreshFragmentList();
        int count = tabFragments.size();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (int ii = 0; ii < count; ii++) {
            BaseFragment tabFragment = tabFragments.get(ii);
            if (tabFragment != null) {
                if (ii != index) {
                    transaction.hide(tabFragment);
                } else if (!tabFragment.isHidden()) {
                    return false;
                } else {
                    // A hidden target is hidden again here and then shown below, in the same
                    // transaction.
                    transaction.hide(tabFragment);
                }
            }
        }
        BaseFragment fragment = tabFragments.get(index);
        if (fragment == null) {
            try {
                // newInstance needs an accessible no-argument constructor.
                fragment = (BaseFragment) fragmentClasses[index].newInstance();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            }
            Bundle b = new Bundle();
            // The fragment receives its tab index under the key "action".
            b.putInt("action", index);
            fragment.setArguments(b);
            transaction.add(R.id.realtabcontent, fragment, tabTags.get(index));
            created = true;
        } else {
            transaction.show(fragment);
        }
        // commitAllowingStateLoss lets the switch go through even after the state has been saved,
        // at the risk of that change being lost on restore.
        transaction.commitAllowingStateLoss();
        // currentIndex and currentFragment change only when a switch is committed.
        currentIndex = index;
        currentFragment = fragment;
        return created;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public void refreshFragmentList() {
        tabFragments.clear();
        for (int i = 0; i < tabTags.size(); i++) {
            BaseFragment tabFragment = (BaseFragment) fragmentManager.findFragmentByTag(tabTags.get(i));
            tabFragments.add(tabFragment);
        }
    }

    public abstract Class<?>[] getFragmentClasses();
}
