/*
 * First tab of the picker: queries the external image store asynchronously, groups the results
 * into directories shown as a list, and previews the newest entries in a grid. onActivityCreated
 * starts the query and registers the grid adapter with PhotoPickActivity; onQueryComplete then
 * runs buildDirectories, which fills dirPhotos and dirNames, the state DirListAdapter and
 * DirItemClickListener read. Row taps go through DirItemClickListener to the activity, which must
 * implement DirSelectListener.
 */
package net.rendalio.app.pickpicture;

import android.app.Activity;
import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore.Images.Media;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import net.rendalio.app.BaseFragment;
import net.rendalio.app.R;
import net.rendalio.app.adapter.PhotoGridAdapter;
import net.rendalio.app.pickpicture.PhotoPickActivity.PhotoItem;
import net.rendalio.app.utils.DensityUtils;
import net.rendalio.app.widget.ListScrollListener;

public class PhotoDirFragment extends BaseFragment {

	/**
	 * Maps each directory name to its photos; the "所有图片" list is stored last, after the loop,
	 * though its name comes first in dirNames.
	 */
	LinkedHashMap<String, ArrayList<PhotoItem>> dirPhotos = new LinkedHashMap<String, ArrayList<PhotoItem>>();
	/**
	 * Row order for the list: "所有图片" first, then directories in the order their first photo
	 * appears in the newest-first query.
	 */
	ArrayList<String> dirNames = new ArrayList<>();
	private PhotoGridAdapter gridAdapter;
	AdapterView.OnItemClickListener itemClickListener = new DirItemClickListener(this);
	DirSelectListener listener;
	BaseAdapter dirListAdapter = new DirListAdapter(this);

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.photo_dir_layout, container, false);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// If the host activity does not implement DirSelectListener, attaching fails with a
			// ClassCastException.
			listener = (DirSelectListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + "must implements OnDirListenerClick");
		}
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		GridView gridView = (GridView) view.findViewById(R.id.gridView);
		ListView listView = (ListView) view.findViewById(R.id.listView);
		listView.setAdapter(dirListAdapter);
		TextView textView = new TextView(activity);
		textView.setMinHeight(DensityUtils.dip2px(48));
		// An empty, unselectable footer at least 48dp tall pads the end of the list.
		listView.addFooterView(textView, null, false);
		listView.setOnScrollListener(new ListScrollListener(activity));
		PhotoPickActivity pickActivity = (PhotoPickActivity) getActivity();
		ArrayList<String> selectedPaths = pickActivity.getSelectedPaths();
		gridAdapter = new PhotoGridAdapter(activity, selectedPaths, pickActivity.isSingleMode());
		gridView.setAdapter(gridAdapter);
		listView.setOnItemClickListener(itemClickListener);
	}

	private void loadImages() {
		String[] projection = new String[] { Media._ID, Media.DATA, Media.BUCKET_DISPLAY_NAME, Media.WIDTH,
				Media.HEIGHT, Media.MINI_THUMB_MAGIC };
		QueryHandler handler = new QueryHandler(activity.getContentResolver());
		// Rows come back newest first by DATE_ADDED and are handled in onQueryComplete.
		handler.startQuery(0, null, Media.EXTERNAL_CONTENT_URI, projection, "", null, Media.DATE_ADDED + " DESC");
	}

	private final class QueryHandler extends AsyncQueryHandler {

		public QueryHandler(ContentResolver cr) {
			super(cr);
		}

		@Override
		public void startQuery(int token, Object cookie, Uri uri, String[] projection, String selection,
				String[] selectionArgs, String orderBy) {
			super.startQuery(token, cookie, uri, projection, selection, selectionArgs, orderBy);
		}

		@Override
		protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
			super.onQueryComplete(token, cookie, cursor);
			// 此方法是在主线程执行的
			buildDirectories(cursor);
		}

	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The query starts here, after onViewCreated has created gridAdapter, which
		// buildDirectories fills when results arrive.
		loadImages();
		PhotoPickActivity pickActivity = (PhotoPickActivity) getActivity();
		pickActivity.setAdapter(gridAdapter);
	}

	private void buildDirectories(Cursor cursor) {
		ArrayList<PhotoItem> allPhoto = new ArrayList<>();
		// "所有图片" goes first in dirNames, and its list begins with a "camera" placeholder that
		// DirListAdapter and DirItemClickListener skip.
		dirNames.add("所有图片");
		allPhoto.add(new PhotoItem("camera"));
		while (cursor.moveToNext()) {
			// Column indexes follow the projection order: id, file path, bucket name, width,
			// height.
			String imageId = cursor.getString(0);
			String path = cursor.getString(1);
			String dirName = cursor.getString(2);
			int width = cursor.getInt(3);
			int height = cursor.getInt(4);
			// Small images are skipped: 150x150 is dropped, 150x300 is kept, and a width of 0
			// keeps the image whatever its height.
			if (width != 0 && width < 200 && height < 200) {
				continue;
			}
			// Only .png, .jpg and .jpeg paths with an all-lowercase or all-uppercase extension
			// pass; "a.Jpg" is dropped.
			if (!path.endsWith(".png") && !path.endsWith(".jpg") && !path.endsWith(".PNG") && !path.endsWith(".JPG")
					&& !path.endsWith(".jpeg") && !path.endsWith(".JPEG")) {
				continue;
			}
			PhotoItem item = new PhotoItem(path);
			item.imageId = Long.valueOf(imageId);
			item.width = width;
			item.height = height;
			ArrayList<PhotoItem> list = dirPhotos.get(dirName);
			if (list == null) {
				list = new ArrayList<>();
				dirPhotos.put(dirName, list);
				dirNames.add(dirName);
			}
			allPhoto.add(item);
			list.add(item);
		}
		cursor.close();
		dirPhotos.put("所有图片", allPhoto);
		int count = allPhoto.size();
		// The grid previews at most 8 entries, the camera placeholder included: 20 entries give 8
		// and 5 give 5.
		if (count > 8) {
			count = 8;
		}
		gridAdapter.replacePhotos(allPhoto.subList(0, count));
		dirListAdapter.notifyDataSetChanged();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// When this tab is shown again the activity's adapter points back at this grid, so
		// refreshes after a preview reach the visible view.
		if (!hidden) {
			((PhotoPickActivity) getActivity()).setAdapter(gridAdapter);
		}
	}

	/**
	 * Cached row views for DirListAdapter, stored as each row view's tag.
	 */
	static class DirViewHolder {
		ImageView icon;
		TextView dirName;
		TextView picCount;
		View check;
	}
}
