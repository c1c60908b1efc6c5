/*
 * Builds a parking login page entirely in code and opens the parking flow once a phone number and
 * plate pass simple checks. onCreate calls initTitleBar, then initContent, which adds a banner, a
 * phone field, a plate field with a province button in front of it, a login button and a bottom
 * image to the inherited pageLayout; only after that are the click handlers attached. onClick2
 * serves both buttons: the province button opens a picker that rewrites its own text, and the
 * login button reads that text back as the plate prefix.
 */
package com.zentera.vehiclenetwork.view.mainpage.etcp;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;

import com.zentera.vehiclenetwork.BaseActivity;
import com.zentera.vehiclenetwork.R;
import com.zentera.vehiclenetwork.model.user.InputValidator;
import com.zentera.vehiclenetwork.ui.component.ActionCallback;
import com.zentera.vehiclenetwork.ui.component.LayoutItem;
import com.zentera.vehiclenetwork.ui.widget.ImageWidget;
import com.zentera.vehiclenetwork.ui.widget.PlainButtonView;
import com.zentera.vehiclenetwork.ui.widget.PlainView;
import com.zentera.vehiclenetwork.ui.widget.RelativeContainer;
import com.zentera.vehiclenetwork.ui.widget.TextWidget;
import com.zentera.vehiclenetwork.ui.widget.ValidatedEditView;
import com.zentera.vehiclenetwork.ui.thirdwidget.banner.BannerComponent;
import com.zentera.vehiclenetwork.ui.thirdwidget.toast.ToastUtil;
import com.zentera.vehiclenetwork.util.ActivityNavigator;
import com.zentera.vehiclenetwork.util.TextStyler;
import com.zentera.vehiclenetwork.util.WeekPickerDialog;

import java.util.ArrayList;
import java.util.List;
import android.widget.RelativeLayout;
import android.view.ViewGroup.LayoutParams;

public class EtcpActivity extends BaseActivity implements
        LayoutItem.ClickListener {


    /**
     * Kept as fields because onClick2 tells the two buttons apart by reference and reads the
     * province text again at login time.
     */
    private PlainButtonView loginButton, provinceButton;
    private ValidatedEditView plateInput,phoneInput;
    private BannerComponent bannerView;

    /**
     * Gives the banner a single local drawable; bannerView must already exist, which holds because
     * initContent calls this right after creating it.
     */
    private void initBannerImages() {
        List<Integer> pics = new ArrayList<Integer>();
        pics.add(R.drawable.gogo2_four_etcp_banner);
        bannerView.setImages2(pics);
    }

    @Override
    public void onClick2(LayoutItem clickedItem) {
        // The activity listens to both buttons, so the clicked item is matched by identity; any
        // other item falls through and nothing happens.
        if (clickedItem == loginButton) {

            String plate = plateInput.getText2().toString();
            String province = provinceButton.getText2().toString();
            // The province text is put in front of the typed plate, e.g. "京" and "A12345" give
            // "京A12345"; the length check below looks only at the typed part.
            String fullPlate = province+plate;

            String mobile=phoneInput.getText2().toString();
            // This toast fires only when both fields are empty; a single empty field still reaches
            // the format check, where an empty plate always fails the length test.
            if (mobile.isEmpty() && plate.isEmpty()){
                ToastUtil.show(getApplicationContext(), "用户名与车牌号为空");
                return;
            }

            // Both tests must pass: a typed plate of 5 characters such as "A1234" is rejected even
            // with a valid phone number, while 6 or more passes. The combined plate, not the typed
            // one, is handed on.
            if (InputValidator.isValidMobile(mobile) && plate.length()>=6){
                ActivityNavigator activityNavigator=new ActivityNavigator(this);
                activityNavigator.openParking(mobile,fullPlate);
            }else {
                ToastUtil.show(getApplicationContext(), "用户名或车牌号格式错误");
            }
        } else if (clickedItem == provinceButton) {
            // Final so the listener below can dismiss it after a pick.
            final WeekPickerDialog dialog = new WeekPickerDialog(EtcpActivity.this);
            dialog.setDaySelectListener(new WeekPickerDialog.DaySelectListener() {

                @Override
                public void onDaySelected(String day) {
                    // Whatever string the picker reports replaces the province text and becomes
                    // the prefix at the next login.
                    provinceButton.setText2(day);
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    /**
     * The back area is added to pageLayout as a sibling of the bar, not inside it; tapping it
     * finishes this activity.
     */
    public void initTitleBar() {

        final RelativeContainer titleBarContainer = new RelativeContainer(this);
        titleBarContainer.setId2(1);
        titleBarContainer.setSize(LayoutParams.MATCH_PARENT, 52);
        titleBarContainer.setBackgroundColor2(0xbf1a1a1a);
        pageLayout.addTo(titleBarContainer);

        final RelativeContainer leftSideContainer = new RelativeContainer(this);
        leftSideContainer.setId2(0);
        leftSideContainer.setSize(100, 40);
        leftSideContainer.setTopMargin(10);
        leftSideContainer.setLeftMargin(14);
        leftSideContainer.addWidthRule(RelativeLayout.ALIGN_PARENT_LEFT);
        pageLayout.addTo(leftSideContainer);

        ImageWidget backIcon = new ImageWidget(this);
        backIcon.setSize(51, 24);
        backIcon.setImageResource2(R.drawable.gogo2_login_back);
        leftSideContainer.addTo(backIcon);

        leftSideContainer.setOnClickListener2(new LayoutItem.ClickListener() {
            @Override
            public void onClick2(LayoutItem clickedItem) {
                EtcpActivity.this.finish();
            }
        });

        final TextWidget titleTextView = new TextWidget(this);
        titleTextView.setSize(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleTextView.setId2(2);
        titleTextView.setText2("停车");
        titleTextView.addWidthRule(RelativeLayout.CENTER_HORIZONTAL);
        titleTextView.setTopMargin(10);
        TextStyler.applyStyle(titleTextView, 6);
        titleBarContainer.addTo(titleTextView);

    }

    /**
     * Creates the fields onClick2 reads, so it must run before the listeners are set. The ids from
     * setId2 are what the relative rules refer to, so changing one means changing every rule that
     * points at it.
     */
    public void initContent() {
        bannerView = new BannerComponent(this);
        bannerView.setId2(3);
        bannerView.setSize(LayoutParams.MATCH_PARENT, 200);
        bannerView.setTopMargin(50);
        bannerView.setBackgroundColor2(-1);
        pageLayout.addTo(bannerView);
        initBannerImages();

        final RelativeContainer container = new RelativeContainer(this);
        container.setId2(4);
        container.setSize(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Spans from under the banner to the page bottom, so the form and bottom image share the
        // remaining height.
        container.addRule(RelativeLayout.BELOW, bannerView.getId2());
        container.addWidthRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        container.setBackgroundColor2(-1);
        pageLayout.addTo(container);

        TextWidget mobileTextView = new TextWidget(this);
        mobileTextView.setId2(5);
        mobileTextView.setSize(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        mobileTextView.setText2("手机号:");
        mobileTextView.setLeftMargin(35);
        mobileTextView.setTopMargin(20);
        TextStyler.applyStyle(mobileTextView, 56);
        container.addTo(mobileTextView);


        phoneInput = new ValidatedEditView(this);
        phoneInput.setId2(6);
        phoneInput.setSize(237, 30);
        TextStyler.applyStyle(phoneInput, 56);
        phoneInput.setHint2("请输入手机号码");
        phoneInput.setHintColor(Color.rgb(204,204,204));
        phoneInput.setNumericMode();
        phoneInput.setPadding2(10,0,0,0);
        phoneInput.setSingleLine2(true);
        phoneInput.setLeftMargin(10);
        phoneInput.addRule(RelativeLayout.RIGHT_OF, mobileTextView.getId2());
        phoneInput.addRule(RelativeLayout.ALIGN_BASELINE, mobileTextView.getId2());
        phoneInput.setActionListener(11, new ActionCallback() {
            @Override
            public void perform() {
            }
        });
        phoneInput.setBackgroundResource2(R.drawable.bg_selector);
        container.addTo(phoneInput);


        TextWidget plateTextView = new TextWidget(this);
        plateTextView.setId2(7);
        plateTextView.setText2("车牌号:");
        plateTextView.setSize(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        TextStyler.applyStyle(plateTextView, 56);
        plateTextView.addRule(RelativeLayout.BELOW, mobileTextView.getId2());
        plateTextView.setTopMargin(20);
        plateTextView.addRule(RelativeLayout.ALIGN_LEFT, mobileTextView.getId2());
        container.addTo(plateTextView);

        // A 237-wide bordered box, matching the phone field's width and left edge, holding the
        // province button, a divider and the plate field so they read as one input.
        final RelativeContainer plate_border = new RelativeContainer(this);
        plate_border.setSize(237, 30);
        plate_border.setBackgroundResource2(R.drawable.bg_selector);
        plate_border.addRule(RelativeLayout.ALIGN_LEFT, phoneInput.getId2());
        plate_border.addRule(RelativeLayout.ALIGN_BASELINE, plateTextView.getId2());
        container.addTo(plate_border);


        // Starts as "京", so a plate can be submitted without opening the picker.
        provinceButton = new PlainButtonView(this);
        provinceButton.setId2(8);
        provinceButton.setText2("京");
        provinceButton.setSize(30, 30);
        provinceButton.setPaddingAll(6);
        provinceButton.addRule(RelativeLayout.ALIGN_LEFT, phoneInput.getId2());
        provinceButton.addRule(RelativeLayout.ALIGN_BASELINE, plateTextView.getId2());
        provinceButton.setBackground(null);
        TextStyler.applyStyle(provinceButton, 58);
        plate_border.addTo(provinceButton);

        PlainView plateDivider = new PlainView(this);
        plateDivider.setSize(1,30);
        plateDivider.setId2(9);
        // The 30 left margin places the divider just past the 30-wide province button.
        plateDivider.setLeftMargin(30);
        plateDivider.setBackgroundColor2(Color.rgb(204,204,204));
        plate_border.addTo(plateDivider);

        plateInput = new ValidatedEditView(this);
        plateInput.setId2(10);
        // 207 is the 237 box minus the province button's 30.
        plateInput.setSize(207, 30);
        plateInput.setPadding2(10, 0, 0, 0);
        plateInput.setSingleLineMode();
        TextStyler.applyStyle(plateInput, 56);
        plateInput.setBackground(null);
        plateInput.addRule(RelativeLayout.RIGHT_OF, plateDivider.getId2());
        plateInput.setActionListener(6, new ActionCallback() {
            @Override
            public void perform() {
            }
        });
        plate_border.addTo(plateInput);


        // Anchored 170 above the container bottom rather than below the fields, so its position
        // follows the screen height, not the form.
        loginButton = new PlainButtonView(this);
        loginButton.setId2(11);
        loginButton.setSize(295,30);
        loginButton.addRule(RelativeLayout.ALIGN_LEFT, plateTextView.getId2());
        loginButton.addWidthRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        loginButton.setBottomMargin(170);
        loginButton.setBackgroundResource2(R.drawable.gogo2_mainpage_etcp_login);
        container.addTo(loginButton );

        ImageWidget bottomImg = new ImageWidget(this);
        bottomImg.setId2(12);
        bottomImg.setSize(LayoutParams.MATCH_PARENT, 200);
        bottomImg.setScaleType2(ImageView.ScaleType.FIT_XY);
        bottomImg.addWidthRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bottomImg.setImageResource2(R.drawable.gogo2_mainpage_etcp_bottom);
        container.addTo(bottomImg);

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Order matters: initContent creates loginButton and provinceButton, so attaching
        // listeners earlier would dereference null.
        initTitleBar();
        initContent();

        loginButton.setOnClickListener2(this);
        provinceButton.setOnClickListener2(this);
    }
}
