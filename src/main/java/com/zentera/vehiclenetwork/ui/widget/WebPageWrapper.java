/*
 * Wraps an X5 WebView as a BaseWidget and forwards page loading and back navigation to it. Each
 * method casts getView() to that WebView type.
 */
package com.zentera.vehiclenetwork.ui.widget;

import android.content.Context;
import android.view.View;

import com.tencent.smtt.sdk.WebView;

/**
 * Widget over X5's WebView.
 */
public class WebPageWrapper extends BaseWidget {
    public WebPageWrapper(Context context) {
        super(context);
    }

    @Override
    protected View createView() {
        return new WebView(getContext());
    }

    public void loadUrl(String url) {
        ((WebView) getView()).loadUrl(url);
    }

    public boolean canGoBack() {
        return ((WebView) getView()).canGoBack();
    }

    public void goBack() {
        ((WebView) getView()).goBack();
    }
}
