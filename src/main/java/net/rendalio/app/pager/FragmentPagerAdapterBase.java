package net.rendalio.app.pager;

import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * 虽然还是继承自PagerAdapter,但是已经几乎重写了所有方法
 *
 * Fragment通过由position生成的tag在FragmentManager中查找和绑定
 */
public abstract class FragmentPagerAdapterBase  extends PagerAdapter{
	
    private static final String TAG = "FragmentPagerAdapter";
    private static final boolean DEBUG = false;

    private final FragmentManager mFragmentManager;
    private FragmentTransaction mCurTransaction = null;

    private Fragment mCurrentPrimaryItem = null;

    public FragmentPagerAdapterBase(FragmentManager fm) {
        mFragmentManager = fm;
    }

    /**
     * Return the Fragment associated with a specified position.
     * 只有在FragmentManager中找不到对应tag的fragment时才会调用
     */
    public abstract Fragment getItem(int position);

    @Override
    public void startUpdate(ViewGroup container) {
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The transaction is opened lazily and shared by every add and remove until finishUpdate(ViewGroup)
        // sets it back to null, so one whole update is one batch.
        if (mCurTransaction == null) {
            mCurTransaction = mFragmentManager.beginTransaction();
        }

        final long itemId = getItemId(position);
        // Do we already have this fragment?
        String name = makeFragmentName(position);
        // A fragment is matched only by its position tag, so when one is found, getItem is never
        // called for that position.
        Fragment fragment = mFragmentManager.findFragmentByTag(name);// 用Tag来绑定名字
        if (fragment != null) {
            mCurTransaction.attach(fragment);
        } else {
        	    fragment = getItem(position);
            // The tag must equal makeFragmentName(position) so the lookup above finds this
            // fragment next time; e.g. position 3 gives "fragmentPagerAdapterExt:3".
            mCurTransaction.add(container.getId(), fragment,  makeFragmentName(position));// 用Tag来绑定名字
        }

        // Every fragment except the current primary gets false here; setPrimaryItem(ViewGroup, int, Object)
        // sets true on whichever becomes primary.
        if (fragment != mCurrentPrimaryItem) {
            fragment.setMenuVisibility(false);
            fragment.setUserVisibleHint(false);
        }
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Same lazy start as above, because a removal can be the first step of a batch.
        if (mCurTransaction == null) {
            mCurTransaction = mFragmentManager.beginTransaction();
        }
        mCurTransaction.detach((Fragment)object);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment)object;
        // This acts only when the primary changes. The old primary is reset to false before the
        // new one gets true, and a null object only clears the old one.
        if (fragment != mCurrentPrimaryItem) {
            if (mCurrentPrimaryItem != null) {
                mCurrentPrimaryItem.setMenuVisibility(false);
                mCurrentPrimaryItem.setUserVisibleHint(false);
            }
            if (fragment != null) {
                fragment.setMenuVisibility(true);
                fragment.setUserVisibleHint(true);
            }
            mCurrentPrimaryItem = fragment;
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        // Nothing is done when no add or remove happened since the last call; afterwards the next
        // step opens a fresh transaction.
        if (mCurTransaction != null) {
            mCurTransaction.commitAllowingStateLoss();
            mCurTransaction = null;
            mFragmentManager.executePendingTransactions();
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment)object).getView() == view;
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    /**
     * Return a unique identifier for the item at the given position.
     *
     * <p>The default implementation returns the given position.</p>
     *
     * @param position Position within this adapter
     * @return Unique identifier for the item at position
     */
	public long getItemId(int position) {
        return position;
    }

    protected String makeFragmentName(int index) {
        // The tag depends only on the index, so changing this format means fragments already held
        // under the old tags are no longer found.
        return "fragmentPagerAdapterExt:" + index;
    }

}
