/*
 * Drives the device-binding screen for car id "2" against the test backend rule, logging the seed
 * user in before each test. Typed codes go through the write layout, the input and the confirm
 * button. Scanned codes are fed in as synthetic camera preview frames built with a QR encoder. A
 * success shows as the activity finishing plus a toast, and a refusal as a toast with the activity
 * still open. The camera test checks that the screen gives up its camera when stopped, and that a
 * new camera previews once its surface reports a size.
 */
package com.zentera.vehiclenetwork.view.carmanagement;

import static com.zentera.vehiclenetwork.view.mainpage.Screens.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.zentera.vehiclenetwork.testing.Backend;
import com.zentera.vehiclenetwork.view.mainpage.Screens;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** Binding a device to the unbound seed car 沪B67890 (car 2): a typed code, a scanned QR code, and the two refusals. */
@RunWith(RobolectricTestRunner.class)
public class BoundNewDevActivityTest {
    @Rule
    public Backend backend = new Backend();

    @Before
    public void login() {
        Backend.login();
    }

    /**
     * setup() runs create, start and resume, so the screen is live and clickable; the car id
     * travels as a string extra.
     */
    private static BoundNewDevActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BoundNewDevActivity.class).putExtra("car_id", "2");
        return Robolectric.buildActivity(BoundNewDevActivity.class, intent).setup().get();
    }

    /**
     * The write layout is clicked before the input is filled, the order a user follows, and the
     * confirm click comes last so it sees the new text.
     */
    private static void type(BoundNewDevActivity activity, String code) {
        activity.writeLayout.performClick();
        activity.codeInput.setText(code);
        activity.confirmButton.performClick();
    }

    @Test
    public void typedCodesAreRefusedOrBound() {
        BoundNewDevActivity activity = open();
        // Both refusals and the final bind reuse the same open activity, so each attempt's toast
        // replaces the previous one.
        type(activity, "NOSUCHCODE");
        Backend.await(() -> "二维码绑定失败，试试手动输入".equals(ShadowToast.getTextOfLatestToast()));
        // Device 1 is already in 京A12345.
        type(activity, "GOGO862100000000001");
        Backend.await(() -> "该设备已经被绑定，不能重复绑定".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());

        // The bare number, with no prefix, is accepted, and the screen closes itself after a
        // successful bind.
        type(activity, "862100000000010");
        Backend.await(activity::isFinishing);
        assertEquals("绑定设备成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theCameraIsGivenBackWhileHiddenAndScansAgainOnReturn() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BoundNewDevActivity.class).putExtra("car_id", "2");
        ActivityController<BoundNewDevActivity> controller = Robolectric.buildActivity(BoundNewDevActivity.class, intent).setup();
        // The first camera is kept so that its release can be checked once pause and stop have
        // run.
        Camera first = field(controller.get(), "camera");
        controller.pause().stop();
        assertTrue(shadowOf(first).isReleased());

        // The restart, start and resume sequence plays a return to the screen, and a preview is
        // only expected after the surface reports its 480x640 size.
        controller.restart().start().resume();
        Camera second = field(controller.get(), "camera");
        SurfaceView preview = (SurfaceView) ((FrameLayout) field(controller.get(), "previewContainer")).getChildAt(0);
        shadowOf(preview).getFakeSurfaceHolder().emitSurfaceChanged(0, 480, 640);
        assertTrue(shadowOf(second).isPreviewing());
    }

    @Test
    public void aScannedCodeIsBound() throws Exception {
        BoundNewDevActivity activity = open();
        SurfaceView preview = (SurfaceView) ((FrameLayout) field(activity, "previewContainer")).getChildAt(0);
        shadowOf(preview).getFakeSurfaceHolder().emitSurfaceChanged(0, 480, 640);
        Camera camera = field(activity, "camera");
        assertTrue(shadowOf(camera).isPreviewing());

        // The 640x480 frame is landscape, and the scanner is expected to rotate it to portrait,
        // which is why frameShowing maps the coordinates.
        shadowOf(camera).invokePreviewCallback(frameShowing("GOGO862100000000009", 640, 480));
        Backend.await(activity::isFinishing);
        assertEquals("绑定号：GOGO862100000000009", ((android.widget.TextView) field(activity, "resultText")).getText().toString());
        assertEquals("绑定设备成功", ShadowToast.getTextOfLatestToast());
    }

    /** A landscape Y800 frame whose portrait view (as the scanner rotates it) shows the QR code mid-screen. */
    private static byte[] frameShowing(String text, int width, int height) throws Exception {
        // The code is encoded at 200x200 modules-as-pixels so it fits inside either orientation of
        // the frame.
        BitMatrix qr = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        // For 640x480 the buffer is 640*480*3/2 = 460800 bytes: a luminance plane followed by
        // half-size chroma. Filling with 255 makes the luminance white, and only the luminance
        // plane is drawn on.
        byte[] frame = new byte[width * height * 3 / 2];
        Arrays.fill(frame, (byte) 255);
        // Portrait pixel (col, row) is landscape pixel (x = row, y = height - 1 - col).
        for (int row = 0; row < 200; row++) {
            for (int col = 0; col < 200; col++) {
                // The code sits centred in the 480x640 portrait view, with a column offset of 140
                // = (480-200)/2 and a row offset of 220 = (640-200)/2. Module (0,0) lands at
                // x=220, y=479-140=339, which is index 220+339*640 = 217180.
                if (qr.get(col, row)) frame[(220 + row) + (height - 1 - (140 + col)) * width] = 0;
            }
        }
        return frame;
    }
}
