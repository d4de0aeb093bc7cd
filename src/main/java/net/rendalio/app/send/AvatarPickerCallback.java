/*
 * Acts on the choice made in the avatar action sheet: index 0 reserves a new MediaStore image
 * entry and starts a camera capture that writes into it, index 1 starts a picker for any image
 * type, and any other index only closes the sheet. It reads the activity and the optional fragment
 * from the AvatarPickerListener that built it, and launches under that listener's request codes.
 */
package net.rendalio.app.send;

import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import net.rendalio.app.utils.AppUtils;
import net.rendalio.app.utils.PrefUtils;
import net.rendalio.app.widget.dialog.ActionSheet;

class AvatarPickerCallback implements ActionSheet.ActionSheetListener {

    final AvatarPickerListener listener;
    final ActionSheet dialog;

    AvatarPickerCallback(AvatarPickerListener listener,ActionSheet dialog){
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onItemSelected(int which, String[] actions, String value) {
        // 拍照
        if (which == 0){
            // An empty ContentValues is enough for the resolver to create a new image row and
            // return its Uri; if the Uri is null, nothing is launched and no message is shown,
            // though the sheet still closes.
            ContentValues values = new ContentValues();
            Uri photoUri = listener.activity.getContentResolver().insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            // 如果Uri不为空
            if (photoUri != null) {
                // 保存Uri
                PrefUtils.putString(listener.activity, "photoUri", photoUri.toString());
                // 拍照的Intent
                Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // 将拍照结果保存至photoUri中
                capture.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                // 如果能够启动拍照的Intent
                if (AppUtils.isIntentAvailable(listener.activity,capture)){
                    // The fragment starts the intent when one was given, otherwise the activity
                    // does.
                    if (listener.launcher != null){
                        listener.launcher.startActivityForResult(capture,AvatarPickerListener.REQUEST_CAMERA);
                    }else{
                        listener.activity.startActivityForResult(capture, AvatarPickerListener.REQUEST_CAMERA);
                    }
                } else{
                    Toast.makeText(listener.activity, "没有相机应用", Toast.LENGTH_SHORT).show();
                }

            }
        }
        // 相册
        else if (which == 1){
            Intent extract = new Intent(Intent.ACTION_GET_CONTENT);
            extract.setType("image/*");
            if (listener.launcher != null){
                listener.launcher.startActivityForResult(extract,AvatarPickerListener.REQUEST_GALLERY);
            }else{
                listener.activity.startActivityForResult(extract, AvatarPickerListener.REQUEST_GALLERY);
            }
        }

        // 关闭对话框
        dialog.dismiss();
    }

}
