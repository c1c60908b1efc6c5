/*
 * Checks the alert list and its map view. Opening the main page starts the alert poll, which fills
 * the static `MessageAlertCache` and the Realm store with the seed device's three alerts. The list
 * shows them, and one is opened on the map screen, with and without a geocoder. Deleting it must
 * remove it from the list, the cache and the store. `emptyCache` runs both before and after the
 * test, so other tests never see these alerts.
 */
package com.zentera.vehiclenetwork.view.carlocation.messagealert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.amap.api.interfaces.ICircle;
import com.amap.api.maps2d.model.LatLng;
import com.zentera.vehiclenetwork.carmonitor.MessageAlertCache;
import com.zentera.vehiclenetwork.carmonitor.RealmManager;
import com.zentera.vehiclenetwork.testing.Backend;
import com.zentera.vehiclenetwork.view.carlocation.MapScreens;
import com.zentera.vehiclenetwork.view.mainpage.mainpageactivity.MainPageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowGeocoder;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MessageAlertListActivityTest {
    @Rule
    public Backend backend = new Backend();

    /** The cache is static: this test leaves it as it found it, empty. */
    @Before
    @After
    public void emptyCache() {
        MessageAlertCache.getMessageAlerts().clear();
    }

    /**
     * Opens Realm, counts the stored alerts and closes it again. Each call reads the store fresh,
     * and none leaves it open.
     */
    private static int stored() {
        RealmManager.init(RuntimeEnvironment.getApplication());
        int n = RealmManager.queryAllMessageAlerts().size();
        RealmManager.close();
        return n;
    }

    @Test
    public void listsAlertsShowsOneOnTheMapAndDeletesOne() throws Exception {
        // the main page's alert poll stores the seed device's three alerts
        Backend.login();
        Robolectric.buildActivity(MainPageActivity.class).setup();
        // Waits for the cache, then checks that the store holds the same three alerts.
        Backend.await(() -> MessageAlertCache.getMessageAlerts().size() == 3);
        assertEquals(3, stored());

        MessageAlertListActivity list = Robolectric.buildActivity(MessageAlertListActivity.class).setup().get();
        List<String> shown = MapScreens.texts(list);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("拔出报警", "震动报警", "电子围栏报警")));

        // the newest, the unplug alert, on the map: two circles round where it happened
        MapScreens.tap(list.getWindow().getDecorView(), "拔出报警");
        MapScreens.tap(MapScreens.dialog(), "查看详情");
        // The intent the list tried to start is used to build the map screen directly.
        Intent open = shadowOf(list).getNextStartedActivity();
        MessageAlertMapActivity map = Robolectric.buildActivity(MessageAlertMapActivity.class, open).setup().get();
        Backend.await(() -> MapScreens.texts(map).contains("设备被拔出"));
        assertTrue(MapScreens.texts(map).containsAll(Arrays.asList("拔出报警", "862100000000001")));
        List<ICircle> circles = MapScreens.overlays(MapScreens.map(map), ICircle.class);
        assertEquals(2, circles.size());
        for (ICircle c : circles) assertEquals(new LatLng(39.9962, 116.4705), c.getCenter());
        // Both circles share the alert's centre. Only the sum of their radii is checked, so their
        // order does not matter.
        assertEquals(4100, circles.get(0).getRadius() + circles.get(1).getRadius(), 0);
        // with no address lookup it still shows
        ShadowGeocoder.setIsPresent(false);
        // The same intent, rebuilt after the geocoder is turned off.
        MessageAlertMapActivity again = Robolectric.buildActivity(MessageAlertMapActivity.class, open).setup().get();
        Backend.await(() -> MapScreens.texts(again).contains("设备被拔出"));

        // deleting it leaves the other two, in the list and in the store
        MapScreens.tap(list.getWindow().getDecorView(), "拔出报警");
        MapScreens.tap(MapScreens.dialog(), "删除");
        assertEquals("删除消息成功", ShadowToast.getTextOfLatestToast());
        assertEquals(2, MessageAlertCache.getMessageAlerts().size());
        // The delete reaches both the static cache and the Realm store.
        assertEquals(2, stored());
        shown = MapScreens.texts(list);
        assertTrue(shown.toString(), !shown.contains("拔出报警") && shown.contains("震动报警"));
    }
}
