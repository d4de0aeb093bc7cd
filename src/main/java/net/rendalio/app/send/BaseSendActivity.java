/*
 * Base screen for composing a post, where subclasses supply the layout, whether location is used,
 * and the validation step. onCreate binds the views, may start locating, and refills the form from
 * a "faileInfo" SendInfo when one is present. A picker result with request code 99 replaces
 * photoPaths, and refreshPhotoGrid redraws the six photo slots. The right header button disables
 * itself and calls validateData, whose subclass implementation ends in submit. submit adds the
 * photos, location and hide flag to the SendInfo, hands it to SendService and finishes. The back
 * key and the left button both go through confirmExit.
 */
package net.rendalio.app.send;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDLocationListener;

import java.util.ArrayList;

import net.rendalio.app.BaseActivity;
import net.rendalio.app.R;
import net.rendalio.app.bean.SendInfo;
import net.rendalio.app.pickpicture.PhotoPickActivity;
import net.rendalio.app.utils.BitmapUtils;
import net.rendalio.app.utils.ViewUtils;
import net.rendalio.app.widget.FlowLayout;
import net.rendalio.app.widget.dialog.ActionDialog;

public abstract class BaseSendActivity extends BaseActivity{
    @Bind(R.id.photo_lay)
    FlowLayout flowLayout;

    @Bind(R.id.locationTv)
    TextView locationTv;
    @Bind(R.id.content)
    EditText contentEdit;

    /**
     * Builds an implicit VIEW intent whose data is the scheme stored in sendInfo, so whichever
     * screen handles that URI opens; onCreate reads the SendInfo back from "faileInfo".
     */
    public static Intent newIntent(SendInfo sendInfo) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(sendInfo.getScheme()));
        intent.putExtra("faileInfo", sendInfo);
        return intent;
    }

    protected double latitude;
    protected double longitude;
    /**
     * Shown while locating; submit compares the location text against it to detect that no real
     * location arrived.
     */
    protected String locatingHint = "定位中...";
    /**
     * Picked image paths in grid order; each picker result replaces the whole list, and the same
     * list goes to the picker and into the SendInfo.
     */
    ArrayList<String> photoPaths = new ArrayList<String>();
    /**
     * Registered with app in onCreate only when usesLocation is true, and unregistered in
     * onDestroy.
     */
    BDLocationListener locationListener = new LocationListener(this);
    @OnClick({R.id.rightText, R.id.leftText})
    protected void startSend(View view) {
        // The button is disabled before validation so repeated taps cannot send twice;
        // validateData has to re-enable it when it rejects the input.
        if (view.getId() == R.id.rightText) {
            view.setEnabled(false);
            validateData(view);
        } else {
            confirmExit();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because binding looks the views up in
        // it.
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        // Location starts before the restore, so a restored location from restoreFromInfo
        // overwrites the locating hint that startLocation just showed.
        if (usesLocation()) {
            app.addLocationListener(locationListener);
            startLocation();
        }

        Intent intent = getIntent();
        if (intent.hasExtra("faileInfo")) {
            SendInfo sendInfo = intent.getParcelableExtra("faileInfo");
            contentEdit.setText(sendInfo.getContent());
            restoreFromInfo(sendInfo);
            // Puts the cursor after the restored text, once restoreFromInfo has set it.
            contentEdit.setSelection(sendInfo.getContent().length());
        }

        // the child after the six photo slots is the add-photo button
        flowLayout.getChildAt(6).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPhotoPicker();
            }
        });

        initHeadView();
        headView.setRightTitle("发布");
    }

    public abstract boolean usesLocation();
    public abstract int getLayoutId();
    public abstract void validateData(View view);

    /**
     * Sets the flag that itemClickListen toggles, starts the shared location client and shows the
     * hint until a result replaces it.
     */
    private void startLocation() {
        locationEnabled = true;
        app.locationClient.start();
        locationTv.setText(locatingHint);
    }

    /**
     * Request code 99 is matched in onActivityResult; the current paths go along so the picker
     * receives the existing selection.
     */
    final void openPhotoPicker() {
        Intent intent = new Intent(this, PhotoPickActivity.class);
        intent.putStringArrayListExtra("data", photoPaths);
        startActivityForResult(intent, 99);
    }

    /**
     * Subclasses override this and call super first.
     */
    protected void restoreFromInfo(SendInfo sendInfo) {
        contentEdit.setText(sendInfo.getContent());
        locationTv.setText(sendInfo.getLocation());
        latitude = sendInfo.getLatitude();
        longitude = sendInfo.getLongitude();
    }

    private boolean locationEnabled;
    @OnClick({R.id.picBtn, R.id.hideBtn, R.id.locationTv})
    public void itemClickListen(View view) {
        switch (view.getId()) {
            case R.id.locationTv :
                // Tapping the location text toggles locating. When off, it switches the icon on
                // and restarts locating. When on, it switches the icon off and clears the text, so
                // submit falls back to its default location.
                if (!locationEnabled) {
                    locationTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.location_on, 0, 0, 0);
                    startLocation();
                } else {
                    locationEnabled = false;
                    locationTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.location_off, 0, 0, 0);
                    locationTv.setText("");
                }
                break;
            case R.id.picBtn :
                openPhotoPicker();
                break;
            case R.id.hideBtn :
                // hideFlag alternates between 0 and 1 and mirrors the button's selected state;
                // submit copies it into the SendInfo.
                if (hideFlag == 0) {
                    view.setSelected(true);
                    hideFlag = 1;
                } else {
                    hideFlag = 0;
                    view.setSelected(false);
                }
                break;
        }
    }
    private int hideFlag;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful picker results are handled; the returned list replaces photoPaths rather
        // than adding to it.
        if (resultCode == RESULT_OK && requestCode == 99) {
            ViewUtils.hideKeyboard(contentEdit);
            photoPaths.clear();
            ArrayList<String> list = data.getStringArrayListExtra("data");
            photoPaths.addAll(list);
            refreshPhotoGrid();
        }
    }

    final void refreshPhotoGrid() {
        // Child 6, the add button, is hidden when the grid is full or empty. For example, 6 photos
        // hides it, 3 shows it, and 0 hides it, which leaves picBtn to open the picker.
        flowLayout.getChildAt(6).setVisibility(photoPaths.size() == 6 || photoPaths.size() == 0 ? View.GONE : View.VISIBLE);
        int size = photoPaths.size();
        String path;
        // The last child is the add button, so the loop covers only the photo slots.
        int count = flowLayout.getChildCount()-1;
        for (int i = 0; i < count; i++) {
            View childView = flowLayout.getChildAt(i);
            ImageView iconView = (ImageView) childView.findViewById(R.id.icon);
            // Each slot's old bitmap is recycled before the slot is hidden or reloaded.
            BitmapUtils.recycleImageViewBitmap(iconView);
            if (i >= size) {
                childView.setVisibility(View.GONE);
            } else {
                path = photoPaths.get(i);
                childView.setVisibility(View.VISIBLE);
                // A new listener with the current index is attached on every refresh, so after the
                // list changes it carries the slot's present position.
                childView.findViewById(R.id.closeBtn).setOnClickListener(new RemoveItemClickListener(this, i));
                loadThumbnail(path, iconView);
            }
        }
    }

    private void loadThumbnail(String path, ImageView iconView) {
        Bitmap bitmap = BitmapUtils.loadBitmapFromPath(path.replace("file://", ""));
        if (bitmap != null) {
            iconView.setImageBitmap(bitmap);
        }
    }

    /**
     * Returns true if the trimmed text is non-empty or any photo is picked; otherwise the
     * subclass's hasExtraContent decides.
     */
    public boolean hasUnsavedContent() {
        if (TextUtils.isEmpty(contentEdit.getText().toString().trim()) && photoPaths.size() <= 0) {
            return hasExtraContent();
        }
        return true;
    }

    public boolean hasExtraContent() {
        return false;
    }

    /**
     * With unsaved content, a confirm dialog appears: its rightText button finishes the screen and
     * the other button only dismisses the dialog. With nothing entered, the screen finishes at
     * once.
     */
    protected void confirmExit() {
        if (hasUnsavedContent()) {
            ActionDialog.ConfirmDialogBuilder builder = new ActionDialog.ConfirmDialogBuilder(this, "提示", "确定");
            builder.setCancelText("取消");
            builder.setMessage("Baby,确定码了字还要取消发布么？");
            final ActionDialog dialog = builder.build();
            dialog.setListener(new ActionDialog.ActionDialogListener() {
                @Override
                public void onActionClick(View view) {
                    if (view.getId() == R.id.rightText) {
                        finish();
                        dialog.dismiss();
                    } else {
                        dialog.dismiss();
                    }
                }
            });
            dialog.show();
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed so leaving always goes through confirmExit.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            confirmExit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs whether or not onCreate registered the listener.
        app.locationClient.unRegisterLocationListener(locationListener);
    }

    protected void submit(SendInfo sendInfo) {
        Intent i = new Intent(this, SendService.class);
        Bundle bundle = new Bundle();
        sendInfo.setPhotoList(photoPaths);
        String location = locationTv.getText().toString();
        // If the text is empty or still the locating hint, a fixed default name is used and the
        // coordinates are not copied. Otherwise latitude and longitude go into the SendInfo with
        // the shown text.
        if (TextUtils.isEmpty(location) || locatingHint.equals(location)) {
            location = "女儿国";
        } else {
            sendInfo.setLatitude(latitude);
            sendInfo.setLongitude(longitude);
        }
        sendInfo.setLocation(location);
        sendInfo.setIsHide(hideFlag);
        bundle.putParcelable("sendInfo", sendInfo);
        i.putExtras(bundle);
        startService(i);

        // RESULT_OK tells the caller that a send was handed to the service; the upload itself
        // continues in SendService.
        setResult(RESULT_OK);
        finish();
    }
}
