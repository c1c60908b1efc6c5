/*
 * Widget shell whose content view is a new ChartView, built from the widget's context in the
 * overridden createView.
 */
package com.zentera.vehiclenetwork.ui.thirdwidget.chart;

import android.content.Context;
import android.view.View;

import com.zentera.vehiclenetwork.ui.widget.BaseWidget;

public class ChartWidget extends BaseWidget {
    public ChartWidget(Context context) {
        super(context);
    }

    @Override
    protected View createView() {
        return new ChartView(getContext());
    }
}
