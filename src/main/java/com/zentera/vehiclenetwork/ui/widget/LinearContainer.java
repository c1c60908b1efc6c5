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
    public void addTo(LayoutItem parent) {
        // A plain add uses weight 0 and gravity -1, which is LinearLayout's value for no gravity.
        addChildWithWeight(parent, 0, -1);
    }

    public void addChildWithWeight(LayoutItem parent, int weight, int gravity) {
        // Only a child with no parent view is added; others are ignored. Size and margins come
        // from the child.
        if (parent.getParentView() == null) {
            super.addTo(parent);
            LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(parent.getWidth(),
                    parent.getHeight());
            p.width = parent.getWidth();
            p.height = parent.getHeight();
            p.leftMargin    = parent.getLeftMargin();
            p.rightMargin   = parent.getRightMargin();
            p.topMargin     = parent.getTopMargin();
            p.bottomMargin  = parent.getBottomMargin();
            p.weight        = weight;
            // The weight shares the leftover space along the orientation among weighted children.
            p.gravity       = gravity;
            ((LinearLayout) this.getView()).addView(parent.getView(), p);
        }
    }

    /**
     * true gives vertical, false horizontal.
     */
    public void setVertical(boolean verticalOrHorizontal) {
        if(verticalOrHorizontal)
            this.setOrientation2(LinearLayout.VERTICAL);
        else
            this.setOrientation2(LinearLayout.HORIZONTAL);
    }
}
