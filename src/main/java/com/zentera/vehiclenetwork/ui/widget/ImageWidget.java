/*
 * Base widget that wraps a plain ImageView; the setters cast getView() to ImageView and forward to
 * the matching platform setter, and the network and circular image widgets build their loading on
 * it.
 */
package com.zentera.vehiclenetwork.ui.widget;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.zentera.vehiclenetwork.ui.component.LayoutNode;

/**
 * 图片组件基类
 *
 */
public class ImageWidget extends BaseWidget implements LayoutNode {

    public ImageWidget(Context context) {
        super(context);
    }

    @Override
    protected View createView() {
        return new ImageView(getContext());
    }

    public void setImageResource2(int id) {
        ((ImageView) this.getView()).setImageResource(id);
    }

    public void setScaleType2(ImageView.ScaleType scaleType) {
        ((ImageView)this.getView()).setScaleType(scaleType);
    }
}
