/*
 * Covers the main page after a login. Its pager holds one card fragment per car, a followed car
 * included, and each card shows the plate and its position. The activity shows the login's points,
 * and a red dot appears once alerts are polled. A second test clicks each tile by its image
 * resource and checks which screen starts, then does the same for the title's right area. The
 * fields fragments, pager, alertDot, carNumberText and indexText are read directly, so they must
 * stay reachable from this package.
 */
package com.zentera.vehiclenetwork.view.mainpage.mainpageactivity;

import static com.zentera.vehiclenetwork.view.mainpage.Screens.click;
import static com.zentera.vehiclenetwork.view.mainpage.Screens.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.zentera.vehiclenetwork.carmonitor.MessageAlertCache;
import com.zentera.vehiclenetwork.carmonitor.UserSession;
import com.zentera.vehiclenetwork.model.loginuser.CarInformationModel;
import com.zentera.vehiclenetwork.R;
import com.zentera.vehiclenetwork.testing.Backend;
import com.zentera.vehiclenetwork.ui.widget.TextWidget;
import com.zentera.vehiclenetwork.view.carmanagement.CarListingActivity;
import com.zentera.vehiclenetwork.view.mainpage.AddFuelActivity;
import com.zentera.vehiclenetwork.view.mainpage.Screens;
import com.zentera.vehiclenetwork.view.mainpage.etcp.EtcpActivity;
import com.zentera.vehiclenetwork.view.mainpage.usedcar.UserdCarActivity;
import com.zentera.vehiclenetwork.view.personalinformation.PersonalInformationActivity;
import com.zentera.vehiclenetwork.view.queryviolation.queryviolation.QueryViolationActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The main page: a card per car, points, alerts and the tiles. */
@RunWith(RobolectricTestRunner.class)
public class MainPageActivityTest {
    @Rule
    public Backend backend = new Backend();

    /**
     * Rebuilt after a login before each test, so every test starts from a fresh page.
     */
    private MainPageActivity activity;

    @Before
    public void open() {
        Backend.login();
        activity = Robolectric.buildActivity(MainPageActivity.class).setup().get();
    }

    private MainPageFragment card(int position) {
        // Cards are read straight from the activity's fragments list, in pager order.
        return (MainPageFragment) activity.fragments.get(position);
    }

    @Test
    public void showsACardPerCarPointsAndAlerts() {
        // The seed user owns 京A12345 (with a device) and 沪B67890, and follows 粤A54321.
        assertEquals(3, ((ViewPager) activity.pager.getView()).getAdapter().getCount());
        assertEquals("京A12345", card(0).carNumberText.getText2().toString());
        // The index label is the position plus one over the card count, so the first of three
        // cards shows 1/3.
        assertEquals("1/3", card(0).indexText.getText2().toString());
        // The third card is the followed car, marked by a car_type argument of 2.
        assertEquals("2", card(2).getArguments().getString("car_type"));
        TextWidget ratio = field(card(0), "ratioText");
        // Only the prefix is fixed; the figure after it depends on what the backend returns.
        assertTrue(ratio.getText2().toString().startsWith("击败了全国"));

        CarInformationModel login = UserSession.getCarInformation();
        // The points line is built from the session's car information, so it matches whatever the
        // login stored.
        assertEquals("今日积分" + login.getToday_integral() + "  总积分" + login.getIntegral(),
                ((TextWidget) field(activity, "pointsText")).getText2().toString());

        // The first alert poll stores the seed device's alerts, newest first, and shows the red dot.
        Backend.await(() -> activity.alertDot.getView().getVisibility() == View.VISIBLE);
        // The alert cache is filled by that poll, so it is read only after the dot is visible.
        assertEquals("设备被拔出", MessageAlertCache.getMessageAlerts().get(0).getAlertContent());
    }

    @Test
    public void tilesOpenTheirScreens() {
        // images and screens are parallel arrays: clicking the tile showing images[i] must start
        // screens[i].
        int[] images = {R.drawable.gogo2_mainpage_titleleft, R.drawable.gogo2_mainpage_oil_third,
                R.drawable.gogo2_mainpage_queryviolation_third, R.drawable.gogo2_mainpage_four_stop_etcp,
                R.drawable.gogo2_mainpage_secondcar_third};
        Class<?>[] screens = {PersonalInformationActivity.class, AddFuelActivity.class, QueryViolationActivity.class,
                EtcpActivity.class, UserdCarActivity.class};
        for (int i = 0; i < images.length; i++) {
            Screens.clickImage(activity, images[i]);
            // Each click's intent is consumed here, so the next iteration sees only its own start.
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
        // The car list opens from a named layout rather than an image, so it is clicked by field
        // name.
        click(activity, "titleRightLayout");
        assertEquals(CarListingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
