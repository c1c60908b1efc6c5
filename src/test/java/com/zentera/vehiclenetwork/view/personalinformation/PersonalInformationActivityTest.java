/*
 * Covers the personal page both logged in and logged out: the masked phone, the version, the menu
 * entries and the screens they start, cache clearing, and logout. Setup resets static state shared
 * across tests, namely the weatherLoaded flag, the editor's photoTaken flag and the cached user
 * info, so each page loads afresh. started reads and consumes the next started intent and returns
 * its class name, or null if nothing was started.
 */
package com.zentera.vehiclenetwork.view.personalinformation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;

import com.zentera.vehiclenetwork.carmonitor.PersonalInfoCache;
import com.zentera.vehiclenetwork.carmonitor.UserSession;
import com.zentera.vehiclenetwork.testing.Backend;
import com.zentera.vehiclenetwork.view.carlocation.MapScreens;
import com.zentera.vehiclenetwork.view.carlocation.messagealert.MessageAlertListActivity;
import com.zentera.vehiclenetwork.view.loginuser.LoginActivity;
import com.zentera.vehiclenetwork.view.personalinformation.mywallet.MyWalletActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class PersonalInformationActivityTest {
    @Rule
    public Backend backend = new Backend();

    @Before
    public void setUp() {
        // These are statics. Without this reset, an earlier test's page would leave weather marked
        // as loaded and user info cached.
        PersonalInformationActivity.weatherLoaded = false;
        EditPerInfoActivity.photoTaken = false;
        PersonalInfoCache.setUserInformation(null);
    }

    private static String started(PersonalInformationActivity page) {
        Intent next = shadowOf(page).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void personalPageShowsPhoneUserInfoWeatherVersionAndMenu() {
        // Gives the phone a location fix before the page opens, so the weather lookup has
        // coordinates to use.
        MapScreens.fix(39.9087, 116.3975);
        Backend.login();
        PersonalInformationActivity page = Robolectric.buildActivity(PersonalInformationActivity.class).setup().get();
        // The phone is shown masked: the first four and last four digits of 13800000001, with
        // spaced stars between.
        assertNotNull(Screens.text(page, "1380* * *0001"));
        assertNotNull(Screens.text(page, "版本：V1.0"));
        assertEquals(View.VISIBLE, Screens.text(page, "退出登录").getVisibility());
        // User info arrives from the backend into the shared cache, which the test polls.
        Backend.await(() -> PersonalInfoCache.getUserInformation() != null);
        assertEquals("王小车", PersonalInfoCache.getUserInformation().getUsername());
        // the phone has a fix, but the weather stand-in has no live weather to give
        Backend.await(() -> "对不起，没有搜索到相关天气数据".equals(ShadowToast.getTextOfLatestToast()));

        ((View) Screens.text(page, "1380* * *0001").getParent()).performClick();
        // Each menu click starts one screen. started consumes it, so the next check sees only the
        // next start.
        assertEquals(EditPerInfoActivity.class.getName(), started(page));
        Screens.text(page, "积分信息").performClick();
        assertEquals(MyWalletActivity.class.getName(), started(page));
        Screens.text(page, "消息提醒").performClick();
        assertEquals(MessageAlertListActivity.class.getName(), started(page));
        Screens.text(page, "用户帮助").performClick();
        assertEquals(UserHelpActivity.class.getName(), started(page));
    }

    @Test
    public void loggedOutPageHidesProfileAndLogout() {
        UserSession.setToken("");
        PersonalInformationActivity page = Robolectric.buildActivity(PersonalInformationActivity.class).setup().get();
        // Logged out, the logout entry is hidden as INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, Screens.text(page, "退出登录").getVisibility());
        // the avatar (id 11) sits in the block that opens the profile editor
        assertEquals(View.INVISIBLE, ((View) page.findViewById(11).getParent()).getVisibility());
    }

    @Test
    public void clearCacheEmptiesCacheDirsAndShowsRemovedSize() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        PersonalInformationActivity page = Robolectric.buildActivity(PersonalInformationActivity.class).setup().get();
        // 2048 bytes in a nested internal cache folder plus 1024 in the external one make 3072
        // bytes. Clearing must recurse and cover both folders for the toast's total to come out
        // right.
        File inner = new File(page.getCacheDir(), "img/a.bin");
        inner.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(inner)) {
            out.write(new byte[2048]);
        }
        File external = new File(page.getExternalCacheDir(), "b.bin");
        try (FileOutputStream out = new FileOutputStream(external)) {
            out.write(new byte[1024]);
        }

        Screens.text(page, "清除缓存").performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        Screens.button(confirm, "确定").performClick();
        // 3072 bytes divided by 1024 gives 3.00, shown with two decimals.
        assertEquals("清除缓存3.00KB", ShadowToast.getTextOfLatestToast());
        assertFalse(inner.exists());
        assertFalse(external.exists());
        // The confirm dialog is dismissed once clearing is done.
        assertFalse(confirm.isShowing());
    }

    @Test
    public void logoutEndsSessionClosesScreensAndOpensLogin() {
        Backend.login();
        PersonalInformationActivity page = Robolectric.buildActivity(PersonalInformationActivity.class).setup().get();
        Screens.text(page, "退出登录").performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        Screens.button(confirm, "退出").performClick();
        // Logout completes asynchronously, so the test waits for the page to finish.
        Backend.await(page::isFinishing);
        // The token ends up empty rather than null, since isEmpty is called on it.
        assertTrue(UserSession.getToken().isEmpty());
        assertFalse(confirm.isShowing());
        // After logout, the next started screen is the login screen.
        assertEquals(LoginActivity.class.getName(), started(page));
    }
}
