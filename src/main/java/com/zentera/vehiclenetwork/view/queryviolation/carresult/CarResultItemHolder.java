/*
 * Builds and fills one row of the violation list. The constructor lays out the whole row once with
 * initial texts. The first line holds the row number, points, fine and date. Below it come a
 * labelled card holding the location, a second labelled card holding the action text, and a
 * divider. bind copies a CarResultModel into the six changeable text views, or hides the row for a
 * null value. CarResultActivity creates one holder per row through its item provider.
 */
package com.zentera.vehiclenetwork.view.queryviolation.carresult;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.zentera.vehiclenetwork.model.queryviolation.CarResultModel;
import com.zentera.vehiclenetwork.ui.component.PageSlot;
import com.zentera.vehiclenetwork.ui.widget.CardItemView;
import com.zentera.vehiclenetwork.ui.widget.PlainView;
import com.zentera.vehiclenetwork.ui.widget.RelativeContainer;
import com.zentera.vehiclenetwork.ui.widget.TextWidget;
import com.zentera.vehiclenetwork.ui.widget.ValueHolder;
import com.zentera.vehiclenetwork.util.TextStyler;
import android.widget.RelativeLayout;
import android.view.ViewGroup.LayoutParams;

public class CarResultItemHolder extends ValueHolder<CarResultModel> implements PageSlot<CarResultModel> {

    /**
     * Root of the row. Apart from the texts, its visibility is the only thing bind changes.
     */
    private RelativeContainer rootLayout;
    private TextWidget numberView;
    private TextWidget pointsView;
    private TextWidget moneyView;
    private TextWidget dateView;
    private TextWidget locationView;
    private TextWidget tipView;
    Context context;

    public CarResultItemHolder(Context context) {
        super(context);
        // Assigned before buildLayout runs, because every widget there is created with this
        // context.
        this.context = context;
        buildLayout();
    }

    private void buildLayout() {

        rootLayout = new RelativeContainer(context);
        rootLayout.setSize(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
        rootLayout.setId2(1);
        // Starts INVISIBLE so a holder shows nothing until bind receives a value. INVISIBLE,
        // unlike GONE, keeps the row's space in the layout.
        rootLayout.setVisibility2(View.INVISIBLE);
        addTo(rootLayout);

        numberView = new TextWidget(context);
        numberView.setText2("1.");
        numberView.setSize(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        numberView.setId2(2);
        TextStyler.applyStyle(numberView,16);
        numberView.setLeftMargin(32);
        numberView.setTopMargin(29);
        rootLayout.addTo(numberView);

        // After bind, numberView holds only the index, for example 3, and this label supplies the
        // text that follows it. The first-line widgets are chained with RIGHT_OF and ALIGN_BOTTOM,
        // so their bottom edges line up.
        TextWidget dotView=new TextWidget(context);
        dotView.setText2(".计");
        dotView.setId2(3);
        dotView.setSize(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        TextStyler.applyStyle(dotView,16);
        dotView.addRule(RelativeLayout.RIGHT_OF,numberView.getId2());
        dotView.addRule(RelativeLayout.ALIGN_BOTTOM,numberView.getId2());
        rootLayout.addTo(dotView);

        pointsView = new TextWidget(context);
        pointsView.setId2(4);
        pointsView.setText2("4");
        pointsView.setSize(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        TextStyler.applyStyle(pointsView,16);
        pointsView.addRule(RelativeLayout.RIGHT_OF,dotView.getId2());
        pointsView.addRule(RelativeLayout.ALIGN_BOTTOM,dotView.getId2());
        rootLayout.addTo(pointsView);

        TextWidget fineLabel = new TextWidget(context);
        fineLabel.setText2("分，罚款");
        fineLabel.setId2(5);
        fineLabel.setSize(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        TextStyler.applyStyle(fineLabel,16);
        fineLabel.addRule(RelativeLayout.RIGHT_OF,pointsView.getId2());
        fineLabel.addRule(RelativeLayout.ALIGN_BOTTOM,pointsView.getId2());
        rootLayout.addTo(fineLabel);

        moneyView=new TextWidget(context);
        moneyView.setText2("200");
        moneyView.setId2(6);
        moneyView.setSize(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        TextStyler.applyStyle(moneyView,16);
        moneyView.addRule(RelativeLayout.RIGHT_OF,fineLabel.getId2());
        moneyView.addRule(RelativeLayout.ALIGN_BOTTOM,fineLabel.getId2());
        rootLayout.addTo(moneyView);

        TextWidget yuanView=new TextWidget(context);
        yuanView.setId2(7);
        yuanView.setText2("元");
        yuanView.setSize(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        TextStyler.applyStyle(yuanView,16);
        yuanView.addRule(RelativeLayout.RIGHT_OF,moneyView.getId2());
        yuanView.addRule(RelativeLayout.ALIGN_BOTTOM,moneyView.getId2());
        rootLayout.addTo(yuanView);

        // Ends the first line, set 61 to the right of the "元" label.
        dateView = new TextWidget(context);
        dateView.setId2(8);
        dateView.setText2("2016-6-27");
        dateView.setSize(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        TextStyler.applyStyle(dateView,14);
        dateView.setLeftMargin(61);
        dateView.addRule(RelativeLayout.RIGHT_OF,yuanView.getId2());
        dateView.addRule(RelativeLayout.ALIGN_BOTTOM,yuanView.getId2());
        rootLayout.addTo(dateView);

        // Label for the location card. It sits below the number, aligned with the number's left
        // edge.
        TextWidget typeView=new TextWidget(context);
        typeView.setId2(9);
        typeView.setText2("地点");
        TextStyler.applyStyle(typeView,14);
        typeView.addRule(RelativeLayout.BELOW,numberView.getId2());
        typeView.addRule(RelativeLayout.ALIGN_LEFT,numberView.getId2());
        typeView.setTopMargin(32);
        rootLayout.addTo(typeView);

        // Location card with a fixed width of 251, placed below the first line with a left margin
        // of 78.
        CardItemView item = new CardItemView(context);
        item.setCornerRadius(5f);
        item.setSize(251,LayoutParams.WRAP_CONTENT);
        item.setId2(10);
        item.setCardBackgroundColor2(Color.rgb(32,31,31));
        item.setCardElevation2(10f);
        item.setUseCompatPadding2(true);
        item.setPreventCornerOverlap2(true);
        item.addRule(RelativeLayout.BELOW,yuanView.getId2());
        item.setTopMargin(18);
        item.setLeftMargin(78);
        rootLayout.addTo(item);

        RelativeContainer container = new RelativeContainer(context);
        container.setSize(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        item.addTo(container);

        locationView = new TextWidget(context);
        locationView.setText2("京珠高速29公里300米");
        locationView.setId2(11);
        locationView.setSize(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        locationView.setLeftMargin(8);
        locationView.setTopMargin(8);
        locationView.setBottomMargin(12);
        // Long location text, and likewise the action text further down, is cut with an ellipsis
        // at the end.
        locationView.setEllipsize2(TextUtils.TruncateAt.END);
        TextStyler.applyStyle(locationView,16);
        container.addTo(locationView);

        // Label for the action card. Both this label and item2 are placed below the location card;
        // the label aligns with the location label, and item2 aligns with the location card.
        TextWidget descriptionView=new TextWidget(context);
        descriptionView.setText2("描述");
        descriptionView.setId2(12);
        TextStyler.applyStyle(descriptionView,14);
        descriptionView.addRule(RelativeLayout.BELOW,item.getId2());
        descriptionView.addRule(RelativeLayout.ALIGN_LEFT,typeView.getId2());
        descriptionView.setTopMargin(23);
        rootLayout.addTo(descriptionView);

        CardItemView item2 = new CardItemView(context);
        item2.setId2(13);
        item2.setCornerRadius(5f);
        item2.setSize(251,LayoutParams.WRAP_CONTENT);
        item2.setCardElevation2(10f);
        item2.setUseCompatPadding2(true);
        item2.setPreventCornerOverlap2(true);
        item2.setCardBackgroundColor2(Color.rgb(32,31,31));
        item2.addRule(RelativeLayout.BELOW,item.getId2());
        item2.addRule(RelativeLayout.ALIGN_LEFT,item.getId2());
        item2.setTopMargin(8);
        rootLayout.addTo(item2);

        RelativeContainer container2 = new RelativeContainer(context);
        container2.setSize(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        item2.addTo(container2);

        tipView = new TextWidget(context);
        tipView.setText2("在高速路上骑，轧车行道分界线");
        tipView.setId2(14);
        tipView.setSize(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        TextStyler.applyStyle(tipView,16);
        tipView.setLeftMargin(8);
        tipView.setTopMargin(10);
        tipView.setBottomMargin(10);
        tipView.setEllipsize2(TextUtils.TruncateAt.END);
        container2.addTo(tipView);

        // Divider of width 333 and height 1, set below the action card to close the row.
        PlainView plainView = new PlainView(context);
        plainView.setSize(333,1);
        plainView.setBackgroundColor2(Color.BLACK);
        plainView.addRule(RelativeLayout.BELOW,item2.getId2());
        plainView.addWidthRule(RelativeLayout.CENTER_HORIZONTAL);
        plainView.setTopMargin(30);
        rootLayout.addTo(plainView);

    }

    /**
     * super.bind runs first for any value. A non-null value shows the row and fills each text
     * view: id as the number, sFen as points, sMoney as the fine, sDate as the date, sArea in the
     * location card and sAct in the action card. A null value hides the row but leaves the earlier
     * texts in place.
     */
    @Override
    public void bind(CarResultModel value) {
        super.bind(value);
        if(value!=null){
            rootLayout.setVisibility2(View.VISIBLE);
            numberView.setText2(String.valueOf(value.getId()));
            pointsView.setText2(value.getsFen());
            moneyView.setText2(value.getsMoney());
            dateView.setText2(value.getsDate());
            locationView.setText2(value.getsArea());
            tipView.setText2(value.getsAct());
        }else {
            rootLayout.setVisibility2(View.INVISIBLE);
        }
    }
}
