/*
 * Container widget backed by a RelativeLayout; each child is attached with the positioning rules
 * it carries plus its size and margins, and addChildWithGravity lets a caller supply two rules at
 * the add.
 */
package com.zentera.vehiclenetwork.ui.widget;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.zentera.vehiclenetwork.ui.component.GroupLayout;
import com.zentera.vehiclenetwork.ui.component.LayoutItem;

/**
 * 相对布局容器
 */
public class RelativeContainer extends ContainerWidget implements GroupLayout {

    /**
     * Rebuilt for each added child, so it only ever holds the latest child's parameters.
     */
    private RelativeLayout.LayoutParams params;

    public RelativeContainer(Context context) {
        super(context);
    }

    @Override
    public View createView() {
        return new RelativeLayout(this.getContext());
    }

    /**
     * 将子控件既布局排序规则也布局尺寸加入父容器
     */
    @SuppressWarnings("all")
    @Override
    public void addTo(LayoutItem child) {
        if (child.getParentView() == null) {
            super.addTo(child);
            params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

            // 先添加排列方式
            for(Size size : child.getRules()) {
                // Each rule pair holds the verb in width and an anchor in height, and height -1
                // means a rule with no anchor: (ALIGN_PARENT_RIGHT, -1) becomes
                // addRule(ALIGN_PARENT_RIGHT), while (BELOW, id) becomes addRule(BELOW, id).
                if(size.getHeight() == -1) {
                    params.addRule(size.getWidth());
                } else {
                    params.addRule(size.getWidth(), size.getHeight());
                }
            }

            // 再指定尺寸
            params.width = child.getWidth();
            params.height = child.getHeight();

            params.leftMargin = child.getLeftMargin();
            params.rightMargin = child.getRightMargin();
            params.topMargin = child.getTopMargin();
            params.bottomMargin = child.getBottomMargin();
            ((RelativeLayout) this.getView()).addView(child.getView(), params);
        }
    }

    public void addChildWithGravity(LayoutItem child, int firstRule, int secondRule) {
        // If the child already has a parent view, addTo does nothing, so these rules never reach
        // its layout parameters.
        child.addWidthRule(firstRule);
        child.addWidthRule(secondRule);
        addTo(child);
    }
}
