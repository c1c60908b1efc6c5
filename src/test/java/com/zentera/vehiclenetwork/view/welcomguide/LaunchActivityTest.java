/*
 * Robolectric tests of where LaunchActivity sends the user once its splash delay has passed: a
 * first start goes to GuideActivity, a later start with no stored user goes to LoginActivity, and
 * a stored user is logged in again and sent to MainPageActivity. Each test begins from blanked
 * isFirst, user_id and mobile preferences and granted permissions. Each then calls splash(), which
 * builds the activity, advances the main looper to the 2 s mark and checks that nothing started
 * earlier. The first test also seeds an alert in Realm and checks that the launch loads it into
 * MessageAlertCache.
 */
package com.zentera.vehiclenetwork.view.welcomguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;

import com.zentera.vehiclenetwork.carmonitor.MessageAlertCache;
import com.zentera.vehiclenetwork.carmonitor.RealmManager;
import com.zentera.vehiclenetwork.carmonitor.UserSession;
import com.zentera.vehiclenetwork.model.carlocation.messagealert.MessageAlertDetailModel;
import com.zentera.vehiclenetwork.testing.Backend;
import com.zentera.vehiclenetwork.util.SharedPreferenceStore;
import com.zentera.vehiclenetwork.view.loginuser.LoginActivity;
import com.zentera.vehiclenetwork.view.mainpage.mainpageactivity.MainPageActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {
    @Rule
    public Backend backend = new Backend();

    /**
     * Runs before each test, so every test starts from the same blanked isFirst, user_id and
     * mobile values, whatever an earlier test stored, and with the five permissions already
     * granted on the shadow application.
     */
    @Before
    public void grantPermissionsAndForgetTheUser() {
        store("isFirst", "");
        store("user_id", "");
        store("mobile", "");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE);
    }

    /**
     * Writes through the SharedPreferenceStore instance for the application context; the tests
     * steer LaunchActivity's next screen only through these keys.
     */
    private static void store(String key, String value) {
        SharedPreferenceStore.getInstance(RuntimeEnvironment.getApplication()).putString(key, value);
    }

    /** Starts the splash and lets its 2 s pass (nothing opens before); returns it. */
    private static LaunchActivity splash() {
        // setup() takes the activity through create, start, post-create, resume and visible, so
        // whatever it schedules at start-up is waiting on the main looper.
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // The clock advances in two steps, 1900 ms then 100 ms (2000 ms in all), which pins the
        // hand-over to the 2 s mark: an activity started too early fails the check in between.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(shadowOf(launch).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return launch;
    }

    @Test
    public void aFirstStartOpensTheGuideAndALaterOneWithoutUserOpensLogin() {
        MessageAlertDetailModel alert = new MessageAlertDetailModel();
        alert.setOnlyLable("alert-1");
        alert.setAlertContent("车辆震动");
        RealmManager.init(RuntimeEnvironment.getApplication());
        RealmManager.saveMessageAlert(alert);
        RealmManager.close();
        // Emptying the in-memory cache after seeding means the cache can hold exactly this alert
        // afterwards only if the launch read it back from Realm.
        MessageAlertCache.getMessageAlerts().clear();

        LaunchActivity first = splash();
        assertEquals(1, MessageAlertCache.getMessageAlerts().size());
        assertEquals("车辆震动", MessageAlertCache.getMessageAlerts().get(0).getAlertContent());
        // getNextStartedActivity consumes the started intent, and isFinishing shows that the
        // splash closes itself after handing over.
        assertEquals(GuideActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());
        assertTrue(first.isFinishing());

        // Marking the first start as done, with user_id still blank, turns the second launch
        // towards LoginActivity instead of the guide.
        store("isFirst", "isFirst");
        LaunchActivity second = splash();
        assertEquals(LoginActivity.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());
        assertTrue(second.isFinishing());
    }

    @Test
    public void aStoredUserIsLoggedInAgainAndSeesTheMainPage() {
        store("isFirst", "isFirst");
        store("user_id", "10001");
        store("mobile", "13800000001");
        // Clearing the car information first means the non-empty car list checked at the end can
        // only come from this launch's re-login.
        UserSession.setCarInformation(null);
        LaunchActivity launch = splash();
        // Unlike the other launches, this hand-over is not checked right at 2 s: the test waits
        // until some activity has been started, since the main page follows the re-login.
        Backend.await(() -> shadowOf(launch).peekNextStartedActivity() != null);
        Intent next = shadowOf(launch).getNextStartedActivity();
        assertEquals(MainPageActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(launch.isFinishing());
        // The token matches the stored user_id and the session id reads phoneLogin, which ties the
        // new session to the stored phone user.
        assertEquals("10001", UserSession.getToken());
        assertEquals("phoneLogin", UserSession.getSessionId());
        assertFalse(UserSession.getCarInformation().getCar_list().isEmpty());
    }
}
