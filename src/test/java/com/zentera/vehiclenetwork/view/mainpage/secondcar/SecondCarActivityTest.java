/*
 * Checks that the screen loads its promoteUrl into the wrapped web view. It also checks the back
 * key: with page history, back steps through the pages and is consumed without finishing; with no
 * history left, the activity finishes.
 */
package com.zentera.vehiclenetwork.view.mainpage.secondcar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;

import com.tencent.smtt.sdk.WebView;
import com.zentera.vehiclenetwork.ui.widget.WebPageWrapper;
import com.zentera.vehiclenetwork.view.mainpage.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class SecondCarActivityTest {

    @Test
    public void loadsInsurancePageAndBackWalksPageHistoryFirst() {
        SecondCarActivity activity = Robolectric.buildActivity(SecondCarActivity.class).setup().get();
        WebView web = (WebView) Screens.<WebPageWrapper>field(activity, "webContainer").getView();
        assertEquals(activity.promoteUrl, web.getUrl());

        // The wrapped web view exposes a platform WebView underneath. Its shadow lets the test
        // fake history and count goBack calls.
        ShadowWebView system = shadowOf((android.webkit.WebView) web.getView());
        system.setCanGoBack(true);
        // onKeyDown returns true, showing the key was consumed by the history step.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, system.getGoBackInvocations());
        assertFalse(activity.isFinishing());

        system.setCanGoBack(false);
        // With no history left, back falls through to finishing the screen.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }
}
