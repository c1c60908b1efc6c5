/*
 * Toggle widget that hides the button's text and lets a background image show its state.
 */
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

        ToggleButton view = new ToggleButton(getContext());

        // Empty on and off labels keep toggling from writing a caption over the image.
        view.setTextOff("");
        view.setTextOn("");
        view.setText("");

        return view;
    }

    /**
     * The switch image is the button's background.
     */
    public void setButtonResource(int resId) {
        getView().setBackgroundResource(resId);
    }
}
