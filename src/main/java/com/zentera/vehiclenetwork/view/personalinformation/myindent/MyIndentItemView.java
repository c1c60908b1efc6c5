/*
 * Lays out one order row for the list: a fixed-size dark card holding an icon, the order-number
 * label and value, the purchase result on the right, a divider, the date and time, the purchase
 * type and the total price. The constructor stores the context and builds the whole widget tree
 * once. Later, bind copies one MyIndentModel's six string fields into the six widgets kept as
 * fields, replacing the placeholder texts set during layout. Positions inside the card come from
 * RelativeLayout rules keyed by the ids given to setId2, so those ids must stay distinct within
 * the inner container.
 */
package com.zentera.vehiclenetwork.view.personalinformation.myindent;

import android.content.Context;
import android.graphics.Color;
import android.widget.RelativeLayout;

import com.zentera.vehiclenetwork.R;
import com.zentera.vehiclenetwork.model.myindent.MyIndentModel;
import com.zentera.vehiclenetwork.ui.component.PageSlot;
import com.zentera.vehiclenetwork.ui.widget.CardItemView;
import com.zentera.vehiclenetwork.ui.widget.ImageWidget;
import com.zentera.vehiclenetwork.ui.widget.PlainView;
import com.zentera.vehiclenetwork.ui.widget.RelativeContainer;
import com.zentera.vehiclenetwork.ui.widget.TextWidget;
import com.zentera.vehiclenetwork.ui.widget.ValueHolder;
import com.zentera.vehiclenetwork.util.TextStyler;
import android.view.ViewGroup.LayoutParams;

public class MyIndentItemView extends ValueHolder<MyIndentModel> implements PageSlot<MyIndentModel> {
    Context      context;
    /**
     * These six widgets are the ones bind writes to; the label texts and the icon stay locals
     * because nothing changes them after layout.
     */
    private TextWidget orderNumberText;
    private TextWidget buyResultText;
    private TextWidget dateText;
    private TextWidget timeText;
    private TextWidget typeText;
    private TextWidget priceText;


    public MyIndentItemView(Context context) {
        super(context);
        // This must be assigned before buildLayout runs, since every widget there is created from
        // this field; swapping the two lines would hand null to each widget constructor.
        this.context = context;
        buildLayout();
    }

    private void buildLayout() {
        RelativeContainer containerLayout = new RelativeContainer(context);
        containerLayout.setSize(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        addTo(containerLayout);

        CardItemView cardView = new CardItemView(context);
        cardView.setId2(1);
        // With 14 on each side, the card takes 332 + 14 + 14 = 360 units across, in the units that
        // setSize and the margin setters share.
        cardView.setSize(332, 137);
        cardView.setCardElevation2(10.0F);
        cardView.setCornerRadius(5.0F);
        cardView.setLeftMargin(14);
        cardView.setRightMargin(14);
        cardView.setCardBackgroundColor2(Color.rgb(32, 31, 31));
        cardView.setPreventCornerOverlap2(true);
        cardView.setUseCompatPadding2(true);
        containerLayout.addTo(cardView);

        // Every widget after this point is added to this inner container, so the ids 20 and 3 to
        // 11 and the rules that refer to them resolve among these siblings.
        RelativeContainer container = new RelativeContainer(context);
        container.setId2(2);
        container.setSize(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
        cardView.addTo(container);

        ImageWidget imageWidget = new ImageWidget(context);
        imageWidget.setId2(20);
        imageWidget.setSize(14,15);
        imageWidget.setLeftMargin(22);
        imageWidget.setTopMargin(11);
        imageWidget.setImageResource2(R.drawable.gogo2_personal_information_my_indent_car_insurance);
        container.addTo(imageWidget);

        TextWidget indentSerialNumber = new TextWidget(context);
        indentSerialNumber.setId2(3);
        indentSerialNumber.setSize(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        indentSerialNumber.setText2("订单号: ");
        TextStyler.applyStyle(indentSerialNumber,4);
        indentSerialNumber.setLeftMargin(44);
        indentSerialNumber.setTopMargin(9);
        container.addTo(indentSerialNumber);

        orderNumberText = new TextWidget(context);
        orderNumberText.setId2(4);
        orderNumberText.setSize(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        orderNumberText.setText2("2345678");
        TextStyler.applyStyle(orderNumberText,4);
        // It sits right of the label and shares its bottom edge, so the number reads as a
        // continuation of the label text.
        orderNumberText.addRule(RelativeLayout.RIGHT_OF,indentSerialNumber.getId2());
        orderNumberText.addRule(RelativeLayout.ALIGN_BOTTOM,indentSerialNumber.getId2());
        container.addTo(orderNumberText);

        buyResultText = new TextWidget(context);
        buyResultText.setText2("购买成功");
        buyResultText.setId2(5);
        buyResultText.setSize(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        TextStyler.applyStyle(buyResultText,31);
        // It is pinned 21 in from the container's right edge and bottom-aligned with the order
        // number, so both share one line.
        buyResultText.addWidthRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        buyResultText.setRightMargin(21);
        buyResultText.addRule(RelativeLayout.ALIGN_BOTTOM,orderNumberText.getId2());
        container.addTo(buyResultText);

        PlainView lineView = new PlainView(context);
        lineView.setId2(6);
        lineView.setSize(305,1);
        lineView.setBackgroundColor2(Color.BLACK);
        lineView.addRule(RelativeLayout.BELOW,indentSerialNumber.getId2());
        lineView.addWidthRule(RelativeLayout.CENTER_HORIZONTAL);
        lineView.setTopMargin(5);
        container.addTo(lineView);

        dateText = new TextWidget(context);
        dateText.setText2("2016-7-31");
        dateText.setId2(7);
        dateText.setSize(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        TextStyler.applyStyle(dateText,4);
        // ALIGN_LEFT follows the result text's left edge; because that text is right-pinned with
        // wrap width, a longer result string moves the date and time column to the left.
        dateText.addRule(RelativeLayout.ALIGN_LEFT,buyResultText.getId2());
        dateText.addRule(RelativeLayout.BELOW,lineView.getId2());
        dateText.setTopMargin(4);
        container.addTo(dateText);

        timeText = new TextWidget(context);
        timeText.setText2("19:00");
        timeText.setSize(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        timeText.setId2(8);
        TextStyler.applyStyle(timeText,4);
        // It sits below the date and left-aligned with it, so the time follows the date column
        // wherever that column lands.
        timeText.addRule(RelativeLayout.BELOW,dateText.getId2());
        timeText.addRule(RelativeLayout.ALIGN_LEFT,dateText.getId2());
        timeText.setTopMargin(8);
        container.addTo(timeText);

        typeText = new TextWidget(context);
        typeText.setId2(9);
        typeText.setText2("购买加油卡");
        typeText.setSize(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        TextStyler.applyStyle(typeText,4);
        typeText.addRule(RelativeLayout.BELOW,lineView.getId2());
        typeText.setLeftMargin(27);
        typeText.setTopMargin(25);
        container.addTo(typeText);

        TextWidget textWidget = new TextWidget(context);
        textWidget.setId2(10);
        textWidget.setSize(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        textWidget.setText2("总价：￥");
        TextStyler.applyStyle(textWidget,4);
        textWidget.addRule(RelativeLayout.ALIGN_LEFT,typeText.getId2());
        textWidget.addRule(RelativeLayout.BELOW,typeText.getId2());
        textWidget.setTopMargin(10);
        container.addTo(textWidget);

        priceText = new TextWidget(context);
        priceText.setText2("143000");
        priceText.setSize(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        priceText.setId2(11);
        TextStyler.applyStyle(priceText,4);
        priceText.addRule(RelativeLayout.RIGHT_OF,textWidget.getId2());
        // It sits right of the price label on the label's baseline, so the label and the value
        // read as one string.
        priceText.addRule(RelativeLayout.ALIGN_BASELINE,textWidget.getId2());
        container.addTo(priceText);

    }

    @Override
    public void bind(MyIndentModel object) {
        // The model must be non-null, since each getter is called on it directly; each call
        // replaces a placeholder text set in buildLayout.
        super.bind(object);
        orderNumberText.setText2(object.getsOrderNumber());
        buyResultText.setText2(object.getsBuySuccess());
        dateText.setText2(object.getStDataTime());
        timeText.setText2(object.getsTime());
        typeText.setText2(object.getsType());
        priceText.setText2(object.getsPrice());
    }
}
