/*
 * Binds a Camera opened by the caller to this SurfaceView's holder. surfaceCreated attaches the
 * display, and every surfaceChanged restarts the preview with the frame callback and one
 * auto-focus pass. This view never opens or releases the camera.
 */
package com.zentera.vehiclenetwork.camera;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

/**
 * The camera's preview surface. Once the surface exists it starts the preview in portrait, hands
 * every frame to the preview callback and starts the auto-focus loop.
 */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {
    private final Camera camera;
    private final Camera.PreviewCallback previewCallback;
    private final Camera.AutoFocusCallback autoFocusCallback;

    public CameraPreview(Context context, Camera camera, Camera.PreviewCallback previewCallback,
                         Camera.AutoFocusCallback autoFocusCallback) {
        super(context);
        this.camera = camera;
        this.previewCallback = previewCallback;
        this.autoFocusCallback = autoFocusCallback;
        // Without this registration the surface callbacks never run, and the preview never starts.
        getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            camera.setPreviewDisplay(holder);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        try {
            // The preview is stopped first because the display orientation may only change while
            // no preview runs; stopping an idle camera has no effect.
            camera.stopPreview();
            // Rotates only what is drawn, by 90 degrees for a portrait screen; frames given to
            // previewCallback keep the sensor's landscape layout.
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(holder);
            camera.setPreviewCallback(previewCallback);
            camera.startPreview();
            // Starts a single focus cycle; any repeat has to come from autoFocusCallback.
            camera.autoFocus(autoFocusCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
