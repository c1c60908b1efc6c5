/*
 * Widget whose view is a bare android View with no content of its own.
 */
package com.zentera.vehiclenetwork.ui.widget;

import android.content.Context;
import android.view.View;

/**
 * 基础作用控件
 *
 */
public class PlainView extends BaseWidget {

    public PlainView(Context context) {
        super(context);
    }

    @Override
    protected View createView() {
        return new View(getContext());
    }
}
