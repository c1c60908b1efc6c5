/*
 * Drives the parking-photo flow end to end against the in-process backend. StopTakePhotoActivity
 * asks the camera for a photo, survives a recreate while it waits, takes a floor, space number and
 * remark, and uploads them. ViewPhotosActivity, started with the same car_id, must then load and
 * show what was saved. The session, GPS fix and mounted storage are set before the screen is
 * built, because the screen reads them when it starts.
 */
package com.zentera.vehiclenetwork.view.carlocation.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.EditText;

import com.zentera.vehiclenetwork.R;
import com.zentera.vehiclenetwork.testing.Backend;
import com.zentera.vehiclenetwork.ui.thirdwidget.wheelview.WheelView;
import com.zentera.vehiclenetwork.view.carlocation.MapScreens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.FileOutputStream;
import java.util.List;

/** Both screens are unreached (no screen opens them): started with the extra they read, car_id. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class StopTakePhotoActivityTest {
    /**
     * Starts the backend and points the app at it before each test, then stops it afterwards.
     */
    @Rule
    public Backend backend = new Backend();

    @Test
    public void takesTheParkingPhotoAndShowsIt() throws Exception {
        MapScreens.login();
        MapScreens.fix(39.9962, 116.4705);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StopTakePhotoActivity.class).putExtra("car_id", "1");
        ActivityController<StopTakePhotoActivity> screen = Robolectric.buildActivity(StopTakePhotoActivity.class, intent).setup();
        // The screen starts the camera on its own during setup, so the first result request it
        // made is the capture intent.
        ShadowActivity.IntentForResult shot = shadowOf(screen.get()).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
        // Kept so the test can write the photo where the screen expects it after recreation.
        Uri output = shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);

        // turned while the camera has it: the screen waits for that photo and opens no second camera
        screen.recreate();
        // After the recreate there is no new result request, and the photo path carries over into
        // the new instance.
        StopTakePhotoActivity take = screen.get();
        assertNull(shadowOf(take).getNextStartedActivityForResult());
        assertEquals(output.getPath(), take.photoFile.getPath());

        // the camera writes its photo where the screen asked
        try (FileOutputStream out = new FileOutputStream(output.getPath())) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Delivers RESULT_OK with no data, so the screen has to read the photo from its own file
        // rather than from the result.
        shadowOf(take).receiveResult(shot.intent, Activity.RESULT_OK, null);

        MapScreens.tap(take.getWindow().getDecorView(), "1楼");
        AlertDialog floors = ShadowAlertDialog.getLatestAlertDialog();
        ((WheelView) floors.findViewById(R.id.wheel_view_wv2)).setSeletion(3);
        // Wheel index 3 is confirmed as the floor; the viewer later shows it as "-2层".
        floors.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ((EditText) take.parkNumberInput.getView()).setText("B219");
        ((EditText) take.remarkInput.getView()).setText("柱子旁");
        MapScreens.tap(take.getWindow().getDecorView(), "保存");
        // The upload goes to the backend, so the success dialog appears only after its reply
        // arrives.
        Backend.await(() -> MapScreens.texts(MapScreens.dialog()).contains("恭喜您,上传停车拍照信息成功！"));
        MapScreens.tap(MapScreens.dialog(), "确定");
        assertTrue(take.isFinishing());
        // Confirming the dialog closes the screen and broadcasts "ModifyOK".
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> "ModifyOK".equals(i.getAction())));

        // Uses the same intent, so the viewer asks the backend about car 1, the one just saved.
        ViewPhotosActivity view = Robolectric.buildActivity(ViewPhotosActivity.class, intent).setup().get();
        Backend.await(() -> MapScreens.texts(view).contains("B219"));
        List<String> shown = MapScreens.texts(view);
        // The floor and the remark must both come back from the backend, and on failure the
        // message lists every shown text.
        assertTrue(shown.toString(), shown.contains("-2层") && shown.contains("柱子旁"));
    }
}
