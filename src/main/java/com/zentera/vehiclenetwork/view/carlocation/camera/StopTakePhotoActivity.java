/*
 * Builds a parking-photo form in code: a back button, a title, a save button, a floor picker card,
 * a spot-number card, a remark card, a photo preview and an address line. Widgets are positioned
 * by RelativeLayout rules that refer to the ids set with setId2. The camera result comes back with
 * request code 2. A cancelled or failed capture closes the screen, and a good one is rewritten
 * through BitmapSaver and previewed. After the upload succeeds the screen broadcasts "ModifyOK"
 * and shows a confirmation dialog, and both of its buttons close the activity.
 */
package com.zentera.vehiclenetwork.view.carlocation.camera;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
import static android.widget.RelativeLayout.ALIGN_BASELINE;
import static android.widget.RelativeLayout.ALIGN_PARENT_BOTTOM;
import static android.widget.RelativeLayout.ALIGN_PARENT_LEFT;
import static android.widget.RelativeLayout.ALIGN_PARENT_RIGHT;
import static android.widget.RelativeLayout.BELOW;
import static android.widget.RelativeLayout.CENTER_HORIZONTAL;
import static android.widget.RelativeLayout.CENTER_IN_PARENT;
import static android.widget.RelativeLayout.CENTER_VERTICAL;
import static android.widget.RelativeLayout.RIGHT_OF;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;

import com.zentera.vehiclenetwork.BaseActivity;
import com.zentera.vehiclenetwork.R;
import com.zentera.vehiclenetwork.presenter.camera.StopPhotoPresenter;
import com.zentera.vehiclenetwork.presenter.camera.StopPhotoPresenterImpl;
import com.zentera.vehiclenetwork.ui.component.ActionCallback;
import com.zentera.vehiclenetwork.ui.component.LayoutItem;
import com.zentera.vehiclenetwork.ui.widget.CardItemView;
import com.zentera.vehiclenetwork.ui.widget.ImageWidget;
import com.zentera.vehiclenetwork.ui.widget.NetworkImageView;
import com.zentera.vehiclenetwork.ui.widget.RelativeContainer;
import com.zentera.vehiclenetwork.ui.widget.TextWidget;
import com.zentera.vehiclenetwork.ui.widget.ValidatedEditView;
import com.zentera.vehiclenetwork.ui.thirdwidget.toast.ToastUtil;
import com.zentera.vehiclenetwork.ui.thirdwidget.wheelview.WheelView;
import com.zentera.vehiclenetwork.util.BitmapSaver;
import com.zentera.vehiclenetwork.util.LogoutDialog;
import com.zentera.vehiclenetwork.util.TextStyler;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 停车拍照Activity。
 *
 */

public class StopTakePhotoActivity extends BaseActivity implements ViewPhotosCallback {

    /**
     * Parking photo screen. The camera opens on start, the photo goes to photoFile, and save
     * submits car_id, floor, spot number, address, remark and the file through the presenter.
     * Through ViewPhotosCallback the presenter delivers the address (onAddressLocated) and upload
     * success (onPhotoUploaded).
     */
    ValidatedEditView remarkInput;
    /**
     * Starts as "1楼". Its current text is what gets submitted as the floor, and it is replaced
     * only when the floor dialog is confirmed.
     */
    TextWidget floorView;
    ValidatedEditView parkNumberInput;
    TextWidget addressView;
    NetworkImageView photoPreview;
    /**
     * The name is built once per activity instance: the current millis followed directly by
     * "leavecar.png", at the external storage root. A recreated instance takes the saved one back.
     */
    File photoFile = new File(Environment.getExternalStorageDirectory() + "/" + System.currentTimeMillis() + "leavecar.png");
    /**
     * Created in onCreate after the views exist, so the save button and the callbacks can rely on
     * it.
     */
    StopPhotoPresenter presenter = null;
    ProgressDialog progressDialog;
    /**
     * Filled by the wheel's selection listener and copied into floorView when the floor dialog's
     * positive button is pressed.
     */
    String selectedFloor;

    private void initViews() {

        RelativeContainer backContainer = new RelativeContainer(this);
        // Ids set here and below (title 3, floor label 4, floor card 6, spot label 59) are the
        // anchors that later RIGHT_OF, BELOW and ALIGN_BASELINE rules refer to.
        backContainer.setId2(0);
        backContainer.setSize(100, 40);
        backContainer.setTopMargin(10);
        backContainer.setLeftMargin(14);
        backContainer.addWidthRule(ALIGN_PARENT_LEFT);
        pageLayout.addTo(backContainer);

        ImageWidget backIcon = new ImageWidget(this);
        backIcon.setSize(51, 24);
        backIcon.setImageResource2(R.drawable.gogo2_login_back);
        backContainer.addTo(backIcon);

        backContainer.setOnClickListener2(new LayoutItem.ClickListener() {
            @Override
            public void onClick2(LayoutItem layoutItem) {
                StopTakePhotoActivity.this.finish();
            }
        });
        //标题
        TextWidget title = new TextWidget(this);
        title.setSize(WRAP_CONTENT, WRAP_CONTENT);
        title.setId2(3);
        title.setText2("停车拍照");
        title.addWidthRule(CENTER_HORIZONTAL);
        title.setTopMargin(10);
        TextStyler.applyStyle(title, 6);
        pageLayout.addTo(title);

        //保存
        RelativeContainer saveContainer = new RelativeContainer(this);
        saveContainer.setSize(100, 40);
        saveContainer.setTopMargin(10);
        saveContainer.addWidthRule(ALIGN_PARENT_RIGHT);
        saveContainer.setTopMargin(10);
        saveContainer.setRightMargin(14);
        pageLayout.addTo(saveContainer);

        TextWidget saveText = new TextWidget(this);
        saveText.setText2("保存");
        saveText.setId2(2);
        saveText.setSize(WRAP_CONTENT, WRAP_CONTENT);
        TextStyler.applyStyle(saveText, 6);
        saveText.addWidthRule(ALIGN_PARENT_RIGHT);
        saveContainer.addTo(saveText);


        saveContainer.setOnClickListener2(new LayoutItem.ClickListener() {
            @Override
            public void onClick2(LayoutItem layoutItem) {

                // The dialog is shown before submitting. onPhotoUploaded dismisses it.
                progressDialog = ProgressDialog.show(StopTakePhotoActivity.this, "上传停车拍照信息", "上传中....", false);
                // Each field is read at click time. car_id comes from the launching intent, and
                // photoFile is passed whether or not the camera has written to it.
                presenter.submitStopPhoto(getIntent().getStringExtra("car_id"), floorView.getText2().toString(), parkNumberInput.getText2().toString(), addressView.getText2().toString(), remarkInput.getText2().toString(), photoFile);

            }
        });


        //楼层
        TextWidget floor = new TextWidget(this);
        floor.setId2(4);
        floor.setSize(WRAP_CONTENT, WRAP_CONTENT);
        floor.setText2("停车楼层");
        floor.setTopMargin(72);
        floor.setLeftMargin(14);
        TextStyler.applyStyle(floor, 1);
        pageLayout.addTo(floor);

        CardItemView floorCategory = new CardItemView(this);
        floorCategory.setId2(6);
        floorCategory.setSize(74, 42);
        floorCategory.setCornerRadius(8);
        floorCategory.setCardElevation2(10);
        floorCategory.setPreventCornerOverlap2(true);
        floorCategory.setBackgroundColor2(0xFF201F1F);
        floorCategory.addRule(RIGHT_OF, floor.getId2());
        floorCategory.setLeftMargin(16);
        floorCategory.setTopMargin(60);
        pageLayout.addTo(floorCategory);

        floorCategory.setOnClickListener2(new LayoutItem.ClickListener() {
            @Override
            public void onClick2(LayoutItem layoutItem) {
                // The list is rebuilt on every tap. It holds 11 floors from -5 to 6 with no floor
                // 0.
                List<String> data = new ArrayList<>();
                data.add("-5层");
                data.add("-4层");
                data.add("-3层");
                data.add("-2层");
                data.add("-1层");
                data.add("1层");
                data.add("2层");
                data.add("3层");
                data.add("4层");
                data.add("5层");
                data.add("6层");

                View view = LayoutInflater.from(StopTakePhotoActivity.this).inflate(R.layout.wheel_view, null);
                WheelView wv1 = view.findViewById(R.id.wheel_view_wv1);
                // Only the middle wheel of the inflated layout is used. The first and third are
                // hidden.
                wv1.setVisibility(View.GONE);
                WheelView wv2 = view.findViewById(R.id.wheel_view_wv2);
                wv2.setOffset(2);
                wv2.setItems(data);
                wv2.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
                    @Override
                    public void onSelected(int index, String item) {
                        selectedFloor = item;

                    }
                });
                // Index 5 in this zero-based list is "1层" (indices 0 to 4 are -5 to -1), so the
                // wheel opens on the ground floor.
                wv2.setSeletion(5);
                WheelView wv3 = view.findViewById(R.id.wheel_view_wv3);
                wv3.setVisibility(View.GONE);

                new AlertDialog.Builder(StopTakePhotoActivity.this, AlertDialog.THEME_HOLO_LIGHT)
                        .setTitle("请选择楼层")
                        .setView(view)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Only the positive button writes the floor. Dismissing the dialog
                                // any other way leaves floorView unchanged.
                                floorView.setText2(selectedFloor);
                            }
                        }).show();
            }
        });

        RelativeContainer container = new RelativeContainer(this);
        container.setSize(MATCH_PARENT, MATCH_PARENT);
        // The inner container fills the card, so floorView and the arrow are placed relative to
        // the card's bounds.
        floorCategory.addTo(container);

        floorView = new TextWidget(this);
        floorView.setSize(WRAP_CONTENT, WRAP_CONTENT);
        floorView.setText2("1楼");
        floorView.addWidthRule(CENTER_VERTICAL);
        floorView.setLeftMargin(15);
        TextStyler.applyStyle(floorView, 24);
        container.addTo(floorView);


        ImageWidget arrowIcon = new ImageWidget(this);
        arrowIcon.setSize(11, 6);
        arrowIcon.setImageResource2(R.drawable.gogo2_addnewcarno_downarrow);
        arrowIcon.addWidthRule(CENTER_VERTICAL);
        arrowIcon.setLeftMargin(49);
        container.addTo(arrowIcon);

        //车位号
        TextWidget parkNumberLabel = new TextWidget(this);
        parkNumberLabel.setId2(59);
        parkNumberLabel.setSize(WRAP_CONTENT, WRAP_CONTENT);
        parkNumberLabel.setText2("车位号");
        // Baseline-aligned with the floor label so both labels sit on one row, placed to the right
        // of the floor card.
        parkNumberLabel.addRule(ALIGN_BASELINE, floor.getId2());
        TextStyler.applyStyle(parkNumberLabel, 1);
        parkNumberLabel.addRule(RIGHT_OF, floorCategory.getId2());
        parkNumberLabel.setLeftMargin(49);
        pageLayout.addTo(parkNumberLabel);

        CardItemView parkNumberCard = new CardItemView(this);
        parkNumberCard.setId2(61);
        parkNumberCard.setSize(74, 42);
        parkNumberCard.setCornerRadius(8);
        parkNumberCard.setCardElevation2(10);
        parkNumberCard.setPreventCornerOverlap2(true);
        parkNumberCard.setBackgroundColor2(0xFF201F1F);
        // The spot-number card follows its label in the same row, with the same size and style as
        // the floor card.
        parkNumberCard.addRule(RIGHT_OF, parkNumberLabel.getId2());
        parkNumberCard.setLeftMargin(16);
        parkNumberCard.setTopMargin(60);
        pageLayout.addTo(parkNumberCard);

        RelativeContainer container2 = new RelativeContainer(this);
        container2.setSize(MATCH_PARENT, MATCH_PARENT);
        parkNumberCard.addTo(container2);

        parkNumberInput = new ValidatedEditView(this);
        parkNumberInput.setSize(WRAP_CONTENT, WRAP_CONTENT);
        parkNumberInput.setBackgroundColor2(Color.TRANSPARENT);
        parkNumberInput.setHint2("1");
        parkNumberInput.setPaddingAll(0);
        parkNumberInput.addWidthRule(CENTER_IN_PARENT);
        parkNumberInput.setLeftMargin(15);
        parkNumberInput.disallowChinese();
        parkNumberInput.setActionListener(10, new ActionCallback() {
            @Override
            public void perform() {
            }
        });
        TextStyler.applyStyle(parkNumberInput, 24);
        container2.addTo(parkNumberInput);

        // 备注

        CardItemView commentView = new CardItemView(this);
        commentView.setId2(11);
        commentView.setSize(325, 190);
        commentView.setCornerRadius(8);
        commentView.setCardElevation2(10);
        commentView.setPreventCornerOverlap2(true);
        commentView.setBackgroundColor2(0xFF201F1F);
        commentView.addWidthRule(CENTER_HORIZONTAL);
        // Anchored below the title through id 3. The 90 top margin puts the remark box under the
        // floor and spot row.
        commentView.addRule(BELOW, title.getId2());
        commentView.setTopMargin(90);
        pageLayout.addTo(commentView);

        remarkInput = new ValidatedEditView(this);
        remarkInput.setSize(MATCH_PARENT, MATCH_PARENT);
        remarkInput.setHint2("备注信息....");
        remarkInput.setPadding2(17, 0, 17, 0);
        remarkInput.setBackgroundColor2(Color.TRANSPARENT);
        remarkInput.setImeOptions2(EditorInfo.IME_ACTION_DONE);
        remarkInput.setActionListener(80, new ActionCallback() {
            @Override
            public void perform() {
            }
        });
        remarkInput.setMaxLines2(3);
        TextStyler.applyStyle(remarkInput, 25);
        remarkInput.setGravity2(Gravity.TOP);
        commentView.addTo(remarkInput);

        //图片
        photoPreview = new NetworkImageView(this);
        photoPreview.setSize(167, 167);
        // The preview and the address line are pinned to the bottom edge, not chained to the
        // widgets above.
        photoPreview.addWidthRule(ALIGN_PARENT_BOTTOM);
        photoPreview.setBottomMargin(70);
        photoPreview.setLeftMargin(21);
        photoPreview.setScaleType2(ImageView.ScaleType.FIT_XY);
        photoPreview.setImageResource2(R.drawable.gogo2_viewphoto_default);
        pageLayout.addTo(photoPreview);

        //地址
        addressView = new TextWidget(this);
        addressView.setSize(WRAP_CONTENT, WRAP_CONTENT);
        addressView.addWidthRule(ALIGN_PARENT_BOTTOM);
        addressView.setBottomMargin(29);
        addressView.setLeftMargin(48);
        TextStyler.applyStyle(addressView, 4);
        pageLayout.addTo(addressView);

        ImageWidget addressIcon = new ImageWidget(this);
        addressIcon.setSize(15, 22);
        addressIcon.addWidthRule(ALIGN_PARENT_BOTTOM);
        addressIcon.setBottomMargin(30);
        addressIcon.setImageResource2(R.drawable.gogo2_viewphoto_address);
        addressIcon.setLeftMargin(25);
        pageLayout.addTo(addressIcon);

    }

    //开启相机
    private void openCamera() {

        String sdCard = Environment.getExternalStorageState();
        // The parent folder is created before the storage state is checked, so this happens even
        // when storage is not mounted.
        if (!photoFile.getParentFile().exists()) {
            photoFile.getParentFile().mkdirs();
        }

        // Without mounted external storage the camera is not opened, and photoFile stays absent
        // until the user leaves.
        if (sdCard.equals(Environment.MEDIA_MOUNTED)) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // EXTRA_OUTPUT makes the camera app write the full image to photoFile through a file
            // URI, instead of returning data in the result intent.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
            // Request code 2 is the value onActivityResult checks before it reads the photo.
            this.startActivityForResult(intent, 2);
        } else {
            ToastUtil.show(this, "请确认已经插入SD卡");
        }
    }

    @Override
    public void onPhotoUploaded() {
        progressDialog.dismiss();
        // Sent before the dialog opens, so receivers of "ModifyOK" are told about the upload
        // however the dialog is closed.
        Intent intent = new Intent("ModifyOK");
        sendBroadcast(intent);
        LogoutDialog dialog = new LogoutDialog(this);
        dialog.setTitleText("停车拍照");
        dialog.setMessageText("恭喜您,上传停车拍照信息成功！");
        dialog.setExitText("确定");
        dialog.setExitTextSize(29);
        dialog.show();
        // The listener is attached after show. Both confirm and cancel finish the activity.
        dialog.setConfirmListener(new LogoutDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                finish();
            }

            @Override
            public void onCancel() {
                finish();
            }
        });


    }

    @Override
    public void onAddressLocated(String address) {
        // Called by the presenter once the location it started in onCreate resolves to an address
        // text.
        addressView.setText2(address);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result other than RESULT_OK, for any request code, closes the screen, so cancelling
        // the camera leaves the form.
        if (resultCode == RESULT_OK) {
            if (requestCode == 2) {

                try {
                    // 拍照后图片
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), Uri.fromFile(photoFile));
                    BitmapSaver.saveBitmap(bitmap, StopTakePhotoActivity.this, photoFile);
                } catch (IOException e) {
                    e.printStackTrace();
                    ToastUtil.show(this, "读取照片失败");
                }
                // Runs even after the read failed, so the preview shows whatever file is there.
                photoPreview.loadFile(photoFile);
            }
        } else {
            StopTakePhotoActivity.this.finish();

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are built before the presenter starts, so addressView exists when onAddressLocated
        // arrives.
        initViews();
        // Recreated (turned, or restarted after the process ended) while the camera app had the
        // screen: the camera writes to the saved path, and is not opened again.
        if (savedInstanceState != null) {
            // The key "photo_file" is the one written in onSaveInstanceState. The preview is
            // restored only if the camera has already written the file.
            photoFile = new File(savedInstanceState.getString("photo_file"));
            if (photoFile.exists()) {
                photoPreview.loadFile(photoFile);
            }
        } else {
            // On a fresh start, any leftover file at the new path is removed before the camera
            // writes to it.
            photoFile.delete();
        }
        presenter = new StopPhotoPresenterImpl(this);
        // The location lookup runs on every creation, including recreation, so the address line is
        // filled again.
        presenter.startLocation();
        if (savedInstanceState == null) {
            openCamera();
        }


    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The path is saved under the same key that onCreate reads, so the camera's output path
        // survives recreation.
        outState.putString("photo_file", photoFile.getPath());
    }

}
