/*
 * Shows up to three geofence circles for one vehicle on an AMap view and lets the user add, edit,
 * delete and switch them on or off. onCreate builds the title bar, a hidden edit panel and three
 * hidden fence rows, then asks ElectronicFencePresenter to load the fences for the device_id
 * intent extra. Results come back through onFenceResult, which refills the shared fences list and
 * the rows. The mode field drives the flow: in add or edit mode the circle follows the map centre
 * and the seek bar, and saveFence sends the values through the presenter and returns to complete
 * mode. selectedIndex ties row taps to moveCameraToFence, showFenceActions and saveFence.
 */
package com.zentera.vehiclenetwork.view.carlocation.electronicfence;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.CircleOptions;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.zentera.vehiclenetwork.R;
import com.zentera.vehiclenetwork.carmonitor.UserSession;
import com.zentera.vehiclenetwork.model.carlocation.eletronicfence.ExistFenceResultModel;
import com.zentera.vehiclenetwork.presenter.electronicfence.ElectronicFencePresenter;
import com.zentera.vehiclenetwork.presenter.electronicfence.ElectronicFencePresenterImpl;
import com.zentera.vehiclenetwork.ui.component.LayoutItem;
import com.zentera.vehiclenetwork.ui.widget.CardItemView;
import com.zentera.vehiclenetwork.ui.widget.DisplayUtil;
import com.zentera.vehiclenetwork.ui.widget.ImageWidget;
import com.zentera.vehiclenetwork.ui.widget.RelativeContainer;
import com.zentera.vehiclenetwork.ui.widget.SeekBarWidget;
import com.zentera.vehiclenetwork.ui.widget.TextWidget;
import com.zentera.vehiclenetwork.ui.widget.ToggleWidget;
import com.zentera.vehiclenetwork.ui.widget.ValidatedEditView;
import com.zentera.vehiclenetwork.ui.thirdwidget.toast.ToastUtil;
import com.zentera.vehiclenetwork.ui.thirdwidget.wheelview.WheelView;
import com.zentera.vehiclenetwork.util.ImageDialog;
import com.zentera.vehiclenetwork.util.LogoutDialog;
import com.zentera.vehiclenetwork.util.SharedPreferenceStore;
import com.zentera.vehiclenetwork.util.TextStyler;
import com.zentera.vehiclenetwork.view.carlocation.BaseMapActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import android.widget.RelativeLayout;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;

/**
 * Receives camera movements from the map, registered in setListeners, and presenter results
 * through onFenceResult. The map and pageLayout fields used below are not declared here, so they
 * come from BaseMapActivity.
 */
public class NElectronicFenceActivity extends BaseMapActivity implements AMap.OnCameraChangeListener, ExistFenceCallback {
    TextWidget addButton;                       // 添加
    RelativeContainer editBar;                  // 编辑条
    ImageWidget backButton;                     // 返回
    RelativeContainer fenceRow3;                // 电子围栏3
    SeekBarWidget radiusSeekBar;                // 进度条
    ValidatedEditView nameInput;                // 名称
    TextWidget fenceName3;                      // 电子围栏名称3
    TextWidget radiusView;                      // 范围
    ToggleWidget fenceSwitch3;                  // 电子围栏开关3
    ImageWidget fenceDot3;                      // 电子围栏右侧点3
    RelativeContainer fenceRow2;                // 电子围栏2
    TextWidget fenceName2;                      // 电子围栏名称2
    ToggleWidget fenceSwitch2;                  // 电子围栏开关2
    ImageWidget fenceDot2;                      // 电子围栏右侧点2
    private ElectronicFencePresenter fencePresenter;        // 电子围栏控制器

    RelativeContainer fenceRow1;                // 电子围栏1
    TextWidget fenceName1;                      // 电子围栏名称1
    ToggleWidget fenceSwitch1;                  // 电子围栏开关1
    ImageWidget fenceDot1;                      // 电子围栏右侧点1
    TextWidget areaTypeView;                    // 区域类型


    /**
     * Holds one of "complete", "add" or "edit", the only values this class sets. Camera changes
     * move the drawn fence only outside "complete", and saveFence picks addFence or modifyFence
     * from this value.
     */
    private String mode = "complete";           // 模式
    /**
     * Circle radius in meters, handed to CircleOptions.radius and, as text, to the presenter. The
     * seek bar and moveCameraToFence overwrite it, and the add flow resets it to 1.
     */
    private double radius = 1000;                // 半径
    /**
     * Centre of the circle being drawn or saved. It is set from the map centre in add or edit mode
     * and from the stored fence in moveCameraToFence.
     */
    double longitude;                           // 经度
    double latitude;                            // 纬度

    /**
     * Index into fences for the row last tapped. It must be below fences.size() whenever
     * moveCameraToFence, showFenceActions or an edit save reads it. onFenceResult resets it to -1,
     * which makes moveCameraToFence only clear the map.
     */
    private int selectedIndex = 0;              // -1 未选中, 0 1 2
    /**
     * Fences loaded for this device. Row 1 shows element 0, row 2 element 1 and row 3 element 2,
     * so the list order decides where each fence appears.
     */
    List<ExistFenceResultModel.RecordBean> fences = new ArrayList<>();

    /**
     * Called with the full fence list after a load or an operation. text names the operation and
     * gets 成功 appended in a toast, except for the load-all label. All three rows are hidden first,
     * so a fence that left the list leaves no stale row behind.
     */
    @Override
    public void onFenceResult(ExistFenceResultModel model, String text) {
        if (!text.equals("获取所有围栏")) ToastUtil.show(this, text + "成功");
        // The old selection may point past the new list, for example after a delete, so it is
        // dropped rather than kept.
        selectedIndex = -1;
        fenceRow1.setVisibility2(View.GONE);
        fenceRow2.setVisibility2(View.GONE);
        fenceRow3.setVisibility2(View.GONE);
        fences.clear();
        // The list is replaced by the model's records, and every later index lookup uses this new
        // list.
        fences = model.getRecord();
        // Only indices 0 to 2 have a case, so any record past the third stays in fences but gets
        // no row.
        for (int i = 0; i < fences.size(); i ++) {
            switch (i){
                case 0:
                    fenceRow1.setVisibility2(View.VISIBLE);
                    fenceName1.setText2(fences.get(0).getPolicy_name());
                    // Status 0 shows the closed switch image; any other value shows the open one.
                    fenceSwitch1.setButtonResource(fences.get(0).getPolicy_status() == 0 ? R.drawable.gogo2_boundcar_switchclose : R.drawable.gogo2_boundcar_switchopen);
                    break;
                case 1:
                    fenceRow2.setVisibility2(View.VISIBLE);
                    fenceName2.setText2(fences.get(1).getPolicy_name());
                    fenceSwitch2.setButtonResource(fences.get(1).getPolicy_status() == 0 ? R.drawable.gogo2_boundcar_switchclose : R.drawable.gogo2_boundcar_switchopen);
                    break;
                case 2:
                    fenceRow3.setVisibility2(View.VISIBLE);
                    fenceName3.setText2(fences.get(2).getPolicy_name());
                    fenceSwitch3.setButtonResource(fences.get(2).getPolicy_status() == 0 ? R.drawable.gogo2_boundcar_switchclose : R.drawable.gogo2_boundcar_switchopen);
                    break;

            }
        }
    }

    // 地图拖动时回调
    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        // In complete mode the map pans freely without moving anything. In add or edit mode the
        // fence centre tracks the camera target and is redrawn on each change, so dragging the map
        // positions the fence.
        if (!mode.equals("complete")) {
            latitude = cameraPosition.target.latitude;
            longitude = cameraPosition.target.longitude;
            drawFenceOverlay();
        }
    }
    // 地图拖动结束时回调
    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // Repeats the update once the drag ends, so the final centre is the one saveFence sends.
        if (!mode.equals("complete")) {
            latitude = cameraPosition.target.latitude;
            longitude = cameraPosition.target.longitude;
            drawFenceOverlay();
        }
    }

    /**
     * 构建titBar
     */
    private void buildTitleBar() {
        // Ids set through setId2 here and below are the anchors that addRule with BELOW or LEFT_OF
        // refers to, so they must stay distinct within one container.
        RelativeContainer titleBar = new RelativeContainer(this);
        titleBar.setId2(1);
        titleBar.setSize(LayoutParams.MATCH_PARENT, 52);
        titleBar.setBackgroundColor2(-1088808422);
        pageLayout.addTo(titleBar);

        // 返回
        backButton = new ImageWidget(this);
        backButton.setSize(51, 24);
        backButton.addWidthRule(RelativeLayout.CENTER_VERTICAL);
        backButton.setImageResource2(R.drawable.gogo2_login_back);
        backButton.setLeftMargin(14);
        backButton.addWidthRule(RelativeLayout.ALIGN_PARENT_LEFT);
        titleBar.addTo(backButton);

        // 标题
        TextWidget titleView = new TextWidget(this);
        titleView.setSize(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleView.setId2(2);
        titleView.setText2("电子围栏");
        titleView.addWidthRule(RelativeLayout.CENTER_IN_PARENT);
        titleView.setTopMargin(10);
        TextStyler.applyStyle(titleView, 6);
        titleBar.addTo(titleView);

        // 添加
        addButton = new TextWidget(this);
        // The label text doubles as the state flag. The click handler treats "添加" as add and any
        // other text as save, so changing this text means changing that comparison too.
        addButton.setText2("添加");
        addButton.setId2(3);
        addButton.setSize(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        TextStyler.applyStyle(addButton, 6);
        addButton.setTopMargin(14);
        addButton.addWidthRule(RelativeLayout.CENTER_VERTICAL);
        addButton.addWidthRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        titleBar.addTo(addButton);

    }

    /**
     * 构建编辑条
     */
    private void buildEditBar() {
        // Bottom panel for name, alarm type and radius. Add or edit mode shows it; saveFence or
        // the discard path in the back handler hides it again.
        editBar = new RelativeContainer(this);
        editBar.setSize(LayoutParams.MATCH_PARENT, 160);
        editBar.setBackgroundColor2(-15066598);
        editBar.addWidthRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        editBar.setVisibility2(View.GONE);
        pageLayout.addTo(editBar);

        // 名字
        TextWidget nameLabel = new TextWidget(this);
        nameLabel.setId2(5);
        nameLabel.setSize(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        nameLabel.setText2("名称");
        nameLabel.setTopMargin(20);
        nameLabel.setLeftMargin(20);
        TextStyler.applyStyle(nameLabel, 15);
        editBar.addTo(nameLabel);

        // 名称/编辑区域
        CardItemView addnewEditZone = new CardItemView(this);
        addnewEditZone.setId2(4);
        addnewEditZone.setSize(104, 36);
        addnewEditZone.setCardElevation2(4.0f);
        addnewEditZone.setCornerRadius(10.0f);
        addnewEditZone.setUseCompatPadding2(true);
        addnewEditZone.setBackgroundColor2(-14672097);
        addnewEditZone.addWidthRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        addnewEditZone.setRightMargin(20);
        addnewEditZone.setTopMargin(10);
        editBar.addTo(addnewEditZone);

        // Text field inside the rounded card. Its content is the name sent by saveFence, which
        // rejects an empty or blank value.
        nameInput = new ValidatedEditView(this);
        nameInput.setSize(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        nameInput.setText2("电子围栏");
        nameInput.setGravity2(Gravity.CENTER);
        TextStyler.applyStyle(nameInput, 16);
        nameInput.setPaddingAll(0);
        nameInput.setBackgroundColor2(0);
        addnewEditZone.addTo(nameInput);

        // 报警方式
        TextWidget alarmTypeLabel = new TextWidget(this);
        alarmTypeLabel.setId2(7);
        alarmTypeLabel.setSize(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        alarmTypeLabel.setTopMargin(23);
        alarmTypeLabel.setLeftMargin(20);
        TextStyler.applyStyle(alarmTypeLabel, 15);
        alarmTypeLabel.setText2("报警方式");
        // Stacks the alarm-type label under the name label through id 5.
        alarmTypeLabel.addRule(RelativeLayout.BELOW, nameLabel.getId2());
        editBar.addTo(alarmTypeLabel);

        // 报警选择区域
        areaTypeView = new TextWidget(this);
        // Id 8 is the anchor radiusView is placed below.
        areaTypeView.setId2(8);
        areaTypeView.setSize(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        areaTypeView.addWidthRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // Default alarm type. saveFence maps "进区域" to range_type "0" and every other text, this
        // one included, to "1".
        areaTypeView.setText2("出区域");
        areaTypeView.addRule(RelativeLayout.BELOW, addnewEditZone.getId2());
        areaTypeView.setRightMargin(41);
        TextStyler.applyStyle(areaTypeView, 16);
        areaTypeView.setTopMargin(16);
        // The arrow drawable gets explicit bounds because setCompoundDrawables draws a drawable
        // using the bounds already set on it.
        Drawable rightarrow0 = getResources().getDrawable(R.drawable.gogo2_addnewcarno_downarrow);
        rightarrow0.setBounds(0, 0, rightarrow0.getMinimumWidth(), rightarrow0.getMinimumHeight());
        ((TextView)areaTypeView.getView()).setCompoundDrawables(null, null, rightarrow0, null);
        ((TextView)areaTypeView.getView()).setCompoundDrawablePadding(20);
        editBar.addTo(areaTypeView);

        // 范围
        TextWidget radiusLabel = new TextWidget(this);
        // This label gets no id, so nothing can be placed BELOW it; radiusView anchors to
        // areaTypeView instead.
        radiusLabel.setSize(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        radiusLabel.setTopMargin(23);
        radiusLabel.setLeftMargin(20);
        TextStyler.applyStyle(radiusLabel, 15);
        radiusLabel.setText2("范围");
        radiusLabel.addRule(RelativeLayout.BELOW, alarmTypeLabel.getId2());
        editBar.addTo(radiusLabel);

        
        // 范围/区域
        radiusView = new TextWidget(this);
        radiusView.setSize(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        TextStyler.applyStyle(radiusView, 32);
        radiusView.addWidthRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        radiusView.setRightMargin(20);
        // Matches the seek bar's starting progress of 1; the seek listener rewrites the text as
        // progress changes.
        radiusView.setText2("1米");
        radiusView.setTopMargin(25);
        radiusView.addRule(RelativeLayout.BELOW, areaTypeView.getId2());
        editBar.addTo(radiusView);

        // 进度条
        radiusSeekBar = new SeekBarWidget(this);
        radiusSeekBar.setSize(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        radiusSeekBar.applyDefaultStyle();
        radiusSeekBar.addWidthRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        radiusSeekBar.setBottomMargin(8);
        // Progress starts at 1 and the max is raised to 10000, so one progress step is one meter
        // of radius, from 1 up to 10000.
        radiusSeekBar.setProgress2(1);
        radiusSeekBar.setMax2(10000);
        editBar.addTo(radiusSeekBar);

    }

    /**
     * 构建电子围栏条目
     */
    private void buildFenceRows() {
        // 电子围栏3
        fenceRow3 = new RelativeContainer(this);
        // All three rows are 61 high and aligned to the parent bottom. Bottom margins of 0, 61 and
        // 122 stack them, so row 1 sits lowest and row 3 on top.
        fenceRow3.setId2(201);
        fenceRow3.setSize(LayoutParams.MATCH_PARENT, 61);
        fenceRow3.setBackgroundColor2(-15066598);
        fenceRow3.addWidthRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // 122 is two row heights, placing this row above rows 2 and 1.
        fenceRow3.setBottomMargin(122);
        fenceRow3.setVisibility2(View.GONE);
        pageLayout.addTo(fenceRow3);

        // 电子围栏名称3
        fenceName3 = new TextWidget(this);
        fenceName3.setSize(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        fenceName3.addWidthRule(RelativeLayout.CENTER_VERTICAL);
        fenceName3.setLeftMargin(25);
        TextStyler.applyStyle(fenceName3, 18);
        fenceRow3.addTo(fenceName3);

        // 电子围栏右侧点3
        fenceDot3 = new ImageWidget(this);
        // Ids 987, 986 and 991 on the three dots serve only as LEFT_OF anchors for the switch in
        // the same row.
        fenceDot3.setId2(987);
        fenceDot3.setSize(21, LayoutParams.MATCH_PARENT);
        fenceDot3.addWidthRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        fenceDot3.setImageResource2(R.drawable.gogo2_common_editdot);
        fenceDot3.addWidthRule(RelativeLayout.CENTER_VERTICAL);
        fenceDot3.setRightMargin(16);
        fenceRow3.addTo(fenceDot3);

        // 电子围栏开关3
        fenceSwitch3 = new ToggleWidget(this);
        fenceSwitch3.setSize(43, 26);
        fenceSwitch3.addRule(RelativeLayout.LEFT_OF, fenceDot3.getId2());
        fenceSwitch3.addWidthRule(RelativeLayout.CENTER_VERTICAL);
        fenceSwitch3.setRightMargin(10);
        // This is only the initial image; onFenceResult replaces it according to the fence's
        // stored status.
        fenceSwitch3.setButtonResource(R.drawable.gogo2_boundcar_switchopen);
        fenceRow3.addTo(fenceSwitch3);

        // 电子围栏2
        fenceRow2 = new RelativeContainer(this);
        fenceRow2.setId2(202);
        fenceRow2.setSize(LayoutParams.MATCH_PARENT, 61);
        fenceRow2.setBackgroundColor2(-15066598);
        fenceRow2.addWidthRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        fenceRow2.setBottomMargin(61);
        fenceRow2.setVisibility2(View.GONE);
        pageLayout.addTo(fenceRow2);

        // 电子围栏名称2
        fenceName2 = new TextWidget(this);
        fenceName2.setSize(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        fenceName2.addWidthRule(RelativeLayout.CENTER_VERTICAL);
        fenceName2.setLeftMargin(25);
        TextStyler.applyStyle(fenceName2, 18);
        fenceRow2.addTo(fenceName2);

        // 电子围栏右侧点2
        fenceDot2 = new ImageWidget(this);
        fenceDot2.setId2(986);
        fenceDot2.setSize(21, LayoutParams.MATCH_PARENT);
        fenceDot2.addWidthRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        fenceDot2.setImageResource2(R.drawable.gogo2_common_editdot);
        fenceDot2.addWidthRule(RelativeLayout.CENTER_VERTICAL);
        fenceDot2.setRightMargin(16);
        fenceRow2.addTo(fenceDot2);

        // 电子围栏开关2
        fenceSwitch2 = new ToggleWidget(this);
        fenceSwitch2.setSize(43, 26);
        fenceSwitch2.addRule(RelativeLayout.LEFT_OF, fenceDot2.getId2());
        fenceSwitch2.addWidthRule(RelativeLayout.CENTER_VERTICAL);
        fenceSwitch2.setRightMargin(10);
        fenceSwitch2.setButtonResource(R.drawable.gogo2_boundcar_switchopen);
        fenceRow2.addTo(fenceSwitch2);

        // 电子围栏1
        fenceRow1 = new RelativeContainer(this);
        fenceRow1.setId2(203);
        fenceRow1.setSize(LayoutParams.MATCH_PARENT, 61);
        fenceRow1.setBackgroundColor2(-15066598);
        fenceRow1.addWidthRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // Row 1 has no bottom margin, so it sits directly on the bottom edge.
        fenceRow1.setVisibility2(View.GONE);
        pageLayout.addTo(fenceRow1);

        // 电子围栏名称1
        fenceName1 = new TextWidget(this);
        fenceName1.setSize(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        fenceName1.addWidthRule(RelativeLayout.CENTER_VERTICAL);
        fenceName1.setLeftMargin(25);
        TextStyler.applyStyle(fenceName1, 18);
        fenceRow1.addTo(fenceName1);

        // 电子围栏右侧点1
        fenceDot1 = new ImageWidget(this);
        fenceDot1.setId2(991);
        fenceDot1.setSize(21, LayoutParams.MATCH_PARENT);
        fenceDot1.addWidthRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        fenceDot1.setImageResource2(R.drawable.gogo2_common_editdot);
        fenceDot1.addWidthRule(RelativeLayout.CENTER_VERTICAL);
        fenceDot1.setRightMargin(16);
        fenceRow1.addTo(fenceDot1);

        // 电子围栏开关1
        fenceSwitch1 = new ToggleWidget(this);
        fenceSwitch1.setSize(43, 26);
        fenceSwitch1.addRule(RelativeLayout.LEFT_OF, fenceDot1.getId2());
        fenceSwitch1.addWidthRule(RelativeLayout.CENTER_VERTICAL);
        fenceSwitch1.setRightMargin(10);
        fenceSwitch1.setButtonResource(R.drawable.gogo2_boundcar_switchopen);
        fenceRow1.addTo(fenceSwitch1);
    }


    /**
     * 设置各控件的监听
     */
    private void setListeners() {
        // Camera callbacks reach onCameraChange and onCameraChangeFinish, which act only outside
        // complete mode.
        map.setOnCameraChangeListener(this);

        // 圈1点击
        fenceRow1.setOnClickListener2(new LayoutItem.ClickListener() {
            @Override
            public void onClick2(LayoutItem layoutItem) {
                // Tapping a row selects that fence and centres on it without opening any dialog.
                selectedIndex = 0;
                moveCameraToFence();
            }
        });

        // 圈2点击
        fenceRow2.setOnClickListener2(new LayoutItem.ClickListener() {
            @Override
            public void onClick2(LayoutItem layoutItem) {
                selectedIndex = 1;
                moveCameraToFence();
            }
        });

        // 圈3点击
        fenceRow3.setOnClickListener2(new LayoutItem.ClickListener() {
            @Override
            public void onClick2(LayoutItem layoutItem) {
                selectedIndex = 2;
                moveCameraToFence();
            }
        });

        // 电子围栏1右侧点
        fenceDot1.setOnClickListener2(new LayoutItem.ClickListener() {
            @Override
            public void onClick2(LayoutItem layoutItem) {
                selectedIndex = 0;
                // moveCameraToFence runs before the dialog opens and loads latitude, longitude and
                // radius from the chosen fence. The edit path in showFenceActions relies on this,
                // because it only fills the name, type and radius controls.
                moveCameraToFence();
                showFenceActions();
            }
        });

        // 电子围栏2右侧点
        fenceDot2.setOnClickListener2(new LayoutItem.ClickListener() {
            @Override
            public void onClick2(LayoutItem layoutItem) {
                selectedIndex = 1;
                moveCameraToFence();
                showFenceActions();
            }
        });

        // 电子围栏3右侧点
        fenceDot3.setOnClickListener2(new LayoutItem.ClickListener() {
            @Override
            public void onClick2(LayoutItem layoutItem) {
                selectedIndex = 2;
                moveCameraToFence();
                showFenceActions();
            }
        });

        // 电子围栏1开关
        ((ToggleButton) fenceSwitch1.getView()).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // The new checked value is ignored. toggleFence works from the fence's stored
                // status and sends a request only after the user confirms.
                toggleFence(0);
            }
        });

        // 电子围栏2开关
        ((ToggleButton) fenceSwitch2.getView()).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                toggleFence(1);
            }
        });

        // 电子围栏3开关
        ((ToggleButton) fenceSwitch3.getView()).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                toggleFence(2);
            }
        });

        // 半径拖动
        radiusSeekBar.setSeekListener(new SeekBar.OnSeekBarChangeListener() {
            // Progress 0 is raised to a radius of 1 meter, so the circle never has zero size. For
            // example, progress 0 gives "1米" and progress 350 gives "350米". Each step redraws the
            // circle in any mode.
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // 半径监听
                radius = i == 0 ? 1 : i;
                radiusView.setText2((int) radius + "米");
                drawFenceOverlay();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

        });

        // 添加按钮
        addButton.setOnClickListener2(new LayoutItem.ClickListener() {
            @Override
            public void onClick2(LayoutItem layoutItem) {
                // The label decides between entering add mode and saving, so the same button saves
                // both new and edited fences.
                if (addButton.getText2().toString().equals("添加")) {
                    // Three is the most the rows can show, so the add flow is refused before any
                    // state changes.
                    if (fences.size() == 3) {
                        ToastUtil.show(NElectronicFenceActivity.this, "一辆车只能添加三个电子围栏");
                        return;
                    }
                    // Add mode hides the rows, shows the edit panel and swaps the back icon for a
                    // cancel icon. The back handler then asks before leaving.
                    mode = "add";
                    addButton.setText2("保存");
                    backButton.setSize(51, 16);
                    backButton.setImageResource2(R.drawable.gogo2_historytrack_editcancel);
                    fenceRow3.setVisibility2(View.GONE);
                    fenceRow2.setVisibility2(View.GONE);
                    fenceRow1.setVisibility2(View.GONE);
                    editBar.setVisibility2(View.VISIBLE);
                    radiusSeekBar.setProgress2(1);
                    // The new fence starts at the current camera centre, with radius set to 1 to
                    // match the seek bar reset above.
                    latitude = map.getCameraPosition().target.latitude;
                    longitude = map.getCameraPosition().target.longitude;
                    // Zoom 20 is closer than the 15 used for an existing fence. The camera
                    // movement it starts also updates the centre through onCameraChange, because
                    // mode is already "add".
                    map.animateCamera(CameraUpdateFactory.newLatLngZoom(map.getCameraPosition().target, 20));
                    radius = 1;
                    drawFenceOverlay();
                } else {
                    saveFence();
                }
            }
        });

        // 报警方式选择轮盘
        areaTypeView.setOnClickListener2(new LayoutItem.ClickListener() {
            @Override
            public void onClick2(LayoutItem layoutItem) {
                // Index 0 is exit and index 1 is enter. The chosen text goes straight into
                // areaTypeView, and saveFence later derives range_type from that text.
                final String[] items = new String[]{"出区域", "进区域"};
                View view = LayoutInflater.from(NElectronicFenceActivity.this).inflate(R.layout.wheel_view, null);
                WheelView wv2 = view.findViewById(R.id.wheel_view_wv2);
                LinearLayout layout1 = view.findViewById(R.id.layout1);
                LinearLayout layout3 = view.findViewById(R.id.layout3);
                // The side layouts are made INVISIBLE, which hides them but keeps their space, so
                // only wv2 is usable.
                layout1.setVisibility(View.INVISIBLE);
                layout3.setVisibility(View.INVISIBLE);
                wv2.setOffset(2);
                wv2.setItems(Arrays.asList(items));
                wv2.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
                    @Override
                    public void onSelected(int selectedIndex, String item) {
                        // This is the only place the choice is stored; the positive button below
                        // adds nothing.
                        areaTypeView.setText2(item);
                    }
                });
                wv2.setSeletion(1);
                AlertDialog dialog = new AlertDialog.Builder(NElectronicFenceActivity.this, AlertDialog.THEME_HOLO_LIGHT)
                        .setTitle("请选择报警类型")
                        .setView(view)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                            }
                        })
                        .create();

                dialog.show();
                // Width and height are applied after show(), on the window of the dialog already
                // displayed.
                WindowManager.LayoutParams param = dialog.getWindow().getAttributes();
                param.width = DisplayUtil.scaleByDesign(NElectronicFenceActivity.this, 320);
                param.height = DisplayUtil.scaleByDesign(NElectronicFenceActivity.this, 350);
                dialog.getWindow().setAttributes(param);
            }
        });

        // 编辑状态时拦截底部点击事件
        editBar.setOnTouchListener2(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Returning true consumes every touch on the panel, so presses on its empty areas
                // do not pass to views beneath it.
                return true;
            }
        });

        // 返回按钮
        backButton.setOnClickListener2(new LayoutItem.ClickListener() {
            @Override
            public void onClick2(LayoutItem layoutItem) {
                // Outside add or edit mode there is nothing to discard, so back simply closes the
                // activity.
                if (mode.equals("complete")) {
                    finish();
                    return;
                }
                final LogoutDialog dialog=new LogoutDialog(NElectronicFenceActivity.this);
                dialog.setMessageText("是否不保存当前修改返回");
                dialog.setTitleText("取消设置?");
                dialog.setExitText("确定");
                dialog.setCancelText("取消");
                dialog.setExitTextSize(29);
                dialog.show();
                // onConfirm ("确定", leave without saving) throws away the unsaved edit and
                // restores the list. onCancel ("取消") saves through saveFence instead of leaving.
                dialog.setConfirmListener(new LogoutDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        dialog.dismiss();
                        editBar.setVisibility2(View.GONE);
                        mode = "complete";
                        addButton.setText2("添加");
                        backButton.setLeftMargin(14);
                        backButton.setSize(51, 24);
                        backButton.setImageResource2(R.drawable.gogo2_login_back);
                        // Shows the rows again from the unchanged fences list, using the same
                        // mapping as onFenceResult, because add and edit modes hid them.
                        for (int i = 0; i < fences.size(); i++) {
                            switch (i){
                                case 0:
                                    fenceRow1.setVisibility2(View.VISIBLE);
                                    fenceName1.setText2(fences.get(i).getPolicy_name());
                                    fenceSwitch1.setButtonResource(fences.get(i).getPolicy_status() == 0 ? R.drawable.gogo2_boundcar_switchclose : R.drawable.gogo2_boundcar_switchopen);
                                    break;
                                case 1:
                                    fenceRow2.setVisibility2(View.VISIBLE);
                                    fenceName2.setText2(fences.get(i).getPolicy_name());
                                    fenceSwitch2.setButtonResource(fences.get(i).getPolicy_status() == 0 ? R.drawable.gogo2_boundcar_switchclose : R.drawable.gogo2_boundcar_switchopen);
                                    break;

                                case 2:
                                    fenceRow3.setVisibility2(View.VISIBLE);
                                    fenceName3.setText2(fences.get(i).getPolicy_name());
                                    fenceSwitch3.setButtonResource(fences.get(i).getPolicy_status() == 0 ? R.drawable.gogo2_boundcar_switchclose : R.drawable.gogo2_boundcar_switchopen);
                                    break;
                            }
                        }
                        // Replaces the unsaved overlay with the selected fence; with selectedIndex
                        // -1 it only clears the map.
                        moveCameraToFence();
                    }

                    @Override
                    public void onCancel() {
                        dialog.dismiss();
                        saveFence();
                    }
                });
            }
        });
    }

    /**
     * 点击围栏右侧点后显示编辑/删除选项
     */
    private void showFenceActions(){
        // The two entries are handed to FenceConfirmDialog through a static setter before the
        // dialog is created and shown.
        ArrayList<String> contents = new ArrayList<>();
        contents.add("编辑");
        contents.add("删除");
        FenceConfirmDialog.setContents(contents);
        final FenceConfirmDialog dialog= new FenceConfirmDialog(this);
        dialog.show();
        dialog.setListener(new FenceConfirmDialog.ConfirmListener() {
            @Override
            public void onFirstClick() {
                dialog.dismiss();
                // Switches to edit mode. The same add button, now labelled save, later sends
                // modifyFence for selectedIndex.
                mode = "edit";
                addButton.setText2("保存");
                backButton.setSize(51, 16);
                backButton.setImageResource2(R.drawable.gogo2_historytrack_editcancel);
                editBar.setVisibility2(View.VISIBLE);
                fenceRow3.setVisibility2(View.GONE);
                fenceRow2.setVisibility2(View.GONE);
                fenceRow1.setVisibility2(View.GONE);

                // range_type 1 shows exit and any other value shows enter, the reverse of
                // saveFence's mapping back to "1" and "0".
                areaTypeView.setText2(fences.get(selectedIndex).getRange_type() == 1 ? "出区域" : "进区域");
                nameInput.setText2(fences.get(selectedIndex).getPolicy_name());

                radiusView.setText2(fences.get(selectedIndex).getRadius() +  "米");
                // The stored radius in meters becomes the slider position directly, since one
                // progress step is one meter.
                radiusSeekBar.setProgress2(fences.get(selectedIndex).getRadius());
            }

            @Override
            public void onSecondClick() {
                // Second confirmation before deleting. Here the exit label is "取消" and the cancel
                // label is "确定", so onConfirm only closes both dialogs and onCancel carries out
                // the delete.
                final LogoutDialog dialog2=new LogoutDialog(NElectronicFenceActivity.this);
                dialog2.setMessageText("是否删除电子围栏");
                dialog2.setTitleText("删除?");
                dialog2.setExitText("取消");
                dialog2.setCancelText("确定");
                dialog2.setCancelTextSize(29);
                dialog2.show();
                dialog2.setConfirmListener(new LogoutDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        dialog.dismiss();
                        dialog2.dismiss();
                    }

                    @Override
                    public void onCancel() {
                        dialog.dismiss();
                        dialog2.dismiss();
                        // The overlay is cleared at once; the rows change only when onFenceResult
                        // receives the new list.
                        map.clear();
                        // The last argument differs by operation: delete passes "3", saveFence
                        // passes "1" for add and "2" for edit, and toggleFence passes "4" or "5".
                        fencePresenter.deleteFence("YOUR_APP_KEY",
                                fences.get(selectedIndex).getElectric_policy_id() + "",
                                "3");

                    }
                });
            }
        });
    }

    /**
     * 移动到选中的电子围栏并绘制其覆盖物，未选中时清空地图
     */
    private void moveCameraToFence() {
        // -1 means no fence is chosen, as after onFenceResult, so nothing is drawn.
        if (selectedIndex == -1) {
            map.clear();
            return;
        }
        // Loading the fence into latitude, longitude and radius also makes these the values
        // saveFence sends when editing.
        latitude = fences.get(selectedIndex).getLatitude();
        longitude = fences.get(selectedIndex).getLongitude();
        radius = fences.get(selectedIndex).getRadius();
        drawFenceOverlay();

        // Zoom 15 frames an existing fence; the add flow uses 20.
        CameraUpdate update = CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 15);
        map.animateCamera(update);
    }

    /**
     * 弹窗确认后切换围栏的启停状态
     */
    private void toggleFence(final int index) {
        // 判断开关状态
        final int status = fences.get(index).getPolicy_status();
        // Status and id are read when the dialog opens and captured for the confirm callback.
        final int id = fences.get(index).getElectric_policy_id();
        final LogoutDialog dialog=new LogoutDialog(NElectronicFenceActivity.this);
        dialog.setTitleText("修改围栏状态");
        dialog.setMessageText("确定修改围栏状态吗？");
        dialog.setExitText("确定");
        dialog.setExitTextSize(29);
        dialog.setCancelText("取消");
        dialog.show();
        dialog.setConfirmListener(new LogoutDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                // Stored status 0 sends "4" and any other status sends "5"; a fence with status 0,
                // shown with the closed switch, sends "4". The switch image changes only when
                // onFenceResult redraws the rows.
                fencePresenter.changeFenceStatus("YOUR_APP_KEY",
                        id + "",
                        status == 0 ? "4" : "5");
                dialog.dismiss();
            }

            @Override
            public void onCancel() {
                dialog.dismiss();
            }
        });
    }


    private void saveFence(){
        // A blank name stops the save and leaves the panel and mode as they are, so the user can
        // correct it.
        if (nameInput.getText2().toString().trim().isEmpty()) {
            ToastUtil.show(this, "电子围栏名称不能为空");
            return;
        }
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(editBar.getView().getWindowToken(), 0);
        // Maps the alarm label to the range_type code: "进区域" gives "0", and the default "出区域"
        // gives "1".
        String range_type = areaTypeView.getText2().toString().equals("进区域") ? "0" :  "1" ;
        // Numbers go out as Java string forms of doubles; radius 250, for example, becomes
        // "250.0". The edit request names the fence by its id at selectedIndex.
        if (mode.equals("edit")) fencePresenter.modifyFence("YOUR_APP_KEY",
                fences.get(selectedIndex).getElectric_policy_id() + "",
                "",
                "",
                "",
                nameInput.getText2().toString(),
                longitude + "",
                latitude + "",
                radius + "",
                range_type,
                "2");
        else if (mode.equals("add")) {
            // A new fence is tied to the user token and the device_id intent extra, the same extra
            // onCreate loads fences for.
            fencePresenter.addFence("YOUR_APP_KEY",
                    UserSession.getToken(),   //用户token
                    getIntent().getStringExtra("device_id"),
                    "",
                    "",
                    "",
                    nameInput.getText2().toString(),
                    longitude + "",
                    latitude + "",
                    radius + "",
                    range_type,
                    "1");
        }
        // The panel closes and mode returns to complete right after the request is issued, without
        // waiting for its result. The fence rows stay hidden here until onFenceResult shows them
        // again.
        editBar.setVisibility2(View.GONE);
        mode = "complete";
        addButton.setText2("添加");
        backButton.setSize(51, 24);
        backButton.setLeftMargin(14);
        backButton.setImageResource2(R.drawable.gogo2_login_back);
    }
    /**
     * 画电子围栏的覆盖物
     */
    private void drawFenceOverlay() {

        LatLng latLng = new LatLng(latitude, longitude);
        // Clearing first leaves exactly one circle and one marker on the map however often this
        // runs, such as on every seek bar step or camera change. It also removes anything else
        // drawn on the map.
        map.clear();

        // The circle's radius is the radius field, in meters.
        map.addCircle(new CircleOptions().center(latLng).radius(radius)
               .strokeColor(-1611418335).fillColor(804500769).strokeWidth(5.0f));

        // The marker sits on the same centre point as the circle.
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.gogo2_electronicfence_marker));
        markerOptions.title("");
        markerOptions.zIndex(1.0f);
        markerOptions.position(latLng);
        map.addMarker(markerOptions);
    }

    private void showFirstUseGuide() {
        // The firstfence preference reads 0 until the guide has been shown once.
        int j = SharedPreferenceStore.getInstance(this).getInt2("firstfence", 0);
        if (j == 0) {
            // The flag is written before the dialogs open, so the guide does not appear again on
            // later visits however it is closed.
            SharedPreferenceStore.getInstance(this).putInt("firstfence", 1);
            // All three guide dialogs are shown one after another in the same call, with no wait
            // between them.
            ImageDialog dialog1 = new ImageDialog(this);
            dialog1.setImageResource(R.drawable.gogo2_first_fence1);
            dialog1.setScaleType(ImageView.ScaleType.FIT_XY);
            dialog1.show();
            ImageDialog dialog2 = new ImageDialog(this);
            dialog2.setImageResource(R.drawable.gogo2_first_fence2);
            dialog2.setScaleType(ImageView.ScaleType.FIT_XY);
            dialog2.show();
            ImageDialog dialog3 = new ImageDialog(this);
            dialog3.setImageResource(R.drawable.gogo2_first_fence3);
            dialog3.setScaleType(ImageView.ScaleType.FIT_XY);
            dialog3.show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Views are built before setListeners attaches listeners to them. The presenter is
        // created after the listeners, which only fire on later user input.
        buildTitleBar();
        buildEditBar();
        buildFenceRows();
        showFirstUseGuide();
        setListeners();
        // The presenter is built with this activity, which implements ExistFenceCallback. The load
        // request uses the device_id intent extra, and its result reaches onFenceResult.
        fencePresenter = new ElectronicFencePresenterImpl(this);
        fencePresenter.loadFences(getIntent().getStringExtra("device_id"));
    }

}
