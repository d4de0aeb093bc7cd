/*
 * Turns a tap on a directory row into an onDirSelected call with that directory's photos and name,
 * both read from the owning fragment's shared maps.
 */
package net.rendalio.app.pickpicture;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

import net.rendalio.app.pickpicture.PhotoPickActivity.PhotoItem;

class DirItemClickListener implements AdapterView.OnItemClickListener {
	final PhotoDirFragment owner;

	DirItemClickListener(PhotoDirFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String dir = owner.dirNames.get(position);
		ArrayList<PhotoItem> photos = owner.dirPhotos.get(dir);
		// Only the "所有图片" list starts with the camera placeholder, so a copy without it is passed
		// on.
		if ("所有图片".equals(dir)) {
			// the stored list keeps its camera entry
			photos = new ArrayList<>(photos);
			photos.remove(0);
		}
		owner.listener.onDirSelected(photos, dir);

	}
}
