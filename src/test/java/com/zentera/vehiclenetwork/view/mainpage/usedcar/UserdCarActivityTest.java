/*
 * Checks that the used-car screen loads its fixed valuation page into the wrapped web view with
 * JavaScript turned on.
 */
package com.zentera.vehiclenetwork.view.mainpage.usedcar;

import static org.junit.Assert.assertEquals;

import com.tencent.smtt.sdk.WebView;
import com.zentera.vehiclenetwork.ui.widget.WebPageWrapper;
import com.zentera.vehiclenetwork.view.mainpage.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserdCarActivityTest {

    @Test
    public void loadsUsedCarValuationPage() {
        UserdCarActivity activity = Robolectric.buildActivity(UserdCarActivity.class).setup().get();
        WebView web = (WebView) Screens.<WebPageWrapper>field(activity, "webContainer").getView();
        assertEquals("https://www.che300.com/gogo", web.getUrl());
        // The settings come from the same wrapped view, so this reads what the screen set before
        // loading.
        assertEquals(true, web.getSettings().getJavaScriptEnabled());
    }
}
