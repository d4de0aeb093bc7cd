/*
 * Handles a tap on a photo cell: in single-pick mode it adds the path to the selected list and
 * finishes the picker with that list as the "data" result, otherwise it opens PhotoPreviewActivity
 * on the tapped photo with the full photo list and current selection.
 */
package net.rendalio.app.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;

import net.rendalio.app.pickpicture.PhotoPickActivity;
import net.rendalio.app.pickpicture.PhotoPreviewActivity;

class PhotoItemClickListener
    implements View.OnClickListener
{

    PhotoItemClickListener(PhotoGridAdapter photogridadapter, PhotoPickActivity.PhotoItem photoitem, int i)
    {
        adapter = photogridadapter;
        photo = photoitem;
        position = i;
    }

    public void onClick(View view)
    {
        if (adapter.singlePick)
        {
            // No limit or duplicate check applies here; the activity closes right after.
            adapter.selected.add(photo.path);
            Intent intent = new Intent();
            intent.putStringArrayListExtra("data", adapter.selected);
            adapter.activity.setResult(Activity.RESULT_OK, intent);
            adapter.activity.finish();
        } else
        {
            Intent intent = new Intent(adapter.activity, PhotoPreviewActivity.class);
            Bundle bundle = new Bundle();
            // The photo list travels as a Serializable, so PhotoItem must stay serializable. The
            // preview result returns with request code 99.
            // The all-photos grid starts with the camera tile, which the preview leaves out.
            ArrayList<PhotoPickActivity.PhotoItem> photos = new ArrayList<PhotoPickActivity.PhotoItem>(adapter.photos);
            // The tapped position counts the camera tile, so start drops by one when it is
            // removed, e.g. position 5 becomes start 4.
            int start = position;
            // Removing from the copy leaves the adapter's own list untouched.
            if (photos.get(0).path.equals("camera"))
            {
                photos.remove(0);
                start--;
            }
            bundle.putSerializable("all", photos);
            bundle.putStringArrayList("select", adapter.selected);
            bundle.putInt("start", start);
            intent.putExtras(bundle);
            adapter.activity.startActivityForResult(intent, 99);
        }
    }

    private final PhotoGridAdapter adapter;
    private final PhotoPickActivity.PhotoItem photo;
    private final int position;
}
