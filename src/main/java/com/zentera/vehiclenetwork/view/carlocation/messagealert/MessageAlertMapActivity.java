/*
 * Shows one alert on a map screen: a translucent title bar with a back button, a round car-name
 * badge, and a bottom panel with four labelled cards for the alert's type, place, time and detail.
 * onCreate builds these views and reads the MessageAlertDetailModel passed under the extra key
 * modeldata. It hands that model to a MessageAlertPresenter built with this activity as its view.
 * Through the MessageAlertMapView methods, showLocation centers the map on a point and marks it
 * with two circles. showAlertInfo writes five strings into the text fields.
 */
package com.zentera.vehiclenetwork.view.carlocation.messagealert;

import static android.view.ViewGroup.LayoutParams.FILL_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.os.Bundle;
import android.widget.RelativeLayout;

import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.model.CircleOptions;
import com.amap.api.maps2d.model.LatLng;
import com.zentera.vehiclenetwork.R;
import com.zentera.vehiclenetwork.model.carlocation.messagealert.MessageAlertDetailModel;
import com.zentera.vehiclenetwork.presenter.messagealert.MessageAlertCallback;
import com.zentera.vehiclenetwork.presenter.messagealert.MessageAlertPresenter;
import com.zentera.vehiclenetwork.ui.component.LayoutItem;
import com.zentera.vehiclenetwork.ui.widget.CardItemView;
import com.zentera.vehiclenetwork.ui.widget.ImageWidget;
import com.zentera.vehiclenetwork.ui.widget.RelativeContainer;
import com.zentera.vehiclenetwork.ui.widget.TextWidget;
import com.zentera.vehiclenetwork.util.TextStyler;
import com.zentera.vehiclenetwork.view.carlocation.BaseMapActivity;

public class MessageAlertMapActivity extends BaseMapActivity implements MessageAlertMapView {

    MessageAlertCallback presenter;

    TextWidget carNameText;

    RelativeContainer titleBar;
    TextWidget alertTypeText;
    TextWidget alertLocationText;
    TextWidget alertTimeText;
    TextWidget alertDetailText;

    private void initTitleBar() {
        titleBar = new RelativeContainer(this);
        titleBar.setId2(1);
        // The bar is 52 units high; its color has alpha 0xbf (191 of 255), about 75 percent
        // opaque, so the map shows faintly through it.
        titleBar.setSize(FILL_PARENT, 52);
        titleBar.setBackgroundColor2(0xbf1a1a1a);
        pageLayout.addTo(titleBar);

        RelativeContainer backContainer = new RelativeContainer(this);
        backContainer.setId2(0);
        backContainer.setSize(100, 40);
        backContainer.setTopMargin(10);
        backContainer.setLeftMargin(14);
        backContainer.addWidthRule(RelativeLayout.ALIGN_PARENT_LEFT);
        // The back box is added to pageLayout, not titleBar, so its 10 and 14 margins are measured
        // from the page's top left. At 40 high plus a 10 margin, it ends at 50, inside the 52-high
        // bar.
        pageLayout.addTo(backContainer);

        ImageWidget backIcon = new ImageWidget(this);
        backIcon.setSize(51, 24);
        backIcon.setImageResource2(R.drawable.gogo2_login_back);
        backContainer.addTo(backIcon);

        backContainer.setOnClickListener2(new LayoutItem.ClickListener() {
            @Override
            public void onClick2(LayoutItem layoutItem) {
                finish();
            }
        });

        TextWidget titleText = new TextWidget(this);
        titleText.setSize(WRAP_CONTENT, WRAP_CONTENT);
        titleText.setId2(2);
        titleText.setText2("消息提醒");
        titleText.addWidthRule(RelativeLayout.CENTER_HORIZONTAL);
        titleText.setTopMargin(10);

        TextStyler.applyStyle(titleText, 6);
        titleBar.addTo(titleText);
    }

    private void initAlertPanel() {
        RelativeContainer alertPanel = new RelativeContainer(this);
        // The panel is 194 high and pinned to the page bottom; each of the four rows is a label
        // with a card to its right.
        alertPanel.setSize(FILL_PARENT, 194);
        alertPanel.setBackgroundColor2(0xff1b1b1b);
        alertPanel.addWidthRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        pageLayout.addTo(alertPanel);

        TextWidget difTypeText = new TextWidget(this);
        // Label ids 101 to 104 exist only so that each card's RIGHT_OF rule can place it beside
        // its label.
        difTypeText.setId2(101);
        difTypeText.setSize(WRAP_CONTENT, WRAP_CONTENT);
        difTypeText.setText2("报警类型");
        TextStyler.applyStyle(difTypeText, 32);
        // Label top margins step by 41 (33, 74, 115, 156). Card tops are 23, 65, 106 and 149,
        // which is 7 to 10 above their labels, so each 34-high card spans its label's line. The
        // last card ends at 183, inside the 194 panel.
        difTypeText.setTopMargin(33);
        difTypeText.setLeftMargin(15);
        alertPanel.addTo(difTypeText);

        CardItemView typeCard = new CardItemView(this);
        typeCard.setSize(269, 34);
        typeCard.setCornerRadius(4.0F);
        typeCard.setCardElevation2(10.0F);
        typeCard.setPreventCornerOverlap2(true);
        typeCard.setBackgroundColor2(0xff201f1f);
        // The card sits 15 to the right of its label and is 269 wide.
        typeCard.addRule(RelativeLayout.RIGHT_OF, difTypeText.getId2());
        typeCard.setLeftMargin(15);
        typeCard.setTopMargin(23);
        alertPanel.addTo(typeCard);

        alertTypeText = new TextWidget(this);
        alertTypeText.setSize(WRAP_CONTENT, WRAP_CONTENT);
        TextStyler.applyStyle(alertTypeText, 30);
        // The text inside each card is inset 8 from its top and 16 from its left.
        alertTypeText.setTopMargin(8);
        alertTypeText.setLeftMargin(16);
        typeCard.addTo(alertTypeText);

        TextWidget difPlaceText = new TextWidget(this);
        difPlaceText.setId2(102);
        difPlaceText.setSize(WRAP_CONTENT, WRAP_CONTENT);
        difPlaceText.setText2("报警地点");
        TextStyler.applyStyle(difPlaceText, 32);
        difPlaceText.setTopMargin(74);
        difPlaceText.setLeftMargin(15);
        alertPanel.addTo(difPlaceText);

        CardItemView placeCard = new CardItemView(this);
        placeCard.setSize(269, 34);
        placeCard.setCornerRadius(4.0F);
        placeCard.setCardElevation2(10.0F);
        placeCard.setPreventCornerOverlap2(true);
        placeCard.setBackgroundColor2(0xff201f1f);
        placeCard.addRule(RelativeLayout.RIGHT_OF, difPlaceText.getId2());
        placeCard.setLeftMargin(15);
        placeCard.setTopMargin(65);
        alertPanel.addTo(placeCard);

        alertLocationText = new TextWidget(this);
        alertLocationText.setSize(WRAP_CONTENT, WRAP_CONTENT);
        TextStyler.applyStyle(alertLocationText, 30);
        alertLocationText.setTopMargin(8);
        alertLocationText.setLeftMargin(16);
        alertLocationText.setSingleLineMode();
        placeCard.addTo(alertLocationText);

        TextWidget difTimeText = new TextWidget(this);
        difTimeText.setId2(103);
        difTimeText.setSize(WRAP_CONTENT, WRAP_CONTENT);
        difTimeText.setText2("报警时间");
        TextStyler.applyStyle(difTimeText, 32);
        difTimeText.setTopMargin(115);
        difTimeText.setLeftMargin(15);
        alertPanel.addTo(difTimeText);

        CardItemView timeCard = new CardItemView(this);
        timeCard.setSize(269, 34);
        timeCard.setCornerRadius(4.0F);
        timeCard.setCardElevation2(10.0F);
        timeCard.setPreventCornerOverlap2(true);
        timeCard.setBackgroundColor2(0xff201f1f);
        timeCard.addRule(RelativeLayout.RIGHT_OF, difTimeText.getId2());
        timeCard.setLeftMargin(15);
        timeCard.setTopMargin(106);
        alertPanel.addTo(timeCard);

        alertTimeText = new TextWidget(this);
        alertTimeText.setSize(WRAP_CONTENT, WRAP_CONTENT);
        TextStyler.applyStyle(alertTimeText, 30);
        alertTimeText.setTopMargin(8);
        alertTimeText.setLeftMargin(16);
        timeCard.addTo(alertTimeText);

        TextWidget difDescText = new TextWidget(this);
        difDescText.setId2(104);
        difDescText.setSize(WRAP_CONTENT, WRAP_CONTENT);
        difDescText.setText2("报警详情");
        TextStyler.applyStyle(difDescText, 32);
        difDescText.setTopMargin(156);
        difDescText.setLeftMargin(15);
        alertPanel.addTo(difDescText);

        CardItemView descCard = new CardItemView(this);
        descCard.setSize(269, 34);
        descCard.setCornerRadius(4.0F);
        descCard.setCardElevation2(10.0F);
        descCard.setPreventCornerOverlap2(true);
        descCard.setBackgroundColor2(0xff201f1f);
        descCard.addRule(RelativeLayout.RIGHT_OF, difDescText.getId2());
        descCard.setLeftMargin(15);
        descCard.setTopMargin(149);
        alertPanel.addTo(descCard);

        alertDetailText = new TextWidget(this);
        alertDetailText.setSize(WRAP_CONTENT, WRAP_CONTENT);
        TextStyler.applyStyle(alertDetailText, 30);
        alertDetailText.setTopMargin(8);
        alertDetailText.setLeftMargin(16);
        descCard.addTo(alertDetailText);

    }

    private void initCarInfoView() {

        RelativeContainer carInfoContainer = new RelativeContainer(this);
        // The badge is 109 square with its bottom 150 above the page bottom, so it spans 150 to
        // 259. Its lower 44 units overlap the top of the 194-high panel.
        carInfoContainer.setSize(109, 109);
        carInfoContainer.setBackgroundResource2(R.drawable.gogo2_history_carinfobkg);
        carInfoContainer.addWidthRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        carInfoContainer.setBottomMargin(150);
        carInfoContainer.addWidthRule(RelativeLayout.CENTER_HORIZONTAL);
        pageLayout.addTo(carInfoContainer);

        carNameText = new TextWidget(this);
        carNameText.setSize(WRAP_CONTENT, WRAP_CONTENT);
        // The car name is centered in the badge; showAlertInfo fills it.
        carNameText.addWidthRule(RelativeLayout.CENTER_IN_PARENT);
        TextStyler.applyStyle(carNameText, 10);
        carInfoContainer.addTo(carNameText);
    }

    @Override
    public void showLocation(LatLng location) {
        // Moves the map straight to the alert point at zoom level 12, without animation.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(location, 12.0F));
        // Wide halo: a 4000-meter radius with alpha 0x3F (63 of 255), about 25 percent opaque, and
        // a 5-pixel stroke.
        CircleOptions haloOptions = new CircleOptions().center(location).radius(4000.0).strokeColor(0x3FF3B521).fillColor(0x3FF3B521).strokeWidth(5.0F);
        map.addCircle(haloOptions);
        // Inner dot: a 100-meter radius in the same RGB at alpha 0x9F (159 of 255), about 62
        // percent opaque, so a stronger center sits inside the faint halo.
        CircleOptions dotOptions = new CircleOptions().center(location).radius(100.0).strokeColor(0x9FF3B521).fillColor(0x9FF3B521).strokeWidth(1.0F);
        map.addCircle(dotOptions);
    }

    /**
     * Writes into fields set by initAlertPanel and initCarInfoView; calling it before they run would
     * throw a NullPointerException.
     */
    @Override
    public void showAlertInfo(String alertType, String alertTime, String alertLocation, String alertDetail, String carName) {
        alertTypeText.setText2(alertType);
        alertLocationText.setText2(alertLocation);
        alertTimeText.setText2(alertTime);
        alertDetailText.setText2(alertDetail);
        carNameText.setText2(carName);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // All three init calls come before the presenter is created, so the text fields exist by
        // the time any MessageAlertMapView method is called.
        initTitleBar();
        initCarInfoView();
        initAlertPanel();

        // getParcelableExtra returns null when no extra is stored under modeldata, and that null
        // would be passed on to the presenter unchanged.
        MessageAlertDetailModel model = getIntent().getParcelableExtra("modeldata");

        // The presenter receives this activity as its view and is then given the alert to display.
        presenter = new MessageAlertPresenter(this);
        presenter.showAlert(model);

    }
}
