/*
 * Full-screen pager of photos in one of two modes. Network mode, chosen by a "netPic" extra, shows
 * remote URLs with a loading bar and a download button; local mode shows files from the "all" list
 * or the "select" paths, with a title-bar toggle that edits selectedPaths. Local mode returns the
 * edited selection to PhotoPickActivity as "data" plus a "send" flag, and listeners in other
 * classes reach into the package-private fields.
 */
package net.rendalio.app.pickpicture;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import net.rendalio.app.R;
import net.rendalio.app.pickpicture.PhotoPickActivity.PhotoItem;
import net.rendalio.app.utils.DensityUtils;
import net.rendalio.app.utils.StorageUtils;
import net.rendalio.app.widget.swipelayout.BaseActivity;

import uk.co.senab.photoview.PhotoView;

public class PhotoPreviewActivity extends BaseActivity {

	/**
	 * Half the screen size, used to resize local images; set only in local mode.
	 */
	private int maxWidth;
	private int maxHeight;
	ArrayList<String> selectedPaths;
	ArrayList<PhotoItem> photos;
	ViewPager viewPager;
	boolean isNetworkMode;
	/**
	 * Upper bound on selectedPaths that SelectClickListener enforces.
	 */
	int maxSelect = 6;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photo_preview_layout);
		getWindow().setBackgroundDrawable(null);
		setSwipeBackEnable(false);
		initTitleBar();
		titleBar.setBackgroundColor(getResources().getColor(R.color.two_percent_black));
		titleBar.setRightIcon(R.drawable.preview_select_selector);
		int currenetIndex;
		Intent intent = getIntent();
		if (intent.hasExtra("netPic")) {
			isNetworkMode = true;
			photos = new ArrayList<PhotoPickActivity.PhotoItem>();
			ArrayList<String> netPic = intent.getStringArrayListExtra("netPic");
			currenetIndex = intent.getIntExtra("index", 0);
			// Each URL becomes a PhotoItem whose path holds the URL itself.
			for (int i = 0, c = netPic.size(); i < c; i++) {
				photos.add(new PhotoItem(netPic.get(i)));
			}
		} else {
			Bundle param = intent.getExtras();
			selectedPaths = param.getStringArrayList("select");
			// Without an "all" list, the pages are the selected photos themselves.
			if (!param.containsKey("all")) {
				photos = new ArrayList<PhotoPickActivity.PhotoItem>();
				for (int i = 0, c = selectedPaths.size(); i < c; i++) {
					photos.add(new PhotoItem(selectedPaths.get(i)));
				}
			} else {
				photos = (ArrayList<PhotoItem>) param.getSerializable("all");
			}
			// Starting page, 0 when the extra is missing.
			currenetIndex = param.getInt("start", 0);
		}

		viewPager = (ViewPager) findViewById(R.id.viewpager);

		viewPager.setAdapter(new PhotoPagerAdapter(photos));
		viewPager.setCurrentItem(currenetIndex);
		viewPager.setOnPageChangeListener(new PagerChangeListener(this));
		// The start page gets its select state here, since the page listener is attached only
		// after setCurrentItem.
		if (!isNetworkMode) {
			maxWidth = DensityUtils.getScreenWidth(this) / 2;
			maxHeight = DensityUtils.getScreenHeight(this) / 2;
			updateSelectState(currenetIndex);
			titleBar.setRightListenr(new SelectClickListener(this));
			titleBar.setLeftViewListen(new CancelClickListener(this));
			findViewById(R.id.OkBtn).setOnClickListener(new ConfirmClickListener(this));
		} else {
			ImageButton downBtn = (ImageButton) findViewById(R.id.downBtn);
			downBtn.setVisibility(View.VISIBLE);
			downBtn.setOnClickListener(new DownloadClickListener(this));
			findViewById(R.id.bottomLayout).setVisibility(View.GONE);
			titleBar.hideRightView();
		}
	}

	final void saveCurrentPicture() {
		int currenetIndex = viewPager.getCurrentItem();
		String path = photos.get(currenetIndex).path;
		String name = path.substring(path.lastIndexOf("/"), path.length());
		String outPath = StorageUtils.getAppStorageDir() + name;
		app.getApi().downloadFile(path, outPath, true, new SaveImageCallback(this));
	}

	void finishWithResult(boolean isSend) {
		// "send" true makes PhotoPickActivity finish too; false only refreshes its grid.
		Intent i = new Intent();
		i.putStringArrayListExtra("data", selectedPaths);
		i.putExtra("send", isSend);
		setResult(RESULT_OK, i);
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back hands over the selection like the cancel button, then the default key handling
		// runs.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finishWithResult(false);
		}
		return super.onKeyDown(keyCode, event);
	}

	void updateSelectState(int index) {
		String path = photos.get(index).path;
		// The title bar's right view shows as selected when this page's path is in selectedPaths.
		titleBar.getRightView().setSelected(isSelected(path));
	}

	private boolean isSelected(String path) {
		for (String s : selectedPaths) {
			if (s.equals(path))
				return true;
		}
		return false;
	}

	final void select(String path) {
		// Adding only when absent keeps selectedPaths free of duplicates.
		if (!isSelected(path)) {
			selectedPaths.add(path);
		}
	}

	final void deselect(String path) {
		// Removes only the first matching entry.
		for (int i = 0; i < selectedPaths.size(); i++) {
			if (selectedPaths.get(i).equals(path)) {
				selectedPaths.remove(i);
				break;
			}
		}
	}

	/**
	 * Builds one page view per position and removes it on destroy; the view itself serves as the
	 * page key.
	 */
	class PhotoPagerAdapter extends PagerAdapter {

		private List<PhotoItem> photos;

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			return createPage(container, position);
		}

		public PhotoPagerAdapter(List<PhotoItem> photos) {
			this.photos = photos;
		}

		PhotoPreviewActivity getOwnerActivity() {
			return PhotoPreviewActivity.this;
		}

		@Override
		public int getCount() {
			return photos.size();
		}

		public View createPage(ViewGroup parent, int position) {
			LayoutInflater inflater = LayoutInflater.from(parent.getContext());
			// Inflated without a parent, then added to the container below, as instantiateItem
			// requires.
			View v = inflater.inflate(R.layout.photo_preview_item, null);
			PhotoItem item = photos.get(position);
			PhotoView photoView = (PhotoView) v.findViewById(R.id.photoView);
			ProgressBar bar = (ProgressBar) v.findViewById(R.id.loading_bar);
			photoView.setOnViewTapListener(new PhotoTapListener(this));
			if (isNetworkMode) {
				bar.setVisibility(View.VISIBLE);
				Picasso.with(PhotoPreviewActivity.this).load(item.path).into(photoView, new ImageLoadCallback(this, bar));
			} else {
				Picasso.with(PhotoPreviewActivity.this).load("file://" + item.path).resize(maxWidth, maxHeight).into(photoView);
			}
			parent.addView(v);
			return v;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}
}
