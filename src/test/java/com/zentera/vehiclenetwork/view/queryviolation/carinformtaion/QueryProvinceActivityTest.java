/*
 * Tests the province and city pickers on a tall screen. One test sets a located city before the
 * province list arrives and checks that it still shows once the list is in. The other picks a
 * one-city province, which returns at once, and then a province whose city is chosen on a second
 * screen. That second result is carried back through the province screen into a new query form,
 * and the form's fields then follow the new city's rule. Each test logs in first, and
 * openProvinces waits for the list.
 */
package com.zentera.vehiclenetwork.view.queryviolation.carinformtaion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.zentera.vehiclenetwork.testing.Backend;
import com.zentera.vehiclenetwork.view.queryviolation.Screens;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
// a tall phone, so all 21 province rows are laid out at once
@Config(application = android.app.Application.class, qualifiers = "h2400dp")
public class QueryProvinceActivityTest {
    @Rule
    public Backend backend = new Backend();

    @Before
    public void login() {
        Screens.login();
    }

    /**
     * The wait is on one known province row, which shows that the province list has been laid out.
     */
    private static QueryProvinceActivity openProvinces() {
        final QueryProvinceActivity activity = Robolectric.buildActivity(QueryProvinceActivity.class).setup().get();
        Backend.await(() -> Screens.find(activity, "广东") != null);
        return activity;
    }

    @Test
    public void aCityLocatedBeforeTheProvincesArriveIsShown() {
        final QueryProvinceActivity activity = Robolectric.buildActivity(QueryProvinceActivity.class).setup().get();
        // the location lookup answers before the province list is in
        activity.showWeather("北京市", "20");
        Backend.await(() -> Screens.find(activity, "广东") != null);
        // The located city must still be on screen after the list arrives.
        assertNotNull(Screens.find(activity, "北京市"));
    }

    @Test
    public void aOneCityProvinceReturnsAtOnceOthersOpenTheirCities() {
        QueryProvinceActivity provinces = openProvinces();
        List<String> shown = Screens.texts(provinces);
        // The province must appear exactly once, not twice.
        assertEquals(1, Collections.frequency(shown, "广东"));
        assertTrue(shown.containsAll(java.util.Arrays.asList("当前定位的城市", "北京", "黑龙江", "浙江")));
        Screens.tap(provinces, "北京");
        // A one-city province closes the picker at once, with the city set to the province's own
        // name.
        assertTrue(provinces.isFinishing());
        assertEquals("北京", shadowOf(provinces).getResultIntent().getStringExtra("city"));

        provinces = openProvinces();
        Screens.tap(provinces, "广东");
        ShadowActivity.IntentForResult cities = shadowOf(provinces).getNextStartedActivityForResult();
        assertEquals(QueryCityActivity.class.getName(), cities.intent.getComponent().getClassName());
        // The city screen is built from the intent the province screen started, so it gets the
        // same extras.
        QueryCityActivity cityScreen = Robolectric.buildActivity(QueryCityActivity.class, cities.intent).setup().get();
        assertTrue(Screens.texts(cityScreen).containsAll(java.util.Arrays.asList("广州", "深圳", "东莞")));
        Screens.tap(cityScreen, "东莞");
        assertEquals(Activity.RESULT_OK, shadowOf(cityScreen).getResultCode());
        // The city screen's result is fed back into the province screen, which must put the city
        // into its own result.
        shadowOf(provinces).receiveResult(cities.intent, Activity.RESULT_OK, shadowOf(cityScreen).getResultIntent());
        Intent picked = shadowOf(provinces).getResultIntent();
        assertEquals("东莞", picked.getStringExtra("city"));

        // the query screen takes the city and its rule: no engine number, the frame number's last 6
        CarInformationActivity query = Robolectric.buildActivity(CarInformationActivity.class,
                new Intent().putExtra("intentType", "queryButton")).setup().get();
        // The city label starts the picker, whose result is answered with the one from the
        // province screen.
        Screens.tap(query, "北京");
        shadowOf(query).receiveResult(shadowOf(query).getNextStartedActivityForResult().intent, Activity.RESULT_OK, picked);
        assertNotNull(Screens.find(query, "东莞"));
        assertNotNull(Screens.find(query, "请输入车架号后6位"));
        // find compares whole texts, so this only shows that no shown text or hint is exactly this
        // word.
        assertNull(Screens.find(query, "发动机号"));
    }
}
