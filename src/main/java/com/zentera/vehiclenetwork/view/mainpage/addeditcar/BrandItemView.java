/*
 * Builds one list row in code that displays a single string value. The constructor lays out a
 * container holding a name text on the left, a small arrow image on the right and a one-unit black
 * line along the bottom. bind stores the value through the parent holder and copies it into the
 * name text.
 */
package com.zentera.vehiclenetwork.view.mainpage.addeditcar;

import android.content.Context;

import com.zentera.vehiclenetwork.R;
import com.zentera.vehiclenetwork.ui.component.PageSlot;
import com.zentera.vehiclenetwork.ui.widget.ImageWidget;
import com.zentera.vehiclenetwork.ui.widget.PlainView;
import com.zentera.vehiclenetwork.ui.widget.RelativeContainer;
import com.zentera.vehiclenetwork.ui.widget.TextWidget;
import com.zentera.vehiclenetwork.ui.widget.ValueHolder;
import com.zentera.vehiclenetwork.util.TextStyler;
import android.widget.RelativeLayout;
import android.view.ViewGroup.LayoutParams;

public class BrandItemView extends ValueHolder<String> implements PageSlot<String> {
    Context context;
    private RelativeContainer container;
    private TextWidget nameView;
    private ImageWidget arrowView;

    public BrandItemView(Context ctx) {
        super(ctx);
        // Must be set before initViews runs, since initViews builds every child widget from this
        // field; swapping the two lines would pass a null context to the widgets.
        context = ctx;
        initViews();
    }

    private void initViews() {
        container = new RelativeContainer(this.context);
        container.setId2(60);
        // Full parent width and a fixed height of 65; the name and arrow are vertically centred
        // within this height.
        container.setSize(LayoutParams.MATCH_PARENT, 65);
        addTo(container);

        nameView = new TextWidget(context);
        nameView.setId2(1);
        nameView.setSize(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        TextStyler.applyStyle(nameView, 6);
        nameView.addWidthRule(RelativeLayout.CENTER_VERTICAL);
        nameView.setLeftMargin(18);
        container.addTo(nameView);

        arrowView = new ImageWidget(context);
        arrowView.setId2(2);
        arrowView.setSize(10, 10);
        arrowView.setImageResource2(R.drawable.gogo2_mainpage_checkcararrow);
        arrowView.addWidthRule(RelativeLayout.CENTER_VERTICAL);
        arrowView.addWidthRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        arrowView.setRightMargin(10);
        container.addTo(arrowView);

        // Separator line at the bottom of the row
        PlainView lineView = new PlainView(context);
        lineView.setId2(3);
        lineView.setSize(LayoutParams.MATCH_PARENT, 1);
        lineView.setBackgroundColor2(0xFF000000);
        lineView.addWidthRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lineView.setTopMargin(7);
        container.addTo(lineView);
    }

    @Override
    public void bind(String value) {
        // Keeps the value in the parent holder as well as on screen; the name text is the only
        // child that changes with the value.
        super.bind(value);
        nameView.setText2(value);
    }
}
