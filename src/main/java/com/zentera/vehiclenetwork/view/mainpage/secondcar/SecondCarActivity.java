package com.zentera.vehiclenetwork.view.mainpage.secondcar;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.zentera.vehiclenetwork.BaseActivity;
import com.zentera.vehiclenetwork.R;
import com.zentera.vehiclenetwork.ui.widget.component.ImageWidget;
import com.zentera.vehiclenetwork.ui.widget.component.LayoutWidget;
import com.zentera.vehiclenetwork.ui.widget.component.TextWidget;
import com.zentera.vehiclenetwork.ui.widget.component.WebContainer;
import com.zentera.vehiclenetwork.ui.widget.core.BaseWidget;
import com.zentera.vehiclenetwork.util.ViewStyler;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class SecondCarActivity extends BaseActivity {
    private WebContainer webContainer;
    public final String promoteUrl = "https://ztg.zhongan.com/promote/entrance/promoteEntrance.do?promotionCode=YOUR_PROMOTION_CODE&redirectType=h5";
    /**
     * Builds the title bar and web area in code. The web container must exist before onCreate
     * calls loadUrl on it.
     */
    private void buildLayout() {
        LayoutWidget root = new LayoutWidget(this);
        root.setViewId(1);
        root.setLayoutSize(-1, 52);
        root.setBackgroundColor(-1088808422);
        rootLayout.addChild(root);
        LayoutWidget backBtn = new LayoutWidget(this);
        backBtn.setViewId(0);
        backBtn.setLayoutSize(100, 40);
        backBtn.setTopMargin(10);
        backBtn.setLeftMargin(14);
        backBtn.addRule(9);
        rootLayout.addChild(backBtn);
        ImageWidget backIcon = new ImageWidget(this);
        backIcon.setLayoutSize(51, 24);
        backIcon.setImageResource(R.drawable.gogo2_login_back);
        backBtn.addChild(backIcon);
        backBtn.setClickListener(new BaseWidget.ClickListener() {
            @Override
            public void onClick(BaseWidget v) {
                // The on-screen back arrow walks the page history first and only closes the screen
                // once there is nothing left to go back to.
                if (webContainer.canGoBack()) {
                    webContainer.goBack();
                } else {
                    SecondCarActivity.this.finish();
                }
            }
        });
        TextWidget titleView = new TextWidget(this);
        titleView.setLayoutSize(-2, -2);
        titleView.setViewId(2);
        titleView.setText("购买车险");
        titleView.addRule(14);
        titleView.setTopMargin(10);
        ViewStyler.applyStyle(titleView, 6);
        root.addChild(titleView);
        webContainer = new WebContainer(this);
        webContainer.setLayoutSize(-1, -1);
        // place the web content below the title bar
        webContainer.addRule(3, root.getViewId());
        rootLayout.addChild(webContainer);
    }



    private void configureWebSettings() {
        WebSettings settings = ((WebView) webContainer.getWebView()).getSettings();
        settings.c(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.a(true);
        settings.b(true);
        settings.e(true);
        settings.f(true);
        settings.d(true);
        settings.h(true);
        settings.i(true);
        settings.j(true);
        settings.g(true);
        settings.k(true);
        // No cap on the cache size from the app's side.
        settings.setAppCacheMaxSize(Long.MAX_VALUE);
        settings.c(getDir("appcache", 0).getPath());
        settings.a(getDir("databases", 0).getPath());
        settings.b(getDir("geolocation", 0).getPath());
        settings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.l(true);
    }

    private void setupWebClients() {
        ((WebView) webContainer.getWebView()).setWebChromeClient(new WebChromeClient());
        ((WebView) webContainer.getWebView()).setWebViewClient(new WebViewClient() {
            // Links that launch another app are handed to the system; everything else loads in place.
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                if (SecondCarActivity.this.isAppLaunchUrl(url)) {
                    try {
                        // The BROWSABLE category and the cleared component and selector leave the
                        // system to resolve the Intent by its action and data alone, limited to
                        // activities that accept BROWSABLE. Any parse or launch failure is
                        // swallowed, so the page just stays put.
                        Intent intent = Intent.parseUri(url, 1);
                        intent.addCategory("android.intent.category.BROWSABLE");
                        intent.setComponent(null);
                        intent.setSelector(null);
                        SecondCarActivity.this.startActivity(intent);
                    } catch (Exception e) {
                    }
                } else {
                    webView.a(url);
                }
                // Returning true means the view never continues a navigation on its own, whichever
                // branch ran.
                return true;
            }
        });
    }

    public boolean isAppLaunchUrl(String url) {
        // Plain substring test anywhere in the URL, query included. A null URL throws.
        return url.contains("platformapi/startApp");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFormat(-3);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        getWindow().setSoftInputMode(18);
        buildLayout();
        String url = promoteUrl;
        webContainer.loadUrl(url);
        configureWebSettings();
        setupWebClients();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // Mirrors the back arrow: Back is consumed while there is history. Otherwise, and for
        // every other key, the default handling runs.
        if (KeyEvent.KEYCODE_BACK == keyCode && webContainer.canGoBack()) {
            webContainer.goBack();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }
}
