/*
 * Container widget backed by a LinearLayout whose children carry their size, margins and,
 * optionally, a weight and gravity in LinearLayout parameters; setVertical picks the stacking
 * direction.
 */
package com.zentera.vehiclenetwork.ui.widget;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.zentera.vehiclenetwork.ui.component.LayoutItem;
import com.zentera.vehiclenetwork.ui.component.ScrollableLayout;

public class LinearContainer extends ContainerWidget implements ScrollableLayout {

    public LinearContainer(Context context) {
        super(context);
    }

    @Override
    protected View createView() {
        return new LinearLayout(getContext());
    }

    public void setOrientation2(int orientation) {
        ((LinearLayout)this.getView()).setOrientation(orientation);
    }

    @Override
    public void addTo(LayoutItem child) {
        // Weight 0 gives the child only its own size, and gravity -1 is LinearLayout's unset
        // default, so the parent's gravity decides the alignment.
        addChildWithWeight(child, 0, -1);
    }

    public void addChildWithWeight(LayoutItem child, int weight, int gravity) {
        // A child that already has a parent view is skipped silently, so weight and gravity are
        // applied only on the first add.
        if (child.getParentView() == null) {
            super.addTo(child);
            LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(child.getWidth(),
                    child.getHeight());
            p.width = child.getWidth();
            p.height = child.getHeight();
            p.leftMargin    = child.getLeftMargin();
            p.rightMargin   = child.getRightMargin();
            p.topMargin     = child.getTopMargin();
            p.bottomMargin  = child.getBottomMargin();
            // For example, with weight 1 on each of two children in a horizontal layout, the
            // leftover width is split evenly between them.
            p.weight        = weight;
            p.gravity       = gravity;
            ((LinearLayout) this.getView()).addView(child.getView(), p);
        }
    }

    public void setVertical(boolean verticalOrHorizontal) {
        if(verticalOrHorizontal)
            this.setOrientation2(LinearLayout.VERTICAL);
        else
            this.setOrientation2(LinearLayout.HORIZONTAL);
    }
}
