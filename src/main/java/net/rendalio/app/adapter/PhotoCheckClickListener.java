/*
 * Toggles a photo's selection from its numbered check badge, using the badge's PhotoCheckTag for
 * the path and overlay and changing the adapter's shared selected list.
 */
package net.rendalio.app.adapter;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

class PhotoCheckClickListener
    implements View.OnClickListener
{

    PhotoCheckClickListener(PhotoGridAdapter photogridadapter)
    {
        adapter = photogridadapter;
    }

    public void onClick(View view)
    {
        PhotoGridAdapter.PhotoCheckTag tag = (PhotoGridAdapter.PhotoCheckTag) view.getTag();
        TextView textView = (TextView) view;
        if (!view.isSelected())
        {
            // At the limit the badge stays unselected and a toast reports maxSelect.
            if (adapter.selected.size() >= adapter.maxSelect) {
                view.setSelected(false);
                String info = String.format("最多只能选择%d张", adapter.maxSelect);
                Toast.makeText(adapter.activity, info, Toast.LENGTH_LONG).show();
            }
            else {
                view.setSelected(true);
                int index = adapter.selectPhoto(tag.path);
                // The badge shows the 1-based order, e.g. a third pick returns index 2 and shows
                // 3.
                textView.setText(String.valueOf(index + 1));
                tag.overlayView.setVisibility(View.VISIBLE);
            }
        } else
        {
            adapter.deselectPhoto(tag.path);
            // Removing a pick shifts later ones down, so the whole grid is rebound to renumber
            // badges.
            adapter.notifyDataSetChanged();
        }
    }

    private final PhotoGridAdapter adapter;
}
