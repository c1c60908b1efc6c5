package com.zentera.vehiclenetwork.ui.widget;

import android.content.Context;
import android.view.View;
import android.widget.ToggleButton;

/**
 * Toggle Button 组件
 *
 *
 */
public class ToggleWidget extends BaseWidget {

    public ToggleWidget(Context context) {
        super(context);
    }

    @Override
    protected View createView() {

        // The labels are cleared so the button shows no on or off text, only its background.
        View view = new ToggleButton(getContext());

        ((ToggleButton)view).setTextOff("");
        ((ToggleButton)view).setTextOn("");
        ((ToggleButton)view).setText("");

        return view;
    }

    /**
     * The switch image is the button's background.
     */
    public void setButtonResource(int resId) {
        getView().setBackgroundResource(resId);
    }
}
