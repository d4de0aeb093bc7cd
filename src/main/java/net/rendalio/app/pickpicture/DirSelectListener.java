/*
 * Callback a host activity implements to receive the photos and name of the directory the user
 * chose.
 */
package net.rendalio.app.pickpicture;

import java.util.ArrayList;

import net.rendalio.app.pickpicture.PhotoPickActivity.PhotoItem;

public interface DirSelectListener {

	void onDirSelected(ArrayList<PhotoItem> photos, String dirName);

}
