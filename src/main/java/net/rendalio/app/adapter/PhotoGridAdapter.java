/*
 * Grid adapter for picking photos, where an item whose path is "camera" renders as a camera tile
 * and every other item as a thumbnail. Selections live in the caller-supplied selected list as
 * paths in pick order, and each picked thumbnail shows its 1-based order on its check badge plus
 * an overlay. The click listeners read and change the package-visible fields directly, while
 * openCamera and the check badge enforce maxSelect and selectPhoto adds a path only if it is
 * absent.
 */
package net.rendalio.app.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import net.rendalio.app.R;
import net.rendalio.app.pickpicture.PhotoPickActivity;
import net.rendalio.app.utils.AppUtils;
import net.rendalio.app.utils.DensityUtils;
import net.rendalio.app.utils.PrefUtils;
import net.rendalio.app.utils.StorageUtils;
import net.rendalio.app.utils.ToastUtils;

public class PhotoGridAdapter extends BaseAdapter
{
    ArrayList<PhotoPickActivity.PhotoItem> photos;
    /**
     * Owned by the caller and changed in place here and by the listeners, so the caller sees each
     * pick.
     */
    ArrayList<String> selected;
    Activity activity;
    View.OnClickListener checkClickListener;
    boolean singlePick;
    /**
     * Upper bound on selected.size() checked by openCamera and the check badge.
     */
    int maxSelect = 6;

    public PhotoGridAdapter(Activity activity, ArrayList<String> selectedList, boolean single)
    {
        photos = new ArrayList<PhotoPickActivity.PhotoItem>();
        checkClickListener = new PhotoCheckClickListener(this);
        this.activity = activity;
        selected = selectedList;
        singlePick = single;
    }

    /**
     * Keeps the given list itself, so a later replacePhotos clears and refills that same list.
     */
    public void setPhotos(ArrayList<PhotoPickActivity.PhotoItem> list)
    {
        photos = list;
        notifyDataSetChanged();
    }

    public void replacePhotos(List<PhotoPickActivity.PhotoItem> items)
    {
        photos.clear();
        photos.addAll(items);
        notifyDataSetChanged();
    }

    public List<PhotoPickActivity.PhotoItem> getPhotos()
    {
        return photos;
    }

    public int getCount()
    {
        return photos.size();
    }

    public Object getItem(int position)
    {
        return photos.get(position);
    }

    public long getItemId(int position)
    {
        return position;
    }

    public int getViewTypeCount()
    {
        return 2;
    }

    public int getItemViewType(int position)
    {
        PhotoPickActivity.PhotoItem item = (PhotoPickActivity.PhotoItem) getItem(position);
        // Path "camera" marks the camera tile, which recycles separately from photos.
        return item.path.equals("camera") ? TYPE_CAMERA : TYPE_PHOTO;
    }

    public View getView(int position, View view, ViewGroup viewgroup)
    {
        int type = getItemViewType(position);
        // Cells are a quarter of the screen width tall, e.g. 1080 px gives 270.
        int itemSize = DensityUtils.getScreenWidth(activity) / 4;
        if (type == TYPE_CAMERA)
        {
            // The camera tile is inflated and wired once; a recycled camera view keeps its height
            // and listener.
            if (view == null)
            {
                view = LayoutInflater.from(activity).inflate(R.layout.photo_select_camera, viewgroup, false);
                view.getLayoutParams().height = itemSize;
                ((ImageView) view.findViewById(R.id.icon)).setOnClickListener(new CameraClickListener(this));
            }
        }
        else
        {
            PhotoGridViewHolder holder;
            if (view == null)
            {
                view = LayoutInflater.from(activity).inflate(R.layout.photo_select_grid_item, viewgroup, false);
                view.getLayoutParams().height = itemSize;
                holder = new PhotoGridViewHolder();
                holder.icon = (ImageView) view.findViewById(R.id.icon);
                holder.overlay = (ImageView) view.findViewById(R.id.iconFore);
                holder.checkView = (TextView) view.findViewById(R.id.check);
                // One tag per badge; its path is rewritten on each bind so the shared
                // checkClickListener acts on the photo now shown.
                PhotoCheckTag checkTag = new PhotoCheckTag(holder.overlay);
                holder.checkView.setTag(checkTag);
                holder.checkView.setOnClickListener(checkClickListener);
                view.setTag(holder);
            }
            else
            {
                holder = (PhotoGridViewHolder) view.getTag();
            }
            PhotoPickActivity.PhotoItem item = (PhotoPickActivity.PhotoItem) getItem(position);
            holder.icon.setTag(item.path);
            // Thumbnails load from local files, resized and cropped to 150 by 150.
            Picasso.with(activity).load("file://" + item.path)
                    .resize(150, 150).centerCrop().placeholder(R.drawable.default_pic_96).into(holder.icon);
            ((PhotoCheckTag) holder.checkView.getTag()).path = item.path;
            // In single-pick mode there is no checkbox or overlay.
            if (singlePick)
            {
                holder.checkView.setVisibility(View.GONE);
                holder.overlay.setVisibility(View.GONE);
            }
            else
            {
                holder.checkView.setVisibility(View.VISIBLE);
                // Badge text is the 1-based pick order, e.g. a path at index 1 shows 2; unpicked
                // photos get empty text and an invisible overlay.
                int index = indexOfSelected(item.path);
                boolean isSelected = index != -1;
                holder.checkView.setSelected(index != -1);
                if (isSelected)
                {
                    holder.checkView.setText(String.valueOf(index + 1));
                }
                else
                {
                    holder.checkView.setText("");
                }
                holder.overlay.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
            }
            // A fresh listener per bind captures the current item and position.
            view.setOnClickListener(new PhotoItemClickListener(this, item, position));
        }
        return view;
    }

    /**
     * Linear search by path equality; -1 when absent.
     */
    private int indexOfSelected(String path)
    {
        int len = selected.size();
        for (int i = 0; i < len; i++)
        {
            if (!selected.get(i).equals(path))
            {
                continue;
            }
            return i;
        }
        return -1;
    }

    final void openCamera()
    {
        // The toast text is fixed and does not read maxSelect.
        if (selected.size() >= maxSelect)
        {
            ToastUtils.showToast(activity, "最多选择6张图片");
            return;
        }
        Uri uri = StorageUtils.createPictureUri();
        // When no URI can be made the method returns without feedback.
        if (uri != null)
        {
            // The target URI is saved under photoUri and passed as the capture output extra;
            // request code 1 marks the result.
            PrefUtils.putString(activity, "photoUri", uri.toString());
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            intent.putExtra("output", uri);
            if (AppUtils.isIntentAvailable(activity, intent))
            {
                activity.startActivityForResult(intent, 1);
                return;
            }
            // Reached only when no app handles image capture.
            Toast.makeText(activity, "没有相机应用", Toast.LENGTH_SHORT).show();
        }
    }

    final int selectPhoto(String path)
    {
        // Appends only a path not yet selected and returns its 0-based index, e.g. with two picks
        // it returns 2.
        if (indexOfSelected(path) == -1)
        {
            selected.add(path);
            return selected.size() - 1;
        }
        return 0;
    }

    final void deselectPhoto(String path)
    {
        // Removes the first matching path only; an absent path changes nothing.
        for (int i = 0; i < selected.size(); i++)
        {
            if (!selected.get(i).equals(path))
            {
                continue;
            }
            selected.remove(i);
            break;
        }
    }

    private final int TYPE_CAMERA = 0;
    private final int TYPE_PHOTO = 1;

    static class PhotoGridViewHolder
    {
        ImageView icon;
        ImageView overlay;
        TextView checkView;
    }

    static class PhotoCheckTag
    {
        String path = "";
        View overlayView;

        PhotoCheckTag(View overlayView)
        {
            this.overlayView = overlayView;
        }
    }
}
