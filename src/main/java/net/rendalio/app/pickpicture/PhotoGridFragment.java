/*
 * Second tab of the picker: a white grid of one directory's photos, with the shared layout's list
 * hidden. The activity hands over the list through setPhotos, and the grid adapter takes it in
 * onActivityCreated or each time the tab is shown again, when this grid also becomes the
 * activity's current adapter.
 */
package net.rendalio.app.pickpicture;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import java.util.ArrayList;

import net.rendalio.app.BaseFragment;
import net.rendalio.app.R;
import net.rendalio.app.adapter.PhotoGridAdapter;
import net.rendalio.app.pickpicture.PhotoPickActivity.PhotoItem;

public class PhotoGridFragment extends BaseFragment {

	private ArrayList<PhotoItem> photos;

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Reuses the directory tab's layout; onViewCreated hides its list view and whitens the
		// background.
		return inflater.inflate(R.layout.photo_dir_layout, container, false);
	}

	private PhotoGridAdapter gridAdapter;

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		view.findViewById(R.id.parent).setBackgroundColor(Color.WHITE);
		GridView gridView = (GridView) view.findViewById(R.id.gridView);
		PhotoPickActivity pickActivity = (PhotoPickActivity) getActivity();
		ArrayList<String> selectedPaths = pickActivity.getSelectedPaths();
		// Like the directory tab's grid, the adapter works from the activity's selectedPaths and
		// its single-mode flag.
		gridAdapter = new PhotoGridAdapter(activity, selectedPaths, pickActivity.isSingleMode());
		gridView.setAdapter(gridAdapter);
		view.findViewById(R.id.listView).setVisibility(View.GONE);
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		gridAdapter.setPhotos(photos);
		PhotoPickActivity pickActivity = (PhotoPickActivity) getActivity();
		// The activity's adapter reference now points at this grid, so its refresh after a preview
		// reaches this view.
		pickActivity.setAdapter(gridAdapter);

	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// On show, applies the last list passed to setPhotos.
		if (!hidden) {
			gridAdapter.setPhotos(photos);
			((PhotoPickActivity) getActivity()).setAdapter(gridAdapter);
		}
	}

	/**
	 * Only stores the list. The adapter receives it in onActivityCreated or when the tab is shown.
	 */
	public void setPhotos(ArrayList<PhotoItem> photos) {
		this.photos = photos;
	}

}
