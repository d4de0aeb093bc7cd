/*
 * Toggles the current preview page in or out of the selection, taking the title-bar view's
 * selected state as the current state. Selecting is refused with a toast once maxSelect paths are
 * chosen: with the default 6, a seventh attempt fails and the view stays unselected.
 */
package net.rendalio.app.pickpicture;

import android.view.View;
import android.widget.Toast;

class SelectClickListener implements View.OnClickListener {
	final PhotoPreviewActivity activity;

	SelectClickListener(PhotoPreviewActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		int currenetIndex = activity.viewPager.getCurrentItem();
		String path = activity.photos.get(currenetIndex).path;
		if (!v.isSelected()) {
			if (activity.selectedPaths.size() >= activity.maxSelect) {
				v.setSelected(false);
				String txt = String.format("最多只能选择%d张", activity.maxSelect);
				Toast.makeText(activity, txt, Toast.LENGTH_SHORT).show();
			} else {
				v.setSelected(true);
				activity.select(path);
			}
		} else {
			v.setSelected(false);
			activity.deselect(path);
		}

	}
}
