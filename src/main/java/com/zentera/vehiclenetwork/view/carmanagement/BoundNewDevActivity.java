/*
 * Binds a device to a vehicle, either by scanning a barcode with the camera or by typing the code
 * by hand. initScanner opens the camera through CameraManager, attaches a CameraPreview that feeds
 * previewCallback, and starts the scan-line animation. Each frame is rotated to portrait, cropped
 * to the on-screen scan box and passed to the ZBar scanner. A decoded string stops the preview and
 * goes to the presenter's bindCar together with the "car_id" extra parsed as an int; the confirm
 * button sends the typed code the same way. The presenter replies with onBindSuccess, which
 * broadcasts "ModifyOK" and closes the screen, or with onBindRefused, which restarts scanning
 * after one second. onPause releases the camera and onResume rebuilds it.
 */
package com.zentera.vehiclenetwork.view.carmanagement;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentera.vehiclenetwork.R;
import com.zentera.vehiclenetwork.presenter.carmanagement.CarOperationContract;
import com.zentera.vehiclenetwork.presenter.carmanagement.CarOperationPresenter;
import com.zentera.vehiclenetwork.ui.thirdwidget.toast.ToastUtil;
import com.zentera.vehiclenetwork.util.MainThreadHandler;
import com.zentera.vehiclenetwork.camera.CameraManager;
import com.zentera.vehiclenetwork.camera.CameraPreview;

import java.io.IOException;
import java.lang.reflect.Field;

import net.sourceforge.zbar.Config;
import net.sourceforge.zbar.Image;
import net.sourceforge.zbar.ImageScanner;
import net.sourceforge.zbar.Symbol;
import net.sourceforge.zbar.SymbolSet;

public class BoundNewDevActivity extends Activity implements FocusCarView {
    private CameraManager cameraManager;
    private CameraPreview cameraPreview;
    private Camera camera;
    private FrameLayout previewContainer;
    private RelativeLayout scanContainer;
    private RelativeLayout cropView;
    private ImageView scanLine;
    private TextView resultText;
    private String carId;

    private Rect cropRect = null;
    /**
     * Gates autoFocusTask. It is cleared when a code is found or the camera is released, and set
     * again on resume or after a refused bind.
     */
    private boolean scanning = true;
    private ImageScanner scanner = null;
    private Handler handler;
    /**
     * autoFocusCallback posts this task one second after each focus attempt, and while scanning is
     * set it focuses again, which keeps the focus loop going.
     */
    private Runnable autoFocusTask = new Runnable() {
        @Override
        public void run() {
            if (scanning)
                camera.autoFocus(autoFocusCallback);
        }
    };

    RelativeLayout scanLayout;
    RelativeLayout writeLayout;
    ImageView writeIcon;
    ImageView scanIcon;
    EditText codeInput;
    ImageView confirmButton;
    ImageView finishButton;

    private void initViews() {
        previewContainer = (FrameLayout) findViewById(R.id.capture_preview);
        resultText = (TextView) findViewById(R.id.capture_scan_result);
        scanContainer = (RelativeLayout) findViewById(R.id.capture_container);
        cropView = (RelativeLayout) findViewById(R.id.capture_crop_view);
        scanLine = (ImageView) findViewById(R.id.capture_scan_line);
        scanLayout = (RelativeLayout) findViewById(R.id.layoutscanbound);
        writeLayout = (RelativeLayout) findViewById(R.id.layoutwritebound);
        writeIcon = (ImageView) findViewById(R.id.writeboundImg);
        scanIcon = (ImageView) findViewById(R.id.scanboundImg);
        codeInput = (EditText) findViewById(R.id.writeboundcode);
        confirmButton = (ImageView) findViewById(R.id.writeboundcodeok);
        finishButton = (ImageView) findViewById(R.id.finish);
    }

    private void initListeners() {
        // The typed-code widgets start hidden, so the screen opens in scan mode.
        codeInput.setVisibility(View.INVISIBLE);
        confirmButton.setVisibility(View.INVISIBLE);
        scanLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scanContainer.setVisibility(View.VISIBLE);
                codeInput.setVisibility(View.INVISIBLE);
                confirmButton.setVisibility(View.INVISIBLE);
                writeIcon.setBackgroundResource(R.drawable.gogo2_write_nochoise_icon);
                scanIcon.setBackgroundResource(R.drawable.gogo2_scan_choise_icon);
                resultText.setVisibility(View.VISIBLE);
            }
        });
        writeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Write mode only hides the scan views; the camera and the focus loop keep running
                // underneath.
                scanContainer.setVisibility(View.INVISIBLE);
                codeInput.setVisibility(View.VISIBLE);
                confirmButton.setVisibility(View.VISIBLE);
                writeIcon.setBackgroundResource(R.drawable.gogo2_write_choise_icon);
                scanIcon.setBackgroundResource(R.drawable.gogo2_scan_nochoise_icon);
                resultText.setVisibility(View.INVISIBLE);
            }
        });
        finishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // carId is parsed on every confirm, so a missing or non-numeric "car_id" extra
                // throws NumberFormatException here.
                bindPresenter.bindCar(Integer.parseInt(carId), codeInput.getText().toString());
            }
        });
    }

    private void initScanner() {
        scanner = new ImageScanner();
        // A density of 3 makes ZBar examine every third pixel line in each direction, which trades
        // accuracy for speed.
        scanner.setConfig(0, Config.X_DENSITY, 3);
        scanner.setConfig(0, Config.Y_DENSITY, 3);
        handler = new Handler();
        cameraManager = new CameraManager(this);
        try {
            // A failed open is only logged; getCamera may then return null, which the check below
            // handles.
            cameraManager.open();
        } catch (IOException e) {
            e.printStackTrace();
        }
        camera = cameraManager.getCamera();
        // Without a camera (held by another app) only the typed code can be used.
        if (camera != null) {
            cameraPreview = new CameraPreview(this, camera, previewCallback, autoFocusCallback);
            previewContainer.addView(cameraPreview);
        }
        // The Y offset runs from 0 to 0.9 of the parent's height over 3.5 s and then reverses, so
        // the line sweeps down and back without end.
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT,
                0f, Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, 0.9f);
        translateAnimation.setDuration(3500);
        translateAnimation.setRepeatCount(Animation.INFINITE);
        translateAnimation
                .setRepeatMode(Animation.REVERSE);
        scanLine.startAnimation(translateAnimation);
    }

    private void releaseCamera() {
        if (camera != null) {
            // scanning is cleared first so a pending autoFocusTask does not call a released
            // camera. Nulling camera makes repeat calls and the delayed retry in onBindRefused
            // no-ops.
            scanning = false;
            camera.setPreviewCallback(null);
            camera.release();
            camera = null;
        }
    }

    Camera.PreviewCallback previewCallback = new Camera.PreviewCallback() {
        @Override
        public void onPreviewFrame(byte[] data, Camera camera) {
            Camera.Size size = camera.getParameters().getPreviewSize();
            // Rotate the frame by 90 degrees for portrait scanning
            byte[] rotatedData = new byte[data.length];
            // Only the first width*height bytes, the luminance plane, are copied. Source pixel (x,
            // y) lands at row x, column height-1-y, a 90° clockwise turn. For example, at 640x480
            // the pixel (0,0) goes to index 479, and the chroma bytes of rotatedData stay zero.
            for (int y = 0; y < size.height; y++) {
                for (int x = 0; x < size.width; x++) {
                    rotatedData[x * size.height + size.height - y - 1] = data[x + y
                            * size.width];
                }
            }

            // Width and height are swapped to match the rotated buffer, so 640x480 becomes
            // 480x640.
            int tmp = size.width;
            size.width = size.height;
            size.height = tmp;

            // The crop is recomputed from the current layout on every frame.
            computeCropRect();

            Image barcode = new Image(size.width, size.height, "Y800");
            barcode.setData(rotatedData);
            barcode.setCrop(cropRect.left, cropRect.top, cropRect.width(),
                    cropRect.height());

            String result = null;
            int code = scanner.scanImage(barcode);
            // When several symbols are decoded, the loop keeps the data of the last one.
            if (code != 0) {
                SymbolSet symSet = scanner.getResults();
                for (Symbol sym : symSet) {
                    result = sym.getData();
                }
            }
            if (!TextUtils.isEmpty(result)) {
                // Scanning stops before binding so no second frame triggers another bind.
                // onBindRefused restarts the preview.
                scanning = false;
                BoundNewDevActivity.this.camera.setPreviewCallback(null);
                BoundNewDevActivity.this.camera.stopPreview();
                resultText.setText("绑定号：" + result);
                bindPresenter.bindCar(Integer.parseInt(carId), result);
            }
        }
    };

    Camera.AutoFocusCallback autoFocusCallback = new Camera.AutoFocusCallback() {
        @Override
        public void onAutoFocus(boolean success, Camera camera) {
            // The next focus is scheduled whether or not this attempt succeeded.
            handler.postDelayed(autoFocusTask, 1000);
        }
    };

    private void computeCropRect() {
        // The resolution's x and y are swapped because frames are rotated to portrait before
        // scanning.
        int cameraWidth = cameraManager.getCameraResolution().y;
        int cameraHeight = cameraManager.getCameraResolution().x;

        /** 获取布局中扫描框的位置信息 */
        int[] location = new int[2];
        cropView.getLocationInWindow(location);

        int cropLeft = location[0];
        // Window coordinates include the status bar, so its height is subtracted to bring the top
        // into the container's coordinates.
        int cropTop = location[1] - getStatusBarHeight();

        int cropWidth = cropView.getWidth();
        int cropHeight = cropView.getHeight();

        /** 获取布局容器的宽高 */
        int containerWidth = scanContainer.getWidth();
        int containerHeight = scanContainer.getHeight();

        /** 计算最终截取的矩形的左上角顶点x坐标 */
        int x = cropLeft * cameraWidth / containerWidth;
        /** 计算最终截取的矩形的左上角顶点y坐标 */
        int y = cropTop * cameraHeight / containerHeight;

        /** 计算最终截取的矩形的宽度 */
        int width = cropWidth * cameraWidth / containerWidth;
        /** 计算最终截取的矩形的高度 */
        int height = cropHeight * cameraHeight / containerHeight;

        /** 生成最终的截取的矩形 */
        cropRect = new Rect(x, y, width + x, height + y);
    }

    /**
     * Reads the id of the internal status_bar_height dimension by reflection and converts it to
     * pixels. Any failure returns 0, which leaves the crop top uncorrected.
     */
    private int getStatusBarHeight() {
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(obj).toString());
            return getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public void onBindSuccess() {
        // The "ModifyOK" broadcast is sent before this screen finishes.
        Intent localIntent = new Intent("ModifyOK");
        sendBroadcast(localIntent);
        ToastUtil.show(this, "绑定设备成功");
        finish();
    }

    /**
     * This screen only binds devices, so these other presenter callbacks do nothing.
     */
    @Override
    public void onUnbindSuccess() {

    }

    @Override
    public void onDeleteSuccess() {

    }

    @Override
    public void onBindRefused() {
        // Scanning restarts after a one-second delay. If the camera was released in the meantime,
        // the null check skips the restart.
        MainThreadHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (camera != null) {
                    resultText.setText("重新扫描中...");
                    camera.setPreviewCallback(previewCallback);
                    camera.startPreview();
                    scanning = true;
                    // Focusing again restarts the loop through autoFocusCallback, because the
                    // previous loop stopped when scanning was cleared.
                    camera.autoFocus(autoFocusCallback);
                }
            }
        }, 1000);
    }

    @Override
    public void onShareChanged(String operate) {

    }

    @Override
    public void notifyModified() {

    }

    CarOperationContract bindPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        // The screen is locked to portrait, which the 90° rotation in previewCallback assumes.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        initViews();
        initListeners();
        initScanner();
        carId = getIntent().getStringExtra("car_id");
        bindPresenter = new CarOperationPresenter(this);
    }

    /**
     * The camera is given back while the screen is hidden, and onResume opens it again with a new
     * preview.
     */
    @Override
    protected void onPause() {
        super.onPause();
        // Pending focus tasks are removed before the camera is released, so none of them runs
        // against it afterwards.
        handler.removeCallbacks(autoFocusTask);
        previewContainer.removeView(cameraPreview);
        releaseCamera();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On the first resume after onCreate the camera is already open, so nothing happens. After
        // onPause has nulled the camera, the scanner, camera and preview are built again.
        if (camera == null) {
            scanning = true;
            initScanner();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseCamera();
    }

    @Override
    public void showFocusResult(int status) {

    }

    @Override
    public void onUnfocusSuccess() {

    }
}
