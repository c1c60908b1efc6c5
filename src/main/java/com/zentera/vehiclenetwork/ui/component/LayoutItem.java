/*
 * Contract for items wrapping an Android View: a logical parent link, a tag, a click hook that
 * passes back the item itself, recorded width rules, and size and margin values, which BaseWidget
 * supplies.
 */
package com.zentera.vehiclenetwork.ui.component;

import android.view.View;
import android.view.ViewGroup;

import com.zentera.vehiclenetwork.ui.widget.Size;

import java.util.List;

public interface LayoutItem {
    public interface ClickListener{
        void onClick2(LayoutItem item);
    }
    void setOnClickListener2(ClickListener listener);
    void setParent(LayoutItem parent);
    void setTag2(Object tag);
    View getView();
    void addWidthRule(int rule);
    ViewGroup getParentView();
    List<Size> getRules();
    int getHeight();
    int getWidth();
    int getLeftMargin();
    int getRightMargin();
    int getTopMargin();
    int getBottomMargin();
}
