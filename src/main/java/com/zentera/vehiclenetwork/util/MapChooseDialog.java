/*
 * A bottom-aligned menu with a route show/hide toggle, two map-app choices and a separate cancel
 * card. The context must be a MapFindCarActivity: the constructor casts it and reads its static
 * isRouteHidden flag to label the toggle. Each option calls the matching MapSelectListener method
 * and then dismisses, while the cancel card and the outer container only dismiss. The listener is
 * used without a null check, so setListener must come before any option is tapped. Ids 0 to 10
 * identify the views, and RelativeLayout BELOW rules refer to them.
 */
package com.zentera.vehiclenetwork.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.RelativeLayout;

import com.zentera.vehiclenetwork.BaseActivity;
import com.zentera.vehiclenetwork.R;
import com.zentera.vehiclenetwork.ui.component.LayoutItem;
import com.zentera.vehiclenetwork.ui.widget.CardItemView;
import com.zentera.vehiclenetwork.ui.widget.PlainView;
import com.zentera.vehiclenetwork.ui.widget.RelativeContainer;
import com.zentera.vehiclenetwork.ui.widget.TextWidget;
import com.zentera.vehiclenetwork.view.carlocation.findcar.MapFindCarActivity;
import android.view.ViewGroup.LayoutParams;

public class MapChooseDialog extends Dialog {


    private MapSelectListener listener;
    private RelativeContainer container;
    private BaseActivity activity;
    private TextWidget routeToggleButton;

    public MapChooseDialog(Context context) {
        super(context, R.style.dialog1);

        // Casting to MapFindCarActivity makes any other context throw ClassCastException, even
        // though the field is typed as BaseActivity.
        activity = (MapFindCarActivity) context;

        container = new RelativeContainer(context);
        container.setSize(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        setContentView(container.getView());

        // Taps that reach the outer container dismiss without calling the listener.
        container.setOnClickListener2(new LayoutItem.ClickListener() {
            @Override
            public void onClick2(LayoutItem item) {
                MapChooseDialog.this.dismiss();
            }
        });
        // Must run before the label is set, since buildLayout creates routeToggleButton.
        buildLayout();

        // The label offers the opposite of the current state: when the route is hidden, the button
        // offers to show it.
        if (MapFindCarActivity.isRouteHidden == true) {
            routeToggleButton.setText2("显示路线");
        } else {
            routeToggleButton.setText2("隐藏路线");
        }

    }

    private void buildLayout() {
        RelativeContainer relativeContainer = new RelativeContainer(getContext());
        relativeContainer.setId2(0);
        // The 168-high options card plus its 74 bottom margin takes 242 of this 250-high bottom
        // strip.
        relativeContainer.setSize(LayoutParams.MATCH_PARENT, 250);
        relativeContainer.addWidthRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        container.addTo(relativeContainer);

        CardItemView cardItemView = new CardItemView(getContext());
        cardItemView.setId2(1);
        cardItemView.setSize(355, 168);
        cardItemView.setCornerRadius(20);
        cardItemView.setPreventCornerOverlap2(true);
        cardItemView.setUseCompatPadding2(true);
        cardItemView.addWidthRule(RelativeLayout.CENTER_HORIZONTAL);

        cardItemView.setBottomMargin(74);

        relativeContainer.addTo(cardItemView);

        RelativeContainer cardContainer = new RelativeContainer(getContext());
        cardContainer.setId2(2);
        cardContainer.setSize(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        cardItemView.addTo(cardContainer);

        routeToggleButton = new TextWidget(getContext());
        routeToggleButton.setId2(3);
        // The three 56-high rows add up to the card's 168 height.
        routeToggleButton.setSize(LayoutParams.MATCH_PARENT, 56);
        routeToggleButton.setGravity2(Gravity.CENTER);
        routeToggleButton.setBackgroundColor2(Color.WHITE);
        TextStyler.applyStyle(routeToggleButton, 50);
        cardContainer.addTo(routeToggleButton);
        routeToggleButton.setOnClickListener2(new LayoutItem.ClickListener() {
            @Override
            public void onClick2(LayoutItem item) {

                // The listener runs before dismiss, so it still sees the dialog as showing.
                listener.onRouteToggle();
                MapChooseDialog.this.dismiss();

            }
        });

        TextWidget baiduWidget = new TextWidget(getContext());
        baiduWidget.setId2(4);
        baiduWidget.setText2("百度地图");
        baiduWidget.setBackgroundColor2(Color.WHITE);
        baiduWidget.setSize(LayoutParams.MATCH_PARENT, 56);
        TextStyler.applyStyle(baiduWidget, 50);
        baiduWidget.setGravity2(Gravity.CENTER);
        // Rows stack through BELOW on the previous row's id, so changing an id means changing the
        // matching rule as well.
        baiduWidget.addRule(RelativeLayout.BELOW, routeToggleButton.getId2());
        cardContainer.addTo(baiduWidget);

        baiduWidget.setOnClickListener2(new LayoutItem.ClickListener() {
            @Override
            public void onClick2(LayoutItem item) {
                listener.onBaiduSelected();
                MapChooseDialog.this.dismiss();
            }
        });

        TextWidget gaodeWidget = new TextWidget(getContext());
        gaodeWidget.setId2(5);
        gaodeWidget.setText2("高德地图");
        gaodeWidget.setBackgroundColor2(Color.WHITE);
        gaodeWidget.setSize(LayoutParams.MATCH_PARENT, 56);
        TextStyler.applyStyle(gaodeWidget, 50);
        gaodeWidget.setGravity2(Gravity.CENTER);
        gaodeWidget.addRule(RelativeLayout.BELOW, baiduWidget.getId2());

        cardContainer.addTo(gaodeWidget);

        gaodeWidget.setOnClickListener2(new LayoutItem.ClickListener() {

            @Override
            public void onClick2(LayoutItem item) {
                listener.onGaodeSelected();
                MapChooseDialog.this.dismiss();
            }

        });

        CardItemView cancelCard = new CardItemView(getContext());
        cancelCard.setId2(6);
        cancelCard.setSize(355, 67);
        cancelCard.setCornerRadius(20);
        cancelCard.setUseCompatPadding2(true);
        cancelCard.setPreventCornerOverlap2(true);
        cancelCard.addWidthRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        cancelCard.addWidthRule(RelativeLayout.CENTER_HORIZONTAL);
        cancelCard.setBottomMargin(9);
        relativeContainer.addTo(cancelCard);

        RelativeContainer cancelContainer = new RelativeContainer(getContext());
        cancelContainer.setId2(7);
        cancelContainer.setSize(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        cancelCard.addTo(cancelContainer);


        TextWidget cancelText = new TextWidget(getContext());
        cancelText.setId2(8);
        cancelText.setSize(LayoutParams.MATCH_PARENT, 57);
        cancelText.setText2("取消");
        cancelText.setBackgroundColor2(Color.WHITE);
        TextStyler.applyStyle(cancelText, 51);
        cancelText.setGravity2(Gravity.CENTER);
        cancelContainer.addTo(cancelText);
        // The click handler sits on the container rather than on cancelText, and this row calls no
        // listener method.
        cancelContainer.setOnClickListener2(new LayoutItem.ClickListener() {
            @Override
            public void onClick2(LayoutItem item) {
                MapChooseDialog.this.dismiss();
            }
        });

        PlainView routeDivider = new PlainView(getContext());
        routeDivider.setId2(9);
        routeDivider.setSize(LayoutParams.MATCH_PARENT, 1);
        routeDivider.setBackgroundColor2(0x2F4D4D4D);
        // Added after the rows, so this line draws over the top edge of the row below the toggle.
        routeDivider.addRule(RelativeLayout.BELOW, routeToggleButton.getId2());
        cardContainer.addTo(routeDivider);

        PlainView baiduDivider = new PlainView(getContext());
        baiduDivider.setId2(10);
        baiduDivider.setSize(LayoutParams.MATCH_PARENT, 1);
        baiduDivider.setBackgroundColor2(0x2F4D4D4D);
        // Placed under the second row in the same way, on the top edge of the third row.
        baiduDivider.addRule(RelativeLayout.BELOW, baiduWidget.getId2());
        cardContainer.addTo(baiduDivider);

    }

    public void setListener(MapSelectListener listener) {
        this.listener = listener;
    }

    public interface MapSelectListener {
        void onRouteToggle();

        void onBaiduSelected();

        void onGaodeSelected();
    }
}
