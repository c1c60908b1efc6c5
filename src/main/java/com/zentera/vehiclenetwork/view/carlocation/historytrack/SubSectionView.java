/*
 * Renders one trip segment as a dark card showing start and end times, start and end places, and
 * mileage, with a button that asks a listener for that segment's details. initViews builds the
 * whole card once from the constructor and keeps the text views in fields; bind then fills them
 * from a data bean, or hides the card when given null. Times arrive as seconds, are shown as
 * HH:mm, and are kept raw so the more button can hand them to OnDetailClickListener together with
 * the shown start time.
 */
package com.zentera.vehiclenetwork.view.carlocation.historytrack;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.zentera.vehiclenetwork.R;
import com.zentera.vehiclenetwork.model.carlocation.historytrackplayback.HistoryTrackPlaySubSectionModel;
import com.zentera.vehiclenetwork.ui.component.LayoutItem;
import com.zentera.vehiclenetwork.ui.component.PageSlot;
import com.zentera.vehiclenetwork.ui.widget.CardItemView;
import com.zentera.vehiclenetwork.ui.widget.ImageWidget;
import com.zentera.vehiclenetwork.ui.widget.RelativeContainer;
import com.zentera.vehiclenetwork.ui.widget.TextWidget;
import com.zentera.vehiclenetwork.ui.widget.ValueHolder;
import com.zentera.vehiclenetwork.util.TextStyler;

import java.text.SimpleDateFormat;
import java.util.Date;
import android.view.ViewGroup.LayoutParams;

public class SubSectionView extends ValueHolder<HistoryTrackPlaySubSectionModel.RecordBean.DataBean> implements PageSlot<HistoryTrackPlaySubSectionModel.RecordBean.DataBean> {

    private RelativeContainer rootLayout;
    private TextWidget startTimeView;
    private TextWidget mileageView;
    private TextWidget startPointView;
    private TextWidget endPointView;
    private TextWidget endTimeView;
    /**
     * Raw seconds from the last non-null bind, both 0 before any bind; the more button sends them
     * as decimal strings.
     */
    private long startTime, endTime;
    /**
     * setListener must be called before the more icon can be clicked, since its click handler
     * calls this listener directly.
     */
    OnDetailClickListener listener;

    public SubSectionView(Context context) {
        super(context);
        initViews();
    }

    @Override
    public void bind(HistoryTrackPlaySubSectionModel.RecordBean.DataBean model) {
        // INVISIBLE keeps the card's space in the layout; the texts and times from the previous
        // bind stay in place, only hidden.
        if (null == model) {
            rootLayout.setVisibility2(View.INVISIBLE);
            return;
        }
        rootLayout.setVisibility2(View.VISIBLE);
        startTime = model.getStart_time();
        // Seconds are scaled to milliseconds and formatted in the default time zone; e.g. a
        // start_time of 3600 shows 01:00 in UTC.
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
        Date startDate = new Date(startTime * 1000);
        String showTime = timeFormat.format(startDate);
        startTimeView.setText2(showTime);
        endTime = model.getEnd_time();
        Date endDate = new Date(endTime * 1000);
        String endTimeStr = timeFormat.format(endDate);
        endTimeView.setText2(endTimeStr);
        // The mileage value is placed inside a font tag so Html.fromHtml colours only the number,
        // between the fixed label and unit.
        mileageView.setText2(Html.fromHtml("里程：" + "<font color='#f3b521' size ='13sp'>" + model.getMileage() + "</font>" + "公里"));
        startPointView.setText2(model.getStart_point());
        endPointView.setText2(model.getEnd_point());
    }

    public void setListener(OnDetailClickListener listener) {
        this.listener = listener;
    }

    public void initViews() {
        // The root fills the slot and starts invisible, so an unbound card shows nothing until
        // bind receives a non-null model.
        rootLayout = new RelativeContainer(getContext());
        rootLayout.setSize(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        rootLayout.setVisibility2(View.INVISIBLE);
        addTo(rootLayout);

        CardItemView cardView = new CardItemView(getContext());
        cardView.setSize(338, 123);
        // The setId2 values give each child an id that later addRule calls use as an anchor, e.g.
        // startPointView sits right of id 3 and bottom-aligned with id 2.
        cardView.setId2(0);
        cardView.setCornerRadius(5);
        cardView.setCardElevation2(10f);
        cardView.setUseCompatPadding2(true);
        cardView.setPreventCornerOverlap2(true);
        cardView.setTopMargin(10);
        cardView.addWidthRule(RelativeLayout.CENTER_HORIZONTAL);
        cardView.setBackgroundColor2(Color.rgb(32, 31, 31));
        rootLayout.addTo(cardView);

        RelativeContainer container = new RelativeContainer(getContext());
        container.setId2(1);
        container.setSize(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        cardView.addTo(container);

        startTimeView = new TextWidget(getContext());
        startTimeView.setId2(2);
        startTimeView.setSize(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        startTimeView.setTopMargin(18);
        startTimeView.setLeftMargin(10);
        TextStyler.applyStyle(startTimeView, 55);
        container.addTo(startTimeView);

        ImageWidget startImageView = new ImageWidget(getContext());
        startImageView.setId2(3);
        startImageView.setImageResource2(R.drawable.gogo2_historyback_startimage);
        startImageView.setSize(18, 18);
        startImageView.setTopMargin(18);
        startImageView.addRule(RelativeLayout.RIGHT_OF, startTimeView.getId2());
        startImageView.setLeftMargin(10);
        container.addTo(startImageView);

        // A 1-wide, 45-high vertical connector placed directly below the start icon.
        ImageWidget lineWidget = new ImageWidget(getContext());
        lineWidget.setId2(4);
        lineWidget.setSize(1, 45);
        lineWidget.setImageResource2(R.drawable.gogo2_historyback_line);
        lineWidget.addRule(RelativeLayout.BELOW, startImageView.getId2());
        lineWidget.setTopMargin(1);
        lineWidget.setLeftMargin(57);
        container.addTo(lineWidget);


        startPointView = new TextWidget(getContext());
        startPointView.setId2(5);
        startPointView.setSize(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        startPointView.addRule(RelativeLayout.ALIGN_BOTTOM, startTimeView.getId2());
        startPointView.addRule(RelativeLayout.RIGHT_OF, startImageView.getId2());
        startPointView.setLeftMargin(6);
        // Single line with an end ellipsis, so long place names are cut off instead of wrapping
        // and pushing the mileage row down.
        startPointView.setSingleLine2(true);
        startPointView.setEllipsize2(TextUtils.TruncateAt.END);
        TextStyler.applyStyle(startPointView, 45);
        container.addTo(startPointView);

        mileageView = new TextWidget(getContext());
        mileageView.setId2(8);
        mileageView.setSize(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        mileageView.setText2(Html.fromHtml("里程：" + "<font color='#f3b521' size ='13sp'>" + "10" + "</font>" + "公里"));
        TextStyler.applyStyle(mileageView, 45);
        mileageView.addRule(RelativeLayout.BELOW, startPointView.getId2());
        mileageView.setTopMargin(18);
        mileageView.addRule(RelativeLayout.ALIGN_LEFT, startPointView.getId2());
        container.addTo(mileageView);

        endPointView = new TextWidget(getContext());
        endPointView.setId2(9);
        endPointView.setSize(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        TextStyler.applyStyle(endPointView, 45);
        endPointView.addRule(RelativeLayout.BELOW, mileageView.getId2());
        endPointView.setTopMargin(14);
        endPointView.setEllipsize2(TextUtils.TruncateAt.END);
        endPointView.setSingleLine2(true);
        endPointView.addRule(RelativeLayout.ALIGN_LEFT, startPointView.getId2());
        container.addTo(endPointView);

        // Bottom-aligned with endPointView, so the end time sits on the end place's row, near the
        // container's left edge with a 10 margin.
        endTimeView = new TextWidget(getContext());
        endTimeView.setId2(6);
        endTimeView.setSize(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        TextStyler.applyStyle(endTimeView, 55);
        endTimeView.setLeftMargin(10);
        endTimeView.addRule(RelativeLayout.ALIGN_BOTTOM, endPointView.getId2());
        container.addTo(endTimeView);

        ImageWidget endImage = new ImageWidget(getContext());
        endImage.setId2(7);
        endImage.setSize(18, 18);
        endImage.setImageResource2(R.drawable.gogo2_historyback_endimage);
        endImage.addRule(RelativeLayout.ALIGN_BOTTOM, endTimeView.getId2());
        endImage.addRule(RelativeLayout.RIGHT_OF, endTimeView.getId2());
        endImage.setLeftMargin(10);
        container.addTo(endImage);



        // Sits at the right edge, bottom-aligned with the mileage row.
        final ImageWidget moreImage = new ImageWidget(getContext());
        moreImage.setId2(10);
        moreImage.setSize(36, 35);
        moreImage.addRule(RelativeLayout.ALIGN_BOTTOM, mileageView.getId2());
        moreImage.addWidthRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        moreImage.setRightMargin(12);
        moreImage.setImageResource2(R.drawable.gogo2_historyback_more_image);
        container.addTo(moreImage);
        moreImage.setOnClickListener2(new LayoutItem.ClickListener() {
            @Override
            public void onClick2(LayoutItem item) {
                // Sends the raw second values as strings plus the start time text as displayed;
                // e.g. startTime 3600 is sent as "3600".
                listener.onDetailRequested(String.valueOf(startTime), String.valueOf(endTime), startTimeView.getText2().toString());
            }
        });

    }

    /**
     * Receives a segment's start and end in seconds as decimal strings and its start time as shown
     * on the card.
     */
    public interface OnDetailClickListener {
        public void onDetailRequested(String startTime, String endTime, String startTimeString);
    }
}
