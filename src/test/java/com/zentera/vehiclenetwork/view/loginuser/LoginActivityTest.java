/*
 * Drives the login screen against the test backend with no prior login, covering phone login,
 * refused input and the third-party login button. A success is read as a started MainPageActivity
 * intent plus the screen finishing. The user id, mobile, token and session id are then checked in
 * the preference store and in UserSession.
 */
package com.zentera.vehiclenetwork.view.loginuser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.zentera.vehiclenetwork.carmonitor.UserSession;
import com.zentera.vehiclenetwork.testing.Backend;
import com.zentera.vehiclenetwork.util.SettingsStore;
import com.zentera.vehiclenetwork.util.SharedPreferenceStore;
import com.zentera.vehiclenetwork.view.mainpage.mainpageactivity.MainPageActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    @Rule
    public Backend backend = new Backend();

    private LoginActivity login;

    @Before
    public void open() {
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private void type(int id, String text) {
        ((TextView) login.findViewById(id)).setText(text);
    }

    private void tap(int id) {
        login.findViewById(id).performClick();
    }

    private void assertMainPageOpened() {
        // Waits with peek so the intent stays queued, and the next line consumes it with
        // getNextStartedActivity.
        Backend.await(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(MainPageActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());
    }

    @Test
    public void phoneLoginStoresTheSessionAndOpensTheMainPage() {
        type(4, "13800000001");
        type(7, "123456");
        tap(9);
        assertMainPageOpened();
        assertEquals("登入成功", ShadowToast.getTextOfLatestToast());
        SettingsStore data = SharedPreferenceStore.getInstance(login);
        assertEquals("10001", data.getString2("user_id", ""));
        assertEquals("13800000001", data.getString2("mobile", ""));
        // For phone login the token equals the user id "10001", and the session id names the login
        // path taken.
        assertEquals("10001", UserSession.getToken());
        assertEquals("phoneLogin", UserSession.getSessionId());
        assertFalse(UserSession.getCarInformation().getCar_list().isEmpty());
    }

    @Test
    public void emptyMalformedAndWrongInputIsRefused() {
        // Empty and malformed input are refused before any request, so those toasts are read
        // immediately; only the wrong password needs an await.
        tap(9);
        assertEquals("用户名与密码为空", ShadowToast.getTextOfLatestToast());
        // A seven-digit number is too short to pass the format check.
        type(4, "1380000");
        type(7, "123456");
        tap(9);
        assertEquals("用户名或密码格式错误", ShadowToast.getTextOfLatestToast());
        type(4, "13800000001");
        type(7, "654321");
        tap(9);
        Backend.await(() -> "用户名或密码输入错误".equals(ShadowToast.getTextOfLatestToast()));
        // No started activity and no finish show that the failed login did not navigate.
        assertNull(shadowOf(login).peekNextStartedActivity());
        assertFalse(login.isFinishing());
    }

    @Test
    public void qqLoginSignsInThroughTheThirdPartyLogin() {
        // Clearing the token first lets the later non-empty check prove that the third-party login
        // set a new one.
        UserSession.setToken("");
        tap(19);
        assertMainPageOpened();
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals("thirdLogin", UserSession.getSessionId());
        assertFalse(UserSession.getToken().isEmpty());
        // The third-party token is also what gets stored as user_id.
        assertEquals(UserSession.getToken(), SharedPreferenceStore.getInstance(login).getString2("user_id", ""));
    }
}
