/*
 * Shows a fixed web page below a header bar that holds a back control and a title, using the
 * WebView from the com.tencent.smtt SDK. onCreate builds the views, starts the page load, then
 * configures the view's settings and installs a client that takes over every navigation. URLs
 * containing the app-launch marker become intents handed to the system. All other URLs load in the
 * same view, so the page never leaves this activity by itself.
 */
package com.zentera.vehiclenetwork.view.mainpage.usedcar;

import static android.widget.RelativeLayout.ALIGN_PARENT_LEFT;
import static android.widget.RelativeLayout.BELOW;
import static android.widget.RelativeLayout.CENTER_HORIZONTAL;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.WindowManager;

import com.zentera.vehiclenetwork.BaseActivity;
import com.zentera.vehiclenetwork.R;
import com.zentera.vehiclenetwork.ui.component.LayoutItem;
import com.zentera.vehiclenetwork.ui.component.LayoutItem.ClickListener;
import com.zentera.vehiclenetwork.ui.widget.ImageWidget;
import com.zentera.vehiclenetwork.ui.widget.RelativeContainer;
import com.zentera.vehiclenetwork.ui.widget.TextWidget;
import com.zentera.vehiclenetwork.ui.widget.WebPageWrapper;
import com.zentera.vehiclenetwork.util.TextStyler;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import android.view.ViewGroup.LayoutParams;

public class UserdCarActivity extends BaseActivity {

    /**
     * Created in buildViews and used by onCreate right after, so buildViews must run before
     * anything touches it.
     */
    private WebPageWrapper webContainer;

    /**
     * The header gets id 1 before the web area's BELOW rule names that id, so the web area sits
     * under the 52-unit header rather than behind it.
     */
    private void buildViews() {
        RelativeContainer headerLayout = new RelativeContainer(this);
        headerLayout.setId2(1);
        headerLayout.setSize(LayoutParams.MATCH_PARENT, 52);
        headerLayout.setBackgroundColor2(0xbf1a1a1a);
        pageLayout.addTo(headerLayout);

        RelativeContainer backRow = new RelativeContainer(this);
        backRow.setId2(0);
        backRow.setSize(100, 40);
        backRow.setTopMargin(10);
        backRow.setLeftMargin(14);
        backRow.addWidthRule(ALIGN_PARENT_LEFT);
        pageLayout.addTo(backRow);

        ImageWidget backIcon = new ImageWidget(this);
        backIcon.setSize(51, 24);
        backIcon.setImageResource2(R.drawable.gogo2_login_back);
        backRow.addTo(backIcon);
        // The listener sits on the whole 100 by 40 back row, so the tap target is larger than the
        // 51 by 24 icon inside it.
        backRow.setOnClickListener2(new ClickListener() {
            @Override
            public void onClick2(LayoutItem source) {
                UserdCarActivity.this.finish();
            }
        });

        TextWidget titleText = new TextWidget(this);
        titleText.setSize(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleText.setId2(2);
        titleText.setText2("二手车估价");
        titleText.addWidthRule(CENTER_HORIZONTAL);
        titleText.setTopMargin(10);
        TextStyler.applyStyle(titleText, 6);
        headerLayout.addTo(titleText);

        webContainer = new WebPageWrapper(this);
        webContainer.setSize(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Without this rule the full-size web area would start at the top of pageLayout and cover
        // the header.
        webContainer.addRule(BELOW, headerLayout.getId2());
        pageLayout.addTo(webContainer);
    }

    /**
     * This is a plain substring test, so the marker may appear anywhere in the URL, including a
     * query string; a null url throws NullPointerException from contains.
     */
    public boolean isAppLaunchUrl(String url)
    {
        if(url.contains("platformapi/startApp"))
        {
            return true;
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED , WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED); // 开启硬件加速
        // Keeps the keyboard hidden on entry and resizes the window when it opens, so focused
        // fields in the web page are not covered.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        buildViews();

        webContainer.loadUrl("https://www.che300.com/gogo");

        // The wrapper's view is cast to the SDK WebView to reach its settings, and the same cast
        // is used again when the client is attached.
        WebSettings webSettings = ((WebView) webContainer.getView()).getSettings();
        webSettings .setAllowFileAccess(true);

        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); 
        webSettings.setSupportZoom(true); 
        webSettings.setBuiltInZoomControls (true);

        webSettings.setUseWideViewPort (true); 
        webSettings.setSupportMultipleWindows(false);
        webSettings.setLoadWithOverviewMode (true);
        webSettings.setAppCacheEnabled  (true); 
        webSettings.setDatabaseEnabled  (true); 
        webSettings.setDomStorageEnabled  (true); 
        webSettings.setJavaScriptEnabled  (true); 
        webSettings.setGeolocationEnabled  (true); 
        // Long.MAX_VALUE puts no practical cap on the app cache size.
        webSettings.setAppCacheMaxSize(Long.MAX_VALUE);
        // getDir creates each directory if missing.
        webSettings.setAppCachePath   (this.getDir("appcache", Context.MODE_PRIVATE).getPath()); 
        webSettings.setDatabasePath    (this.getDir("databases", Context.MODE_PRIVATE).getPath());
        webSettings.setGeolocationDatabasePath(this.getDir("geolocation", Context.MODE_PRIVATE).getPath());
        webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);

        WebViewClient webViewClient = new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (isAppLaunchUrl(url)) {
                    try {
                        // URI_INTENT_SCHEME parses intent: style URIs. Clearing the component
                        // and the selector makes the system resolve the target from action and
                        // data instead of a class named in the URL.
                        Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                        // CATEGORY_BROWSABLE limits matching to activities that declare they may
                        // be opened from a browser link.
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        intent.setSelector(null);
                        UserdCarActivity.this.startActivity(intent);
                    } catch (Exception e) {
                        // malformed URI or no app to handle it
                    }
                } else {
                    view.loadUrl       (url);
                }
                return true;
            }
        };

        ((WebView)webContainer.getView()).setWebViewClient(webViewClient);
    }
}
