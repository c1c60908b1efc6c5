/*
 * Tests the violation result screen. It is opened the way a new query opens it, and the summary
 * texts, the violation rows and a ModifyOK broadcast are checked. It is also opened from the
 * cached history once the user's cars are loaded, and for two inputs the server rejects with their
 * own messages. Every test logs in first.
 */
package com.zentera.vehiclenetwork.view.queryviolation.carresult;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.zentera.vehiclenetwork.presenter.queryviolation.HomePresenter;
import com.zentera.vehiclenetwork.testing.Backend;
import com.zentera.vehiclenetwork.view.queryviolation.Screens;
import com.zentera.vehiclenetwork.view.queryviolation.queryviolation.QueryViolationView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CarResultActivityTest {
    @Rule
    public Backend backend = new Backend();

    @Before
    public void login() {
        Screens.login();
    }

    /** As CarInformationActivity opens it for a new query: car_number1 empty, car_number with the prefix. */
    private CarResultActivity open(String plate, String engine, String cityCode) {
        // Worked example: for a new query car_number1 stays empty, so the screen reads car_number
        // (plate with prefix), the engine number and the city code.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CarResultActivity.class)
                .putExtra("car_number1", "").putExtra("city", "北京").putExtra("car_number", plate)
                .putExtra("car_engine_no_query", engine).putExtra("city_code", cityCode)
                .putExtra("intentType", "carInformation");
        return Robolectric.buildActivity(CarResultActivity.class, intent).setup().get();
    }

    @Test
    public void queryShowsSummaryAndOneRowPerViolation() {
        final CarResultActivity activity = open("京A12345", "234567", "BJ");
        // The plate shows only after the query answers.
        Backend.await(() -> Screens.find(activity, "京A12345") != null);

        List<String> shown = Screens.texts(activity);
        // The summary is spread over eight shown TextViews in a row, starting at the plate;
        // joining them gives one sentence to compare.
        String summary = String.join("", shown.subList(shown.indexOf("京A12345"), shown.indexOf("京A12345") + 8));
        assertEquals("京A12345有2次违章，计3分，罚款350元", summary);
        assertTrue(shown.toString(), shown.contains("北京市朝阳区东三环北路"));
        assertTrue(shown.toString(), shown.contains("机动车不按规定停放影响其他车辆通行的"));
        boolean modifyOk = false;
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            // Any broadcast with this action counts, wherever it sits in the list of broadcasts
            // sent.
            modifyOk |= "ModifyOK".equals(sent.getAction());
        }
        assertTrue(modifyOk);
    }

    @Test
    public void theQueryViolationTypeShowsTheCachedHistoryOfThePlate() {
        final CarResultActivity queried = open("京A12345", "234567", "BJ");
        // The query must finish first, so the history loaded below holds this plate's result.
        Backend.await(() -> Screens.find(queried, "北京市朝阳区东三环北路") != null);
        final boolean[] loaded = {false};
        // Only refreshRecords matters here; it marks the end of the car load.
        new HomePresenter(RuntimeEnvironment.getApplication(), new QueryViolationView() {
            @Override
            public void showBannerImages(List<String> imageUrls) {
            }

            @Override
            public void refreshRecords() {
                loaded[0] = true;
            }
        }).loadUserCars();
        Backend.await(() -> loaded[0]);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CarResultActivity.class)
                .putExtra("intentType", "queryViolation").putExtra("car_number1", "京A12345");
        // Only car_number1 is given; with no wait after setup, the rows must come from what is
        // cached, not from a new request.
        CarResultActivity activity = Robolectric.buildActivity(CarResultActivity.class, intent).setup().get();
        List<String> shown = Screens.texts(activity);
        assertTrue(shown.toString(), shown.contains("北京市朝阳区东三环北路"));
        int at = shown.indexOf("京A12345");
        // The same eight-text summary as for a new query, starting at the plate.
        assertEquals("京A12345有2次违章，计3分，罚款350元", String.join("", shown.subList(at, at + 8)));
    }

    @Test
    public void serverErrorCodesGiveTheirMessages() {
        open("京A99999", "234567", "BJ");
        // The second open waits for a different message, because the first toast stays the latest
        // until another one replaces it.
        Backend.await(() -> "车辆信息不存在".equals(ShadowToast.getTextOfLatestToast()));
        // A known plate with a wrong engine number gets the input-error message.
        open("京A12345", "999999", "BJ");
        Backend.await(() -> "车辆输入信息错误，请确认输入的信息正确".equals(ShadowToast.getTextOfLatestToast()));
    }
}
