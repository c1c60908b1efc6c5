/*
 * Shows a full-screen web page below a custom title bar, using a Tencent smtt WebView held by
 * WebPageWrapper. onCreate sets up the window, builds the layout, loads the fixed promotion URL,
 * and then applies settings and clients to that WebView. The on-screen back button and the
 * hardware back key both step back through web history first. Links that carry an app-launch
 * marker are handed to the system as intents.
 */
package com.zentera.vehiclenetwork.view.mainpage.secondcar;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.zentera.vehiclenetwork.BaseActivity;
import com.zentera.vehiclenetwork.R;
import com.zentera.vehiclenetwork.ui.component.LayoutItem;
import com.zentera.vehiclenetwork.ui.widget.ImageWidget;
import com.zentera.vehiclenetwork.ui.widget.RelativeContainer;
import com.zentera.vehiclenetwork.ui.widget.TextWidget;
import com.zentera.vehiclenetwork.ui.widget.WebPageWrapper;
import com.zentera.vehiclenetwork.util.TextStyler;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import android.widget.RelativeLayout;
import android.view.ViewGroup.LayoutParams;

public class SecondCarActivity extends BaseActivity {
    /**
     * Created in buildLayout. The click listener, onKeyDown and the web setup all dereference it,
     * so buildLayout must run first, as onCreate does.
     */
    private WebPageWrapper webContainer;
    public final String promoteUrl = "https://ztg.zhongan.com/promote/entrance/promoteEntrance.do?promotionCode=YOUR_PROMOTION_CODE&redirectType=h5";
    private void buildLayout() {
        RelativeContainer root = new RelativeContainer(this);
        // Id 1 is the id the BELOW rule on the web container refers to, which keeps the page under
        // this bar.
        root.setId2(1);
        root.setSize(LayoutParams.MATCH_PARENT, 52);
        root.setBackgroundColor2(-1088808422);
        pageLayout.addTo(root);
        RelativeContainer backBtn = new RelativeContainer(this);
        backBtn.setId2(0);
        backBtn.setSize(100, 40);
        backBtn.setTopMargin(10);
        backBtn.setLeftMargin(14);
        backBtn.addWidthRule(RelativeLayout.ALIGN_PARENT_LEFT);
        pageLayout.addTo(backBtn);
        ImageWidget backIcon = new ImageWidget(this);
        backIcon.setSize(51, 24);
        backIcon.setImageResource2(R.drawable.gogo2_login_back);
        backBtn.addTo(backIcon);
        backBtn.setOnClickListener2(new LayoutItem.ClickListener() {
            @Override
            public void onClick2(LayoutItem v) {
                // Goes back one page in web history when there is one; otherwise closes the
                // activity, matching the back-key rule in onKeyDown.
                if (webContainer.canGoBack()) {
                    webContainer.goBack();
                } else {
                    SecondCarActivity.this.finish();
                }
            }
        });
        TextWidget titleView = new TextWidget(this);
        titleView.setSize(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleView.setId2(2);
        titleView.setText2("购买车险");
        titleView.addWidthRule(RelativeLayout.CENTER_HORIZONTAL);
        titleView.setTopMargin(10);
        TextStyler.applyStyle(titleView, 6);
        root.addTo(titleView);
        webContainer = new WebPageWrapper(this);
        webContainer.setSize(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // place the web content below the title bar
        webContainer.addRule(RelativeLayout.BELOW, root.getId2());
        pageLayout.addTo(webContainer);
    }



    private void configureWebSettings() {
        WebSettings settings = ((WebView) webContainer.getView()).getSettings();
        settings.setAllowFileAccess(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setUseWideViewPort(true);
        settings.setSupportMultipleWindows(true);
        settings.setLoadWithOverviewMode(true);
        settings.setAppCacheEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setAppCacheMaxSize(Long.MAX_VALUE);
        // getDir creates the private app-data directory if it does not exist yet and returns it,
        // so each store gets its own folder.
        settings.setAppCachePath(getDir("appcache", Context.MODE_PRIVATE).getPath());
        settings.setDatabasePath(getDir("databases", Context.MODE_PRIVATE).getPath());
        settings.setGeolocationDatabasePath(getDir("geolocation", Context.MODE_PRIVATE).getPath());
        settings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
    }

    private void setupWebClients() {
        ((WebView) webContainer.getView()).setWebChromeClient(new WebChromeClient());
        ((WebView) webContainer.getView()).setWebViewClient(new WebViewClient() {
            // Links that launch another app are handed to the system; everything else loads in place.
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                if (SecondCarActivity.this.isAppLaunchUrl(url)) {
                    try {
                        // URI_INTENT_SCHEME lets intent: URIs carry a full intent. The next three
                        // lines then limit it to activities that accept browsable links, dropping
                        // any explicit component or selector the URI named.
                        Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        intent.setSelector(null);
                        // Any failure here, such as a malformed URI or no activity to handle it,
                        // is caught and ignored, leaving the current page shown.
                        SecondCarActivity.this.startActivity(intent);
                    } catch (Exception e) {
                    }
                } else {
                    webView.loadUrl(url);
                }
                // Returning true in both branches tells the WebView the app handled the URL, so
                // the WebView never loads an app-launch link itself.
                return true;
            }
        });
    }

    public boolean isAppLaunchUrl(String url) {
        return url.contains("platformapi/startApp");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        // Turns on hardware acceleration for this window. The next line keeps the keyboard hidden
        // at start and resizes the layout when it appears.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // buildLayout has to come before loadUrl because it creates webContainer.
        buildLayout();
        webContainer.loadUrl(promoteUrl);
        configureWebSettings();
        setupWebClients();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // Only the back key with web history is consumed here, returning true; every other key,
        // and back with no history, goes to the superclass.
        if (KeyEvent.KEYCODE_BACK == keyCode && webContainer.canGoBack()) {
            webContainer.goBack();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }
}
