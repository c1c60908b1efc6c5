/*
 * Builds a screen for adding a new car or editing an existing one, and creates its whole form in
 * code. onCreate builds the views, creates an AddEditCarPresenterImpl bound to this activity, then
 * reads the intent's "type" extra to choose between add and edit mode. In edit mode each onResume
 * asks the presenter for the car's details. The EditCarDetailView callback showEditCarDetail fills
 * the form and keeps the loaded model as the baseline that isModified compares against. Two wheel
 * dialogs fill the inspection and insurance dates through shared year, month and day fields, and a
 * separate activity started for result supplies the car model. The save button runs submitCar,
 * which checks lengths before calling the presenter's addCar or editCar, and the onCarSaved
 * callback then shows a message, sends a broadcast and closes the screen.
 */
package com.zentera.vehiclenetwork.view.mainpage.addeditcar;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zentera.vehiclenetwork.BaseActivity;
import com.zentera.vehiclenetwork.R;
import com.zentera.vehiclenetwork.presenter.mainpage.addeditcar.AddEditCarPresenter;
import com.zentera.vehiclenetwork.presenter.mainpage.addeditcar.AddEditCarPresenterImpl;
import com.zentera.vehiclenetwork.model.mainpage.GetEditCarDetailResultModel;
import com.zentera.vehiclenetwork.ui.component.ActionCallback;
import com.zentera.vehiclenetwork.ui.component.LayoutItem;
import com.zentera.vehiclenetwork.ui.thirdwidget.toast.ToastUtil;
import com.zentera.vehiclenetwork.ui.thirdwidget.wheelview.WheelView;
import com.zentera.vehiclenetwork.ui.widget.CardItemView;
import com.zentera.vehiclenetwork.ui.widget.DisplayUtil;
import com.zentera.vehiclenetwork.ui.widget.ImageWidget;
import com.zentera.vehiclenetwork.ui.widget.LinearContainer;
import com.zentera.vehiclenetwork.ui.widget.PlainView;
import com.zentera.vehiclenetwork.ui.widget.RelativeContainer;
import com.zentera.vehiclenetwork.ui.widget.ScrollContainer;
import com.zentera.vehiclenetwork.ui.widget.TextWidget;
import com.zentera.vehiclenetwork.ui.widget.ValidatedEditView;
import com.zentera.vehiclenetwork.util.ImageDialog;
import com.zentera.vehiclenetwork.util.LogoutDialog;
import com.zentera.vehiclenetwork.util.TextStyler;
import com.zentera.vehiclenetwork.util.WeekPickerDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import android.view.ViewGroup.LayoutParams;

/**
 * 用途：编辑爱车
 * 类型：Activity
 * 层级：User Interface（View）
 */
public class AddEditCarActivity extends BaseActivity implements EditCarDetailView {
    //省份简写 title
    TextWidget provinceText;
    //车牌号输入
    ValidatedEditView plateInput;
    //发动机号输入
    ValidatedEditView engineInput;
    //车架号输入
    ValidatedEditView vinInput;
    //设备绑定情况
    TextWidget bindStateText;
    //车型选择变量
    TextWidget modelText;
    //年检提醒选择变量
    TextWidget inspectionDateText;
    //备注
    ValidatedEditView remarkInput;
    //保险到期时间
    TextWidget insuranceDateText;
    //车主姓名
    ValidatedEditView ownerNameInput;
    //车主电话
    ValidatedEditView ownerPhoneInput;
    //车主id
    ValidatedEditView ownerIdInput;
    //按钮选择（添加按钮or编辑按钮）
    String type = "" ;
    //车辆id
    String carId = "";
    //是否选择更多车辆信息
    boolean moreInfoShown = false;
    //车主信息是否展开
    boolean ownerInfoShown = false;
    //是否刚从车型选择页返回
    boolean modelJustPicked = false;
    //页面标题
    TextWidget titleText;
    //车牌框
    CardItemView plateCard;
    //省份选择框
    CardItemView provinceCard;
    //编辑车辆车牌号
    TextWidget plateText;
    //数据加载实现
    AddEditCarPresenter presenter;
    //后台数据Model变量
    GetEditCarDetailResultModel carDetail;
    //绑定设备id
    String deviceId;
    //日期变量
    //开始时间
    String inspectionYear = "";
    /**
     * The annual-inspection month, zero-padded (for example "03").
     */
    String inspectionMonth = "";
    //结束时间
    String insuranceYear = "";
    /**
     * The insurance month, zero-padded.
     */
    String insuranceMonth = "";
    /**
     * The insurance day, zero-padded.
     */
    String insuranceDay ="";

    /**
     * 字母大写
     */
    public static String upperCaseLetters(String src) {
        // The result is built one char at a time, and a null src gives an empty string instead of
        // an exception. Only chars that Character.isLowerCase accepts are changed, so "ab12c"
        // becomes "AB12C", while digits and letters that are already upper case pass through as
        // they are.
        StringBuffer sb = new StringBuffer();
        if (src != null) {
            for (int i = 0; i < src.length(); i++) {
                char ch = src.charAt(i);
                if (Character.isLowerCase(ch)) {
                    sb.append(Character.toUpperCase(ch));
                } else {
                    sb.append(ch);
                }
            }
        }
        return sb.toString();
    }

    /**
     * 车辆编辑时间点击框
     */
    private void showTimePicker(final String action) {

        // The year wheel gets 2016 through 2099, which is 84 entries, as unpadded strings. The
        // month list below holds 1 through 12.
        ArrayList<String> list = new ArrayList<String>();
        for (int j = 2016; j < 2100; j++) {
            list.add(String.valueOf(j));
        }
        ArrayList<String> list1 = new ArrayList<String>();
        for (int j = 1; j < 13; j++) {
            String val = String.valueOf(j);
            list1.add(val);
        }
        // The wheel_view layout is inflated with a null root, and this method looks up two wheels
        // in it by id.
        View view = LayoutInflater.from(this).inflate(R.layout.wheel_view,null);
        final WheelView wheelView1 = (WheelView) view.findViewById(R.id.wheel_view_wv1);
        // Only a year and a month are picked here, so the container found as layout3 is made
        // INVISIBLE and the row's weight sum is set to 2.
        LinearLayout  l =(LinearLayout)view.findViewById(R.id.layout3);
        l.setVisibility(View.INVISIBLE);
        LinearLayout idl =(LinearLayout)view.findViewById(R.id.linearLayout);
        idl.setWeightSum(2);
        wheelView1.setOffset(2);
        wheelView1.setItems(list);
        wheelView1.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                // Only one-char items are padded. A month "3" becomes "03", but four-digit years
                // never meet this condition, so the year text is stored as it appears on the
                // wheel.
                if (item.length() == 1) {
                    item = "0" + item;
                }
                // Year and month are fields and keep the last choice across dialogs; the OK button
                // reads them from here.
                inspectionYear = item;
            }
        });
        // Both wheels are given index 0 through setSeletion, and the entries at that index are
        // 2016 and 1. The fields themselves change only when onSelected runs.
        wheelView1.setSeletion(0);
        final WheelView wheel = (WheelView) view.findViewById(R.id.wheel_view_wv2);
        wheel.setOffset(2);
        wheel.setItems(list1);
        wheel.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                if (item.length() == 1) {
                    item = "0" + item;
                }
                inspectionMonth = item;
            }
        });
        wheel.setSeletion(0);
        // The dialog has only a positive button, so closing it any other way leaves
        // inspectionDateText unchanged. The year and month fields may still hold whatever was last
        // scrolled to, and the next dialog starts from those values.
        AlertDialog dialog = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT).setTitle("请选择时间").setView(view)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the "start" action writes a result. It fills the annual-inspection
                        // date field as year/month, for example "2016/03".
                        if(action.equals("start")){
                            inspectionDateText.setText2(inspectionYear + "/" + inspectionMonth);
                        }
                    }
                }).create();

        dialog.show();

        // The window size is changed after show(): the current attributes are read back, width and
        // height are replaced by DisplayUtil.scaleByDesign of 300 and 360, and the attributes are
        // written again.
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = DisplayUtil.scaleByDesign(this,300);
        params.height = DisplayUtil.scaleByDesign(this,360);
        dialog.getWindow().setAttributes(params);
    }

    /**
     * 添加或修改爱车
     */
    private void initTypeFromIntent() {

        // The "type" extra is required. When it is absent, type is null and the equals call below
        // throws. Only "add" selects add mode; any other value means edit mode, which also reads
        // "car_id" into carId.
        type = getIntent().getStringExtra("type");
        if(type.equals("add")){
            titleText.setText2("添加车辆");
            // In add mode the province card and the editable plate card become visible and
            // plateText becomes invisible, so submitCar reads the plate from the province text
            // plus the typed input.
            provinceCard.setVisibility2(View.VISIBLE);
            plateCard.setVisibility2(View.VISIBLE);
            plateText.setVisibility2(View.INVISIBLE);
        }
        else{
            titleText.setText2("编辑车辆");
            // Edit mode hides the province picker and the plate input and shows the fixed
            // plate text instead, so the plate cannot be changed when editing. INVISIBLE keeps their
            // space in the row.
            provinceCard.setVisibility2(View.INVISIBLE);
            plateCard.setVisibility2(View.INVISIBLE);
            plateText.setVisibility2(View.VISIBLE);
            // carId is read only in this branch and stays the empty string in add mode. onResume
            // passes it to loadCarDetail, and submitCar passes it to editCar.
            carId = getIntent().getStringExtra("car_id");


        }
    }

    /**
     * 提交车辆信息
     */
    private void submitCar(){
        // Phone and ID text are read once here for the length checks in both modes. The values
        // actually sent to the presenter are read from the inputs again in the calls below.
        String phone = ownerPhoneInput.getText2().toString();
        String Id = ownerIdInput.getText2().toString();
        if(type.equals("add")){

            // The typed plate must be exactly six chars, and the province is not counted because
            // it lives in provinceText. For example, "AB1234" passes, while "AB123" or "AB12345"
            // shows the toast and nothing is sent.
            if (plateInput.getText2().toString().isEmpty()||plateInput.getText2().toString().length()!=6 ) {
                ToastUtil.show(this, "请输入正确6位车牌号");
            }else if ((  phone.length()> 0 &&  phone.length() < 11) ||
                    (  Id.length() > 0 && Id.length() < 18)) {
                // This branch runs when the phone has 1 to 10 chars or the ID has 1 to 17. Empty
                // fields pass, and there is no upper bound in this check. For example, phone
                // "1380013" (7 chars) lands here, but a 12-digit phone does not.
                ToastUtil.show(this, "手机号或身份证号错误");
            }
            else{
                // Lower-case letters typed into the plate are converted first, so "ab1234" is sent
                // as "AB1234" after the province prefix. No other field gets this conversion.
                String ags1 = AddEditCarActivity.upperCaseLetters(plateInput.getText2().toString());
                // The picked province is prefixed: "京" plus "AB1234" sends "京AB1234".
                String carNumber=provinceText.getText2().toString() + ags1;
                // Arguments after the key: plate, model, VIN, engine number, remark,
                // inspection date, insurance date, owner name, phone, ID, then the "add" action.
                presenter.addCar("YOUR_APP_KEY",carNumber, modelText.getText2().toString(),
                        vinInput.getText2().toString(),
                        engineInput.getText2().toString(),
                        remarkInput.getText2().toString(),
                        inspectionDateText.getText2().toString(),
                        insuranceDateText.getText2().toString(),
                        ownerNameInput.getText2().toString(),
                        ownerPhoneInput.getText2().toString(),
                        ownerIdInput.getText2().toString(), "add");
            }
        }else{
            // The length rule is the same as in add mode: the phone must be empty or at least 11
            // chars, and the ID empty or at least 18. Otherwise the toast is shown and the
            // presenter is not called.
            if (( phone.length() > 0 &&  phone.length() < 11) ||
                    (Id.length() > 0 && Id.length() < 18) ) {
                ToastUtil.show(this, "手机号或身份证号错误");
            }
            else{
                // Edit mode skips the plate check and sends carId with the unchanged plate
                // shown in plateText, marked "update".
                presenter.editCar("YOUR_APP_KEY", carId, plateText.getText2().toString(),
                        modelText.getText2().toString(),
                        vinInput.getText2().toString(),
                        engineInput.getText2().toString(),
                        remarkInput.getText2().toString(),
                        inspectionDateText.getText2().toString(),
                        insuranceDateText.getText2().toString(),
                        ownerNameInput.getText2().toString(),
                        ownerPhoneInput.getText2().toString(),
                        ownerIdInput.getText2().toString(), "update");
            }
        }
    }

    /**
     * 界面构建
     */
    private void buildViews() {

        // The back area is built first. It and the title are added directly to pageLayout, while
        // every other row goes inside the scroll container created below.
        RelativeContainer layoutContainer = new RelativeContainer(this);
        layoutContainer.setId2(0);
        layoutContainer.setSize(100, 40);
        layoutContainer.setTopMargin(10);
        layoutContainer.setLeftMargin(14);
        layoutContainer.addWidthRule(RelativeLayout.ALIGN_PARENT_LEFT);
        pageLayout.addTo(layoutContainer);
        layoutContainer.setOnClickListener2(new LayoutItem.ClickListener() {
            @Override
            public void onClick2(LayoutItem layoutItem) {
                // Add mode always leaves at once. Edit mode asks for confirmation only when
                // isModified finds a difference from the loaded record, so an edit page the user
                // has not touched also closes directly.
                if(!type.equals("add")){
                    if(isModified()==true){

                        // A LogoutDialog is used here as a general confirm dialog, with its title,
                        // message and button texts replaced. It is final so that the listener
                        // below can dismiss it.
                        final LogoutDialog logoutDialog =new LogoutDialog (AddEditCarActivity.this );
                        logoutDialog.setTitleText("返回");
                        logoutDialog.setMessageText("是否不保存当前修改返回？");
                        logoutDialog.setExitText("确定");
                        logoutDialog.setExitTextSize(29);
                        logoutDialog.setCancelText("取消");
                        logoutDialog.show();
                        logoutDialog.setConfirmListener(new LogoutDialog.ConfirmListener(){

                            @Override
                            public void onConfirm() {
                                // Confirming leaves without saving, as the message asks.
                                logoutDialog.dismiss();
                                finish();
                            }

                            @Override
                            public void onCancel() {
                                // Cancelling stays on the page with the edits kept.
                                logoutDialog.dismiss();
                            }
                        });
                    }
                    else{
                        finish();
                    }
                }
                else{
                    finish();
                }
            }
        });
        // The arrow icon is a child of the back container, and the container carries the click
        // listener.
        ImageWidget iconView = new ImageWidget(this);
        iconView.setSize(51, 24);
        iconView.setImageResource2(R.drawable.gogo2_login_back);
        layoutContainer.addTo(iconView);

        //          标题布局
        titleText = new TextWidget(this);
        // The title starts with the add-mode text. initTypeFromIntent overwrites it with the
        // edit-mode title when the type is not "add".
        titleText.setSize(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleText.setId2(1);
        titleText.setText2("添加车辆");
        titleText.addWidthRule(RelativeLayout.CENTER_HORIZONTAL);
        titleText.setTopMargin(10);
        TextStyler.applyStyle(titleText, 6);
        pageLayout.addTo(titleText);

        //          滑动布局
        ScrollContainer scrollBg = new ScrollContainer(this);
        scrollBg.setSize(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // The scroll area is anchored below the title through the title's id, which is set above.
        scrollBg.addRule(RelativeLayout.BELOW,titleText.getId2());
        pageLayout.addTo(scrollBg);

        // Every form row is stacked in this vertical LinearContainer, the scroll area's child, so
        // rows appear top to bottom in the order they are added below.
        LinearContainer vof = new LinearContainer(this);
        vof.setSize(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
        vof.setVertical(true);
        scrollBg.addTo(vof);

        //          车牌区域布局
        RelativeContainer licenseTitle = new RelativeContainer(this);
        // The plate row holds the label, the province card, the plate card and the edit-mode
        // plateText in one RelativeContainer, placed with RIGHT_OF rules on the ids 2, 3 and 4 set
        // in this row.
        licenseTitle.setSize(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        licenseTitle.setTopMargin(25);
        licenseTitle.setLeftMargin(19);
        vof.addTo(licenseTitle);
        //车牌号title
        TextWidget licenseNum = new TextWidget(this);
        licenseNum.setId2(2);
        licenseNum.setSize(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        licenseNum.setText2("车牌号");
        licenseNum.addWidthRule(RelativeLayout.CENTER_VERTICAL);
        TextStyler.applyStyle(licenseNum, 15);
        licenseTitle.addTo(licenseNum);

        //编辑车辆省份title
        provinceCard = new CardItemView(this);
        provinceCard.setId2(3);
        // The province card is 51 wide. Its text sits 10 from the card's left and the arrow image
        // 32 from the left.
        provinceCard.setSize(51, 31);
        provinceCard.setCornerRadius(4.0F);
        provinceCard.setCardElevation2(10.0F);
        provinceCard.setPreventCornerOverlap2(true);
        provinceCard.setBackgroundColor2(0xFF201F1F);
        // The province card sits right of the "车牌号" label and the plate card right of it, in one
        // row.
        provinceCard.addRule(RelativeLayout.RIGHT_OF, licenseNum.getId2());
        provinceCard.setLeftMargin(64);
        licenseTitle.addTo(provinceCard);

        //省份简写
        provinceText = new TextWidget(this);
        provinceText.setSize(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        provinceText.setText2("京");
        provinceText.setLeftMargin(10);
        provinceText.setTopMargin(5);
         TextStyler.applyStyle(provinceText, 3);
        provinceCard.addTo(provinceText);

        //下拉箭头布局
        ImageWidget downChoose = new ImageWidget(this);
        downChoose.setSize(7, 5);
        downChoose.setTopMargin(12);
        downChoose.setImageResource2(R.drawable.gogo2_addnewcarno_downarrow);
        downChoose.setLeftMargin(32);
        provinceCard.addTo(downChoose);

        // Picking a province replaces provinceText, which submitCar prefixes to the
        // plate. It starts as "京".
        provinceCard.setOnClickListener2(new LayoutItem.ClickListener() {
            @Override
            public void onClick2(LayoutItem layoutItem) {
                // A new picker is built on each tap. The chosen string is written into
                // provinceText, and the picker is dismissed from inside its own listener, which is
                // why the variable is final.
                final  WeekPickerDialog wheel = new WeekPickerDialog (AddEditCarActivity.this);
                wheel.setDaySelectListener(new WeekPickerDialog.DaySelectListener() {
                    @Override
                    public void onDaySelected(String day) {
                        provinceText.setText2(day);
                        wheel.dismiss();
                    }
                });
                wheel.show();
            }
        });

        //添加车辆车牌号框
        plateCard = new CardItemView(this);
        plateCard.setId2(4);
        // The plate card is 144 wide and is placed 10 to the right of the province card, and the
        // plate input fills it completely.
        plateCard.setSize(144, 31);
        plateCard.setCornerRadius(4.0F);
        plateCard.setCardElevation2(10.0F);
        plateCard.setPreventCornerOverlap2(true);
        plateCard.setBackgroundColor2(0xFF201F1F);
        plateCard.addRule(RelativeLayout.RIGHT_OF, provinceCard.getId2());
        plateCard.setLeftMargin(10);
        licenseTitle.addTo(plateCard);

        //添加车辆车牌号输入框
        plateInput =new ValidatedEditView(this);
        plateInput.setSize(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
        plateInput.setLeftMargin(7);
        plateInput.setTopMargin(5);
        plateInput.setPaddingAll(0);
        plateInput.setHint2("请输入您的车牌号");
        plateInput.setBackgroundColor2(Color.TRANSPARENT);
        plateInput.setSingleLineMode();
        TextStyler.applyStyle(plateInput, 15);
        plateInput.disallowChinese();
        // The callback registered for this keyboard action has an empty body, so the action runs
        // no code of this class.
        plateInput.setActionListener(6, new ActionCallback() {
            @Override
            public void perform() {

            }
        });
        plateCard.addTo(plateInput);

        //车牌号
        plateText = new TextWidget(this);
        plateText.setSize(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // plateText and plateCard both sit to the right of the label, and the 139 left margin puts
        // plateText over the plate area. After initTypeFromIntent, only one of the two is visible.
        plateText.setLeftMargin(139);
        // plateText takes the plate row in edit mode and is filled by showEditCarDetail.
        plateText.addRule(RelativeLayout.RIGHT_OF, licenseNum.getId2());
        TextStyler.applyStyle(plateText, 15);
        plateText.addRule(RelativeLayout.ALIGN_BASELINE,licenseNum.getId2());
        licenseTitle.addTo(plateText);

        //          电动机号布局
        RelativeContainer electricMachine = new RelativeContainer(this);
        // The engine number row holds a label, a 203-wide card containing engineInput, and a
        // question-mark icon pinned to the row's right edge and centred vertically.
        electricMachine.setSize(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        electricMachine.setLeftMargin(19);
        electricMachine.setTopMargin(13);
        electricMachine.setRightMargin(11);
        vof.addTo(electricMachine);
        //电动机号title
        TextWidget engineNum = new TextWidget(this);
        engineNum.setId2(5);
        engineNum.setSize(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        engineNum.setText2("发动机号");
        TextStyler.applyStyle(engineNum, 15);
        engineNum.addWidthRule(RelativeLayout.CENTER_VERTICAL);
        electricMachine.addTo(engineNum);
        //电动机号输入框

        CardItemView chooseLocation2 = new CardItemView(this);
        chooseLocation2.setSize(203, 31);
        chooseLocation2.setCornerRadius(4.0F);
        chooseLocation2.setCardElevation2(10.0F);
        chooseLocation2.setPreventCornerOverlap2(true);
        chooseLocation2.setBackgroundColor2(0xFF201F1F);
        chooseLocation2.addRule(RelativeLayout.RIGHT_OF, engineNum.getId2());
        chooseLocation2.setLeftMargin(50);
        electricMachine.addTo(chooseLocation2);

         engineInput  = new ValidatedEditView(this);
         engineInput.setSize(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
         engineInput.setGravity2(Gravity.CENTER);
        TextStyler.applyStyle(engineInput, 3);
         engineInput.setPaddingAll(0);
         engineInput.setBackgroundColor2(Color.TRANSPARENT);
         engineInput.setSingleLineMode();
         // The engine number is sent exactly as typed, without the upper-casing the plate gets,
         // and submitCar applies no length check to it.
         engineInput.setInputType2(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
         engineInput.disallowChinese();
        // As with the plate input, this callback only returns.
        engineInput.setActionListener(8, new ActionCallback() {
            @Override
            public void perform() {
                return;
            }
        });
        chooseLocation2.addTo( engineInput);

        //电动机提示问号
        ImageWidget envOk2 = new ImageWidget(this);
        envOk2.setSize(15, 15);
        envOk2.setImageResource2(R.drawable.gogo2_car_infotmation_question);
        envOk2.addWidthRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        envOk2.addWidthRule(RelativeLayout.CENTER_VERTICAL);
        electricMachine.addTo(envOk2);

        // Each tap builds a new ImageDialog that shows the gogo2_breakrule_engine_image drawable.
        envOk2.setOnClickListener2(new LayoutItem.ClickListener() {
            @Override
            public void onClick2(LayoutItem layoutItem) {
                ImageDialog d = new ImageDialog (AddEditCarActivity.this);
                d.setImageResource(R.drawable.gogo2_breakrule_engine_image);
                d.show();
            }
        });

        //          车架号布局
        RelativeContainer redEnvironLayout = new RelativeContainer(this);
        redEnvironLayout.setSize(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        redEnvironLayout.setTopMargin(8);
        redEnvironLayout.setLeftMargin(19);
        redEnvironLayout.setRightMargin(11);
        vof.addTo(redEnvironLayout);
        //车架号title
        TextWidget envNum2 = new TextWidget(this);
        envNum2.setId2(6);
        envNum2.addWidthRule(RelativeLayout.CENTER_VERTICAL);
        envNum2.setSize(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        envNum2.setText2("车架号");
        TextStyler.applyStyle(envNum2, 15);
        redEnvironLayout.addTo(envNum2);
        //车架号输入框
        CardItemView chooseLocation4 = new CardItemView(this);
        chooseLocation4.setSize(203, 31);
        chooseLocation4.setCornerRadius(4.0F);
        chooseLocation4.setCardElevation2(10.0F);
        chooseLocation4.setPreventCornerOverlap2(true);
        chooseLocation4.setBackgroundColor2(0xFF201F1F);
        chooseLocation4.addRule(RelativeLayout.RIGHT_OF, envNum2.getId2());
        chooseLocation4.setLeftMargin(64);
        redEnvironLayout.addTo(chooseLocation4);

            // vinInput is set up the same way as engineInput, and its text is passed unchanged as
            // the VIN argument of addCar and editCar.
            vinInput = new ValidatedEditView(this);
           vinInput.setSize(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
           vinInput.setGravity2(Gravity.CENTER);
        TextStyler.applyStyle(vinInput, 3);
           vinInput.setPaddingAll(0);
           vinInput.setBackgroundColor2(Color.TRANSPARENT);
           vinInput.setSingleLineMode();
           vinInput.setInputType2(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
           vinInput.disallowChinese();
        vinInput.setActionListener(17, new ActionCallback() {
            @Override
            public void perform() {
                return;
            }
        });
        chooseLocation4.addTo( vinInput);

        //车架号提示问号
        ImageWidget envOk4 = new ImageWidget(this);
        envOk4.setSize(15, 15);
        envOk4.setImageResource2(R.drawable.gogo2_car_infotmation_question);
        envOk4.addWidthRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        envOk4.addWidthRule(RelativeLayout.CENTER_VERTICAL);
        redEnvironLayout.addTo(envOk4);

        // This follows the engine row's pattern but shows the gogo2_breakrule_classno_image
        // drawable.
        envOk4.setOnClickListener2(new LayoutItem.ClickListener() {
            @Override
            public void onClick2(LayoutItem layoutItem) {
                ImageDialog d = new ImageDialog (AddEditCarActivity.this);
                d.setImageResource(R.drawable.gogo2_breakrule_classno_image);
                d.show();
            }
        });

        //         绑定配置布局
        RelativeContainer bindingConfig = new RelativeContainer(this);
        bindingConfig.setSize(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        bindingConfig.setTopMargin(13);
        bindingConfig.setLeftMargin(19);
        vof.addTo(bindingConfig);
        //title
        TextWidget bindingShile = new TextWidget(this);
        bindingShile.setId2(7);
        bindingShile.setSize(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        TextStyler.applyStyle(bindingShile, 15);
        bindingShile.setText2("绑定设备情况");
        bindingConfig.addTo(bindingShile);
        //未绑定区域
           bindStateText = new TextWidget(this);
           bindStateText.setSize(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
           bindStateText.setText2("未绑定");
           bindStateText.addRule(RelativeLayout.RIGHT_OF,bindingShile.getId2());
           bindStateText.setLeftMargin(74);
        TextStyler.applyStyle(bindStateText, 3);
        bindingConfig.addTo( bindStateText);

        //          更多车辆信息布局
        RelativeContainer llLayout = new RelativeContainer(this);
        llLayout.setSize(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        llLayout.setLeftMargin(21);
        llLayout.setTopMargin(30);
        vof.addTo(llLayout);
        //更多车辆信息title
        TextWidget llNum = new TextWidget(this);
        llNum.setId2(8);
        llNum.setSize(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        llNum.addWidthRule(RelativeLayout.CENTER_VERTICAL);
        llNum.setText2("更多车辆信息");
        TextStyler.applyStyle(llNum, 31);
        llLayout.addTo(llNum);
        //分割线
        PlainView fg = new PlainView(this);
        fg.setSize(192, 2);
        fg.setBackgroundColor2(0xFFF3B521);
        fg.addRule(RelativeLayout.RIGHT_OF, llNum.getId2());
        fg.setLeftMargin(29);
        fg.addWidthRule(RelativeLayout.CENTER_VERTICAL);
        llLayout.addTo(fg);


        //          车型布局
        RelativeContainer layoutLayout = new RelativeContainer(this);
        layoutLayout.setSize(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutLayout.setTopMargin(20);
        layoutLayout.setRightMargin(33);
        layoutLayout.setLeftMargin(19);
        vof.addTo(layoutLayout);
        //车型title
        TextWidget layoutNum = new TextWidget(this);
        layoutNum.setId2(9);
        layoutNum.setSize(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutNum.setText2("车型");
        layoutNum.addWidthRule(RelativeLayout.CENTER_VERTICAL);
        TextStyler.applyStyle(layoutNum, 15);
        layoutLayout.addTo(layoutNum);
        //车型选择区域
         modelText = new TextWidget(this);
         // modelText has id 20 so that the arrow image can be placed RIGHT_OF it. Its text changes
         // only through onActivityResult or showEditCarDetail, and submitCar sends whatever it
         // holds as the model.
         modelText.setId2(20);
         modelText.setSize(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
         modelText.setText2("请选择爱车车型");
         modelText.addWidthRule(RelativeLayout.CENTER_IN_PARENT);
        TextStyler.applyStyle(modelText, 3);
        layoutLayout.addTo( modelText);
        modelText.setOnClickListener2(new LayoutItem.ClickListener() {
            @Override
            public void onClick2(LayoutItem layoutItem) {
                // The reply from WorldAllCarActivity arrives in onActivityResult. Through
                // modelJustPicked, it also stops the next onResume from reloading the record.
                Intent intent = new Intent(AddEditCarActivity.this, WorldAllCarActivity.class);
                startActivityForResult(intent, 2);
            }
        });
        //车型选择箭头
        ImageWidget layoutChoose = new ImageWidget(this);
        layoutChoose.setSize(7, 13);
        layoutChoose.setImageResource2(R.drawable.gogo2_addnewcar_next);
        layoutChoose.addRule(RelativeLayout.RIGHT_OF,modelText.getId2());
        layoutChoose.addWidthRule(RelativeLayout.CENTER_VERTICAL);
        layoutChoose.setLeftMargin(10);
        layoutLayout.addTo(layoutChoose);

        //          年检提醒布局
        final RelativeContainer layoutLayout2 = new RelativeContainer(this);
        // The inspection row starts GONE, so it takes no space until the first expander shows it.
        // It is final so that the expander's listener can change it.
        layoutLayout2.setSize(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutLayout2.setTopMargin(13);
        layoutLayout2.setLeftMargin(19);
        layoutLayout2.setVisibility2(View.GONE);
        vof.addTo(layoutLayout2);
        //年检title
        TextWidget nuaincingNum = new TextWidget(this);
        nuaincingNum.setId2(10);
        nuaincingNum.setSize(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        nuaincingNum.setText2("年检提醒");
        nuaincingNum.addWidthRule(RelativeLayout.CENTER_VERTICAL);
        TextStyler.applyStyle(nuaincingNum, 15);
        layoutLayout2.addTo(nuaincingNum);
        //车型选择年检提醒框
        CardItemView chooseLocation= new CardItemView(this);
        chooseLocation.setSize(203, 31);
        chooseLocation.setCornerRadius(4.0F);
        chooseLocation.setCardElevation2(10.0F);
        chooseLocation.setPreventCornerOverlap2(true);
        chooseLocation.setBackgroundColor2(0xFF201F1F);
        chooseLocation.addRule(RelativeLayout.RIGHT_OF, nuaincingNum.getId2());
        chooseLocation.setLeftMargin(51);
        layoutLayout2.addTo(chooseLocation);

        // This is a TextWidget, not an input. Its text is set only by showTimePicker or
        // showEditCarDetail, and a tap opens the year/month picker.
        inspectionDateText = new TextWidget(this);
           inspectionDateText.setSize(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
           inspectionDateText.setGravity2(Gravity.CENTER);
        TextStyler.applyStyle(inspectionDateText, 3);
          inspectionDateText.setPaddingAll(0);
          inspectionDateText.setBackgroundColor2(Color.TRANSPARENT);
          inspectionDateText.setOnClickListener2(new LayoutItem.ClickListener() {
              @Override
              public void onClick2(LayoutItem layoutItem) {
                  showTimePicker("start");
              }
          });

        chooseLocation.addTo(inspectionDateText);
        //          备注信息布局
        final RelativeContainer remarkLayout = new RelativeContainer(this);
        remarkLayout.setSize(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        remarkLayout.setLeftMargin(19);
        remarkLayout.setTopMargin(8);
        remarkLayout.setVisibility2(View.GONE);
        vof.addTo(remarkLayout);
        //备注title
        TextWidget reMarkNum = new TextWidget(this);
        reMarkNum.setId2(11);
        reMarkNum.setSize(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        reMarkNum.setText2("备注信息");
        reMarkNum.addWidthRule(RelativeLayout.CENTER_VERTICAL);
        TextStyler.applyStyle(reMarkNum, 15);
        remarkLayout.addTo(reMarkNum);
        //备注信息框
        CardItemView chooseLocation3 = new CardItemView(this);
        chooseLocation3.setSize(203, 31);
        chooseLocation3.setCornerRadius(4.0F);
        chooseLocation3.setCardElevation2(10.0F);
        chooseLocation3.setPreventCornerOverlap2(true);
        chooseLocation3.setBackgroundColor2(0xFF201F1F);
        chooseLocation3.addRule(RelativeLayout.RIGHT_OF, reMarkNum.getId2());
        chooseLocation3.setLeftMargin(51);
        remarkLayout.addTo(chooseLocation3);

           remarkInput = new ValidatedEditView(this);
           remarkInput.setSize(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
           remarkInput.setGravity2(Gravity.CENTER);
        TextStyler.applyStyle(remarkInput, 3);
           remarkInput.setPaddingAll(0);
           remarkInput.setBackgroundColor2(Color.TRANSPARENT);
           // Unlike the engine and VIN inputs, the remark input uses the plain text class and has
           // no disallowChinese call.
           remarkInput.setInputType2(InputType.TYPE_CLASS_TEXT);
           remarkInput.setSingleLineMode();
        remarkInput.setActionListener(20, new ActionCallback() {
            @Override
            public void perform() {
                return;
            }
        });
        chooseLocation3.addTo( remarkInput);

        //          一键展开布局
        RelativeContainer oneClickLayout = new RelativeContainer(this);
        // A full-width strip 10 high acts as the expander. The arrow image swaps between the down
        // and up drawables to match moreInfoShown.
        oneClickLayout.setSize(LayoutParams.MATCH_PARENT,10);
        oneClickLayout.setTopMargin(30);
        vof.addTo(oneClickLayout);
        //一键展开箭头
        final ImageWidget oneChick2Up = new ImageWidget(this);
        oneChick2Up.setSize(14, 8);
        oneChick2Up.setImageResource2(R.drawable.gogo2_addedit_downarrow);
        oneChick2Up.addWidthRule(RelativeLayout.CENTER_HORIZONTAL);
        oneClickLayout.addTo(oneChick2Up);
        oneClickLayout.setOnClickListener2(new LayoutItem.ClickListener() {
            @Override
            public void onClick2(LayoutItem layoutItem) {
                    // Each tap flips the inspection and remark rows together between VISIBLE and
                    // GONE. GONE also removes their space, so the rows below move up.
                    if (moreInfoShown == false) {
                        layoutLayout2.setVisibility2(View.VISIBLE);
                        remarkLayout.setVisibility2(View.VISIBLE);
                        moreInfoShown = true;
                        oneChick2Up.setImageResource2(R.drawable.gogo2_addnewcar_up);
                    } else {
                        moreInfoShown = false;
                        layoutLayout2.setVisibility2(View.GONE);
                        remarkLayout.setVisibility2(View.GONE);
                        oneChick2Up.setImageResource2(R.drawable.gogo2_addedit_downarrow);
                    }
            }
        });
/////////////////////////////////////////////////////////////以下为车辆信息处理，即有车险信息////////////////////////////////////


        //          车险信息布局
        RelativeContainer vehicleInsurance = new RelativeContainer(this);
        // This is the header of the insurance section, built like the first section header with
        // its own divider.
        vehicleInsurance.setSize(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        vehicleInsurance.setLeftMargin(21);
        vehicleInsurance.setTopMargin(30);
        vof.addTo(vehicleInsurance);
        //车险信息title
        TextWidget insuranceNum = new TextWidget(this);
        insuranceNum.setId2(12);
        insuranceNum.setSize(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        insuranceNum.addWidthRule(RelativeLayout.CENTER_VERTICAL);
        insuranceNum.setText2("车险信息");
        TextStyler.applyStyle(insuranceNum, 31);
        vehicleInsurance.addTo(insuranceNum);
        //车险title后分割线
        PlainView fg2 = new PlainView(this);
        fg2.setSize(192, 2);
        fg2.setBackgroundColor2(0xFFF3B521);
        fg2.addRule(RelativeLayout.RIGHT_OF, insuranceNum.getId2());
        fg2.setLeftMargin(51);
        fg2.addWidthRule(RelativeLayout.CENTER_VERTICAL);
        vehicleInsurance.addTo(fg2);

        //          车险期限布局
        RelativeContainer carDeadline = new RelativeContainer(this);
        // The insurance-date row is never hidden, unlike the owner rows below it.
        carDeadline.setSize(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        carDeadline.setTopMargin(21);
        carDeadline.setLeftMargin(19);
        vof.addTo(carDeadline);
        //车险期限title
        TextWidget carDeadlineNum = new TextWidget(this);
        carDeadlineNum.setId2(13);
        carDeadlineNum.setSize(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        carDeadlineNum.setText2("车险到期时间");
        carDeadlineNum.addWidthRule(RelativeLayout.CENTER_VERTICAL);
        TextStyler.applyStyle(carDeadlineNum, 15);
        carDeadline.addTo(carDeadlineNum);

        //车险期限区域布局
        CardItemView chooseLocation5 = new CardItemView(this);
        chooseLocation5.setSize(203, 31);
        chooseLocation5.setCornerRadius(4.0F);
        chooseLocation5.setCardElevation2(10.0F);
        chooseLocation5.setPreventCornerOverlap2(true);
        chooseLocation5.setBackgroundColor2(0xFF201F1F);
        chooseLocation5.addRule(RelativeLayout.RIGHT_OF, carDeadlineNum.getId2());
        chooseLocation5.setLeftMargin(24);
        carDeadline.addTo(chooseLocation5);

            insuranceDateText = new TextWidget(this);
            insuranceDateText.setSize(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
           insuranceDateText.setGravity2(Gravity.CENTER);
        TextStyler.applyStyle(insuranceDateText, 3);
           insuranceDateText.setPaddingAll(0);
        // A tap opens the three-wheel picker, which writes year/month/day here only when the
        // picked date exists.
        insuranceDateText.setOnClickListener2(new LayoutItem.ClickListener() {
            @Override
            public void onClick2(LayoutItem layoutItem) {
                showInsuranceDatePicker();
            }
        });
        chooseLocation5.addTo( insuranceDateText);

        //          车主姓名布局
        final RelativeContainer carOwnerName = new RelativeContainer(this);
        // The owner name, phone and ID rows all start GONE and are shown together by the second
        // expander at the bottom.
        carOwnerName.setSize(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        carOwnerName.setTopMargin(8);
        carOwnerName.setLeftMargin(19);
        carOwnerName.setVisibility2(View.GONE);
        vof.addTo(carOwnerName);

        //车主title
        TextWidget carOwnerNum = new TextWidget(this);
        carOwnerNum.setId2(14);
        carOwnerNum.setSize(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        carOwnerNum.setText2("车主姓名");
        carOwnerNum.addWidthRule(RelativeLayout.CENTER_VERTICAL);
        TextStyler.applyStyle(carOwnerNum, 15);
        carOwnerName.addTo(carOwnerNum);

        //车主输入框
        CardItemView chooseLocation6 = new CardItemView(this);
        chooseLocation6.setSize(203, 31);
        chooseLocation6.setCornerRadius(4.0F);
        chooseLocation6.setCardElevation2(10.0F);
        chooseLocation6.setPreventCornerOverlap2(true);
        chooseLocation6.setBackgroundColor2(0xFF201F1F);
        chooseLocation6.addRule(RelativeLayout.RIGHT_OF, carOwnerNum.getId2());
        chooseLocation6.setLeftMargin(51);
        carOwnerName.addTo(chooseLocation6);


          ownerNameInput = new ValidatedEditView(this);
          ownerNameInput.setSize(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
          ownerNameInput.setGravity2(Gravity.CENTER);
        TextStyler.applyStyle(ownerNameInput, 3);
          ownerNameInput.setPaddingAll(0);
          ownerNameInput.setBackgroundColor2(Color.TRANSPARENT);
          ownerNameInput.setSingleLineMode();
        // The keyboard action on the owner name opens the insurance date picker, the same dialog
        // that a tap on the insurance date opens.
        ownerNameInput.setActionListener(10, new ActionCallback() {
            @Override
            public void perform() {
               showInsuranceDatePicker();
            }
        });
        chooseLocation6.addTo( ownerNameInput);

        //          车主电话布局
        final RelativeContainer carOwnerPhone = new RelativeContainer(this);
        carOwnerPhone.setSize(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        carOwnerPhone.setTopMargin(8);
        carOwnerPhone.setLeftMargin(19);
        carOwnerPhone.setVisibility2(View.GONE);
        vof.addTo(carOwnerPhone);

        //车主电话title
        TextWidget carOwnerPhoneNum = new TextWidget(this);
        carOwnerPhoneNum.setId2(14);
        carOwnerPhoneNum.setSize(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        carOwnerPhoneNum.setText2("手机号码");
        carOwnerPhoneNum.addWidthRule(RelativeLayout.CENTER_VERTICAL);
        TextStyler.applyStyle(carOwnerPhoneNum, 15);
        carOwnerPhone.addTo(carOwnerPhoneNum);

        //车主电话输入框
        CardItemView chooseLocation7 = new CardItemView(this);
        chooseLocation7.setSize(203, 31);
        chooseLocation7.setCornerRadius(4.0F);
        chooseLocation7.setCardElevation2(10.0F);
        chooseLocation7.setPreventCornerOverlap2(true);
        chooseLocation7.setBackgroundColor2(0xFF201F1F);
        chooseLocation7.addRule(RelativeLayout.RIGHT_OF, carOwnerPhoneNum.getId2());
        chooseLocation7.setLeftMargin(51);
        carOwnerPhone.addTo(chooseLocation7);

              // The phone input gets numeric mode, the phone input type and enablePhoneCheck, and
              // submitCar still applies its own minimum length of 11 on save.
              ownerPhoneInput = new ValidatedEditView(this);
              ownerPhoneInput.setSize(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
              ownerPhoneInput.setGravity2(Gravity.CENTER);
        TextStyler.applyStyle(ownerPhoneInput, 3);
              ownerPhoneInput.setPaddingAll(0);
              ownerPhoneInput.setBackgroundColor2(Color.TRANSPARENT);
              ownerPhoneInput.setNumericMode();
              ownerPhoneInput.setSingleLineMode();
              ownerPhoneInput.setInputType2(InputType.TYPE_CLASS_PHONE);
              ownerPhoneInput.enablePhoneCheck();
        ownerPhoneInput.setActionListener(11, new ActionCallback() {
            @Override
            public void perform() {
                return;
            }
        });
        chooseLocation7.addTo( ownerPhoneInput);

        //          车主身份证布局
        final RelativeContainer carOwnerId = new RelativeContainer(this);
        carOwnerId.setSize(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        carOwnerId.setTopMargin(8);
        carOwnerId.setLeftMargin(19);
        carOwnerId.setVisibility2(View.GONE);
        vof.addTo(carOwnerId);

        //车主身份证title
        TextWidget carOwnerIdNum = new TextWidget(this);
        carOwnerIdNum.setId2(13);
        carOwnerIdNum.setSize(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        carOwnerIdNum.setText2("身份证号码");
        carOwnerIdNum.addWidthRule(RelativeLayout.CENTER_VERTICAL);
        TextStyler.applyStyle(carOwnerIdNum, 15);
        carOwnerId.addTo(carOwnerIdNum);

        //车主身份证输入框
        CardItemView chooseLocation8 = new CardItemView(this);
        chooseLocation8.setSize(203, 31);
        chooseLocation8.setCornerRadius(4.0F);
        chooseLocation8.setCardElevation2(10.0F);
        chooseLocation8.setPreventCornerOverlap2(true);
        chooseLocation8.setBackgroundColor2(0xFF201F1F);
        chooseLocation8.addRule(RelativeLayout.RIGHT_OF, carOwnerIdNum.getId2());
        chooseLocation8.setLeftMargin(37);
        carOwnerId.addTo(chooseLocation8);

            // The ID input gets numeric mode and enableIdCheck, and submitCar separately requires
            // it to be empty or at least 18 chars.
            ownerIdInput = new ValidatedEditView(this);
            ownerIdInput.setSize(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            ownerIdInput.setGravity2(Gravity.CENTER);
        TextStyler.applyStyle(ownerIdInput, 3);
            ownerIdInput .setPaddingAll(0);
            ownerIdInput.setBackgroundColor2(Color.TRANSPARENT);
            ownerIdInput.setNumericMode();
            ownerIdInput.setInputType2(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            ownerIdInput.setSingleLineMode();
            ownerIdInput.enableIdCheck();
        ownerIdInput.setActionListener(18, new ActionCallback() {
            @Override
            public void perform() {
                return;
            }
        });
        chooseLocation8.addTo( ownerIdInput);


        //          一键展开布局
        RelativeContainer oneClickLayout2 = new RelativeContainer(this);
        // A second expander strip, 10 high, is placed under the owner rows. Its state is kept in
        // ownerInfoShown, apart from moreInfoShown.
        oneClickLayout2.setSize(LayoutParams.MATCH_PARENT,10);
        oneClickLayout2.setTopMargin(22);
        vof.addTo(oneClickLayout2);
        //一键展开箭头
        final ImageWidget oneChick2Up2 = new ImageWidget(this);
        oneChick2Up2.setSize(14, 8);
        oneChick2Up2.setImageResource2(R.drawable.gogo2_addedit_downarrow);
        oneChick2Up2.addWidthRule(RelativeLayout.CENTER_HORIZONTAL);
        oneClickLayout2.addTo(oneChick2Up2);
        oneClickLayout2.setOnClickListener2(new LayoutItem.ClickListener() {
            @Override
            public void onClick2(LayoutItem layoutItem) {
                // ownerInfoShown tracks whether the owner rows are open.
                if (ownerInfoShown == false) {
                    carOwnerId.setVisibility2(View.VISIBLE);
                    carOwnerPhone.setVisibility2(View.VISIBLE);
                    carOwnerName.setVisibility2(View.VISIBLE);
                    ownerInfoShown = true;
                    oneChick2Up2.setImageResource2(R.drawable.gogo2_addnewcar_up);
                } else {
                    carOwnerId.setVisibility2(View.GONE);
                    carOwnerPhone.setVisibility2(View.GONE);
                    carOwnerName.setVisibility2(View.GONE);
                    ownerInfoShown = false;
                    oneChick2Up2.setImageResource2(R.drawable.gogo2_addedit_downarrow);
                }
            }
        });

        // The save image is the last child of the scroll content, added with weight 1, centred
        // horizontally, and given top and bottom margins.
        ImageWidget btsavechange = new ImageWidget(this);
        btsavechange.setSize(143,37);
        btsavechange.setTopMargin(31);
        btsavechange.setImageResource2(R.drawable.gogo2_addnewcar_save);
        btsavechange.setBottomMargin(36);
        vof.addChildWithWeight(btsavechange, 1, Gravity.CENTER_HORIZONTAL);
        btsavechange.setOnClickListener2(new LayoutItem.ClickListener() {
            @Override
            public void onClick2(LayoutItem layoutItem) {
                // Save runs submitCar with the current values.
                submitCar();
            }
        });

    }

    /*
    判断数据是否修改
     */
    private boolean isModified(){

        // Returns false only when all nine editable fields equal the loaded record. The plate
        // and the device binding are not compared. Until showEditCarDetail sets carDetail, any page
        // counts as modified. It is called only from the back button in edit mode.
        if(carDetail != null && ((engineInput.getText2().toString().equals(carDetail.getRecord().getCar_engine_no())))
                && ((vinInput.getText2().toString().equals(carDetail.getRecord().getCar_vin())))
                && ((modelText.getText2().toString().equals(carDetail.getRecord().getCar_model())))
                && ((inspectionDateText.getText2().toString().equals(carDetail.getRecord().getAs_date())))
                && ((remarkInput.getText2().toString().equals(carDetail.getRecord().getCar_remark_info())))
                && ((insuranceDateText.getText2().toString().equals(carDetail.getRecord().getCar_insurance_expire_date())))
                && ((ownerNameInput.getText2().toString().equals(carDetail.getRecord().getCar_owner_name())))
                && ((ownerPhoneInput.getText2().toString().equals(carDetail.getRecord().getCar_owner_phone())))
                && ((ownerIdInput.getText2().toString().equals(carDetail.getRecord().getCar_owner_id())))
                ){
            // The comparison uses String.equals, so case or spacing counts as a change. For
            // example, an engine number retyped in lower case makes the page count as modified.
            return  false;
        }
        else{
            return true;
        }
    };


    /**
     * 车险到期时间选择框
     */
    private void showInsuranceDatePicker() {

        // Years run 2016 to 2099, months 1 to 12 and days 1 to 31. Every month offers the same 31
        // days; a day the picked month lacks is refused on confirm.
        ArrayList<String> list = new ArrayList<String>();
        for (int j = 2016; j < 2100; j++) {
            list.add(String.valueOf(j));
        }
        ArrayList<String> list1 = new ArrayList<String>();
        for (int j = 1; j < 13; j++) {
            String val = String.valueOf(j);
            list1.add(val);
        }
        ArrayList<String> list2 = new ArrayList<String>();
        for (int j = 1; j < 32; j++) {
            String val = String.valueOf(j);
            list2.add(val);
        }
        // This uses the same wheel_view layout as showTimePicker but keeps all three wheels and
        // leaves layout3 as inflated.
        View view = LayoutInflater.from(this).inflate(R.layout.wheel_view,null);
        final WheelView wheelView1 = (WheelView) view.findViewById(R.id.wheel_view_wv1);
        wheelView1.setOffset(2);
        wheelView1.setItems(list);
        wheelView1.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                // Months and days from 1 to 9 gain a leading zero, which gives the two-digit MM
                // and dd parts that the confirm handler parses.
                if (item.length() == 1) {
                    item = "0" + item;
                }
                // The padded year, month and day, like the inspection date, are kept
                // between dialogs.
                insuranceYear = item;
            }
        });
        wheelView1.setSeletion(0);
        final WheelView wheel = (WheelView) view.findViewById(R.id.wheel_view_wv2);
        wheel.setOffset(2);
        wheel.setItems(list1);
        wheel.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                if (item.length() == 1) {
                    item = "0" + item;
                }
                insuranceMonth = item;
            }
        });
        wheel.setSeletion(0);
        final WheelView dayWheel = (WheelView) view.findViewById(R.id.wheel_view_wv3);
        dayWheel.setOffset(2);
        dayWheel.setItems(list2);
        dayWheel.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                if (item.length() == 1) {
                    item = "0" + item;
                }
                insuranceDay = item;
            }
        });
        // All three wheels are given index 0, whose entries are 2016, 1 and 1.
        dayWheel.setSeletion(0);
        AlertDialog dialog = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT).setTitle("请选择时间").setView(view)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                            // The insurance date is written as year/month/day, for example
                            // "2016/03/07". A date that does not exist, such as 2017/02/30, is
                            // not written.
                            SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
                            // With lenient parsing off, SimpleDateFormat rejects day 30 in
                            // February instead of rolling it forward. With lenient parsing on,
                            // "2017/02/30" would be accepted as 2 March.
                            format.setLenient(false);
                            try {
                                // The parsed Date is discarded, because the parse serves only as a
                                // check. If any of the three fields is still empty, the text
                                // cannot match the pattern, so the toast is shown.
                                format.parse(insuranceYear + "/" + insuranceMonth + "/" + insuranceDay);
                                insuranceDateText.setText2(insuranceYear + "/" + insuranceMonth + "/" +insuranceDay);
                            } catch (ParseException e) {
                                // The positive button of an AlertDialog dismisses it either way,
                                // so after this toast the dialog is gone and the previous date
                                // text stays.
                                ToastUtil.show(AddEditCarActivity.this, "日期不存在");
                            }
                    }
                }).create();

        dialog.show();

        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // The dialog is 320 wide here, against 300 in showTimePicker, because this one holds three
        // wheels. The height is the same 360 before scaling.
        params.width = DisplayUtil.scaleByDesign(this,320);
        params.height = DisplayUtil.scaleByDesign(this,360);
        dialog.getWindow().setAttributes(params);
    }

    /*
    展示编辑车辆的详情
     */
    @Override
    public void showEditCarDetail(GetEditCarDetailResultModel mModel) {

// carDetail is the baseline for isModified. Until this first runs, it is null.
carDetail = mModel;
        // deviceId stays null when the record has no device, which drives the bound label below.
        deviceId =mModel.getRecord().getDevice_id();
        // The plate goes into the read-only plateText, and submitCar sends that text back
        // unchanged in edit mode.
        plateText.setText2(mModel.getRecord().getCar_number());
        engineInput.setText2(mModel.getRecord().getCar_engine_no());
        vinInput.setText2(mModel.getRecord().getCar_vin());
        modelText.setText2(mModel.getRecord().getCar_model());
        // Each optional field is copied into its view when present. When it is null, the record is
        // set to "", so isModified compares the empty view text against "" and not against null.
        // Engine number, VIN and model get no such replacement.
        if(mModel.getRecord().getAs_date()!=null){
            inspectionDateText.setText2(mModel.getRecord().getAs_date().toString());
        }
        else{
            // mModel and carDetail refer to the same object, so these writes also change the
            // baseline that isModified reads.
            mModel.getRecord().setAs_date("");
        }
        if(mModel.getRecord().getCar_remark_info()!=null){
            remarkInput.setText2(mModel.getRecord().getCar_remark_info().toString());
        }
        else{
            mModel.getRecord().setCar_remark_info("");
        }

        if(mModel.getRecord().getCar_insurance_expire_date()!=null){
            insuranceDateText.setText2(mModel.getRecord().getCar_insurance_expire_date().toString());
        }
        else{
            mModel.getRecord().setCar_insurance_expire_date("");
        }
        if(mModel.getRecord().getCar_owner_name()!=null){
            ownerNameInput.setText2(mModel.getRecord().getCar_owner_name().toString());
        }
        else{
            mModel.getRecord().setCar_owner_name("");
        }
        if(mModel.getRecord().getCar_owner_phone()!=null){
            ownerPhoneInput.setText2(mModel.getRecord().getCar_owner_phone().toString());
        }
        else{
            mModel.getRecord().setCar_owner_phone("");
        }
        if(mModel.getRecord().getCar_owner_id()!=null){
            ownerIdInput.setText2(mModel.getRecord().getCar_owner_id().toString());
        }
        else{
            mModel.getRecord().setCar_owner_id("");

        }

        // Only null counts as unbound, so an empty device id string still shows "已绑定".
        bindStateText.setText2(deviceId!=null? "已绑定":"未绑定");
    }

    /*
    提交修改车辆的返回信息
     */
    @Override
    public void onCarSaved(String message) {
        // The message is shown as a toast, an intent with the action "ModifyOK" is sent as a
        // broadcast, and the activity finishes, in that order.
        ToastUtil.show(this, message);
        Intent intent = new Intent("ModifyOK");
        sendBroadcast(intent);
        finish();
    }

    /**
     * 获取数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, and requestCode is not checked, so any successful child
        // result is read as a model name from "carname". modelJustPicked makes the next onResume
        // skip the reload that would overwrite modelText.
        if (resultCode == RESULT_OK) {
            modelJustPicked =true;
             // If the result has no "carname" extra, getStringExtra returns null, and that null is
             // passed to setText2.
             String carName = data.getStringExtra("carname");
             modelText.setText2(carName);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views must exist before initTypeFromIntent, which sets text and visibility on the title,
        // the province and plate cards and plateText.
        buildViews();
        // The presenter is created before initTypeFromIntent and before the first onResume, which
        // calls loadCarDetail on it in edit mode.
        presenter = new AddEditCarPresenterImpl(this);
        initTypeFromIntent();
    }

    /**
     * 获取编辑车辆信息
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Returning from the model picker delivers onActivityResult before onResume. The flag then
        // skips exactly one reload, so the detail fetch for carId does not overwrite the model just
        // written into modelText. It is cleared here, so the next resume reloads as usual.
        if(modelJustPicked){
            modelJustPicked=false;
        }
        else if(!type.equals("add")){
            // Edit mode refetches the car on every resume except the one right after a model pick;
            // add mode never loads. carId has already been read from the intent, because onCreate runs
            // initTypeFromIntent first.
            presenter.loadCarDetail(carId);
        }
    }
}
