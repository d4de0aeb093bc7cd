/*
 * Adapter for the directory list: each row shows a directory name from the fragment's dirNames,
 * its photo count and a 100x100 center-cropped Picasso thumbnail. It reads dirNames and dirPhotos
 * straight from the owning PhotoDirFragment, so rows appear once buildDirectories fills them and
 * calls notifyDataSetChanged.
 */
package net.rendalio.app.pickpicture;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import net.rendalio.app.R;
import net.rendalio.app.pickpicture.PhotoDirFragment.DirViewHolder;
import net.rendalio.app.pickpicture.PhotoPickActivity.PhotoItem;

class DirListAdapter extends BaseAdapter {
	final PhotoDirFragment owner;

	DirListAdapter(PhotoDirFragment owner) {
		this.owner = owner;
	}

	@Override
	public int getCount() {
		return owner.dirNames.size();
	}

	@Override
	public Object getItem(int position) {
		return owner.dirNames.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DirViewHolder holder = null;
		// New rows are inflated and their views cached in a DirViewHolder tag; recycled rows reuse
		// that holder instead of searching again.
		if (convertView == null) {
			convertView = LayoutInflater.from(owner.activity).inflate(R.layout.photo_dir_list_item, parent, false);
			holder = new DirViewHolder();
			holder.icon = (ImageView) convertView.findViewById(R.id.icon);
			holder.dirName = (TextView) convertView.findViewById(R.id.dirName);
			holder.picCount = (TextView) convertView.findViewById(R.id.picCount);
			holder.check = convertView.findViewById(R.id.check);
			convertView.setTag(holder);
		} else {
			holder = (DirViewHolder) convertView.getTag();
		}
		String dir = (String) getItem(position);
		ArrayList<PhotoItem> photos = owner.dirPhotos.get(dir);
		// Row 0's first entry is the camera placeholder, so its thumbnail is the first photo after it.
		String path = "file://" + photos.get(position == 0 && photos.size() > 1 ? 1 : 0).path;
		int imageCount = photos.size();
		holder.dirName.setText(dir);
		// Row 0 is "所有图片", whose list includes the camera placeholder, so its count drops by one:
		// 9 entries display as 8.
		holder.picCount.setText(String.format("%d张", position == 0 ? imageCount - 1 : imageCount));
		Picasso.with(owner.activity).load(path).resize(100, 100).centerCrop().placeholder(R.drawable.default_pic_96).into(holder.icon);
		return convertView;
	}

}
