/*
 * Checks the input rules of ValidatedEditView, each switched on per field before any text goes in:
 * a ban on Chinese characters, a phone-number check, and a length cap tied to an editor-action
 * callback. Text is written and read back through setText2/getText2, and the toast is read through
 * Robolectric's ShadowToast.
 */
package com.zentera.vehiclenetwork.ui.widget;

import static org.junit.Assert.assertEquals;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.zentera.vehiclenetwork.ui.component.ActionCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ValidatedEditViewTest {

    @Test
    public void chineseIsCutOffAndWrongPhoneCleared() {
        ValidatedEditView field = new ValidatedEditView(RuntimeEnvironment.getApplication());
        field.disallowChinese();
        // "ab中c" keeps only what comes before the first Chinese character, so the Latin "c" after
        // it is dropped too, and a toast is raised.
        field.setText2("ab中c");
        assertEquals("ab", field.getText2().toString());
        assertEquals("不能输入汉字", ShadowToast.getTextOfLatestToast());

        ValidatedEditView phone = new ValidatedEditView(RuntimeEnvironment.getApplication());
        phone.enablePhoneCheck();
        // This number has eleven digits but begins with "12", so it fails the check and the field
        // is emptied; the "138" number below is kept whole.
        phone.setText2("12345678901");
        assertEquals("", phone.getText2().toString());
        phone.setText2("13800000001");
        assertEquals("13800000001", phone.getText2().toString());
    }

    @Test
    public void actionListenerCapsLengthAndRunsOnEditorAction() {
        final int[] performed = {0};
        ValidatedEditView code = new ValidatedEditView(RuntimeEnvironment.getApplication());
        code.setActionListener(4, new ActionCallback() {
            @Override
            public void perform() {
                performed[0]++;
            }
        });
        // A cap of 4 cuts "123456" down to "1234".
        code.setText2("123456");
        assertEquals("1234", code.getText2().toString());
        ((EditText) code.getView()).onEditorAction(EditorInfo.IME_ACTION_DONE);
        // IME_ACTION_DONE on the underlying EditText has to trigger perform() exactly once.
        assertEquals(1, performed[0]);
    }
}
