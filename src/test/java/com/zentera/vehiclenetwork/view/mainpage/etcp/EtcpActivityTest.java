/*
 * Exercises the parking login. The entry screen checks the mobile and plate fields and, when both
 * pass, starts the parking screen with the plate prefixed. That screen asks the backend for a page
 * and loads it into its web view. Fields are filled through the shared helper by field name, the
 * button is clicked, and the main looper is drained before the next started intent is read. A
 * separate case starts the parking screen directly with a mobile the server refuses, then checks
 * that exactly one toast appears and no page loads.
 */
package com.zentera.vehiclenetwork.view.mainpage.etcp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.tencent.smtt.sdk.WebView;
import com.zentera.vehiclenetwork.testing.Backend;
import com.zentera.vehiclenetwork.ui.widget.PlainButtonView;
import com.zentera.vehiclenetwork.ui.widget.ValidatedEditView;
import com.zentera.vehiclenetwork.ui.widget.WebPageWrapper;
import com.zentera.vehiclenetwork.view.mainpage.Screens;

import java.net.URLEncoder;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EtcpActivityTest {
    @Rule
    public Backend backend = new Backend();

    /**
     * Fills both fields, taps login and returns the started intent. The result is null when
     * validation stops the screen from starting anything.
     */
    private static Intent submit(EtcpActivity etcp, String mobile, String plate) {
        Screens.<ValidatedEditView>field(etcp, "phoneInput").setText2(mobile);
        Screens.<ValidatedEditView>field(etcp, "plateInput").setText2(plate);
        Screens.<PlainButtonView>field(etcp, "loginButton").getView().performClick();
        // Runs the posted main-thread work so any toast or start caused by the click has happened
        // before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(etcp).getNextStartedActivity();
    }

    private static WebView web(ParkingActivity parking) {
        return (WebView) Screens.<WebPageWrapper>field(parking, "webContainer").getView();
    }

    @Test
    public void parkingLoginLoadsTheServersPageForThePlate() throws Exception {
        EtcpActivity etcp = Robolectric.buildActivity(EtcpActivity.class).setup().get();
        Intent intent = submit(etcp, "13800000001", "A12345");
        assertEquals(ParkingActivity.class.getName(), intent.getComponent().getClassName());
        // The plate is typed without its prefix and comes out with 京 in front, so the extra holds
        // the full plate.
        assertEquals("京A12345", intent.getStringExtra("carNumber"));

        ParkingActivity parking = Robolectric.buildActivity(ParkingActivity.class, intent).setup().get();
        // Builds the expected URL. The plate is URL-encoded as UTF-8, so the non-ASCII prefix is
        // percent-encoded while the digits and the mobile stay as typed.
        String page = backend.baseUrl() + "/parking?plate=" + URLEncoder.encode("京A12345", "UTF-8") + "&mobile=13800000001";
        // The URL is set only after a backend round trip, hence the polling wait rather than a
        // direct assert.
        Backend.await(() -> page.equals(web(parking).getUrl()));
    }

    @Test
    public void inputChecksRefuseEmptyOrMalformedFields() {
        EtcpActivity etcp = Robolectric.buildActivity(EtcpActivity.class).setup().get();
        // Both fields empty gives one message. A ten-digit mobile, or a five-character plate where
        // six are needed, gives the format message. In every case no screen is started.
        assertNull(submit(etcp, "", ""));
        assertEquals("用户名与车牌号为空", ShadowToast.getTextOfLatestToast());
        assertNull(submit(etcp, "1380000000", "A12345"));
        assertEquals("用户名或车牌号格式错误", ShadowToast.getTextOfLatestToast());
        assertNull(submit(etcp, "13800000001", "A1234"));
        assertEquals("用户名或车牌号格式错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void serverRefusalOfABadMobileIsShownOnce() throws InterruptedException {
        // The mobile starts with 2, which the backend refuses. The parking screen is built
        // directly with the extras a login would send.
        Intent intent = new Intent().putExtra("mobile", "23800000001").putExtra("carNumber", "京A12345");
        ParkingActivity parking = Robolectric.buildActivity(ParkingActivity.class, intent).setup().get();
        Backend.await(() -> ShadowToast.shownToastCount() > 0);
        // Waits past the first toast so that a second, duplicate toast would have time to post
        // before the count is checked.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("参数错误", ShadowToast.getTextOfLatestToast());
        // A refusal must leave the web view with no URL loaded.
        assertNull(web(parking).getUrl());
    }
}
