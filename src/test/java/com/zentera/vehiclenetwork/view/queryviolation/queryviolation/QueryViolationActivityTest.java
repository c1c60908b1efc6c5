/*
 * Tests the my-cars screen. Before each test the seed user logs in and one violation query for the
 * Beijing car finishes, so that car has figures and the Shanghai car stays unqueried. The tests
 * check the two cards and the banner's three pages, check that a user with no cars still gets a
 * refresh, and check that a tap on each card leads to a new result. The second card is completed
 * on the information form, and its query then runs end to end. openMyCars waits for the unqueried
 * plate, and bannerPages counts pages across the whole view tree.
 */
package com.zentera.vehiclenetwork.view.queryviolation.queryviolation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.zentera.vehiclenetwork.carmonitor.UserSession;
import com.zentera.vehiclenetwork.presenter.queryviolation.CarResultPresenter;
import com.zentera.vehiclenetwork.presenter.queryviolation.HomePresenter;
import com.zentera.vehiclenetwork.testing.Backend;
import com.zentera.vehiclenetwork.ui.thirdwidget.banner.BannerView;
import com.zentera.vehiclenetwork.view.queryviolation.Screens;
import com.zentera.vehiclenetwork.view.queryviolation.carinformtaion.CarInformationActivity;
import com.zentera.vehiclenetwork.view.queryviolation.carresult.CarResultActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class QueryViolationActivityTest {
    @Rule
    public Backend backend = new Backend();

    @Before
    public void loginAndQueryOnce() {
        Screens.login();
        final boolean[] done = {false};
        // The callback runs once the query is answered; waiting on it makes the before-step finish
        // before any test opens a screen.
        new CarResultPresenter(RuntimeEnvironment.getApplication(), () -> done[0] = true)
                .queryViolation("京A12345", "234567", null, "BJ");
        Backend.await(() -> done[0]);
    }

    private QueryViolationActivity openMyCars() {
        final QueryViolationActivity activity = Robolectric.buildActivity(QueryViolationActivity.class).setup().get();
        // Waiting for the second plate means the card list has been drawn.
        Backend.await(() -> Screens.find(activity, "沪B67890") != null);
        return activity;
    }

    private static int bannerPages(View v) {
        // Each BannerView counts the pages of its first child, which is taken to be a ViewPager;
        // the search does not go inside a banner.
        if (v instanceof BannerView) return ((ViewPager) ((ViewGroup) v).getChildAt(0)).getAdapter().getCount();
        if (!(v instanceof ViewGroup)) return 0;
        int n = 0;
        // Page counts from all banners found are added together.
        for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) n += bannerPages(((ViewGroup) v).getChildAt(i));
        return n;
    }

    @Test
    public void myCarsShowTheQueriedCarsFiguresAndTheUnqueriedOneAndTheBanner() {
        final QueryViolationActivity activity = openMyCars();
        // The banner images arrive separately from the cars, so the test waits for three pages.
        Backend.await(() -> bannerPages(activity.getWindow().getDecorView()) == 3);

        List<String> shown = Screens.texts(activity);
        int queried = shown.indexOf("京A12345");
        // Labels and values come in traversal order, not as label-value pairs: the count 2, the
        // city, the points 3 and the fine 350 sit between the labels.
        assertEquals(Arrays.asList("京A12345", "罚款：", "违章条数：", "2", "查询地址：", "北京", "扣分：", "3", "350"),
                shown.subList(queried, queried + 9));
        // The tenth text must start with the last-query label followed by a yyyy-MM-dd date; the
        // failure message shows the text.
        assertTrue(shown.get(queried + 9), shown.get(queried + 9).matches("上次查询时间：\\d{4}-\\d{2}-\\d{2}.*"));
        int unqueried = shown.indexOf("沪B67890");
        // An unqueried card shows only its plate and the not-queried note.
        assertEquals(Arrays.asList("沪B67890", "车辆未查询"), shown.subList(unqueried, unqueried + 2));
    }

    @Test
    public void anEmptyCarListStillRefreshesTheScreen() {
        // QQ用户 (10003) has no cars and has queried none.
        UserSession.setToken("10003");
        final boolean[] refreshed = {false};
        new HomePresenter(RuntimeEnvironment.getApplication(), new QueryViolationView() {
            @Override
            public void showBannerImages(List<String> imageUrls) {
            }

            @Override
            public void refreshRecords() {
                refreshed[0] = true;
            }
        }).loadUserCars();
        // Passes only if refreshRecords is still called when the list comes back empty.
        Backend.await(() -> refreshed[0]);
    }

    @Test
    public void aQueriedCardQueriesAgainAndAnUnqueriedOneIsCompletedAndQueried() {
        QueryViolationActivity activity = openMyCars();

        // Tapping the queried card starts the result screen; that intent is then built to check
        // that it queries again.
        Screens.tap(activity, "京A12345");
        Intent again = shadowOf(activity).getNextStartedActivity();
        assertEquals(CarResultActivity.class.getName(), again.getComponent().getClassName());
        final CarResultActivity result = Robolectric.buildActivity(CarResultActivity.class, again).setup().get();
        Backend.await(() -> Screens.find(result, "北京市朝阳区东三环北路") != null);

        Screens.tap(activity, "车辆未查询");
        // The unqueried card opens the information form instead of a result.
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(CarInformationActivity.class.getName(), edit.getComponent().getClassName());
        final CarInformationActivity info = Robolectric.buildActivity(CarInformationActivity.class, edit).setup().get();
        // 上海's rule asks for the whole engine number
        Backend.await(() -> Screens.find(info, "请输入全部发动机号") != null);
        // The form comes already filled with the card's plate.
        assertTrue(Screens.texts(info).contains("沪B67890"));
        Screens.type(info, "请输入全部发动机号", "SH998877");
        Screens.tapButton(info);

        // The form's next started intent is built into a second result screen, so the whole query
        // runs.
        final CarResultActivity second = Robolectric.buildActivity(CarResultActivity.class,
                shadowOf(info).getNextStartedActivity()).setup().get();
        Backend.await(() -> Screens.find(second, "沪B67890") != null);
        List<String> shown = Screens.texts(second);
        int at = shown.indexOf("沪B67890");
        // Worked example: the Shanghai car's eight summary texts join into one violation, 3 points
        // and a 200 fine.
        assertEquals("沪B67890有1次违章，计3分，罚款200元", String.join("", shown.subList(at, at + 8)));
    }
}
