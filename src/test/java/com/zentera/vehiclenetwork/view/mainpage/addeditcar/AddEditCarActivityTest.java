/*
 * Runs the add/edit car screen as the logged-in seed user, opened with a "type" extra ("add" or
 * "1") and a car id. Adding picks a province from the picker dialog's rows and types a plate. The
 * model comes from a result returned by the model picker activity, and saving is done by clicking
 * the save image. A success finishes the screen with a toast, and an add also sends a "ModifyOK"
 * broadcast; a refusal leaves the screen open with a toast. Edits are checked by reopening the
 * same car and reading the loaded remark back.
 */
package com.zentera.vehiclenetwork.view.mainpage.addeditcar;

import static com.zentera.vehiclenetwork.view.mainpage.Screens.click;
import static com.zentera.vehiclenetwork.view.mainpage.Screens.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.zentera.vehiclenetwork.R;
import com.zentera.vehiclenetwork.testing.Backend;
import com.zentera.vehiclenetwork.ui.widget.BaseWidget;
import com.zentera.vehiclenetwork.ui.widget.PlainButtonView;
import com.zentera.vehiclenetwork.ui.widget.TextWidget;
import com.zentera.vehiclenetwork.view.mainpage.Screens;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Add a car (province picker, plate, model from the picker), a duplicate plate, edit a car, a refused edit and leaving an edit. */
@RunWith(RobolectricTestRunner.class)
public class AddEditCarActivityTest {
    @Rule
    public Backend backend = new Backend();

    @Before
    public void login() {
        Backend.login();
    }

    private static AddEditCarActivity open(String type, String carId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddEditCarActivity.class)
                .putExtra("type", type).putExtra("car_id", carId);
        return Robolectric.buildActivity(AddEditCarActivity.class, intent).setup().get();
    }

    private static TextWidget widget(Activity activity, String name) {
        return field(activity, name);
    }

    /**
     * Only the last broadcast is checked, so earlier broadcasts from the same application do not
     * count.
     */
    private static boolean modifyBroadcast() {
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        return !sent.isEmpty() && "ModifyOK".equals(sent.get(sent.size() - 1).getAction());
    }

    @Test
    public void addsACarAndRefusesItsPlateTwice() {
        // Adds pass an empty car id.
        AddEditCarActivity activity = open("add", "");
        ((BaseWidget) field(activity, "provinceCard")).getView().performClick();
        // The fourth row of the province picker starts at 陕: 陕吉闽贵粤.
        List<PlainButtonView> fourthRow = field(ShadowDialog.getLatestDialog(), "fourthRow");
        // Index 4 picks the fifth key of that row, and the assert below confirms it filled the
        // province.
        fourthRow.get(4).getView().performClick();
        assertEquals("粤", widget(activity, "provinceText").getText2().toString());
        // The plate is typed in lower case. The second add types "B12345" in upper case and is
        // still refused as a duplicate.
        widget(activity, "plateInput").setText2("b12345");
        widget(activity, "modelText").getView().performClick();
        // The model picker is started for a result, and receiveResult delivers the chosen name in
        // the "carname" extra as if the picker had returned it.
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(WorldAllCarActivity.class.getName(), picker.getComponent().getClassName());
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putExtra("carname", "2019款 40 TFSI 进取型"));
        assertEquals("2019款 40 TFSI 进取型", widget(activity, "modelText").getText2().toString());

        Screens.clickImage(activity, R.drawable.gogo2_addnewcar_save);
        Backend.await(activity::isFinishing);
        assertEquals("添加车辆成功", ShadowToast.getTextOfLatestToast());
        assertTrue(modifyBroadcast());

        AddEditCarActivity again = open("add", "");
        // The second add sets the province text directly instead of going through the dialog.
        widget(again, "provinceText").setText2("粤");
        widget(again, "plateInput").setText2("B12345");
        Screens.clickImage(again, R.drawable.gogo2_addnewcar_save);
        Backend.await(() -> "已有该车辆，不能重复添加".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(again.isFinishing());
    }

    @Test
    public void editsACarsDetails() {
        // Type "1" with car id "1" edits 京A12345. Its details load asynchronously, so the plate is
        // awaited before the remark is read.
        AddEditCarActivity activity = open("1", "1");
        Backend.await(() -> "京A12345".equals(widget(activity, "plateText").getText2().toString()));
        assertEquals("上班用车", widget(activity, "remarkInput").getText2().toString());
        widget(activity, "remarkInput").setText2("周末用车");
        Screens.clickImage(activity, R.drawable.gogo2_addnewcar_save);
        Backend.await(activity::isFinishing);
        assertEquals("修改车辆成功", ShadowToast.getTextOfLatestToast());

        AddEditCarActivity reopened = open("1", "1");
        // Reading the new remark from a fresh screen shows the edit reached the backend, not just
        // the local widget.
        Backend.await(() -> "周末用车".equals(widget(reopened, "remarkInput").getText2().toString()));
    }

    @Test
    public void aRefusedEditIsNotReportedAsDone() {
        // 粤A54321 is followed, not owned, so the server refuses to change it.
        AddEditCarActivity activity = open("1", "3");
        Backend.await(() -> "粤A54321".equals(widget(activity, "plateText").getText2().toString()));
        Screens.clickImage(activity, R.drawable.gogo2_addnewcar_save);
        Backend.await(() -> "修改车辆失败".equals(ShadowToast.getTextOfLatestToast()));
        // The failed save must leave the screen open so the edit is not lost.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void leavingAnEditAsksThenStaysOrLeavesWithoutSaving() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddEditCarActivity.class)
                .putExtra("type", "1").putExtra("car_id", "1");
        // Only create and start are run, so the car's details, which are requested on resume, have
        // not arrived yet.
        ActivityController<AddEditCarActivity> controller = Robolectric.buildActivity(AddEditCarActivity.class, intent).create().start();
        AddEditCarActivity activity = controller.get();
        // An edit made before the car's details arrive (they are asked for on resume) still asks;
        // 取消 stays on the page.
        widget(activity, "remarkInput").setText2("周末用车");
        Screens.clickImageArea(activity, R.drawable.gogo2_login_back);
        // In this leave dialog, cancelButton keeps the page open, while exitButton leaves without
        // saving.
        click(ShadowDialog.getLatestDialog(), "cancelButton");
        assertFalse(activity.isFinishing());

        // Resuming loads the details, which replace the remark typed earlier with the stored one,
        // so the edit is made again below.
        controller.resume().visible();
        Backend.await(() -> "上班用车".equals(widget(activity, "remarkInput").getText2().toString()));
        widget(activity, "remarkInput").setText2("周末用车");
        Screens.clickImageArea(activity, R.drawable.gogo2_login_back);
        click(ShadowDialog.getLatestDialog(), "exitButton");
        assertTrue(activity.isFinishing());
        // The reopened car still shows the old remark, which proves that leaving did not save.
        AddEditCarActivity reopened = open("1", "1");
        Backend.await(() -> "京A12345".equals(widget(reopened, "plateText").getText2().toString()));
        assertEquals("上班用车", widget(reopened, "remarkInput").getText2().toString());
    }
}
