/*
 * Builds a two-button confirm dialog in code. A white rounded 291×133 card is centred in a
 * wrap-content container and holds a title, a message, a thin rule and a bottom bar. The bar has
 * two equal-weight buttons split by a vertical divider. Button taps only forward to
 * ConfirmListener, and the dialog never dismisses itself, so the listener decides what happens
 * next. Every widget exists once the constructor returns, so the text and style setters can be
 * called at any time after that.
 */
package com.zentera.vehiclenetwork.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.Window;
import android.widget.RelativeLayout;

import com.zentera.vehiclenetwork.BaseActivity;
import com.zentera.vehiclenetwork.R;
import com.zentera.vehiclenetwork.ui.component.LayoutItem;
import com.zentera.vehiclenetwork.ui.widget.CardItemView;
import com.zentera.vehiclenetwork.ui.widget.LinearContainer;
import com.zentera.vehiclenetwork.ui.widget.PlainView;
import com.zentera.vehiclenetwork.ui.widget.RelativeContainer;
import com.zentera.vehiclenetwork.ui.widget.TextWidget;
import android.view.ViewGroup.LayoutParams;

public class LogoutDialog extends Dialog {

    /**
     * Assigned in the constructor before buildLayout runs, because buildLayout adds its content
     * into this card.
     */
    private final CardItemView contentLayout;
    private TextWidget titleView;

    private TextWidget messageView;
    private PlainView divider;
    private TextWidget exitButton;
    private TextWidget cancelButton;
    ConfirmListener listener;
    BaseActivity activity;

    public LogoutDialog(Context context) {
        super(context, R.style.dialog1);

        // Any context that is not a BaseActivity throws ClassCastException here.
        activity = (BaseActivity) context;

        // Must come before setContentView below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        RelativeContainer layout = new RelativeContainer(context);
        layout.setSize(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        contentLayout = new CardItemView(context);
        contentLayout.setCardBackgroundColor2(Color.WHITE);
        contentLayout.setCornerRadius(5);
        contentLayout.setUseCompatPadding2(true);
        contentLayout.setPreventCornerOverlap2(true);
        contentLayout.setCardElevation2(5);
        // The width 291 matches the bar width set in buildLayout, so the buttons and divider span
        // the card.
        contentLayout.setSize(291, 133);
        contentLayout.addWidthRule(RelativeLayout.CENTER_IN_PARENT);
        layout.addTo(contentLayout);

        setContentView(layout.getView());

        buildLayout();
    }

    private void buildLayout() {
        RelativeContainer relativeContainer = new RelativeContainer(getContext());
        relativeContainer.setSize(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        contentLayout.addTo(relativeContainer);

        titleView = new TextWidget(getContext());
        titleView.setText2("退出登录");
        titleView.setId2(1);
        titleView.setSize(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleView.setTopMargin(19);
        TextStyler.applyStyle(titleView, 26);
        titleView.addWidthRule(RelativeLayout.CENTER_HORIZONTAL);

        relativeContainer.addTo(titleView);

        messageView = new TextWidget(getContext());
        messageView.setId2(2);
        messageView.setText2("您确定要退出？");
        messageView.setSize(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        TextStyler.applyStyle(messageView, 27);

        messageView.addWidthRule(RelativeLayout.CENTER_HORIZONTAL);
        // Places the message under the title by its id 1, so ids inside relativeContainer must
        // stay unique.
        messageView.addRule(RelativeLayout.BELOW, titleView.getId2());
        messageView.setTopMargin(5);
        relativeContainer.addTo(messageView);

        PlainView barTopLine = new PlainView(getContext());
        barTopLine.setId2(3);
        barTopLine.setSize(LayoutParams.MATCH_PARENT, 1);
        barTopLine.setBackgroundColor2(Color.rgb(236, 236, 237));
        // The 44 bottom margin equals the bar height, so
        // the line sits on the bar's top edge.
        barTopLine.addWidthRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        barTopLine.setBottomMargin(44);
        relativeContainer.addTo(barTopLine);

        LinearContainer barContainer = new LinearContainer(getContext());
        barContainer.setSize(291, 44);
        // Pins the 44-high bar to the card's bottom edge, under the rule that sits just above it.
        barContainer.addWidthRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        relativeContainer.addTo(barContainer);

        exitButton = new TextWidget(getContext());
        exitButton.setText2("退出");
        // Width 0 with weight 1 on both buttons lets them split the bar space beside the 1-wide
        // divider equally.
        exitButton.setSize(0, LayoutParams.MATCH_PARENT);
        TextStyler.applyStyle(exitButton, 28);
        exitButton.setGravity2(Gravity.CENTER);
        exitButton.setBackground(null);

        barContainer.addChildWithWeight(exitButton, 1, Gravity.NO_GRAVITY);

        exitButton.setOnClickListener2(new LayoutItem.ClickListener() {
            @Override
            public void onClick2(LayoutItem item) {
                // The listener is used without a null check, and the dialog stays open unless the
                // listener dismisses it.
                listener.onConfirm();
            }
        });

        divider = new PlainView(getContext());
        divider.setId2(4);
        divider.setSize(1, 44);
        divider.setBackgroundColor2(Color.rgb(236, 236, 237));
        barContainer.addTo(divider);

        cancelButton = new TextWidget(getContext());
        cancelButton.setText2("取消");
        cancelButton.setSize(0, LayoutParams.MATCH_PARENT);
        cancelButton.setGravity2(Gravity.CENTER);
        cancelButton.setBackground(null);
        TextStyler.applyStyle(cancelButton, 28);
        barContainer.addChildWithWeight(cancelButton, 1, Gravity.NO_GRAVITY);

        cancelButton.setOnClickListener2(new LayoutItem.ClickListener() {

            @Override
            public void onClick2(LayoutItem item) {
                listener.onCancel();
            }

        });

    }

    /**
     * The value goes straight to TextStyler.applyStyle and replaces the style given in
     * buildLayout.
     */
    public void setExitTextSize(int size) {
        TextStyler.applyStyle(exitButton, size);
    }

    public void setConfirmListener(ConfirmListener listener) {
        this.listener = listener;
    }

    public void setTitleText(String text) {

        titleView.setText2(text);

    }

    public void setCancelTextSize(int size) {

        TextStyler.applyStyle(cancelButton, size);

    }

    public void setMessageText(String text) {

        messageView.setText2(text);

    }

    public void setExitText(String text) {

        exitButton.setText2(text);

    }

    public void setCancelText(String text) {

        cancelButton.setText2(text);

    }

    public interface ConfirmListener {
        void onConfirm();

        void onCancel();
    }
}
