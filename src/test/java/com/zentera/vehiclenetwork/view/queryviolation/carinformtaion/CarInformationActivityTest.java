/*
 * Tests the car-information query form. The first test loads the city rules, builds the plate from
 * a prefix picked in a dialog plus the typed characters, takes a city from the picker result, and
 * checks the extras sent to the result screen. The second opens three forms (new query, a Beijing
 * car and a Shanghai car) and checks that a missing plate or engine number stops the query with
 * the form's own message. Every test logs in first, and each form is built from an intent that
 * carries its intentType.
 */
package com.zentera.vehiclenetwork.view.queryviolation.carinformtaion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.zentera.vehiclenetwork.presenter.queryviolation.CarInformationPresenter;
import com.zentera.vehiclenetwork.testing.Backend;
import com.zentera.vehiclenetwork.view.queryviolation.Screens;
import com.zentera.vehiclenetwork.view.queryviolation.carresult.CarResultActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The plain platform Application replaces the app's own class for these tests.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CarInformationActivityTest {
    @Rule
    public Backend backend = new Backend();

    @Before
    public void login() {
        Screens.login();
    }

    private static CarInformationActivity open(Intent intent) {
        // Binds the given intent to the activity class, so each caller only supplies the extras.
        intent.setClass(RuntimeEnvironment.getApplication(), CarInformationActivity.class);
        return Robolectric.buildActivity(CarInformationActivity.class, intent).setup().get();
    }

    @Test
    public void newQueryWithPrefixCityAndEngineNumberOpensTheResult() {
        // the city rules, as the city picker loads them
        final boolean[] ready = {false};
        // The callback flips the flag once the city rules are loaded, and the wait below blocks
        // until then.
        new CarInformationPresenter(RuntimeEnvironment.getApplication(), () -> ready[0] = true).loadCities();
        Backend.await(() -> ready[0]);

        CarInformationActivity activity = open(new Intent().putExtra("intentType", "queryButton"));
        // Tapping the prefix opens a dialog; the new prefix is picked inside that dialog's own
        // view tree, not the activity's.
        Screens.tap(activity, "京");
        Screens.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "沪");
        // Tapping the city label starts the province picker for a result, which is answered
        // directly below instead of running the picker.
        Screens.tap(activity, "北京");
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(QueryProvinceActivity.class.getName(), picker.getComponent().getClassName());
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("city", "上海"));
        Screens.type(activity, "请输入您的车牌号码", "B67890");
        Screens.type(activity, "请输入全部发动机号", "SH998877");
        // Worked example: the prefix picked above plus the typed B67890 gives the expected
        // car_number 沪B67890, with city code SH and the whole engine number.
        Screens.tapButton(activity);

        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(CarResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("沪B67890", result.getStringExtra("car_number"));
        assertEquals("SH", result.getStringExtra("city_code"));
        assertEquals("SH998877", result.getStringExtra("car_engine_no_query"));
    }

    @Test
    public void anEmptyPlateOrMissingEngineNumberGetsTheScreensMessage() {
        // A new query with an engine number but no plate.
        CarInformationActivity empty = open(new Intent().putExtra("intentType", "queryButton"));
        Screens.type(empty, "请输入全部发动机号", "234567");
        Screens.tapButton(empty);
        assertEquals("车牌号或发动机号没有输入，无法查询", ShadowToast.getTextOfLatestToast());
        // A rejected query must start no activity.
        assertNull(shadowOf(empty).getNextStartedActivity());

        final CarInformationActivity beijing = open(new Intent().putExtra("intentType", "queryViolation")
                .putExtra("carNumber", "京A12345").putExtra("city", "北京"));
        // The form for this city shows this hint only after its rule arrives, so the button is
        // pressed only once the hint is there.
        Backend.await(() -> Screens.find(beijing, "请输入发动机号后6位") != null);
        Screens.tapButton(beijing);
        // Beijing's rule asks for the last six digits, and an empty field gets its own message.
        assertEquals("发动机号为空", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(beijing).getNextStartedActivity());

        final CarInformationActivity shanghai = open(new Intent().putExtra("intentType", "queryViolation")
                .putExtra("carNumber", "沪B67890").putExtra("city", "上海"));
        // Shanghai's rule asks for the whole engine number; empty, it gets the same message as the
        // empty plate above.
        Backend.await(() -> Screens.find(shanghai, "请输入全部发动机号") != null);
        Screens.tapButton(shanghai);
        assertEquals("车牌号或发动机号没有输入，无法查询", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(shanghai).getNextStartedActivity());
    }
}
