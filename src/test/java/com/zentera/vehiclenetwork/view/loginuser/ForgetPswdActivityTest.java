/*
 * Runs the password reset screen against the test backend with no login. A registered phone
 * requests a code, the code is read back from the backend's texts, and the new password must pass
 * a local length check before the reset succeeds. An unregistered phone is stopped at the code
 * request.
 */
package com.zentera.vehiclenetwork.view.loginuser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.zentera.vehiclenetwork.testing.Backend;
import com.zentera.vehiclenetwork.util.SharedPreferenceStore;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;


@RunWith(RobolectricTestRunner.class)
public class ForgetPswdActivityTest {
    @Rule
    public Backend backend = new Backend();

    private ForgetPswdActivity forget;

    @Before
    public void open() {
        forget = Robolectric.buildActivity(ForgetPswdActivity.class).setup().get();
    }

    private void type(int id, String text) {
        ((TextView) forget.findViewById(id)).setText(text);
    }

    private void tap(int id) {
        forget.findViewById(id).performClick();
    }

    @Test
    public void aRegisteredPhoneSetsANewPassword() {
        type(4, "13800000002");
        tap(7);
        Backend.await(() -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()));
        type(6, backend.smsCode("13800000002"));
        // A three-character password is refused locally at once, so its toast is asserted without
        // awaiting the backend.
        type(9, "abc");
        tap(17);
        assertEquals("密码不能低于四位", ShadowToast.getTextOfLatestToast());

        type(9, "newpass1");
        tap(17);
        Backend.await(() -> "修改密码成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(forget.isFinishing());
        // After a reset, the stored password preference is left empty rather than holding the new
        // password.
        assertEquals("", SharedPreferenceStore.getInstance(forget).getString2("password", ""));
    }

    @Test
    public void anUnregisteredPhoneGetsNoCode() {
        type(4, "13911112222");
        tap(7);
        Backend.await(() -> "该手机号未注册".equals(ShadowToast.getTextOfLatestToast()));
        // The refusal leaves the screen open, since no code was sent.
        assertFalse(forget.isFinishing());
    }
}
