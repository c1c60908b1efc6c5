/*
 * A TextWidget whose created view is a platform Button, so the text settings applied through
 * TextWidget land on a Button.
 */
package com.zentera.vehiclenetwork.ui.widget;

import android.content.Context;
import android.view.View;
import android.widget.Button;

/**
 * A TextWidget whose view is a Button, so TextStyler styles it like any text.
 */
public class PlainButtonView extends TextWidget {
    public PlainButtonView(Context context) {
        super(context);
    }

    @Override
    protected View createView() {
        return new Button(getContext());
    }
}
