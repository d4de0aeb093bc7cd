/*
 * Opens an action sheet offering camera, gallery and cancel when the bound view is clicked, and
 * hands the choice to an AvatarPickerCallback that starts the matching activity. If a fragment was
 * passed to the two-argument constructor, it becomes the launcher; otherwise launcher stays null
 * and the activity launches.
 */
package net.rendalio.app.send;

import android.app.Activity;
import android.os.Build;
import android.view.View;

import net.rendalio.app.BaseFragment;
import net.rendalio.app.R;
import net.rendalio.app.widget.dialog.ActionSheet;
import net.rendalio.app.widget.dialog.BaseDialog.Alignment;

public class AvatarPickerListener implements View.OnClickListener {

    /**
     * Distinct request codes that the callback passes with the camera and gallery intents.
     */
    public static final int REQUEST_CAMERA = 0;
    public static final int REQUEST_GALLERY = 1;
    private static final int REQUEST_EXTRA = 2;

    Activity activity;
    BaseFragment launcher;
    
    public AvatarPickerListener(Activity activity){
        this.activity = activity;
    }

    public AvatarPickerListener(Activity activity,BaseFragment fragment){
        this.activity = activity;
        this.launcher = fragment;
    }

    @Override
    public void onClick(View v) {
        // The callback reads this array by index, so the order matters: 0 is camera, 1 is gallery,
        // and 2 is the cancel label, which only closes the sheet.
        String[] actions = new String[]{activity.getString(R.string.take_camera),
                activity.getString(R.string.select_pic),"取消"};
        ActionSheet.ActionSheetBuilder builder = new ActionSheet.ActionSheetBuilder(activity,
                activity.getString(R.string.select),
                actions);
        builder.setCancelable(false);
        builder.setTitleAlignment(Alignment.CENTER);
        builder.setItemAlignment(Alignment.LEFT);
        builder.setItemTextColor(activity.getResources().getColor(R.color.list_nickname_color));
        builder.setCanceledOnTouchOutside(false);
        ActionSheet dialog = builder.build();

        dialog.setActionSheetListener(new AvatarPickerCallback(this,dialog));
        dialog.show();
    }

    /**
     * 系统版本是否不低于 Android 4.4 (API 19)
     */
    public boolean isKitKatOrAbove(){
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }
}
