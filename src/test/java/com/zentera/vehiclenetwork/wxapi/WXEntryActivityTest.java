/*
 * Robolectric test that drives WXEntryActivity the way WeChat would: it passes the intent extras
 * that WechatHandlerActivity parses and reads the outcome from Robolectric's toast shadow.
 */
package com.zentera.vehiclenetwork.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.zentera.vehiclenetwork.VehicleNetWorkApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    /** A WeChat "show message" request with an app-data payload toasts its extInfo; the app runs as VehicleNetWorkApplication. */
    @Test
    public void showsTheExtInfoOfAnAppMessage() {
        // Confirms that the manifest's application class is in use, so its setup has run before
        // the activity is built.
        assertTrue(RuntimeEnvironment.getApplication() instanceof VehicleNetWorkApplication);
        // Command type 4 is the show-message command, and the WXAppExtendObject identifier makes
        // the handler wrap the extInfo extra into the message's media object.
        Intent request = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class)
                .putExtra("_wxapi_command_type", 4)
                .putExtra("_wxobject_identifier_", "WXAppExtendObject")
                .putExtra("_wxappextendobject_extInfo", "来自微信");
        // create() alone is enough, because the handler reads the request and calls finish inside
        // onCreate.
        WXEntryActivity activity = Robolectric.buildActivity(WXEntryActivity.class, request).create().get();
        assertEquals("来自微信", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
