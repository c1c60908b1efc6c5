/*
 * Static helpers around Toast. show and the two-argument showToast produce the same short toast,
 * while the three-argument form places it at the bottom centre, lifted by a design-scaled offset.
 */
package com.zentera.vehiclenetwork.ui.thirdwidget.toast;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.zentera.vehiclenetwork.ui.widget.DisplayUtil;

/**
 * Short messages through Android's Toast; any context, the application's too.
 */
public class ToastUtil {

    public static void show(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, String message) {
        show(context, message);
    }

    /**
     * yOffset is the distance from the bottom in design units.
     */
    public static void showToast(Context context, String message, int yOffset) {
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        // The x offset is 0, so only yOffset moves the toast, upward from the bottom edge.
        toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0,
                DisplayUtil.scaleByDesign(context, yOffset));
        toast.show();
    }
}
