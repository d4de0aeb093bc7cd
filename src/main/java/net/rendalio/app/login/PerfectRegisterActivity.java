/*
 * Completes a phone registration, or edits the logged-in user's profile when started with an
 * "isUpdate" extra. In registration mode, submitRegister sends the phone, password and token taken
 * from the intent together with the form. In update mode, saveOrFinish either uploads a new
 * avatar, saves changed details or just closes. finish() returns headChange/detailChange flags to
 * the caller. Avatar changes run in order: openPhotoPicker, then onActivityResult with request 1,
 * then cropHeadPic, then the crop result sets headPicSelected.
 */
package net.rendalio.app.login;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;

import net.rendalio.app.BaseActivity;
import net.rendalio.app.R;
import net.rendalio.app.api.ApiService;
import net.rendalio.app.bean.UserInfo;
import net.rendalio.app.dialog.LoveStatusDialog;
import net.rendalio.app.pickpicture.PhotoPickActivity;
import net.rendalio.app.utils.BitmapUtils;
import net.rendalio.app.utils.DateUtils;
import net.rendalio.app.utils.StorageUtils;
import net.rendalio.app.utils.StringUtils;
import net.rendalio.app.utils.ToastUtils;
import net.rendalio.app.widget.crop.CropBuilder;

/**
 * 注册手机 修改头像/个人信息界面
 */
public class PerfectRegisterActivity extends BaseActivity {
    /**
     * One listener object serves the head picture, sex buttons, birthday row, role text, confirm
     * and close buttons; it gets this activity so it can call the package-private methods below.
     */
    View.OnClickListener clickListener = new PerfectRegisterClickListener(this);
    private ImageView headImage;
    /**
     * Replaced by cropHeadPic before each crop starts, so it names the crop output file even if
     * that crop is later cancelled.
     */
    private String headPicPath;
    /**
     * Set only after a crop returns RESULT_OK; saveOrFinish uses it to decide whether an avatar
     * upload is needed.
     */
    private boolean headPicSelected;
    String phoneNum;
    String password;
    private String regToken;
    private EditText nameEdit;
    /**
     * Read only by setResultIntent, which adds it to the result when non-empty.
     */
    String loveStatus;
    /**
     * True when the launching intent merely carries an "isUpdate" extra, whatever its value.
     */
    boolean isUpdate;
    ImageView maleImage;
    ImageView femaleImage;
    TextView birthText;
    /**
     * Gender code sent to the server: 1 is male, 2 female; 2 matches the female button selected by
     * default.
     */
    int sex = 2;
    TextView roleText;
    boolean headChanged;
    /**
     * Also set by saveOrFinish when the typed nickname differs from the stored one, and by a role
     * result in onActivityResult.
     */
    boolean detailChanged;
    int birthYear, birthMonth, birthDay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.perfect_register_layout);
        initViews();
    }

    private void initViews() {
        headImage = findView(this, R.id.headPic);
        birthText = findView(this, R.id.birthTv);
        LinearLayout birthLayout = findView(this, R.id.birthLayout);
        maleImage = findView(this, R.id.maleBtn);
        femaleImage = findView(this, R.id.femaleBtn);
        nameEdit = findView(this, R.id.nameEdit);
        // Female is preselected to agree with sex = 2; fillUserInfo switches to male only for a
        // profile whose gender is 1.
        femaleImage.setSelected(true);
        roleText = findView(this, R.id.roleTv);
        roleText.setOnClickListener(clickListener);
        maleImage.setOnClickListener(clickListener);
        femaleImage.setOnClickListener(clickListener);
        headImage.setOnClickListener(clickListener);
        birthLayout.setOnClickListener(clickListener);
        findView(this, R.id.sureBtn).setOnClickListener(clickListener);
        Intent intent = getIntent();
        if (intent.hasExtra("isUpdate")) {
            isUpdate = true;
            fillUserInfo();
            roleText.setVisibility(View.VISIBLE);
            ImageView closeIcon = findView(this, R.id.closeBtn);
            closeIcon.setVisibility(View.VISIBLE);
            closeIcon.setOnClickListener(clickListener);
        } else {
            // Registration mode keeps these for submitRegister; update mode never reads them.
            phoneNum = intent.getStringExtra("phone_num");
            password = intent.getStringExtra("password");
            regToken = intent.getStringExtra("reg_token");
            // Same default date that showBirthPicker opens on when no birthday is known.
            birthText.setText("1993-06-15");
        }
    }

    private void fillUserInfo() {
        UserInfo mUserInfo = app.getUserInfo();
        com.squareup.picasso.Picasso.with(this)
                .load(mUserInfo.getHeadPath())
                .placeholder(R.drawable.default_head)
                .into(headImage);
        // Any gender other than 1 leaves the female default and sex = 2 in place.
        if (mUserInfo.getGender() == 1) {
            maleImage.setSelected(true);
            femaleImage.setSelected(false);
            sex = 1;
        }
        nameEdit.setText(mUserInfo.getNickName());
        // Cursor goes to the end of the nickname but no further than 10: a 14-character name puts
        // it at 10, a 6-character one at 6.
        int position = mUserInfo.getNickName().length() > 10 ? 10 : mUserInfo.getNickName().length();
        nameEdit.setSelection(position);
        roleText.setText(mUserInfo.getRole());
        // A year above zero means a stored birthday; 1990, 3, 7 becomes "1990-03-07" through
        // twoDigit.
        if (mUserInfo.getBirthday_y() > 0) {
            String birthday = twoDigit(mUserInfo.getBirthday_y()) + "-"
                    + twoDigit(mUserInfo.getBirthday_m()) + "-"
                    + twoDigit(mUserInfo.getBirthday_d());
            birthText.setText(birthday);
        } else {
            birthText.setText("1993-06-15");
        }
        // This replaces the role text set above, so the love-status text is what the view shows.
        roleText.setText(StringUtils.getLoveStatusText(mUserInfo.getLoveStatus()));
    }

    final void submitRegister() {
        ApiService mApiService = app.getApi();
        String nickname = nameEdit.getText().toString();
        String birthday = TextUtils.isEmpty(birthText.getText().toString()) ? "" :
                birthText.getText().toString();
        mApiService.register(phoneNum, nickname, password, sex, birthday,
                regToken, headPicPath, new RegisterCallback(this));
    }

    @Override
    public void finish() {
        // Back and every finish() call pass through here, so in update mode the caller receives
        // the change flags however the screen closes.
        if (isUpdate) {
            setResultIntent();
        }
        super.finish();
    }

    final void showLoveStatusDialog() {
        // The dialog starts from the user's current love status; its choice is delivered to
        // LoveStatusListener.
        LoveStatusDialog dialog = new LoveStatusDialog(this,
                app.getUserInfo().getLoveStatus(), this.isUpdate);
        dialog.setListener(new LoveStatusListener(this));
        dialog.show();
    }

    @Override
    protected void onActivityResult(
            int requestCode,
            int resultCode,
            Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 99 with a "roleName" extra is what RoleSelectActivity.returnRole sends; a
        // new role counts as a detail change.
        if (requestCode == 99 &&
                resultCode == 99) {
            String roleText = data.getStringExtra("roleName");
            this.roleText.setText(roleText);
            detailChanged = true;
        } else if (requestCode == 1 && resultCode == RESULT_OK) {
            // Request 1 is the single-photo picker from openPhotoPicker; the returned list must
            // hold at least one path, and only the first is cropped.
            ArrayList<String> photos = data.getStringArrayListExtra("data");
            String photo = photos.get(0);
            cropHeadPic(Uri.fromFile(new File(photo)));
        } else if (requestCode == CropBuilder.REQUEST_CROP) {
            handleCropResult(resultCode, data);
        }
    }

    final boolean checkNickName() {
        String nickName = nameEdit.getText().toString().trim();
        boolean result = false;
        // The name is trimmed first: "  a " becomes "a", is one character long and is rejected;
        // two or more characters pass.
        if (TextUtils.isEmpty(nickName)) {
            ToastUtils.showToast(this, "请输入昵称");
        } else if (nickName.length() <= 1) {
            ToastUtils.showToast(this, "请至少输入两个字");
        } else {
            result = true;
        }
        return result;
    }

    final void saveOrFinish() {
        // Comparing the field with the stored nickname catches an edit even when nothing else
        // marked the details as changed.
        if (!detailChanged) {
            if (!nameEdit.getText().toString().equals(app.getUserInfo().getNickName())) {
                detailChanged = true;
            }
        }
        // A new avatar takes precedence: only the upload starts here and AvatarUploadCallback
        // receives its result. With no change at all the screen simply closes.
        if (headPicSelected) {
            uploadHeadPic();
        } else if (detailChanged) {
            updateProfile();
        } else {
            finish();
        }
    }

    private void uploadHeadPic() {
        ApiService mApiService = app.getApi();
        // The upload sends a compressed temporary copy, not the crop output file itself.
        String realPath = BitmapUtils.compressToTempFile(this, headPicPath);
        mApiService.uploadAvatar(app.getUserToken(), realPath, new AvatarUploadCallback(this));
    }

    final void updateProfile() {
        ApiService mApiService = app.getApi();
        String nickname = nameEdit.getText().toString();
        String birthday = birthText.getText().toString();
        mApiService.editUser(app.getUserToken(), nickname, sex, birthday, new ProfileSaveCallback(this, nickname));
    }

    private void setResultIntent() {
        // These extras are the contract with the activity that started this screen for a result.
        Intent resultData = new Intent();
        resultData.putExtra("headChange", headChanged);
        resultData.putExtra("detailChange", detailChanged);
        if (!TextUtils.isEmpty(this.loveStatus)) {
            resultData.putExtra("lovestatus", this.loveStatus);
        }
        setResult(RESULT_OK, resultData);
    }

    private void handleCropResult(int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            // The crop wrote to headPicPath, so the preview is read back from that file; a null
            // bitmap leaves the old image but still marks the picture as selected.
            Bitmap bitmap = BitmapUtils.loadBitmapFromPath(headPicPath);
            if (bitmap != null) {
                headImage.setImageBitmap(bitmap);
            }
            headPicSelected = true;
        } else if (resultCode == CropBuilder.RESULT_ERROR) {
            // On a crop error the error's message is shown and headPicSelected keeps its previous
            // value.
            Throwable error = CropBuilder.getError(data);
            ToastUtils.showToast(this, error.getMessage());
        }
    }

    private void cropHeadPic(final Uri inputUri) {
        headPicPath = StorageUtils.createImageFilePath();
        Uri outputUri = Uri.fromFile(new File(headPicPath));
        CropBuilder crop = new CropBuilder(inputUri);
        // The crop is square and at most 150 by 150, and its output goes to the headPicPath chosen
        // above.
        crop.output(outputUri).asSquare().withMaxSize(150, 150).start(this);
    }

    final void openPhotoPicker() {
        Intent intent = new Intent(this, PhotoPickActivity.class);
        // Single selection; the result arrives in onActivityResult under request code 1.
        intent.putExtra("isSingle", true);
        startActivityForResult(intent, 1);
    }

    /**
     * Pads single digits for the date text: 6 gives "06", while 12 and 1993 stay as they are.
     */
    String twoDigit(int number) {
        if (number < 10) {
            return "0" + number;
        } else {
            return String.valueOf(number);
        }
    }

    final void showBirthPicker() {
        int year, month, day;
        // DatePickerDialog months count from zero, so a stored month of 6 opens as 5, and the
        // 1993/5/15 default is 15 June 1993.
        if (isUpdate) {
            UserInfo userInfo = app.getUserInfo();
            int desYear = userInfo.getBirthday_y();
            if (desYear > 0) {
                year = userInfo.getBirthday_y();
                month = userInfo.getBirthday_m() - 1;
                day = userInfo.getBirthday_d();
            } else {
                year = 1993;
                month = 5;
                day = 15;
            }
        } else {
            year = 1993;
            month = 5;
            day = 15;
        }
        DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                new BirthdayDateSetListener(this), year, month, day);
        DatePicker datePicker = datePickerDialog.getDatePicker();
        // No date later than the one parsed from "2005-12-30" can be picked.
        datePicker.setMaxDate(DateUtils.parseDate("2005-12-30"));
        datePickerDialog.show();
    }
}
