/*
 * Checks the find-car screen, where the phone is fixed at `PHONE` before each test. `open` starts
 * the screen for a device and waits for the progress dialog to close, so the later checks see a
 * finished car query, whether it succeeded or failed. The first test covers the car and phone
 * markers, the distance and info labels, showing and hiding the walking route, and the intents
 * handed to external map apps. The second test covers failures: no geocoder, a refused refresh, no
 * cached car, and an unreachable server. It relies on `RealTimeMonitorCache` and
 * `MapFindCarActivity.isRouteHidden` being static and outliving a screen.
 */
package com.zentera.vehiclenetwork.view.carlocation.findcar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.amap.api.interfaces.IMarker;
import com.amap.api.interfaces.IPolyline;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.model.LatLng;
import com.zentera.vehiclenetwork.R;
import com.zentera.vehiclenetwork.carmonitor.RealTimeMonitorCache;
import com.zentera.vehiclenetwork.carmonitor.UserSession;
import com.zentera.vehiclenetwork.model.carlocation.realmonitor.RealTimeMonitorResultModel;
import com.zentera.vehiclenetwork.testing.Backend;
import com.zentera.vehiclenetwork.view.carlocation.MapScreens;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowGeocoder;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MapFindCarActivityTest {
    /**
     * The phone's fixed position. It is also the expected origin of the drawn route and of both
     * map-app intents.
     */
    private static final LatLng PHONE = new LatLng(39.9087, 116.3975);

    @Rule
    public Backend backend = new Backend();

    @Before
    public void login() {
        MapScreens.login();
        MapScreens.fix(PHONE.latitude, PHONE.longitude);
    }

    private MapFindCarActivity open(String device) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MapFindCarActivity.class)
                .putExtra("isbluearrow", "y").putExtra("device_id", device);
        MapFindCarActivity activity = Robolectric.buildActivity(MapFindCarActivity.class, intent).setup().get();
        // The latest dialog right after setup is the progress dialog shown at start. Once it is
        // hidden, the car query has ended either way.
        final Dialog progress = ShadowDialog.getLatestDialog();
        Backend.await(() -> !progress.isShowing());
        return activity;
    }

    /**
     * Collects marker positions as `LatLng` values, so they can be compared with `equals`.
     */
    private static List<LatLng> markers(AMap map) {
        List<LatLng> out = new ArrayList<>();
        for (IMarker m : MapScreens.overlays(map, IMarker.class)) out.add(m.getPosition());
        return out;
    }

    @Test
    public void showsTheCarItsDistanceAndTheWayThere() throws Exception {
        MapFindCarActivity activity = open(MapScreens.DEVICE);
        // The expected car is read from the cache the screen just filled, so no coordinates are
        // hard-coded here.
        RealTimeMonitorResultModel.RecordBean car = RealTimeMonitorCache.getRealTimeMonitorResult().getRecord();
        LatLng carAt = new LatLng(car.getLatitude(), car.getLongitude());
        AMap map = MapScreens.map(activity);
        // the phone's blue dot, the car and the marker carrying the car's info window
        assertTrue(markers(map).toString(), markers(map).contains(PHONE));
        assertEquals(2, markers(map).stream().filter(carAt::equals).count());
        List<String> shown = MapScreens.texts(activity);
        // The label is the straight-line distance in metres, rounded and then divided by 1000. For
        // example, 8123.6 m rounds to 8124 and prints as "8.124千米".
        double km = Math.round(AMapUtils.calculateLineDistance(PHONE, carAt)) / 1000.0;
        assertTrue(shown.toString(), shown.contains(km + "千米"));
        assertTrue(shown.toString(), shown.contains("车辆: 京A12345"));
        // The expected status text depends on `car_status`: 1 means driving, and any other value
        // means parked with the engine off.
        assertTrue(shown.toString(), shown.contains("状态: " + (car.getCar_status() == 1 ? "行驶中" : "停车熄火")));

        // the walk route from the phone to the car, then hidden again
        MapScreens.tap(activity.getWindow().getDecorView(), R.drawable.gogo2_findcar_icon_third);
        MapScreens.tap(MapScreens.dialog(), "显示路线");
        List<IPolyline> routes = MapScreens.overlays(map, IPolyline.class);
        assertEquals(1, routes.size());
        List<LatLng> line = routes.get(0).getPoints();
        // The route's ends are compared within 1 metre of the phone and the car, rather than by
        // exact equality.
        assertTrue(line.toString(), AMapUtils.calculateLineDistance(PHONE, line.get(0)) < 1
                && AMapUtils.calculateLineDistance(carAt, line.get(line.size() - 1)) < 1);
        MapScreens.tap(activity.getWindow().getDecorView(), R.drawable.gogo2_findcar_icon_third);
        MapScreens.tap(MapScreens.dialog(), "隐藏路线");
        // Hiding removes the polyline but keeps both the phone and car markers.
        assertTrue(MapScreens.overlays(map, IPolyline.class).isEmpty());
        assertTrue(markers(map).contains(PHONE) && markers(map).contains(carAt));

        // the map apps, once installed, get the route from the phone to the car
        for (String app : new String[]{"com.autonavi.minimap", "com.baidu.BaiduMap"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = app;
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        }
        MapScreens.tap(activity.getWindow().getDecorView(), R.drawable.gogo2_findcar_icon_third);
        MapScreens.tap(MapScreens.dialog(), "高德地图");
        // `getNextStartedActivity` removes the intent it returns, so each tap is checked against
        // its own intent.
        Intent amap = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.autonavi.minimap", amap.getPackage());
        // The route URI carries the phone as the start and the cached car as the destination.
        assertTrue(amap.getDataString(), amap.getDataString().contains("&slat=39.9087&slon=116.3975&sname=我的位置&dlat="
                + car.getLatitude() + "&dlon=" + car.getLongitude()));
        MapScreens.tap(activity.getWindow().getDecorView(), R.drawable.gogo2_findcar_icon_third);
        MapScreens.tap(MapScreens.dialog(), "百度地图");
        Intent baidu = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.baidu.BaiduMap", baidu.getPackage());
        assertEquals("bdapp://map/direction?origin=latlng:39.9087,116.3975|name:起点&destination=latlng:"
                + car.getLatitude() + "," + car.getLongitude() + "|name:终点&mode=driving&referer=Autohome|GasStation",
                baidu.getDataString());
    }

    @Test
    public void aCarThatCannotBeFoundClosesTheProgress() {
        // no address lookup: the car still shows, without an address
        ShadowGeocoder.setIsPresent(false);
        MapFindCarActivity activity = open(MapScreens.DEVICE);
        assertTrue(MapScreens.texts(activity).contains("车辆: 京A12345"));
        // a refresh the server refuses keeps the car loaded before: the way there is still planned
        UserSession.setToken("0");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        Backend.await(() -> "查询车辆实时监控失败".equals(ShadowToast.getTextOfLatestToast()));
        MapScreens.tap(activity.getWindow().getDecorView(), R.drawable.gogo2_findcar_icon_third);
        MapScreens.tap(MapScreens.dialog(), "显示路线");
        // The car loaded earlier is still used, so a route is drawn even though the refresh
        // failed.
        assertEquals(1, MapScreens.overlays(MapScreens.map(activity), IPolyline.class).size());
        // Restores a valid session and clears the toast record before the next case.
        MapScreens.login();
        ShadowToast.reset();

        // a fresh start has no car cached yet
        RealTimeMonitorCache.setRealTimeMonitorResult(null);
        // This device id gets no car from the backend, so the query fails with a toast.
        MapFindCarActivity notFound = open("862100000000009");
        assertEquals("查询车辆实时监控失败", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        // with no car loaded there is no way to plan (the label is the one the last screen left)
        MapScreens.tap(notFound.getWindow().getDecorView(), R.drawable.gogo2_findcar_icon_third);
        // The route entry's label comes from the static `isRouteHidden` left by the earlier
        // screen. Either label leads to the same failure toast here.
        MapScreens.tap(MapScreens.dialog(), MapFindCarActivity.isRouteHidden ? "显示路线" : "隐藏路线");
        assertEquals("查询车辆实时监控失败", ShadowToast.getTextOfLatestToast());
        // nor a car for a map app to route to
        PackageInfo baidu = new PackageInfo();
        baidu.packageName = "com.baidu.BaiduMap";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(baidu);
        MapScreens.tap(notFound.getWindow().getDecorView(), R.drawable.gogo2_findcar_icon_third);
        MapScreens.tap(MapScreens.dialog(), "百度地图");
        // A map app with no car to route to shows its own failure toast.
        assertEquals("位置信息获取失败", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        // Points the backend at a port nothing listens on, so even the seed device's query fails.
        System.setProperty(Backend.PROPERTY, "http://127.0.0.1:1");
        open(MapScreens.DEVICE);
        assertEquals("查询车辆实时监控失败", ShadowToast.getTextOfLatestToast());
    }
}
