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

/**
 * 用途：编辑爱车
 * 类型：Activity
 * 层级：User Interface（View）
 */
public class AddEditCarActivity extends BaseActivity implements EditCarDetailView {
    //省份简写 title
    TextWidget o;
    //车牌号输入
    ValidatedEditView p;
    //发动机号输入
    ValidatedEditView q;
    //车架号输入
    ValidatedEditView r;
    //设备绑定情况
    TextWidget s;
    //车型选择变量
    TextWidget t;
    //年检提醒选择变量
    TextWidget u;
    //备注
    ValidatedEditView v;
    //保险到期时间
    TextWidget w;
    //车主姓名
    ValidatedEditView x;
    //车主电话
    ValidatedEditView y;
    //车主id
    ValidatedEditView z;
    //按钮选择（添加按钮or编辑按钮）
    String F = "" ;
    //车辆id
    String G = "";
    //是否选择更多车辆信息
    boolean I = false;
    //车主信息是否展开
    boolean J = false;
    //是否刚从车型选择页返回
    boolean K = false;
    //页面标题
    TextWidget A;
    //车牌框
    CardItemView B;
    //省份选择框
    CardItemView C;
    //编辑车辆车牌号
    TextWidget D;
    //数据加载实现
    AddEditCarPresenter E;
    //后台数据Model变量
    GetEditCarDetailResultModel L;
    //绑定设备id
    String H;
    //日期变量
    //开始时间
    String M = "";
    /**
     * N holds the padded month chosen for the annual-inspection date; M holds the year.
     */
    String N = "";
    //结束时间
    String O = "";
    /**
     * P holds the padded insurance month; O holds the year.
     */
    String P = "";
    /**
     * Q holds the padded insurance day.
     */
    String Q ="";

    /**
     * 字母大写
     */
    public static String upperCaseLetters(String src) {
        // Null input yields an empty string. Only characters that Character.isLowerCase accepts
        // are changed; digits and Chinese characters pass through, so "京ab1" gives "京AB1".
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

        // The year column lists 2016 through 2099, 84 entries. The month column lists 1 through
        // 12.
        ArrayList<String> list = new ArrayList<String>();
        for (int j = 2016; j < 2100; j++) {
            list.add(String.valueOf(j));
        }
        ArrayList<String> list1 = new ArrayList<String>();
        for (int j = 1; j < 13; j++) {
            String val = String.valueOf(j);
            list1.add(val);
        }
        View view = LayoutInflater.from(this).inflate(R.layout.wheel_view,null);
        final WheelView wheelView1 = (WheelView) view.findViewById(R.id.wheel_view_wv1);
        LinearLayout  l =(LinearLayout)view.findViewById(R.id.layout3);
        // The third column is hidden with INVISIBLE, and the weight sum of 2 is set for the two
        // visible year and month columns.
        l.setVisibility(View.INVISIBLE);
        LinearLayout idl =(LinearLayout)view.findViewById(R.id.linearLayout);
        idl.setWeightSum(2);
        wheelView1.setOffset(2);
        wheelView1.setItems(list);
        wheelView1.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                // Single-digit items are zero-padded, so month "3" is stored as "03". Four-digit
                // years are unchanged.
                if (item.length() == 1) {
                    item = "0" + item;
                }
                // M and N are fields, so they keep the last choice across dialogs; the OK button
                // reads them from here.
                M = item;
            }
        });
        // Both wheels start at their first entry, 2016 and 1.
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
                N = item;
            }
        });
        wheel.setSeletion(0);
        AlertDialog dialog = new AlertDialog.Builder(this, 3).setTitle("请选择时间").setView(view)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the "start" action writes a result. It fills the annual-inspection
                        // field u as year/month, for example "2016/03".
                        if(action.equals("start")){
                            u.setText2(M + "/" + N);
                        }
                    }
                }).create();

        dialog.show();

        // The window size is set after show(); DisplayUtil scales the 300 by 360 design size to
        // the screen.
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = DisplayUtil.scaleByDesign(this,300);
        params.height = DisplayUtil.scaleByDesign(this,360);
        dialog.getWindow().setAttributes(params);
    }

    /**
     * 添加或修改爱车
     */
    private void initTypeFromIntent() {

        // The "type" extra is required. When it is absent, F is null and the equals call below
        // throws. Only "add" selects add mode; any other value means edit mode, which also reads
        // "car_id" into G.
        F = getIntent().getStringExtra("type");
        if(F.equals("add")){
            A.setText2("添加车辆");
            C.setVisibility2(View.VISIBLE);
            B.setVisibility2(View.VISIBLE);
            D.setVisibility2(View.INVISIBLE);
        }
        else{
            A.setText2("编辑车辆");
            // Edit mode hides the province picker C and the plate input B and shows the fixed
            // plate D instead, so the plate cannot be changed when editing. INVISIBLE keeps their
            // space in the row.
            C.setVisibility2(View.INVISIBLE);
            B.setVisibility2(View.INVISIBLE);
            D.setVisibility2(View.VISIBLE);
            G = getIntent().getStringExtra("car_id");


        }
    }

    /**
     * 提交车辆信息
     */
    private void submitCar(){
        // Phone and ID are optional. Empty passes, but a value shorter than 11 characters (phone)
        // or 18 characters (ID) is rejected. Longer values pass this check, for example a 12-digit
        // phone.
        String phone = y.getText2().toString();
        String Id = z.getText2().toString();
        if(F.equals("add")){

            // Add mode needs exactly 6 plate characters after the province, for example "A12345".
            if (p.getText2().toString().isEmpty()||p.getText2().toString().length()!=6 ) {
                ToastUtil.show(this, "请输入正确6位车牌号");
            }else if ((  phone.length()> 0 &&  phone.length() < 11) ||
                    (  Id.length() > 0 && Id.length() < 18)) {
                ToastUtil.show(this, "手机号或身份证号错误");
            }
            else{
                // Lower-case letters in the plate are upper-cased before sending, so "ab1234"
                // becomes "AB1234".
                String ags1 = AddEditCarActivity.upperCaseLetters(p.getText2().toString());
                // The province abbreviation from o is prefixed: "京" plus "AB1234" sends "京AB1234".
                String carNumber=o.getText2().toString() + ags1;
                // Arguments after the key: plate, model, VIN (r), engine number (q), remark,
                // inspection date, insurance date, owner name, phone, ID, then the "add" action.
                E.addCar("YOUR_APP_KEY",carNumber, t.getText2().toString(),
                        r.getText2().toString(),
                        q.getText2().toString(),
                        v.getText2().toString(),
                        u.getText2().toString(),
                        w.getText2().toString(),
                        x.getText2().toString(),
                        y.getText2().toString(),
                        z.getText2().toString(), "add");
            }
        }else{
            if (( phone.length() > 0 &&  phone.length() < 11) ||
                    (Id.length() > 0 && Id.length() < 18) ) {
                ToastUtil.show(this, "手机号或身份证号错误");
            }
            else{
                // Edit mode skips the plate check and sends the car id G with the unchanged plate
                // shown in D, marked "update".
                E.editCar("YOUR_APP_KEY", G, D.getText2().toString(),
                        t.getText2().toString(),
                        r.getText2().toString(),
                        q.getText2().toString(),
                        v.getText2().toString(),
                        u.getText2().toString(),
                        w.getText2().toString(),
                        x.getText2().toString(),
                        y.getText2().toString(),
                        z.getText2().toString(), "update");
            }
        }
    }

    /**
     * 界面构建
     */
    private void buildViews() {

        RelativeContainer layoutContainer = new RelativeContainer(this);
        // The setId2 ids let RelativeLayout rules such as RIGHT_OF and BELOW point at siblings. A
        // rule resolves only against a view in the same container.
        layoutContainer.setId2(0);
        layoutContainer.setSize(100, 40);
        layoutContainer.setTopMargin(10);
        layoutContainer.setLeftMargin(14);
        layoutContainer.addWidthRule(RelativeLayout.ALIGN_PARENT_LEFT);
        pageLayout.addTo(layoutContainer);
        // Back button. Add mode always leaves at once. Edit mode asks first, but only when
        // isModified reports a change.
        layoutContainer.setOnClickListener2(new LayoutItem.ClickListener() {
            @Override
            public void onClick2(LayoutItem layoutItem) {
                if(!F.equals("add")){
                    if(isModified()==true){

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
        ImageWidget iconView = new ImageWidget(this);
        iconView.setSize(51, 24);
        iconView.setImageResource2(R.drawable.gogo2_login_back);
        layoutContainer.addTo(iconView);

        //          标题布局
        A = new TextWidget(this);
        A.setSize(-2, -2);
        A.setId2(1);
        A.setText2("添加车辆");
        A.addWidthRule(RelativeLayout.CENTER_HORIZONTAL);
        A.setTopMargin(10);
        TextStyler.applyStyle(A, 6);
        pageLayout.addTo(A);

        //          滑动布局
        ScrollContainer scrollBg = new ScrollContainer(this);
        scrollBg.setSize(-1, -1);
        // The scroll area is anchored below the title through A's id, which is set above.
        scrollBg.addRule(RelativeLayout.BELOW,A.getId2());
        pageLayout.addTo(scrollBg);

        LinearContainer vof = new LinearContainer(this);
        vof.setSize(-1,-1);
        vof.setVertical(true);
        scrollBg.addTo(vof);

        //          车牌区域布局
        RelativeContainer licenseTitle = new RelativeContainer(this);
        licenseTitle.setSize(-2,-2);
        licenseTitle.setTopMargin(25);
        licenseTitle.setLeftMargin(19);
        vof.addTo(licenseTitle);
        //车牌号title
        TextWidget licenseNum = new TextWidget(this);
        licenseNum.setId2(2);
        licenseNum.setSize(-2,-2);
        licenseNum.setText2("车牌号");
        licenseNum.addWidthRule(RelativeLayout.CENTER_VERTICAL);
        TextStyler.applyStyle(licenseNum, 15);
        licenseTitle.addTo(licenseNum);

        //编辑车辆省份title
        C = new CardItemView(this);
        C.setId2(3);
        C.setSize(51, 31);
        C.setCornerRadius(4.0F);
        C.setCardElevation2(10.0F);
        C.setPreventCornerOverlap2(true);
        C.setBackgroundColor2(0xFF201F1F);
        // C sits right of the "车牌号" label and B sits right of C, forming the province-plus-plate
        // row.
        C.addRule(RelativeLayout.RIGHT_OF, licenseNum.getId2());
        C.setLeftMargin(64);
        licenseTitle.addTo(C);

        //省份简写
        o = new TextWidget(this);
        o.setSize(-2,-2);
        o.setText2("京");
        o.setLeftMargin(10);
        o.setTopMargin(5);
         TextStyler.applyStyle(o, 3);
        C.addTo(o);

        //下拉箭头布局
        ImageWidget downChoose = new ImageWidget(this);
        downChoose.setSize(7, 5);
        downChoose.setTopMargin(12);
        downChoose.setImageResource2(R.drawable.gogo2_addnewcarno_downarrow);
        downChoose.setLeftMargin(32);
        C.addTo(downChoose);

        // Picking a province replaces the abbreviation in o, which submitCar prefixes to the
        // plate. It starts as "京".
        C.setOnClickListener2(new LayoutItem.ClickListener() {
            @Override
            public void onClick2(LayoutItem layoutItem) {
                final  WeekPickerDialog wheel = new WeekPickerDialog (AddEditCarActivity.this);
                wheel.setDaySelectListener(new WeekPickerDialog.DaySelectListener() {
                    @Override
                    public void onDaySelected(String day) {
                        o.setText2(day);
                        wheel.dismiss();
                    }
                });
                wheel.show();
            }
        });

        //添加车辆车牌号框
        B = new CardItemView(this);
        B.setId2(4);
        B.setSize(144, 31);
        B.setCornerRadius(4.0F);
        B.setCardElevation2(10.0F);
        B.setPreventCornerOverlap2(true);
        B.setBackgroundColor2(0xFF201F1F);
        B.addRule(RelativeLayout.RIGHT_OF, C.getId2());
        B.setLeftMargin(10);
        licenseTitle.addTo(B);

        //添加车辆车牌号输入框
        p =new ValidatedEditView(this);
        p.setSize(-1,-1);
        p.setLeftMargin(7);
        p.setTopMargin(5);
        p.setPaddingAll(0);
        p.setHint2("请输入您的车牌号");
        p.setBackgroundColor2(Color.TRANSPARENT);
        p.setSingleLineMode();
        TextStyler.applyStyle(p, 15);
        // Chinese input is blocked in the plate field; the province character comes only from the
        // picker.
        p.disallowChinese();
        p.setActionListener(6, new ActionCallback() {
            @Override
            public void perform() {

            }
        });
        B.addTo(p);

        //车牌号
        D = new TextWidget(this);
        D.setSize(-2, -2);
        D.setLeftMargin(139);
        // D takes the plate row in edit mode and is filled by showEditCarDetail.
        D.addRule(RelativeLayout.RIGHT_OF, licenseNum.getId2());
        TextStyler.applyStyle(D, 15);
        D.addRule(RelativeLayout.ALIGN_BASELINE,licenseNum.getId2());
        licenseTitle.addTo(D);

        //          电动机号布局
        RelativeContainer electricMachine = new RelativeContainer(this);
        electricMachine.setSize(-2,-2);
        electricMachine.setLeftMargin(19);
        electricMachine.setTopMargin(13);
        electricMachine.setRightMargin(11);
        vof.addTo(electricMachine);
        //电动机号title
        TextWidget engineNum = new TextWidget(this);
        engineNum.setId2(5);
        engineNum.setSize(-2,-2);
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

         q  = new ValidatedEditView(this);
         q.setSize(-1, -1);
         q.setGravity2(Gravity.CENTER);
        TextStyler.applyStyle(q, 3);
         q.setPaddingAll(0);
         q.setBackgroundColor2(Color.TRANSPARENT);
         q.setSingleLineMode();
         q.setInputType2(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
         q.disallowChinese();
        q.setActionListener(8, new ActionCallback() {
            @Override
            public void perform() {
                return;
            }
        });
        chooseLocation2.addTo( q);

        //电动机提示问号
        ImageWidget envOk2 = new ImageWidget(this);
        envOk2.setSize(15, 15);
        envOk2.setImageResource2(R.drawable.gogo2_car_infotmation_question);
        envOk2.addWidthRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        envOk2.addWidthRule(RelativeLayout.CENTER_VERTICAL);
        electricMachine.addTo(envOk2);

        // Each question mark opens an example image for its field.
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
        redEnvironLayout.setSize(-2,-2);
        redEnvironLayout.setTopMargin(8);
        redEnvironLayout.setLeftMargin(19);
        redEnvironLayout.setRightMargin(11);
        vof.addTo(redEnvironLayout);
        //车架号title
        TextWidget envNum2 = new TextWidget(this);
        envNum2.setId2(6);
        envNum2.addWidthRule(RelativeLayout.CENTER_VERTICAL);
        envNum2.setSize(-2,-2);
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

            r = new ValidatedEditView(this);
           r.setSize(-1, -1);
           r.setGravity2(Gravity.CENTER);
        TextStyler.applyStyle(r, 3);
           r.setPaddingAll(0);
           r.setBackgroundColor2(Color.TRANSPARENT);
           r.setSingleLineMode();
           r.setInputType2(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
           r.disallowChinese();
        r.setActionListener(17, new ActionCallback() {
            @Override
            public void perform() {
                return;
            }
        });
        chooseLocation4.addTo( r);

        //车架号提示问号
        ImageWidget envOk4 = new ImageWidget(this);
        envOk4.setSize(15, 15);
        envOk4.setImageResource2(R.drawable.gogo2_car_infotmation_question);
        envOk4.addWidthRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        envOk4.addWidthRule(RelativeLayout.CENTER_VERTICAL);
        redEnvironLayout.addTo(envOk4);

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
        bindingConfig.setSize(-2,-2);
        bindingConfig.setTopMargin(13);
        bindingConfig.setLeftMargin(19);
        vof.addTo(bindingConfig);
        //title
        TextWidget bindingShile = new TextWidget(this);
        bindingShile.setId2(7);
        bindingShile.setSize(-2,-2);
        TextStyler.applyStyle(bindingShile, 15);
        bindingShile.setText2("绑定设备情况");
        bindingConfig.addTo(bindingShile);
        //未绑定区域
           s = new TextWidget(this);
           s.setSize(-2,-2);
           s.setText2("未绑定");
           s.addRule(RelativeLayout.RIGHT_OF,bindingShile.getId2());
           s.setLeftMargin(74);
        TextStyler.applyStyle(s, 3);
        bindingConfig.addTo( s);

        //          更多车辆信息布局
        RelativeContainer llLayout = new RelativeContainer(this);
        llLayout.setSize(-2, -2);
        llLayout.setLeftMargin(21);
        llLayout.setTopMargin(30);
        vof.addTo(llLayout);
        //更多车辆信息title
        TextWidget llNum = new TextWidget(this);
        llNum.setId2(8);
        llNum.setSize(-2, -2);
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
        layoutLayout.setSize(-1, -2);
        layoutLayout.setTopMargin(20);
        layoutLayout.setRightMargin(33);
        layoutLayout.setLeftMargin(19);
        vof.addTo(layoutLayout);
        //车型title
        TextWidget layoutNum = new TextWidget(this);
        layoutNum.setId2(9);
        layoutNum.setSize(-2, -2);
        layoutNum.setText2("车型");
        layoutNum.addWidthRule(RelativeLayout.CENTER_VERTICAL);
        TextStyler.applyStyle(layoutNum, 15);
        layoutLayout.addTo(layoutNum);
        //车型选择区域
         t = new TextWidget(this);
         t.setId2(20);
         t.setSize(-2,-2);
         t.setText2("请选择爱车车型");
         t.addWidthRule(RelativeLayout.CENTER_IN_PARENT);
        TextStyler.applyStyle(t, 3);
        layoutLayout.addTo( t);
        // Tapping the model opens WorldAllCarActivity with request code 2; its result arrives in
        // onActivityResult.
        t.setOnClickListener2(new LayoutItem.ClickListener() {
            @Override
            public void onClick2(LayoutItem layoutItem) {
                Intent intent = new Intent(AddEditCarActivity.this, WorldAllCarActivity.class);
                startActivityForResult(intent, 2);
            }
        });
        //车型选择箭头
        ImageWidget layoutChoose = new ImageWidget(this);
        layoutChoose.setSize(7, 13);
        layoutChoose.setImageResource2(R.drawable.gogo2_addnewcar_next);
        layoutChoose.addRule(RelativeLayout.RIGHT_OF,t.getId2());
        layoutChoose.addWidthRule(RelativeLayout.CENTER_VERTICAL);
        layoutChoose.setLeftMargin(10);
        layoutLayout.addTo(layoutChoose);

        //          年检提醒布局
        final RelativeContainer layoutLayout2 = new RelativeContainer(this);
        layoutLayout2.setSize(-2, -2);
        layoutLayout2.setTopMargin(13);
        layoutLayout2.setLeftMargin(19);
        // The inspection and remark rows start GONE and are revealed by the first expand arrow.
        layoutLayout2.setVisibility2(View.GONE);
        vof.addTo(layoutLayout2);
        //年检title
        TextWidget nuaincingNum = new TextWidget(this);
        nuaincingNum.setId2(10);
        nuaincingNum.setSize(-2, -2);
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

        u = new TextWidget(this);
           u.setSize(-1, -1);
           u.setGravity2(Gravity.CENTER);
        TextStyler.applyStyle(u, 3);
          u.setPaddingAll(0);
          u.setBackgroundColor2(Color.TRANSPARENT);
          u.setOnClickListener2(new LayoutItem.ClickListener() {
              @Override
              public void onClick2(LayoutItem layoutItem) {
                  showTimePicker("start");
              }
          });

        chooseLocation.addTo(u);
        //          备注信息布局
        final RelativeContainer remarkLayout = new RelativeContainer(this);
        remarkLayout.setSize(-2, -2);
        remarkLayout.setLeftMargin(19);
        remarkLayout.setTopMargin(8);
        remarkLayout.setVisibility2(View.GONE);
        vof.addTo(remarkLayout);
        //备注title
        TextWidget reMarkNum = new TextWidget(this);
        reMarkNum.setId2(11);
        reMarkNum.setSize(-2, -2);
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

           v = new ValidatedEditView(this);
           v.setSize(-1, -1);
           v.setGravity2(Gravity.CENTER);
        TextStyler.applyStyle(v, 3);
           v.setPaddingAll(0);
           v.setBackgroundColor2(Color.TRANSPARENT);
           v.setInputType2(InputType.TYPE_CLASS_TEXT);
           v.setSingleLineMode();
        v.setActionListener(20, new ActionCallback() {
            @Override
            public void perform() {
                return;
            }
        });
        chooseLocation3.addTo( v);

        //          一键展开布局
        RelativeContainer oneClickLayout = new RelativeContainer(this);
        oneClickLayout.setSize(-1,10);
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
                    if (I == false) {
                        layoutLayout2.setVisibility2(View.VISIBLE);
                        remarkLayout.setVisibility2(View.VISIBLE);
                        I = true;
                        oneChick2Up.setImageResource2(R.drawable.gogo2_addnewcar_up);
                    } else {
                        I = false;
                        layoutLayout2.setVisibility2(View.GONE);
                        remarkLayout.setVisibility2(View.GONE);
                        oneChick2Up.setImageResource2(R.drawable.gogo2_addedit_downarrow);
                    }
            }
        });
/////////////////////////////////////////////////////////////以下为车辆信息处理，即有车险信息////////////////////////////////////


        //          车险信息布局
        RelativeContainer vehicleInsurance = new RelativeContainer(this);
        vehicleInsurance.setSize(-2, -2);
        vehicleInsurance.setLeftMargin(21);
        vehicleInsurance.setTopMargin(30);
        vof.addTo(vehicleInsurance);
        //车险信息title
        TextWidget insuranceNum = new TextWidget(this);
        insuranceNum.setId2(12);
        insuranceNum.setSize(-2, -2);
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
        carDeadline.setSize(-2,-2);
        carDeadline.setTopMargin(21);
        carDeadline.setLeftMargin(19);
        vof.addTo(carDeadline);
        //车险期限title
        TextWidget carDeadlineNum = new TextWidget(this);
        carDeadlineNum.setId2(13);
        carDeadlineNum.setSize(-2,-2);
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

            w = new TextWidget(this);
            w.setSize(-1, -1);
           w.setGravity2(Gravity.CENTER);
        TextStyler.applyStyle(w, 3);
           w.setPaddingAll(0);
        w.setOnClickListener2(new LayoutItem.ClickListener() {
            @Override
            public void onClick2(LayoutItem layoutItem) {
                showInsuranceDatePicker();
            }
        });
        chooseLocation5.addTo( w);

        //          车主姓名布局
        final RelativeContainer carOwnerName = new RelativeContainer(this);
        carOwnerName.setSize(-2,-2);
        carOwnerName.setTopMargin(8);
        carOwnerName.setLeftMargin(19);
        // The owner name, phone and ID rows start GONE and are toggled together by the second
        // arrow.
        carOwnerName.setVisibility2(View.GONE);
        vof.addTo(carOwnerName);

        //车主title
        TextWidget carOwnerNum = new TextWidget(this);
        carOwnerNum.setId2(14);
        carOwnerNum.setSize(-2,-2);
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


          x = new ValidatedEditView(this);
          x.setSize(-1, -1);
          x.setGravity2(Gravity.CENTER);
        TextStyler.applyStyle(x, 3);
          x.setPaddingAll(0);
          x.setBackgroundColor2(Color.TRANSPARENT);
          x.setSingleLineMode();
        x.setActionListener(10, new ActionCallback() {
            @Override
            public void perform() {
               // The owner-name field's editor action opens the insurance date picker.
               showInsuranceDatePicker();
            }
        });
        chooseLocation6.addTo( x);

        //          车主电话布局
        final RelativeContainer carOwnerPhone = new RelativeContainer(this);
        carOwnerPhone.setSize(-2,-2);
        carOwnerPhone.setTopMargin(8);
        carOwnerPhone.setLeftMargin(19);
        carOwnerPhone.setVisibility2(View.GONE);
        vof.addTo(carOwnerPhone);

        //车主电话title
        TextWidget carOwnerPhoneNum = new TextWidget(this);
        carOwnerPhoneNum.setId2(14);
        carOwnerPhoneNum.setSize(-2,-2);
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

              y = new ValidatedEditView(this);
              y.setSize(-1, -1);
              y.setGravity2(Gravity.CENTER);
        TextStyler.applyStyle(y, 3);
              y.setPaddingAll(0);
              y.setBackgroundColor2(Color.TRANSPARENT);
              // The phone field uses numeric, phone-type input with enablePhoneCheck. submitCar
              // still enforces its own length rule.
              y.setNumericMode();
              y.setSingleLineMode();
              y.setInputType2(InputType.TYPE_CLASS_PHONE);
              y.enablePhoneCheck();
        y.setActionListener(11, new ActionCallback() {
            @Override
            public void perform() {
                return;
            }
        });
        chooseLocation7.addTo( y);

        //          车主身份证布局
        final RelativeContainer carOwnerId = new RelativeContainer(this);
        carOwnerId.setSize(-2,-2);
        carOwnerId.setTopMargin(8);
        carOwnerId.setLeftMargin(19);
        carOwnerId.setVisibility2(View.GONE);
        vof.addTo(carOwnerId);

        //车主身份证title
        TextWidget carOwnerIdNum = new TextWidget(this);
        carOwnerIdNum.setId2(13);
        carOwnerIdNum.setSize(-2,-2);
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

            z = new ValidatedEditView(this);
            z.setSize(-1, -1);
            z.setGravity2(Gravity.CENTER);
        TextStyler.applyStyle(z, 3);
            z .setPaddingAll(0);
            z.setBackgroundColor2(Color.TRANSPARENT);
            z.setNumericMode();
            z.setInputType2(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            z.setSingleLineMode();
            // enableIdCheck is on, and submitCar also applies its own 18-character minimum.
            z.enableIdCheck();
        z.setActionListener(18, new ActionCallback() {
            @Override
            public void perform() {
                return;
            }
        });
        chooseLocation8.addTo( z);


        //          一键展开布局
        RelativeContainer oneClickLayout2 = new RelativeContainer(this);
        oneClickLayout2.setSize(-1,10);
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
                // J tracks whether the owner rows are open.
                if (J == false) {
                    carOwnerId.setVisibility2(View.VISIBLE);
                    carOwnerPhone.setVisibility2(View.VISIBLE);
                    carOwnerName.setVisibility2(View.VISIBLE);
                    J = true;
                    oneChick2Up2.setImageResource2(R.drawable.gogo2_addnewcar_up);
                } else {
                    carOwnerId.setVisibility2(View.GONE);
                    carOwnerPhone.setVisibility2(View.GONE);
                    carOwnerName.setVisibility2(View.GONE);
                    J = false;
                    oneChick2Up2.setImageResource2(R.drawable.gogo2_addedit_downarrow);
                }
            }
        });

        ImageWidget btsavechange = new ImageWidget(this);
        btsavechange.setSize(143,37);
        btsavechange.setTopMargin(31);
        btsavechange.setImageResource2(R.drawable.gogo2_addnewcar_save);
        btsavechange.setBottomMargin(36);
        vof.addChildWithWeight(btsavechange, 1, 1);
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

        // Returns false only when all nine editable fields equal the loaded record. The plate D
        // and the device binding are not compared. Until showEditCarDetail has set L, any page
        // counts as modified. It is called only from the back button in edit mode.
        if(L != null && ((q.getText2().toString().equals(L.getRecord().getCar_engine_no())))
                && ((r.getText2().toString().equals(L.getRecord().getCar_vin())))
                && ((t.getText2().toString().equals(L.getRecord().getCar_model())))
                && ((u.getText2().toString().equals(L.getRecord().getAs_date())))
                && ((v.getText2().toString().equals(L.getRecord().getCar_remark_info())))
                && ((w.getText2().toString().equals(L.getRecord().getCar_insurance_expire_date())))
                && ((x.getText2().toString().equals(L.getRecord().getCar_owner_name())))
                && ((y.getText2().toString().equals(L.getRecord().getCar_owner_phone())))
                && ((z.getText2().toString().equals(L.getRecord().getCar_owner_id())))
                ){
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
        View view = LayoutInflater.from(this).inflate(R.layout.wheel_view,null);
        final WheelView wheelView1 = (WheelView) view.findViewById(R.id.wheel_view_wv1);
        wheelView1.setOffset(2);
        wheelView1.setItems(list);
        wheelView1.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                if (item.length() == 1) {
                    item = "0" + item;
                }
                // O, P and Q hold the padded year, month and day. Like M and N, they are kept
                // between dialogs.
                O = item;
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
                P = item;
            }
        });
        wheel.setSeletion(0);
        final WheelView aymon = (WheelView) view.findViewById(R.id.wheel_view_wv3);
        aymon.setOffset(2);
        aymon.setItems(list2);
        aymon.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                if (item.length() == 1) {
                    item = "0" + item;
                }
                Q = item;
            }
        });
        aymon.setSeletion(0);
        AlertDialog dialog = new AlertDialog.Builder(this, 3).setTitle("请选择时间").setView(view)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                            // The insurance date is written as year/month/day, for example
                            // "2016/03/07". A date that does not exist, such as 2017/02/30, is
                            // not written.
                            SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
                            format.setLenient(false);
                            try {
                                format.parse(O + "/" + P + "/" + Q);
                                w.setText2(O + "/" + P + "/" +Q);
                            } catch (ParseException e) {
                                ToastUtil.show(AddEditCarActivity.this, "日期不存在");
                            }
                    }
                }).create();

        dialog.show();

        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // This dialog is 320 wide rather than 300, since its third wheel stays visible.
        params.width = DisplayUtil.scaleByDesign(this,320);
        params.height = DisplayUtil.scaleByDesign(this,360);
        dialog.getWindow().setAttributes(params);
    }

    /*
    展示编辑车辆的详情
     */
    @Override
    public void showEditCarDetail(GetEditCarDetailResultModel mModel) {

// L is the baseline for isModified. Until this first runs, L is null.
L = mModel;
        // H stays null when the record has no device, which drives the bound label below.
        H =mModel.getRecord().getDevice_id();
        D.setText2(mModel.getRecord().getCar_number());
        q.setText2(mModel.getRecord().getCar_engine_no());
        r.setText2(mModel.getRecord().getCar_vin());
        t.setText2(mModel.getRecord().getCar_model());
        // Each nullable field is shown only when present. When it is absent, the record's copy is
        // replaced by an empty string, so isModified compares against "" rather than null, which
        // equals() never matches. In that case the widget keeps whatever text it had.
        if(mModel.getRecord().getAs_date()!=null){
            u.setText2(mModel.getRecord().getAs_date().toString());
        }
        else{
            mModel.getRecord().setAs_date("");
        }
        if(mModel.getRecord().getCar_remark_info()!=null){
            v.setText2(mModel.getRecord().getCar_remark_info().toString());
        }
        else{
            mModel.getRecord().setCar_remark_info("");
        }

        if(mModel.getRecord().getCar_insurance_expire_date()!=null){
            w.setText2(mModel.getRecord().getCar_insurance_expire_date().toString());
        }
        else{
            mModel.getRecord().setCar_insurance_expire_date("");
        }
        if(mModel.getRecord().getCar_owner_name()!=null){
            x.setText2(mModel.getRecord().getCar_owner_name().toString());
        }
        else{
            mModel.getRecord().setCar_owner_name("");
        }
        if(mModel.getRecord().getCar_owner_phone()!=null){
            y.setText2(mModel.getRecord().getCar_owner_phone().toString());
        }
        else{
            mModel.getRecord().setCar_owner_phone("");
        }
        if(mModel.getRecord().getCar_owner_id()!=null){
            z.setText2(mModel.getRecord().getCar_owner_id().toString());
        }
        else{
            mModel.getRecord().setCar_owner_id("");

        }

        // Any non-null device id, even an empty one, shows as bound.
        s.setText2(H!=null? "已绑定":"未绑定");
    }

    /*
    提交修改车辆的返回信息
     */
    @Override
    public void showError(String s) {
        // Every call toasts the message, broadcasts the "ModifyOK" action and closes the page. Any
        // receiver registered for that action is notified whenever this view reports back.
        ToastUtil.show(this, s);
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
        // result is read as a model name from "carname". K is set so the following onResume does
        // not reload and overwrite t.
        if (resultCode == RESULT_OK) {
            K =true;
             String carName = data.getStringExtra("carname");
             t.setText2(carName);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views must exist before initTypeFromIntent, which sets text and visibility on A, B,
        // C and D.
        buildViews();
        // The presenter is created here so onResume, which follows onCreate, can call
        // loadCarDetail.
        E = new AddEditCarPresenterImpl(this);
        initTypeFromIntent();
    }

    /**
     * 获取编辑车辆信息
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Returning from the model picker delivers onActivityResult before onResume. K then skips
        // exactly one reload, so the detail fetch for G does not overwrite the model just written
        // into t. The flag is cleared here, so the next resume reloads as usual.
        if(K){
            K=false;
        }
        else if(!F.equals("add")){
            // Edit mode refetches the car on every resume except the one right after a model pick;
            // add mode never loads. G has already been read from the intent, because onCreate runs
            // initTypeFromIntent first.
            E.loadCarDetail(G);
        }
    }
}
