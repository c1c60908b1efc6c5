/*
 * Builds, in code, one card row for a points-history list and fills it from a record. The
 * constructor builds the view tree once. In the card, the image sits on the left and a "+" sign,
 * the amount and a unit label form a vertically centred chain. The time sits at the top right and
 * the source text sits past the image. The root starts hidden, and bind reveals it and rewrites
 * the amount, time and source only when the record is non-null. A bound view can therefore be
 * reused for another record by calling bind again.
 */
package com.zentera.vehiclenetwork.view.personalinformation.mywallet;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.zentera.vehiclenetwork.R;
import com.zentera.vehiclenetwork.model.personalinformation.mywallent.IntegralHisoryFormatModel;
import com.zentera.vehiclenetwork.ui.component.PageSlot;
import com.zentera.vehiclenetwork.ui.widget.CardItemView;
import com.zentera.vehiclenetwork.ui.widget.ImageWidget;
import com.zentera.vehiclenetwork.ui.widget.RelativeContainer;
import com.zentera.vehiclenetwork.ui.widget.TextWidget;
import com.zentera.vehiclenetwork.ui.widget.ValueHolder;
import com.zentera.vehiclenetwork.util.TextStyler;

/**
 *  描述：积分记录条目视图
 */

public class IntegralHistoryItemView extends ValueHolder<IntegralHisoryFormatModel.RecordBean> implements PageSlot<IntegralHisoryFormatModel.RecordBean> {

    /**
     * Only these three text views are rewritten in bind; the "+" sign, the unit label and the
     * image keep what initViews set for every record.
     */
    private TextWidget sourceView, integralAmountView, operateTimeView;
    RelativeContainer rootLayout;
    private CardItemView cardContainer;
    private RelativeContainer contentLayout;

    public IntegralHistoryItemView(Context context) {
        super(context);
        initViews();
    }

    /**
     * Called once from the constructor, so each item instance owns one fixed view tree that bind
     * only refills.
     */
    private void initViews() {
        // 界面布局
        rootLayout = new RelativeContainer(getContext());
        rootLayout.setId2(0);
        rootLayout.setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Starts invisible so the row takes its layout space but shows nothing until bind receives
        // a non-null record.
        rootLayout.setVisibility2(View.INVISIBLE);
        addTo(rootLayout);

        cardContainer = new CardItemView(getContext());
        cardContainer.setId2(1);
        // The card is 331 by 101, and the image inside is also 101 high, so the image spans the
        // card's full height.
        cardContainer.setSize(331, 101);
        cardContainer.setCardElevation2(10.0f);
        cardContainer.setPreventCornerOverlap2(true);
        cardContainer.setUseCompatPadding2(true);
        cardContainer.setCardBackgroundColor2(Color.rgb(32, 31, 31));
        cardContainer.setContentPadding(0, 0, 0, 0);
        cardContainer.setTopMargin(14);
        cardContainer.addWidthRule(RelativeLayout.CENTER_HORIZONTAL);
        rootLayout.addTo(cardContainer);

        contentLayout = new RelativeContainer(getContext());
        contentLayout.setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        cardContainer.addTo(contentLayout);

        ImageWidget imageWidget = new ImageWidget(getContext());
        imageWidget.setId2(2);
        imageWidget.setSize(112, 101);
        imageWidget.setImageResource2(R.drawable.gogo2_my_wallet_point_card);
        contentLayout.addTo(imageWidget);

        // Left end of the amount chain; its id 3 is the RIGHT_OF anchor for the amount text.
        TextWidget tv = new TextWidget(getContext());
        tv.setSize(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tv.setId2(3);
        tv.setText2("+");
        tv.addWidthRule(RelativeLayout.CENTER_VERTICAL);
        TextStyler.applyStyle(tv, 6);
        tv.setLeftMargin(30);
        contentLayout.addTo(tv);

        integralAmountView = new TextWidget(getContext());
        integralAmountView.setSize(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        integralAmountView.setText2("15");
        integralAmountView.setId2(4);
        TextStyler.applyStyle(integralAmountView, 6);
        integralAmountView.addWidthRule(RelativeLayout.CENTER_VERTICAL);
        // The amount text is placed right of id 3 and carries id 4, which the unit label and the
        // source text both anchor to, so changing either id breaks their placement.
        integralAmountView.addRule(RelativeLayout.RIGHT_OF,tv.getId2());
        contentLayout.addTo(integralAmountView);

        tv = new TextWidget(getContext());
        tv.setSize(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tv.setId2(5);
        tv.setText2("G币");
        TextStyler.applyStyle(tv, 6);
        tv.addWidthRule(RelativeLayout.CENTER_VERTICAL);
        tv.addRule(RelativeLayout.RIGHT_OF,integralAmountView.getId2());
        contentLayout.addTo(tv);

        operateTimeView = new TextWidget(getContext());
        operateTimeView.setSize(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        operateTimeView.setId2(6);
        operateTimeView.setText2("2016-6-28");
        TextStyler.applyStyle(operateTimeView, 14);
        // Parent-right alignment with the 13 right margin and 8 top margin pins the time to the
        // card's top right corner.
        operateTimeView.addWidthRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        operateTimeView.setRightMargin(13);
        operateTimeView.setTopMargin(8);
        contentLayout.addTo(operateTimeView);


        sourceView = new TextWidget(getContext());
        sourceView.setId2(7);
        sourceView.setSize(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        sourceView.setText2("记录100公里位置信息");
        // Bottom-aligned to the amount text and vertically centred; the 141 left margin starts it
        // beyond the 112-wide image.
        sourceView.addRule(RelativeLayout.ALIGN_BOTTOM, integralAmountView.getId2());
        sourceView.setLeftMargin(141);
        sourceView.addWidthRule(RelativeLayout.CENTER_VERTICAL);
        TextStyler.applyStyle(sourceView, 16);
        contentLayout.addTo(sourceView);
    }

    @Override
    public void bind(IntegralHisoryFormatModel.RecordBean recordBean) {

        // The parent bind runs for every call, a null record included, before the null check
        // below.
        super.bind(recordBean);

        // A null record skips this block, so the row keeps whatever it showed before: hidden on
        // first use, or the previous record's texts if this view was already bound.
        if (recordBean != null) {
            rootLayout.setVisibility2(View.VISIBLE);
            // 交易源
            sourceView.setText2(recordBean.getTransaction_source());
            // 交易数转为字符串
            integralAmountView.setText2(String.valueOf(recordBean.getIntegral_amount()));
            // 交易时间
            operateTimeView.setText2(recordBean.getOperate_time());
        }
    }

}
