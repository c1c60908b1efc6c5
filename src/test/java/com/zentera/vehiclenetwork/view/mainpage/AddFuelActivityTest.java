/*
 * Opens the fuel page screen without logging in and checks its WebView: the start URL, and how the
 * client routes links. A link with an app-launch scheme is started as a browsable intent carrying
 * the link as its data. An http link stays in the page.
 */
package com.zentera.vehiclenetwork.view.mainpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.tencent.smtt.sdk.WebView;
import com.zentera.vehiclenetwork.ui.widget.WebPageWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AddFuelActivityTest {

    @Test
    public void loadsFuelPageAndHandsAppLinksToTheSystem() {
        AddFuelActivity activity = Robolectric.buildActivity(AddFuelActivity.class).setup().get();
        // The WebView is the view held by the private webContainer wrapper, and this WebView type
        // comes from the SDK, not from the platform.
        WebView web = (WebView) Screens.<WebPageWrapper>field(activity, "webContainer").getView();
        assertEquals("http://u.wcar.net.cn/10i", web.getUrl());

        // an app-launch link becomes an intent; any other link loads in the page
        web.getWebViewClient().shouldOverrideUrlLoading(web, "alipays://platformapi/startApp?appId=1");
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("alipays://platformapi/startApp?appId=1", started.getDataString());
        assertEquals(true, started.hasCategory(Intent.CATEGORY_BROWSABLE));
        web.getWebViewClient().shouldOverrideUrlLoading(web, "http://u.wcar.net.cn/next");
        // A null next started activity shows the http link was not handed to the system.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("http://u.wcar.net.cn/next", web.getUrl());
    }
}
