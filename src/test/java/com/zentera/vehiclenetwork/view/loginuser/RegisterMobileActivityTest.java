/*
 * Registers a new phone through the code request and submit steps of the registration screen. It
 * also checks that an already registered phone is refused at the code request. The right code is
 * read from the test backend's record of texts, so a wrong code can be built that is certain not
 * to match.
 */
package com.zentera.vehiclenetwork.view.loginuser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.zentera.vehiclenetwork.testing.Backend;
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
public class RegisterMobileActivityTest {
    @Rule
    public Backend backend = new Backend();

    private RegisterMobileActivity register;

    @Before
    public void open() {
        register = Robolectric.buildActivity(RegisterMobileActivity.class).setup().get();
    }

    private void type(int id, String text) {
        ((TextView) register.findViewById(id)).setText(text);
    }

    private void tap(int id) {
        register.findViewById(id).performClick();
    }

    @Test
    public void aNewPhoneRegistersWithTheTextedCode() {
        type(4, "13900000009");
        tap(7);
        Backend.await(() -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()));
        // After a code is sent, the request button shows a countdown whose label ends in the retry
        // suffix.
        assertTrue(((TextView) register.findViewById(7)).getText().toString().endsWith("秒后重新获取"));

        // Picks a code that cannot match: if the texted code is "0000" it types "1111", otherwise
        // "0000". For example, a texted "4821" gives "0000".
        type(6, "0000".equals(backend.smsCode("13900000009")) ? "1111" : "0000");
        type(9, "pass1234");
        tap(16);
        Backend.await(() -> "验证码输入错误".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong code must not open any screen.
        assertNull(shadowOf(register).peekNextStartedActivity());

        type(6, backend.smsCode("13900000009"));
        tap(16);
        Backend.await(() -> shadowOf(register).peekNextStartedActivity() != null);
        assertEquals(MainPageActivity.class.getName(), shadowOf(register).getNextStartedActivity().getComponent().getClassName());
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertTrue(register.isFinishing());
        assertEquals("13900000009", SharedPreferenceStore.getInstance(register).getString2("mobile", ""));
        // Registration stores the mobile number but leaves the password preference empty.
        assertEquals("", SharedPreferenceStore.getInstance(register).getString2("password", ""));
    }

    @Test
    public void aRegisteredPhoneGetsNoCode() {
        type(4, "13800000001");
        tap(7);
        Backend.await(() -> "手机已注册".equals(ShadowToast.getTextOfLatestToast()));
        // The refusal leaves the button on its original label, so no countdown was started.
        assertEquals("获取验证码", ((TextView) register.findViewById(7)).getText().toString());
        assertFalse(register.isFinishing());
    }
}
