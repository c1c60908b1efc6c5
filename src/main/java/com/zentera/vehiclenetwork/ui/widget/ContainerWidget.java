/*
 * Container whose view is a bare ViewGroup that hands every onLayout call to layoutChildren; that
 * hook does nothing here, so child views are never positioned unless a subclass overrides it.
 */
package com.zentera.vehiclenetwork.ui.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zentera.vehiclenetwork.ui.component.ContainerLayout;
import com.zentera.vehiclenetwork.ui.component.LayoutItem;

public class ContainerWidget extends PlainView implements ContainerLayout{
    public ContainerWidget(Context ctx) {
        super(ctx);
    }
    @Override
    protected View createView() {
        return new ViewGroup(getContext()){
            protected void onLayout(boolean changed, int l, int t, int r, int b) {
                // hand layout over to the overridable hook
                layoutChildren(changed, l, t, r, b);
            }
        };
    }
    /**
     * Only links the child's logical parent; the child's View is not added to this ViewGroup.
     */
    public void addTo(LayoutItem child) {
        child.setParent(this);
    }
    protected void layoutChildren(boolean changed, int l, int t, int r, int b)  {
    }
}
