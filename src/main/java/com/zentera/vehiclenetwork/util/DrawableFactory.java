/*
 * Builds a GradientDrawable with a solid fill, a coloured border and rounded corners, converting
 * the border width and corner radius from design units to pixels through DisplayUtil.scaleByDesign
 * before applying them.
 */
package com.zentera.vehiclenetwork.util;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;

import com.zentera.vehiclenetwork.ui.widget.DisplayUtil;

public class DrawableFactory {

    public static GradientDrawable createStrokedDrawable(Context context, int fillColor, int strokeDp, int strokeColor, int cornerRadiusDp){
        int strokeW = DisplayUtil.scaleByDesign(context, strokeDp);
        int cornerRadius = DisplayUtil.scaleByDesign(context, cornerRadiusDp);
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(fillColor);
        gd.setStroke(strokeW, strokeColor);
        gd.setCornerRadius(cornerRadius);
        return gd;
    }
}
