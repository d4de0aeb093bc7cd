/*
 * Hosts the two-tab picker, PhotoDirFragment at tab 0 and PhotoGridFragment at tab 1, which share
 * selectedPaths, the single-mode flag and one current PhotoGridAdapter set by whichever tab is
 * shown. Choosing a directory switches to tab 1 with its photos; preview and confirm go through
 * PickClickListener, and results come back in onActivityResult. The caller gets the selected paths
 * under "data" with RESULT_OK, or RESULT_CANCELED when nothing is selected.
 */
package net.rendalio.app.pickpicture;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;

import net.rendalio.app.BaseTabActivity;
import net.rendalio.app.R;
import net.rendalio.app.adapter.PhotoGridAdapter;
import net.rendalio.app.utils.PrefUtils;
import net.rendalio.app.utils.StorageUtils;

public class PhotoPickActivity extends BaseTabActivity implements DirSelectListener {
	/**
	 * Selected file paths, seeded from the intent's "data" extra and replaced as a whole by a
	 * preview result.
	 */
	ArrayList<String> selectedPaths = new ArrayList<>();
	private PhotoGridAdapter adapter;
	private boolean singleMode;
	View.OnClickListener clickListener = new PickClickListener(this);

	public ArrayList<String> getSelectedPaths() {
		return selectedPaths;
	}

	public void setAdapter(PhotoGridAdapter gridAdapter) {
		adapter = gridAdapter;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photo_select_layout);
		getWindow().setBackgroundDrawable(null);
		switchTab(0);
		initTitleBar();
		setTitleText("相册");
		Intent i = getIntent();
		// Without the "isSingle" extra the picker allows multiple selection.
		singleMode = i.getBooleanExtra("isSingle", false);
		if (i.hasExtra("data")) {
			ArrayList<String> paths = i.getStringArrayListExtra("data");
			if (paths.size() > 0) {
				selectedPaths.addAll(paths);
			}
		}
		titleBar.setRightIcon(R.drawable.button_close_selector);
		titleBar.setLeftViewListen(new BackClickListener(this));
		titleBar.setRightListenr(new CloseClickListener(this));
		TextView preveiwBtn = (TextView) findViewById(R.id.previewBtn);
		TextView okBtn = (TextView) findViewById(R.id.OkBtn);
		preveiwBtn.setOnClickListener(clickListener);
		okBtn.setOnClickListener(clickListener);
	}

	final void finishWithResult() {
		if (selectedPaths.isEmpty()) {
			setResult(Activity.RESULT_CANCELED);
		} else {
			Intent i = new Intent();
			i.putStringArrayListExtra("data", selectedPaths);
			setResult(Activity.RESULT_OK, i);
		}
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 99 is the preview opened by PickClickListener; its paths replace the selection,
		// and its send flag chooses between finishing and refreshing the current grid.
		if (requestCode == 99 && resultCode == RESULT_OK) {
			ArrayList<String> paths = data.getStringArrayListExtra("data");
			selectedPaths.clear();
			selectedPaths.addAll(paths);
			if (data.getBooleanExtra("send", false)) {
				finishWithResult();
			} else {
				adapter.notifyDataSetChanged();
			}
		} else if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
			// Request 1: reads a URI stored in preferences under "photoUri", adds its file path to
			// the selection and finishes at once.
			Uri mCurrentPhotoUri = Uri.parse(PrefUtils.getString(this, "photoUri"));
			selectedPaths.add(StorageUtils.getPathFromUri(this, mCurrentPhotoUri));
			finishWithResult();
		}
	}

	/**
	 * A photo entry; Serializable so a list of them fits in a Bundle, as PhotoPreviewActivity
	 * reads one under "all".
	 */
	static public class PhotoItem implements Serializable {
		public PhotoItem(String p) {
			path = p;
		}

		public String path;
		public long imageId;
		public int width, height;
	}

	@Override
	public Class<?>[] getFragmentClasses() {
		return new Class<?>[] { PhotoDirFragment.class, PhotoGridFragment.class };
	}

	@Override
	public void onDirSelected(ArrayList<PhotoItem> photos, String dir) {
		// The list is stored on the fragment that is current after switchTab(1); that fragment
		// applies it when created or next shown.
		setTitleText(dir);
		switchTab(1);
		((PhotoGridFragment) getCurrentFragment()).setPhotos(photos);
	}

	public boolean isSingleMode() {
		return singleMode;
	}

}
