/*
 * Builds the wallet screen and fills it from cached integral data. buildLayout lays out a title
 * bar with a back area and a G-coin detail link, then a dial card holding the face, the centre
 * dot, the needle, today's and total G-coin values and a rules icon. Below that come a card with
 * the seven-day chart and a footer card. onCreate starts IntegralInfoPresenter's load before
 * building the layout. refresh, the IntegralRefreshable method, later reads PersonalInfoCache to
 * set the two value texts and swing the needle; it touches widgets held in fields, so it must not
 * run before buildLayout has returned.
 */
package com.zentera.vehiclenetwork.view.personalinformation.mywallet;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.RelativeLayout;

import com.zentera.vehiclenetwork.BaseActivity;
import com.zentera.vehiclenetwork.R;
import com.zentera.vehiclenetwork.carmonitor.PersonalInfoCache;
import com.zentera.vehiclenetwork.presenter.integral.IntegralInfoPresenter;
import com.zentera.vehiclenetwork.ui.component.LayoutItem;
import com.zentera.vehiclenetwork.ui.widget.CardItemView;
import com.zentera.vehiclenetwork.ui.widget.ImageWidget;
import com.zentera.vehiclenetwork.ui.widget.RelativeContainer;
import com.zentera.vehiclenetwork.ui.widget.TextWidget;
import com.zentera.vehiclenetwork.ui.thirdwidget.chart.ChartWidget;
import com.zentera.vehiclenetwork.util.ActivityNavigator;
import com.zentera.vehiclenetwork.util.TextStyler;
import android.view.ViewGroup.LayoutParams;

public class MyWalletActivity extends BaseActivity implements IntegralRefreshable {

    /**
     * These widgets are created in buildLayout and kept as fields because refresh writes to or
     * animates them; dialCard also serves as the anchor for the chart card.
     */
    private ImageWidget needleImage;

    private TextWidget integralValueText;

    private TextWidget totalValueText;

    private TextWidget totalLabelText;

    private CardItemView dialCard;

    private ImageWidget dialCircle;

    private void buildLayout() {
        //titlebar
        RelativeContainer containerLayout = new RelativeContainer(this);
        containerLayout.setId2(0);
        containerLayout.setSize(100, 40);
        containerLayout.setTopMargin(10);
        containerLayout.setLeftMargin(14);
        containerLayout.addWidthRule(RelativeLayout.ALIGN_PARENT_LEFT);
        pageLayout.addTo(containerLayout);

        containerLayout.setOnClickListener2(new LayoutItem.ClickListener() {
            @Override
            public void onClick2(LayoutItem item) {
                MyWalletActivity.this.finish();
            }
        });

        ImageWidget backButton = new ImageWidget(this);
        backButton.setId2(0);
        backButton.setSize(50, 24);
        backButton.setImageResource2(R.drawable.gogo2_login_back);
        backButton.addWidthRule(RelativeLayout.ALIGN_PARENT_LEFT);
        containerLayout.addTo(backButton);

        TextWidget titleText = new TextWidget(this);
        titleText.setId2(1);
        titleText.setText2("我的钱包");
        titleText.setSize(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        TextStyler.applyStyle(titleText, 0x6);
        titleText.addWidthRule(RelativeLayout.CENTER_HORIZONTAL);
        titleText.setTopMargin(10);
        pageLayout.addTo(titleText);

        //右边G币详情按钮
        RelativeContainer containerRightLayout = new RelativeContainer(this);
        containerRightLayout.setSize(100,40);
        containerRightLayout.setTopMargin(10);
        containerRightLayout.addWidthRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        containerRightLayout.setTopMargin(10);
        containerRightLayout.setRightMargin(14);
        pageLayout.addTo(containerRightLayout);

        // A new ActivityNavigator is built on each tap, and the whole 100-by-40 area carries the
        // handler, not only its label.
        containerRightLayout.setOnClickListener2(new LayoutItem.ClickListener(){

            @Override
            public void onClick2(LayoutItem item) {
                ActivityNavigator activityNavigator = new ActivityNavigator(MyWalletActivity.this);
                activityNavigator.openPointCard();
            }
        });

        TextWidget containerRightLayoutText = new TextWidget(this);
        containerRightLayoutText.setText2("G币详情");
        containerRightLayoutText.setId2(2);
        containerRightLayoutText.setSize(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        TextStyler.applyStyle(containerRightLayoutText,0x6);
        // The label is right-aligned inside a container with a right margin of 14, which mirrors
        // the 14 inset of the back area on the left.
        containerRightLayoutText.addWidthRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        containerRightLayout.addTo(containerRightLayoutText);

        dialCard = new CardItemView(this);
        dialCard.setId2(3);
        dialCard.setCornerRadius(5.0F);
        dialCard.setSize(328,230);
        dialCard.setCardElevation2(10.0F);
        dialCard.setUseCompatPadding2(true);
        dialCard.setPreventCornerOverlap2(true);
        dialCard.setCardBackgroundColor2(Color.rgb(32,31,31));
        dialCard.addRule(RelativeLayout.BELOW,titleText.getId2());
        dialCard.setTopMargin(10);
        dialCard.addWidthRule(RelativeLayout.CENTER_HORIZONTAL);
        pageLayout.addTo(dialCard);

        RelativeContainer dialLayout = new RelativeContainer(this);
        dialLayout.setSize(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
        dialLayout.setId2(4);
        // Padding is set to zero so the top margins of the dial pieces below count from the card's
        // inner edge.
        dialLayout.setPaddingAll(0);
        dialCard.addTo(dialLayout);

        ImageWidget dialImageLayout = new ImageWidget(this);
        dialImageLayout.setImageResource2(R.drawable.gogo2_mywallet_watch_face);
        // The face is 310 wide and 156 high and starts 15 down, so it spans 15 to 171 from the
        // top; the centre dot at 155 and the needle at 133 both sit near its bottom edge.
        dialImageLayout.setSize(310,156);
        dialImageLayout.setId2(5);
        dialImageLayout.setTopMargin(15);
        dialImageLayout.addWidthRule(RelativeLayout.CENTER_HORIZONTAL);
        dialLayout.addTo(dialImageLayout);

        dialCircle = new ImageWidget(this);
        dialCircle.setImageResource2(R.drawable.gogo2_mywallet_watch_circle);
        // The 18-by-18 dot is centred horizontally at top 155, so its middle falls at 155 + 9 =
        // 164, just above the face's bottom edge at 171.
        dialCircle.setSize(18,18);
        dialCircle.setId2(6);
        dialCircle.addWidthRule(RelativeLayout.CENTER_HORIZONTAL);
        dialCircle.setTopMargin(155);
        dialLayout.addTo(dialCircle);

        needleImage = new ImageWidget(this);
        needleImage.setId2(7);
        // The needle box is 131 by 64 at left 55 and top 133; refresh rotates the needle about a
        // pivot inside this box, so this size and these margins fix the point where it turns.
        needleImage.setSize(131,64);
        needleImage.setTopMargin(133);
        needleImage.setImageResource2(R.drawable.gogo2_mywallet_needle);
        needleImage.setLeftMargin(55);
        dialLayout.addTo(needleImage);

        //表盘上文字
        TextWidget todayTransistText = new TextWidget(this);
        todayTransistText.setId2(8);
        todayTransistText.setSize(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        todayTransistText.setText2("今日G币");
        TextStyler.applyStyle(todayTransistText,4);
        todayTransistText.setTopMargin(115);
        todayTransistText.addWidthRule(RelativeLayout.CENTER_HORIZONTAL);
        dialLayout.addTo(todayTransistText);

        integralValueText = new TextWidget(this);
        integralValueText.setId2(9);
        integralValueText.setSize(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Today's value shows no text until refresh writes it.
        TextStyler.applyStyle(integralValueText,16);
        integralValueText.setTopMargin(88);
        integralValueText.addWidthRule(RelativeLayout.CENTER_HORIZONTAL);
        dialLayout.addTo(integralValueText);

        totalValueText = new TextWidget(this);
        totalValueText.setId2(10);
        totalValueText.setSize(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        TextStyler.applyStyle(totalValueText,16);
        // The total value is pinned to the right at top 191, and the label below is placed left of
        // it, so a longer total pushes the label further left.
        totalValueText.addWidthRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        totalValueText.setRightMargin(14);
        totalValueText.setTopMargin(191);
        dialLayout.addTo(totalValueText);

        totalLabelText = new TextWidget(this);
        totalLabelText.setId2(11);
        totalLabelText.setSize(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        totalLabelText.setText2("总G币：");
        TextStyler.applyStyle(totalLabelText,16);
        totalLabelText.addRule(RelativeLayout.LEFT_OF ,totalValueText.getId2());
        totalLabelText.addRule(RelativeLayout.ALIGN_BOTTOM ,totalValueText.getId2());
        dialLayout.addTo(totalLabelText);

        ImageWidget ruleIcon = new ImageWidget(this);
        ruleIcon.setId2(12);
        ruleIcon.setImageResource2(R.drawable.gogo2_car_infotmation_question);
        ruleIcon.setSize(20,20);
        ruleIcon.addWidthRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ruleIcon.setRightMargin(7);
        ruleIcon.setTopMargin(15);
        dialLayout.addTo(ruleIcon);

        ruleIcon.setOnClickListener2(new LayoutItem.ClickListener() {
            @Override
            public void onClick2(LayoutItem item) {
                ActivityNavigator activityNavigator = new ActivityNavigator(MyWalletActivity.this);
                activityNavigator.openIntegrationRule();
            }
        });


        CardItemView centerView =new CardItemView(this);
        centerView.setId2(13);
        centerView.setCornerRadius(5.0F);
        centerView.setSize(328,230);
        centerView.setCardElevation2(10.0F);
        centerView.setUseCompatPadding2(true);
        centerView.setPreventCornerOverlap2(true);
        centerView.setCardBackgroundColor2(Color.rgb(32,31,31));
        // The chart card is placed below dialCard by that card's id with a 29 gap, and it reuses
        // the dial card's size and colour.
        centerView.addRule(RelativeLayout.BELOW,dialCard.getId2());
        centerView.setTopMargin(29);
        centerView.addWidthRule(RelativeLayout.CENTER_HORIZONTAL);
        pageLayout.addTo(centerView);

        RelativeContainer chartLayout = new RelativeContainer(this);
        chartLayout.setSize(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
        centerView.addTo(chartLayout);

        TextWidget chartTitleText = new TextWidget(this);
        // Id 140 lets the chart below hang from this title within chartLayout.
        chartTitleText.setId2(140);
        chartTitleText.setText2("近七日G币走向图");
        chartTitleText.setSize(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        TextStyler.applyStyle(chartTitleText,16);
        chartTitleText.setTopMargin(15);
        chartTitleText.addWidthRule(RelativeLayout.CENTER_HORIZONTAL);
        chartLayout.addTo(chartTitleText);

        ChartWidget chartWidget = new ChartWidget(this);
        chartWidget.setSize(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
        // The chart is both bottom-aligned and placed below the title, so RelativeLayout stretches
        // it to fill the band between the title and the card's bottom.
        chartWidget.addWidthRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        chartWidget.addRule(RelativeLayout.BELOW,chartTitleText.getId2());
        chartLayout.addTo(chartWidget);

        CardItemView footView = new CardItemView(this);
        footView.setId2(14);
        footView.setCornerRadius(5.0F);
        // The footer card is 347 wide, 19 wider than the two 328 cards above it, and a lighter
        // grey.
        footView.setSize(347,61);
        footView.setCardElevation2(10.0F);
        footView.setUseCompatPadding2(true);
        footView.setPreventCornerOverlap2(true);
        footView.setCardBackgroundColor2(Color.rgb(74,74,74));
        footView.addRule(RelativeLayout.BELOW,centerView.getId2());
        footView.setTopMargin(18);
        footView.addWidthRule(RelativeLayout.CENTER_HORIZONTAL);
        pageLayout.addTo(footView);

        RelativeContainer footLayout = new RelativeContainer(this);
        footLayout.setSize(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
        footView.addTo(footLayout);

        TextWidget footText = new TextWidget(this);
        // Id 6 repeats dialCircle's id, but the two widgets live in different containers, so the
        // rules in one container never see the widget in the other.
        footText.setId2(6);
        footText.setText2("积分兑换，敬请期待");
        footText.setSize(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        TextStyler.applyStyle(footText,14);
        footText.addWidthRule(RelativeLayout.CENTER_IN_PARENT);
        footLayout.addTo(footText);
    }


    @Override
    public void refresh() {
        // Today's value comes from element 0 of the cached record list, so that list must hold at
        // least one entry; an empty list makes get(0) throw.
        String todayIntegral = String.valueOf(PersonalInfoCache.getIntegralInformation().getRecord().get(0).getIntegral());

        //表盘上显示的今日G币
        integralValueText.setText2(todayIntegral);
        //右下角显示的总G币
        totalValueText.setText2(String.valueOf(PersonalInfoCache.getIntegralInformation().getIntegral()));

        // Integer division happens before the 4.5 factor, so odd values round down: 7 gives 7 / 2
        // = 3, times 4.5 = 13.5 degrees, and 40 gives 20 × 4.5 = 90. parseInt needs todayIntegral
        // to be a plain decimal integer, or it throws NumberFormatException.
        float needleAngle = (float) (Integer.parseInt(todayIntegral)/2*4.5);
        Log.e("===","====needleAngle"+needleAngle);
        // The needle rotates from 0 to needleAngle about a pivot at 0.811 of its width and half
        // its height, which is about 106 and 32 within its 131-by-64 box.
        RotateAnimation rotateAnimation = new RotateAnimation(0, needleAngle, Animation.RELATIVE_TO_SELF, 0.811f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(1000);
        // Fill-after keeps the needle at needleAngle once the one-second turn ends instead of
        // snapping back; the turn starts after a one-second offset, and a repeat count of 0 plays
        // it once.
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setFillBefore(false);
        rotateAnimation.setStartOffset(1000);
        rotateAnimation.setRepeatCount(0);
        needleImage.setAnimation2(rotateAnimation);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new IntegralInfoPresenter(this).loadIntegralInfo();
        buildLayout();
    }
}
