/*
 * Shows a fuel-service web page under a dark title bar with a back control. onCreate sets up the
 * window, calls initToolbar to build the bar and the WebPageWrapper below it, starts loading a
 * fixed URL and then configures the underlying WebView's settings and link handling. Links for
 * which isAppStartUrl is true are turned into intents and handed to the system; every other link
 * is loaded into the same WebView.
 */
package com.zentera.vehiclenetwork.view.mainpage;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.zentera.vehiclenetwork.BaseActivity;
import com.zentera.vehiclenetwork.R;
import com.zentera.vehiclenetwork.ui.component.LayoutItem;
import com.zentera.vehiclenetwork.ui.widget.ImageWidget;
import com.zentera.vehiclenetwork.ui.widget.RelativeContainer;
import com.zentera.vehiclenetwork.ui.widget.TextWidget;
import com.zentera.vehiclenetwork.ui.widget.WebPageWrapper;
import com.zentera.vehiclenetwork.util.TextStyler;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import android.view.ViewGroup.LayoutParams;

public class AddFuelActivity extends BaseActivity {
    WebPageWrapper webContainer;
    /**
     * Plain substring test, so the marker may appear anywhere in the URL, including a query
     * string; a null url would throw.
     */
    public boolean isAppStartUrl(String url) {
        return url.contains("platformapi/startApp");
    }

    /**
     * Builds the title bar (id 1) and the web container; webContainer must be created here before
     * onCreate calls loadUrl on it.
     */
    void initToolbar()
    {
        RelativeContainer rc = new RelativeContainer(this);
        rc.setId2(1);
        rc.setSize(LayoutParams.MATCH_PARENT,52);
        rc.setBackgroundColor2(0xBF1A1A1A);
        pageLayout.addTo(rc);


        // Added to pageLayout rather than the title bar, so it overlays the bar's left side; the
        // whole container, not only the image, finishes the activity.
        RelativeContainer backbuttonlayout = new RelativeContainer(this);
        backbuttonlayout.setId2(0);
        backbuttonlayout.setSize(100,40);
        backbuttonlayout.setTopMargin(10);
        backbuttonlayout.setLeftMargin(14);
        backbuttonlayout.addWidthRule(RelativeLayout.ALIGN_PARENT_LEFT);
        pageLayout.addTo(backbuttonlayout);

        ImageWidget backbutton = new ImageWidget(this);
        backbutton.setSize(51,24);
        backbutton.setImageResource2(R.drawable.gogo2_login_back);
        backbuttonlayout.addTo(backbutton);

        backbuttonlayout.setOnClickListener2(new LayoutItem.ClickListener() {
            @Override
            public void onClick2(LayoutItem v) {
                finish();
            }
        });
        TextWidget titletext = new TextWidget(this);
        titletext.setSize(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titletext.setId2(2);
        titletext.setText2("加油服务");
        titletext.addWidthRule(RelativeLayout.CENTER_HORIZONTAL);
        titletext.setTopMargin(10);
        TextStyler.applyStyle(titletext, 6);
        rc.addTo(titletext);

        webContainer = new WebPageWrapper(this);

        webContainer.setSize(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Positioned below the title bar through the bar's id and fills the rest of the page.
        webContainer.addRule(RelativeLayout.BELOW, rc.getId2());

        pageLayout.addTo(webContainer);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        // SOFT_INPUT_STATE_HIDDEN keeps the keyboard hidden on entry, and SOFT_INPUT_ADJUST_RESIZE
        // resizes the window, and with it the web page, when the keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        initToolbar();
        // Loading starts before the settings and WebViewClient below are applied.
        webContainer.loadUrl("http://u.wcar.net.cn/10i");

        // The wrapper's view is cast to the imported WebView class; the cast throws
        // ClassCastException if the wrapper holds another view type.
        WebSettings settings = ((WebView)webContainer.getView()).getSettings();

        settings.setAllowFileAccess(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setUseWideViewPort(true);
        settings.setSupportMultipleWindows(false);
        settings.setLoadWithOverviewMode(true);
        settings.setAppCacheEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptEnabled(true);
        settings.setGeolocationEnabled(true);
        // No size cap on the app cache; each storage path below is an app-private directory from
        // getDir, which creates it if missing.
        settings.setAppCacheMaxSize(Long.MAX_VALUE);
        settings.setAppCachePath(this.getDir(
                "appcache", Context.MODE_PRIVATE).getPath());
        settings.setDatabasePath("" +
                        this.getDir("databases", Context.MODE_PRIVATE).getPath());
        settings.setGeolocationDatabasePath(
                this.getDir(
                        "geolocation", Context.MODE_PRIVATE)
                        .getPath());

        settings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);

        ((WebView)webContainer.getView()).setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // App-launch links are handed to the system instead of being loaded in the page
                if (isAppStartUrl(url)) {
                    // Any failure, from a malformed URI to no activity handling the intent, is
                    // swallowed and the page stays where it is.
                    try {
                        // The link is parsed as an intent URI; clearing the component and selector
                        // leaves the intent to resolve only by its action, data and categories,
                        // and the BROWSABLE category limits the match to activities that accept
                        // browser links.
                        Intent in = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                        in.addCategory(Intent.CATEGORY_BROWSABLE);
                        in.setComponent(null);
                        in.setSelector(null);
                        startActivity(in);
                    } catch (Exception e) {
                    }
                } else {
                    webView.loadUrl(url);
                }
                // Returning true for every URL means the WebView never loads a link on its own;
                // non-app links load only through the explicit loadUrl call above.
                return true;
            }
        });
    }
}
