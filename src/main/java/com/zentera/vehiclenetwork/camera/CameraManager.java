/*
 * Opens the default camera once and records its preview size. open must run before getCamera or
 * getCameraResolution, which return null until it succeeds, and later calls to open keep the
 * camera already held.
 */
package com.zentera.vehiclenetwork.camera;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;

import java.io.IOException;

/**
 * Opens the back camera for BoundNewDevActivity's scanner and reports its preview size.
 */
public class CameraManager {
    private final Context context;
    private Camera camera;
    private Point cameraResolution;

    public CameraManager(Context context) {
        this.context = context;
    }

    public void open() throws IOException {
        if (camera == null) {
            try {
                // Camera.open throws RuntimeException when the camera is busy or unavailable;
                // wrapping it in IOException gives callers one exception type to handle.
                camera = Camera.open();
            } catch (RuntimeException e) {
                throw new IOException(e);
            }
            // Camera.open returns null when the device has no back-facing camera.
            if (camera == null) {
                throw new IOException("no camera");
            }
            Camera.Size size = camera.getParameters().getPreviewSize();
            cameraResolution = new Point(size.width, size.height);
        }
    }

    public Camera getCamera() {
        return camera;
    }

    /**
     * The preview size in the camera's own landscape orientation: x is the width, y the height.
     */
    public Point getCameraResolution() {
        return cameraResolution;
    }
}
