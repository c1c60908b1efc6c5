/*
 * Container widget backed by a FrameLayout; each child is attached with its own width, height and
 * four margins copied into frame layout parameters.
 */
package com.zentera.vehiclenetwork.ui.widget;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.zentera.vehiclenetwork.ui.component.LayoutItem;

public class FrameContainer extends  ContainerWidget implements com.zentera.vehiclenetwork.ui.component.FrameContainer {

    private FrameLayout.LayoutParams p;

    public FrameContainer(Context context) {
        super(context);
    }

    @Override
    protected View createView() {
        return new FrameLayout(getContext());
    }

    @Override
    public void addTo(LayoutItem child) {
        // Children that already have a parent view are ignored, so adding the same item twice
        // attaches it only once.
        if (child.getParentView() == null) {
            super.addTo(child);
            // The MATCH_PARENT defaults are overwritten by the child's size just below, and p
            // keeps only the most recent child's parameters.
            p = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
            p.width = child.getWidth();
            p.height = child.getHeight();
            p.leftMargin    = child.getLeftMargin();
            p.rightMargin   = child.getRightMargin();
            p.topMargin     = child.getTopMargin();
            p.bottomMargin  = child.getBottomMargin();
            ((FrameLayout) this.getView()).addView(child.getView(), p);
        }
    }
}
