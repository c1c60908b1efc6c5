/*
 * Wraps a BannerView as a ContainerWidget and forwards the item click listener, image resource ids
 * or image URLs, and the stop-auto-play call to that view.
 */
package com.zentera.vehiclenetwork.ui.thirdwidget.banner;

import android.content.Context;
import android.view.View;

import com.zentera.vehiclenetwork.ui.widget.ContainerWidget;

import java.util.List;

public class BannerComponent extends ContainerWidget {

    public BannerComponent(Context context) {
        super(context);
    }

    @Override
    protected View createView() {
        return new BannerView(getContext());
    }

    /**
     * Each forwarding method casts getView() to BannerView, so it only works when getView()
     * returns the view built in createView.
     */
    public void setItemClickListener(BannerView.BannerItemClickListener mBannerItemClickListener) {
        ((BannerView) getView()).setOnItemClickListener(mBannerItemClickListener);
    }

    public void setImages2(List<Integer> images) {
        ((BannerView) getView()).setImages(images);
    }

    public void stopAutoPlay() {
        ((BannerView) getView()).stopAutoPlay();
    }

    public void setImagesUrl2(List<String> images) {
        ((BannerView) getView()).setImagesUrl(images);
    }
}
