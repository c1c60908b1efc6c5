/*
 * Converts design units to pixels in proportion to the screen's width, and reports the shorter and
 * longer screen side in pixels whichever way the screen is turned.
 */
package com.zentera.vehiclenetwork.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Sizes in the code are design units on a 375-wide design; they scale to the screen's width.
 */
public class DisplayUtil {
    private static final float DESIGN_WIDTH = 375f;

    public static int scaleByDesign(Context context, int designValue) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Multiplies in int, divides by the float and truncates: on a 720-pixel-wide screen, 20
        // units give 14400 / 375 = 38.4, so 38.
        return (int) (designValue * dm.widthPixels / DESIGN_WIDTH);
    }

    public static int getShortSide(Activity activity) {
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        return Math.min(dm.widthPixels, dm.heightPixels);
    }

    public static int getLongSide(Activity activity) {
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        return Math.max(dm.widthPixels, dm.heightPixels);
    }
}
