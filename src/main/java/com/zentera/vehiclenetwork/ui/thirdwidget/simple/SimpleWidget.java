/*
 * Widget shell whose content view is a new SimpleWidgetView, built from the widget's context in
 * createView.
 */
package com.zentera.vehiclenetwork.ui.thirdwidget.simple;

import android.content.Context;
import android.view.View;

import com.zentera.vehiclenetwork.ui.widget.BaseWidget;

public class SimpleWidget extends BaseWidget {
    public SimpleWidget(Context context) {
        super(context);
    }

    @Override
    protected View createView() {
        return new SimpleWidgetView(getContext());
    }
}
