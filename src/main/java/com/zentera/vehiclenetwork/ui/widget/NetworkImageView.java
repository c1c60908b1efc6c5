package com.zentera.vehiclenetwork.ui.widget;

import android.content.Context;
import android.widget.ImageView;

import java.io.File;

public class NetworkImageView extends ImageWidget {

    public NetworkImageView(Context context) {
        super(context);
    }

    /**
     * Loads a local file into this widget's ImageView, passing NO_CACHE for both cache options.
     */
    public void loadFile(File file) {
        com.a.a.t.a(this.getContext())
                .a(file)
                .a(com.a.a.p.NO_CACHE, new com.a.a.p[0])
                .a(com.a.a.q.NO_CACHE, new com.a.a.q[0])
                .a((ImageView)this.getView());
    }

    public void loadUrl(String url, int width, int height, int placeHolder) {

        // width and height are design sizes, scaled by DisplayUtil.scaleByDesign before being
        // passed on. placeHolder is passed through unchanged.
        int _width = DisplayUtil.scaleByDesign(this.getContext(), width);
        int _height = DisplayUtil.scaleByDesign(this.getContext(), height);

        com.a.a.t.a(this.getContext())
                .a(url)
                .a(com.a.a.p.NO_CACHE, new com.a.a.p[0])
                .a(com.a.a.q.NO_CACHE, new com.a.a.q[0])
                .a(placeHolder)
                .a(_width, _height)
                .b()
                .a((ImageView)this.getView());
    }
}
