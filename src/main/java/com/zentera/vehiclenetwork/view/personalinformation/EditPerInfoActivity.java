/*
 * Shows and edits the user's profile through a card with three tappable rows and a round avatar
 * that sits over the card's top edge. The nickname row opens a separate editor whose result comes
 * back through onActivityResult. The gender and age rows open wheel pickers that write straight
 * into the row text, and the avatar offers camera or gallery. Picked images are decoded, saved
 * into the static userHeadFile and shown at once. The static photoTaken and avatarUploading flags
 * outlive each instance: onCreate uses photoTaken to choose the presenter's mode, and the back
 * handler checks both flags against the cached profile.
 */
package com.zentera.vehiclenetwork.view.personalinformation;

import static android.widget.RelativeLayout.ALIGN_BASELINE;
import static android.widget.RelativeLayout.ALIGN_LEFT;
import static android.widget.RelativeLayout.ALIGN_PARENT_LEFT;
import static android.widget.RelativeLayout.ALIGN_PARENT_RIGHT;
import static android.widget.RelativeLayout.ALIGN_TOP;
import static android.widget.RelativeLayout.BELOW;
import static android.widget.RelativeLayout.CENTER_HORIZONTAL;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.zentera.vehiclenetwork.BaseActivity;
import com.zentera.vehiclenetwork.R;
import com.zentera.vehiclenetwork.carmonitor.PersonalInfoCache;
import com.zentera.vehiclenetwork.model.personalinformation.UserInformationModel;
import com.zentera.vehiclenetwork.presenter.userinfo.HeadPhotoPresenter;
import com.zentera.vehiclenetwork.presenter.userinfo.UserInfoContract;
import com.zentera.vehiclenetwork.presenter.userinfo.UserInfoPresenter;
import com.zentera.vehiclenetwork.ui.component.LayoutItem;
import com.zentera.vehiclenetwork.ui.component.LayoutItem.ClickListener;
import com.zentera.vehiclenetwork.ui.widget.CircularImageView;
import com.zentera.vehiclenetwork.ui.widget.DisplayUtil;
import com.zentera.vehiclenetwork.ui.widget.ImageWidget;
import com.zentera.vehiclenetwork.ui.widget.PlainView;
import com.zentera.vehiclenetwork.ui.widget.RelativeContainer;
import com.zentera.vehiclenetwork.ui.widget.TextWidget;
import com.zentera.vehiclenetwork.ui.thirdwidget.toast.ToastUtil;
import com.zentera.vehiclenetwork.ui.thirdwidget.wheelview.WheelView;
import com.zentera.vehiclenetwork.util.ActivityNavigator;
import com.zentera.vehiclenetwork.util.BitmapSaver;
import com.zentera.vehiclenetwork.util.LogoutDialog;
import com.zentera.vehiclenetwork.util.PhotoSourceDialog;
import com.zentera.vehiclenetwork.util.TextStyler;
import com.zentera.vehiclenetwork.view.personalinformation.mywallet.WalletView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import android.view.ViewGroup.LayoutParams;

/**
 * Edits nickname, gender, age and avatar. The WalletView callbacks carry presenter results:
 * showHeadPhoto loads the avatar URL, showUserInfo fills the three rows, onUserInfoSaved starts the
 * upload, and finishEditing closes the page.
 */
public class EditPerInfoActivity extends BaseActivity implements WalletView {

    /**
     * Back control row; its handler, set in onCreate, decides between closing at once and asking
     * to save.
     */
    private RelativeContainer topBar;
    /**
     * Save row; its handler is attached in onCreate after buildViews has created it.
     */
    private RelativeContainer saveRow;
    private TextWidget saveText;
    /**
     * The nickname, gender and age texts are the form's only state, because both save and back
     * read the values back out of them with getText2.
     */
    private TextWidget nameText;
    private TextWidget genderText;
    private RelativeContainer genderRow;
    private TextWidget ageText;
    private RelativeContainer ageRow;

    /**
     * Static, so the path, built from the external storage root and the current time in
     * milliseconds, is fixed once for the process. Every instance and both capture flows reuse it,
     * and each flow deletes and recreates the file before capturing.
     */
    public static File userHeadFile = new File(Environment.getExternalStorageDirectory() + "/" + System.currentTimeMillis() + "userhead.png");
    /**
     * Set true when a camera or gallery image is decoded and saved, and false when decoding fails
     * or the user declines to save. Being static, it carries over into the next time this page is
     * opened.
     */
    public static boolean photoTaken = false;
    /**
     * Set true when the upload starts in onUserInfoSaved, and reset to false whenever a new photo
     * arrives; the back handler uses it to close without prompting.
     */
    public static boolean avatarUploading = false;
    private CircularImageView avatarView;
    private ImageWidget nameArrow;
    private ImageWidget genderArrow;
    private ImageWidget ageArrow;

    /**
     * 1 when no photo is pending and 2 when photoTaken is set; onCreate passes it to the
     * UserInfoPresenter constructor.
     */
    int pageMode = 0;
    /**
     * Holds the last wheel selection and keeps it between openings of the picker; if the wheel
     * never reports a selection, confirming writes the empty string.
     */
    String selectedGender = "";
    String selectedAge = "";

    private UserInfoContract presenter;

    /**
     * Builds a three-option wheel from the wheel_view layout and shows it in a dialog. Only the
     * confirm button copies the selection into genderText, so dismissing any other way leaves the
     * row unchanged even if the wheel moved.
     */
    private void showGenderPicker() {
        ArrayList<String> data = new ArrayList<String>();
        data.add("男");
        data.add("女");
        data.add("保密");
        View outerView = LayoutInflater.from(this).inflate(R.layout.wheel_view, null);
        final WheelView wv = (WheelView) outerView.findViewById(R.id.wheel_view_wv2);

        // The two layouts found by id are hidden with INVISIBLE, which keeps the space they take
        // in the layout.
        LinearLayout rootLayout = (LinearLayout)outerView.findViewById(R.id.layout1);
        LinearLayout centerLayout = (LinearLayout)outerView.findViewById(R.id.layout3);

        rootLayout.setVisibility(View.INVISIBLE);
        centerLayout.setVisibility(View.INVISIBLE);

        wv.setOffset(2);
        wv.setItems(data);
        // The listener is set before setSeletion, so any selection callback the wheel makes for
        // the starting index already updates selectedGender.
        wv.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                selectedGender = item;
            }
        });
        // Starts on index 1, the second entry of the list built above.
        wv.setSeletion(1);

        AlertDialog.Builder builder = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
        builder.setTitle("请选择性别").setView(outerView).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                genderText.setText2(selectedGender);
            }
        });

        // The window is resized after show() to 300 by 320 design units, converted through
        // DisplayUtil.scaleByDesign.
        AlertDialog dialog = builder.show();
        WindowManager.LayoutParams dialoParams = dialog.getWindow().getAttributes();
        dialoParams.width = DisplayUtil.scaleByDesign(this, 300);
        dialoParams.height = DisplayUtil.scaleByDesign(this, 320);
        dialog.getWindow().setAttributes(dialoParams);
    }

    /**
     * Follows the same flow as showGenderPicker, but with seven decade entries; the selection
     * lands in selectedAge and is copied to ageText only on confirm.
     */
    private void showAgePicker() {
        ArrayList<String> data = new ArrayList<String>();
        data.add("50后");
        data.add("60后");
        data.add("70后");
        data.add("80后");
        data.add("90后");
        data.add("00后");
        data.add("10后");
        View outerView = LayoutInflater.from(this).inflate(R.layout.wheel_view, null);
        final WheelView wv = (WheelView) outerView.findViewById(R.id.wheel_view_wv2);

        LinearLayout rootLayout = (LinearLayout)outerView.findViewById(R.id.layout1);
        LinearLayout centerLayout = (LinearLayout)outerView.findViewById(R.id.layout3);

        rootLayout.setVisibility(View.INVISIBLE);
        centerLayout.setVisibility(View.INVISIBLE);

        wv.setOffset(2);
        wv.setItems(data);
        wv.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                selectedAge = item;
            }
        });
        // Starts on index 0, the first decade in the list.
        wv.setSeletion(0);

        AlertDialog.Builder builder = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
        builder.setTitle("请选择年龄").setView(outerView).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                ageText.setText2(selectedAge);
            }
        });

        AlertDialog dialog = builder.show();
        WindowManager.LayoutParams dialoParams = dialog.getWindow().getAttributes();
        dialoParams.width = DisplayUtil.scaleByDesign(this, 300);
        dialoParams.height = DisplayUtil.scaleByDesign(this, 320);
        dialog.getWindow().setAttributes(dialoParams);
    }

    /**
     * The ids set through setId2 are what the BELOW, ALIGN_LEFT, ALIGN_TOP and ALIGN_BASELINE
     * rules below refer to, so each anchor gets its id before a rule names it.
     */
    private void buildViews() {
        topBar = new RelativeContainer(this);
        topBar.setId2(0);
        topBar.setSize(100, 40);
        topBar.setTopMargin(10);
        topBar.setLeftMargin(14);
        topBar.addWidthRule(ALIGN_PARENT_LEFT);
        pageLayout.addTo(topBar);

        ImageWidget backIcon = new ImageWidget(this);
        backIcon.setId2(0);
        backIcon.setSize(50, 24);
        backIcon.setImageResource2(R.drawable.gogo2_login_back);
        backIcon.addWidthRule(ALIGN_PARENT_LEFT);
        topBar.addTo(backIcon);

        TextWidget titleLabel = new TextWidget(this);
        titleLabel.setId2(1);
        titleLabel.setText2("个人信息");
        titleLabel.setSize(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        TextStyler.applyStyle(titleLabel, 6);
        titleLabel.addWidthRule(CENTER_HORIZONTAL);
        titleLabel.setTopMargin(10);
        pageLayout.addTo(titleLabel);

        saveRow = new RelativeContainer(this);
        saveRow.setSize(100,40);
        saveRow.setTopMargin(10);
        saveRow.addWidthRule(ALIGN_PARENT_RIGHT);
        saveRow.setTopMargin(10);
        saveRow.setRightMargin(14);
        pageLayout.addTo(saveRow);

        saveText = new TextWidget(this);
        saveText.setText2("保存");
        saveText.setId2(2);
        saveText.setSize(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        TextStyler.applyStyle(saveText, 6);
        saveText.addWidthRule(ALIGN_PARENT_RIGHT);
        saveRow.addTo(saveText);

        RelativeContainer infoCard = new RelativeContainer(this);
        infoCard.setId2(3);
        infoCard.setSize(352,236);
        infoCard.setPaddingAll(0);
        infoCard.setBackgroundResource2(R.drawable.gogo2_boundcar_succbkg);
        infoCard.addRule(BELOW, titleLabel.getId2());
        infoCard.addWidthRule(CENTER_HORIZONTAL);
        // The 94-unit top margin leaves room above the card for the avatar, which is pulled up
        // over the card's top edge.
        infoCard.setTopMargin(94);
        pageLayout.addTo(infoCard);

        RelativeContainer nameRow = new RelativeContainer(this);
        nameRow.setId2(4);
        nameRow.setSize(352, LayoutParams.WRAP_CONTENT);
        // 65 clears the avatar: it is 79 high and shifted up 39, so its lower 40 units lie inside
        // the card, and the first row begins below that.
        nameRow.setTopMargin(65);
        infoCard.addTo(nameRow);

        TextWidget nameLabel = new TextWidget(this);
        nameLabel.setId2(5);
        nameLabel.setSize(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        nameLabel.setText2("昵称");
        nameLabel.setLeftMargin(31);
        TextStyler.applyStyle(nameLabel, 15);
        nameRow.addTo(nameLabel);

        nameText = new TextWidget(this);
        nameText.setId2(6);
        nameText.setSize(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        TextStyler.applyStyle(nameText, 22);
        nameText.addWidthRule(ALIGN_PARENT_RIGHT);
        nameText.setRightMargin(43);
        nameText.addRule(ALIGN_BASELINE, nameLabel.getId2());
        nameRow.addTo(nameText);

        nameArrow = new ImageWidget(this);
        nameArrow.setId2(7);
        nameArrow.setSize(7,13);
        nameArrow.setImageResource2(R.drawable.gogo2_addnewcar_next);
        nameArrow.addWidthRule(ALIGN_PARENT_RIGHT);
        nameArrow.setRightMargin(23);
        nameArrow.setTopMargin(3);
        nameRow.addTo(nameArrow);

        // The editor opens through ActivityNavigator; nameText changes only if it returns
        // RESULT_OK with data.
        nameRow.setOnClickListener2(new ClickListener() {
            @Override
            public void onClick2(LayoutItem source) {
                ActivityNavigator nav = new ActivityNavigator(EditPerInfoActivity.this);
                nav.openEditNickName();
            }
        });

        PlainView nameDivider = new PlainView(this);
        nameDivider.setId2(8);
        nameDivider.setSize(319,1);
        nameDivider.addRule(BELOW, nameRow.getId2());
        nameDivider.setTopMargin(16);
        nameDivider.addWidthRule(CENTER_HORIZONTAL);
        nameDivider.setBackgroundColor2(0xff000000);
        nameDivider.setRightMargin(5);
        infoCard.addTo(nameDivider);

        genderRow = new RelativeContainer(this);
        genderRow.setId2(9);
        genderRow.setSize(352, LayoutParams.WRAP_CONTENT);
        genderRow.addRule(BELOW, nameDivider.getId2());
        genderRow.setTopMargin(16);
        // ALIGN_LEFT to the nickname row plus a 31 left margin puts this row's left edge where the
        // nickname label starts, so the labels line up.
        genderRow.addRule(ALIGN_LEFT, nameRow.getId2());
        genderRow.setLeftMargin(31);
        infoCard.addTo(genderRow);

        genderRow.setOnClickListener2(new ClickListener() {
            @Override
            public void onClick2(LayoutItem source) {
                showGenderPicker();
            }
        });

        TextWidget genderLabel = new TextWidget(this);
        genderLabel.setText2("性别");
        genderLabel.setId2(10);
        genderLabel.setSize(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        TextStyler.applyStyle(genderLabel , 15);
        genderRow.addTo(genderLabel);

        genderText = new TextWidget(this);
        genderText.setId2(11);
        genderText.setSize(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        TextStyler.applyStyle(genderText, 22);
        genderText.addWidthRule(ALIGN_PARENT_RIGHT);
        genderText.setRightMargin(43);
        genderText.addRule(ALIGN_BASELINE, genderLabel.getId2());
        genderRow.addTo(genderText);

        genderArrow = new ImageWidget(this);
        genderArrow.setId2(12);
        genderArrow.setSize(7, 13);
        genderArrow.setImageResource2(R.drawable.gogo2_addnewcar_next);
        genderArrow.addWidthRule(ALIGN_PARENT_RIGHT);
        genderArrow.setRightMargin(23);
        genderArrow.setTopMargin(3);
        genderArrow.addRule(BELOW, nameDivider.getId2());
        genderRow.addTo(genderArrow);

        PlainView ageDivider = new PlainView(this);
        ageDivider.setId2(13);
        ageDivider.setSize(319, 1);
        ageDivider.setBackgroundColor2(0xff000000);
        ageDivider.addRule(BELOW, genderRow.getId2());
        ageDivider.addWidthRule(CENTER_HORIZONTAL);
        ageDivider.setTopMargin(17);
        infoCard.addTo(ageDivider);

        ageRow = new RelativeContainer(this);
        ageRow.setSize(352, LayoutParams.WRAP_CONTENT);
        ageRow.setId2(14);
        ageRow.addRule(BELOW, ageDivider.getId2());
        // Aligns to the gender row's left edge with no extra margin, so the age label also starts
        // at the 31 offset.
        ageRow.addRule(ALIGN_LEFT, genderRow.getId2());
        ageRow.setTopMargin(16);
        infoCard.addTo(ageRow);

        ageRow.setOnClickListener2(new ClickListener() {
            @Override
            public void onClick2(LayoutItem source) {
                showAgePicker();
            }
        });

        TextWidget ageLabel = new TextWidget(this);
        ageLabel.setId2(15);
        ageLabel.setSize(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        ageLabel.setText2("年龄");
        TextStyler.applyStyle(ageLabel, 15);
        ageRow.addTo(ageLabel);

        ageText = new TextWidget(this);
        ageText.setId2(16);
        ageText.setSize(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        TextStyler.applyStyle(ageText, 22);
        ageText.addWidthRule(ALIGN_PARENT_RIGHT);
        ageText.setRightMargin(43);
        ageText.addRule(ALIGN_BASELINE, ageLabel.getId2());
        ageRow.addTo(ageText);

        ageArrow = new ImageWidget(this);
        ageArrow.setId2(17);
        ageArrow.setSize(7, 13);
        ageArrow.setImageResource2(R.drawable.gogo2_addnewcar_next);
        ageArrow.addWidthRule(ALIGN_PARENT_RIGHT);
        ageArrow.setRightMargin(23);
        ageArrow.setTopMargin(3);
        ageArrow.addRule(BELOW, ageDivider.getId2());
        ageRow.addTo(ageArrow);

        avatarView = new CircularImageView(this);
        avatarView.setSize(79, 79);
        avatarView.setId2(18);
        avatarView.setImageResource2(R.drawable.gogo2_personal_information_success_icon);
        avatarView.addWidthRule(CENTER_HORIZONTAL);
        avatarView.addRule(ALIGN_TOP, infoCard.getId2());
        // A margin of −39 against the card's top places about half of the 79-high avatar above the
        // card.
        avatarView.setTopMargin(-39);
        // Each tap builds a new PhotoSourceDialog; either choice starts its capture flow and then
        // dismisses the dialog.
        avatarView.setOnClickListener2(new ClickListener() {
            @Override
            public void onClick2(LayoutItem source) {
                final PhotoSourceDialog photoSourceDialog = new PhotoSourceDialog(EditPerInfoActivity.this);
                photoSourceDialog.show();
                photoSourceDialog.setActionListener(new PhotoSourceDialog.PhotoSourceListener() {
                    @Override
                    public void onTakePhoto() {
                        takePhoto();
                        photoSourceDialog.dismiss();
                    }

                    @Override
                    public void onPickFromAlbum() {
                        pickFromGallery();
                        photoSourceDialog.dismiss();
                    }
                });
            }
        });
        pageLayout.addTo(avatarView);
    }

    @Override
    public void showHeadPhoto(String userHeadUrl) {
        // Passes the view's 79 by 79 size and the same default drawable that buildViews set.
        avatarView.loadUrl(userHeadUrl, 79, 79, R.drawable.gogo2_personal_information_success_icon);
    }

    @Override
    public void showUserInfo(String nickName, String gender, String age) {
        // This callback takes gender before age, while both save calls pass age before gender;
        // keep both orders in mind when changing either signature.
        nameText.setText2(nickName);
        genderText.setText2(gender);
        ageText.setText2(age);
    }

    @Override
    public void onUserInfoSaved() {
        // Set before the upload begins, so from here on a back press with unchanged texts closes
        // the page even while the upload may still be running.
        avatarUploading = true;
        // The shared userHeadFile is passed on every save, whether or not a photo was taken during
        // this visit.
        HeadPhotoPresenter presenter = new HeadPhotoPresenter(this, userHeadFile);
        presenter.uploadHeadPhoto();
    }

    @Override
    public void finishEditing() {
        finish();
    }

    /**
     * Storage state is read first. Then the parent directory is made and the file is deleted and
     * recreated empty, and only after that is the camera started with the file's URI as
     * EXTRA_OUTPUT.
     */
    public void takePhoto() {
        String status = Environment.getExternalStorageState();
        if (!userHeadFile.getParentFile().exists()) {
            userHeadFile.getParentFile().mkdirs();
        }
        // Deleting first lets createNewFile produce an empty file even if an earlier capture left
        // one; a failure there is only printed, and the flow continues.
        userHeadFile.delete();
        try {
            userHeadFile.createNewFile();

        } catch (IOException e) {
            e.printStackTrace();
        }
        // 判断是否有SD卡,如果有则从相机中获取
        if (status.equals(android.os.Environment.MEDIA_MOUNTED)) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // With EXTRA_OUTPUT the camera writes the full image into userHeadFile and may return
            // no data intent, which is why the code-3 branch reads the file rather than data.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(userHeadFile));
            // Request code 3 is the camera, and 2 below is the gallery; 1 is the nickname editor.
            startActivityForResult(intent, 3);
        } else {
            ToastUtil.showToast(this, "请确认已经插入SD卡", 132);
        }
    }

    public void pickFromGallery(){
        //删除上一次的临时文件
        userHeadFile.delete();
        try {
            userHeadFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "选择图片"), 2);
    }

    /**
     * Code 1 is the nickname editor, 3 the camera and 2 the gallery.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The nickname branch also needs data, since the name is in its extras; a result other
        // than RESULT_OK matches no branch and changes nothing.
        if (resultCode == RESULT_OK && data != null && requestCode == 1) {
            String nickName = data.getStringExtra("nickName");
            nameText.setText2(nickName);
        } else if (requestCode == 3 && resultCode == RESULT_OK) {
            try {
                // photoTaken is raised before decoding and lowered in the catch, so it stays true
                // only when the image was decoded and saved. avatarUploading drops to false to
                // mark this photo as not yet uploaded.
                photoTaken = true;
                avatarUploading = false;
                Uri originalUri = Uri.fromFile(userHeadFile);
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), originalUri); //获取原始图片
                // The decoded bitmap is written back through BitmapSaver into the same
                // userHeadFile, replacing the camera's file, and the file it returns is what the
                // avatar shows.
                File file = BitmapSaver.saveBitmap(bitmap, this, userHeadFile);
                avatarView.loadFile(file);
            } catch (IOException e) {
                e.printStackTrace();
                photoTaken = false;
            }
        } else if (requestCode == 2 && resultCode == RESULT_OK) {
            try {
                photoTaken = true;
                avatarUploading = false;
                Uri uri = data.getData();
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri); //获取原始图片
                // The source is the picked URI, but the output still goes into userHeadFile, the
                // file that onUserInfoSaved later uploads.
                File file = BitmapSaver.saveBitmap(bitmap, this, userHeadFile);
                avatarView.loadFile(file);
            } catch (IOException e) {
                e.printStackTrace();
                photoTaken = false;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // buildViews must come first, because everything below uses the widgets and rows it
        // creates.
        buildViews();
        // Because photoTaken is static, a photo kept from an earlier visit makes this visit start
        // in mode 2 and show that file instead of the default icon.
        if (!photoTaken) {
            pageMode = 1;
        } else if (photoTaken) {
            pageMode = 2;
            avatarView.loadFile(userHeadFile);
        }

        // The presenter is created only after pageMode is decided, since the mode is a constructor
        // argument; loadUserInfo then reports back through the WalletView callbacks.
        presenter = new UserInfoPresenter(this, pageMode);
        presenter.loadUserInfo();

        saveRow.setOnClickListener2(new ClickListener() {
            @Override
            public void onClick2(LayoutItem source) {
                pageMode = 1;
                String nickName = nameText.getText2().toString();
                String gender = genderText.getText2().toString();
                String age = ageText.getText2().toString();
                // Arguments go in the order nickname, age, gender.
                presenter.saveUserInfo(nickName,age,gender);
            }
        });

        topBar.setOnClickListener2(new ClickListener() {
            @Override
            public void onClick2(LayoutItem source) {
              final String nickName = nameText.getText2().toString();
              final String age = ageText.getText2().toString();
              final String gender = genderText.getText2().toString();
                // The cached model's getters run inside the try, so a missing model or field ends
                // in the catch, which just closes the page.
                UserInformationModel userInformationModel = PersonalInfoCache.getUserInformation();
                try {
                    // Example: the texts equal the cached name, age and gender and photoTaken is
                    // false, so the first branch closes. With the same texts, photoTaken true and
                    // avatarUploading false, meaning a new photo not yet saved, neither branch
                    // matches and the save prompt appears.
                    if (userInformationModel.getUsername().equals(nickName) && userInformationModel.getAge().equals(age) && userInformationModel.getGenders().equals(gender) && !photoTaken) {
                        finish();
                    } else if (userInformationModel.getUsername().equals(nickName) && userInformationModel.getAge().equals(age) && userInformationModel.getGenders().equals(gender) && avatarUploading) {
                        finish();
                    } else {
                        final LogoutDialog saveDialog = new LogoutDialog(EditPerInfoActivity.this);
                        saveDialog.setTitleText("个人信息");
                        saveDialog.setMessageText("是否保存修改个人信息");
                        saveDialog.setExitText("确定");
                        saveDialog.setExitTextSize(29);
                        saveDialog.setCancelText("取消");
                        saveDialog.show();
                        saveDialog.setConfirmListener(new LogoutDialog.ConfirmListener() {
                            @Override
                            public void onConfirm() {
                                // Saves the values read when back was tapped, captured in the
                                // final locals above.
                                pageMode = 1;
                                presenter.saveUserInfo(nickName, age, gender);
                                saveDialog.dismiss();
                            }


                            @Override
                            public void onCancel() {
                                saveDialog.dismiss();
                                // Clearing photoTaken drops the unsaved photo, so the next
                                // onCreate starts in mode 1 and does not reload the file.
                                photoTaken = false;
                                finish();
                            }
                        });
                    }
                } catch (Exception e) {
                    finish();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e("=====", "edit   onDestroy");
    }

    @Override
    protected void onResume() {
        super.onResume();

    }
}
