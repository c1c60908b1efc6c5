/*
 * Shows a title bar over a full-height web container and has a presenter log in with the phone
 * number and car number from the starting Intent. initTitleBar creates webContainer, so it runs
 * before the presenter is built; the presenter receives this activity, and loadUrl, the UrlLoader
 * method, forwards a URL straight to the container. onCreate then configures the container's web
 * view and installs a client through which link navigations pass.
 */
package com.zentera.vehiclenetwork.view.mainpage.etcp;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.WindowManager;

import com.zentera.vehiclenetwork.BaseActivity;
import com.zentera.vehiclenetwork.R;
import com.zentera.vehiclenetwork.presenter.mainpage.etcp.EtcpPresenter;
import com.zentera.vehiclenetwork.presenter.mainpage.etcp.EtcpPresenterImpl;
import com.zentera.vehiclenetwork.ui.component.LayoutItem;
import com.zentera.vehiclenetwork.ui.widget.ImageWidget;
import com.zentera.vehiclenetwork.ui.widget.RelativeContainer;
import com.zentera.vehiclenetwork.ui.widget.TextWidget;
import com.zentera.vehiclenetwork.ui.widget.WebPageWrapper;
import com.zentera.vehiclenetwork.util.TextStyler;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import android.widget.RelativeLayout;
import android.view.ViewGroup.LayoutParams;

public class ParkingActivity extends BaseActivity implements UrlLoader {
    private EtcpPresenter etcpPresenter;
    /**
     * Created in initTitleBar and null until then, so loadUrl must not run earlier.
     */
    private WebPageWrapper webContainer;

    private void initTitleBar() {

        final RelativeContainer titleBarContainer = new RelativeContainer(this);
        titleBarContainer.setId2(1);
        titleBarContainer.setSize(LayoutParams.MATCH_PARENT, 52);
        titleBarContainer.setBackgroundColor2(0xbf1a1a1a);
        pageLayout.addTo(titleBarContainer);

        final RelativeContainer leftSideContainer = new RelativeContainer(this);
        leftSideContainer.setId2(0);
        leftSideContainer.setSize(100, 40);
        leftSideContainer.setTopMargin(10);
        leftSideContainer.setLeftMargin(14);
        leftSideContainer.addWidthRule(RelativeLayout.ALIGN_PARENT_LEFT);
        pageLayout.addTo(leftSideContainer);

        ImageWidget backIcon = new ImageWidget(this);
        backIcon.setSize(51, 24);
        backIcon.setImageResource2(R.drawable.gogo2_login_back);
        leftSideContainer.addTo(backIcon);

        leftSideContainer.setOnClickListener2(new LayoutItem.ClickListener() {
            @Override
            public void onClick2(LayoutItem clickedItem) {
                ParkingActivity.this.finish();
            }
        });

        final TextWidget titleTextView = new TextWidget(this);
        titleTextView.setSize(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleTextView.setId2(2);
        titleTextView.setText2("停车服务");
        titleTextView.addWidthRule(RelativeLayout.CENTER_HORIZONTAL);
        titleTextView.setTopMargin(10);
        TextStyler.applyStyle(titleTextView, 6);
        titleBarContainer.addTo(titleTextView);

        // Placed below the bar's id 1 and filling the rest of the page, so web content sits under
        // the title.
        webContainer = new WebPageWrapper(this);
        webContainer.setSize(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
        webContainer.addRule(RelativeLayout.BELOW,titleBarContainer.getId2());
        pageLayout.addTo(webContainer);
    }

    @Override
    public void loadUrl(String url) {
        webContainer.loadUrl(url);
    }

    /**
     * Plain substring test, so the marker matches anywhere in the URL, query included; a null url
     * throws.
     */
    public boolean isStartAppUrl(String url){
        if (url.contains("platformapi/startApp"))
            return true;
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window setup before the views are built: translucent format, hardware acceleration, and
        // a keyboard hidden at start that resizes the layout when shown.
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        initTitleBar();

        etcpPresenter=new EtcpPresenterImpl(this);

        // Either extra is null if the Intent lacks it; both go to login unchanged.
        String mobile=getIntent().getStringExtra("mobile");
        String carNumber=getIntent().getStringExtra("carNumber");
        etcpPresenter.login(mobile,carNumber);

        // Assumes the container's view is the com.tencent.smtt WebView; any other type throws
        // ClassCastException here.
        WebSettings settings = ((WebView)webContainer.getView()).getSettings();
        settings.setAllowFileAccess(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setUseWideViewPort(true);
        settings.setSupportMultipleWindows(false);
        settings.setLoadWithOverviewMode(true);
        // App cache, database, DOM storage and JavaScript are all turned on, with storage paths
        // set to private app directories below.
        settings.setAppCacheEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setAppCacheMaxSize(Long.MAX_VALUE);
        // getDir creates each directory if it is absent.
        settings.setAppCachePath(getDir("appcache", Context.MODE_PRIVATE).getPath());
        settings.setDatabasePath(getDir("databases", Context.MODE_PRIVATE).getPath());
        settings.setGeolocationDatabasePath(getDir("geolocation", Context.MODE_PRIVATE).getPath());
        settings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);



        ((WebView)webContainer.getView()).setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url){
                if( isStartAppUrl(url)){ //判断是否是合法的自定义 URI
                    try{
                        // URI_INTENT_SCHEME turns an intent-style URI into a full Intent. Clearing
                        // component and selector means it resolves only by action, data and
                        // categories, never to a component named in the URL, and BROWSABLE limits
                        // it to activities that accept links.
                        Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        intent.setSelector(null);
                        // If parsing fails or no activity matches, the exception is dropped and
                        // the page stays as it is.
                        startActivity(intent);
                    }catch(Exception e){
                    }
                }else{
                    // Other URLs load in this same view rather than an outside browser.
                    view.loadUrl(url);
                }
                // Returning true on every path means the web view never follows a link itself;
                // each link goes through the branch above.
                return true;
            }
        });

    }
}
