/*
 * Applies one of a fixed table of text styles, chosen by a numeric id, to text views.
 * applyTextStyle looks up a font size in design units and an ARGB color for the id, and scales the
 * size to pixels with DisplayUtil.scaleByDesign. It then merges the caller's alpha into the
 * color's top byte. applyStyle and applyStyleWithAlpha reach it from a BaseWidget, but only when
 * that widget is a TextWidget. No state is kept between calls.
 */
package com.zentera.vehiclenetwork.util;

import android.graphics.Typeface;
import android.util.TypedValue;
import android.widget.EditText;
import android.widget.TextView;

import com.zentera.vehiclenetwork.ui.widget.BaseWidget;
import com.zentera.vehiclenetwork.ui.widget.DisplayUtil;
import com.zentera.vehiclenetwork.ui.widget.TextWidget;

public class TextStyler {

    // Font sizes are design units scaled to pixels; alpha is placed in the top byte of the color.
    public static void applyTextStyle(TextView view, int styleId, int alpha){
        // These starting values apply when a case leaves one unset: cases 4 and 7 keep this color
        // and case 47 keeps size 15. fontFace is never changed, so every style uses
        // Typeface.DEFAULT.
        int fontSize = 15;
        int color = 0xFFE7E4DE;
        Typeface fontFace = Typeface.DEFAULT;

        // Table colors come in two forms, with 0xFF in the top byte or with it zero. Because the
        // color is OR-ed with alpha << 24, an entry like case 16's 0xE7E4DE takes its opacity from
        // alpha. An entry like case 3's 0xFFE7E4DE stays fully opaque whatever alpha is, so a new
        // entry must use the form that matches whether the caller's alpha should apply.
        switch (styleId){
            case 1:
                fontSize = 15;
                color = 0xFFACA89F;
                break;
            case 2:
                fontSize = 15;
                color = 0xFF1B1B1B;
                break;
            case 3:
                fontSize = 15;
                color = 0xFFE7E4DE;
                break;
            case 4:
                fontSize = 13;
                break;
            case 5:
                fontSize = 11;
                color = 0xFF767778;
                break;
            case 6:
                fontSize = 17;
                color = 0xFFFFFFFF;
                break;
            case 7:
                fontSize = 12;
                break;
            case 8:
                fontSize = 11;
                color = 0xFF938D88;
                break;
            case 9:
                fontSize = 18;
                color = 0xFFF3B521;
                break;
            case 10:
                fontSize = 14;
                color = 0xFFF3B521;
                break;
            case 11:
                fontSize = 12;
                color = 0xFFF3B521;
                break;
            case 12:
                fontSize = 17;
                color = 0xFFF3B521;
                break;
            case 13:
                fontSize = 12;
                color = 0xFF1B1B1B;
                break;
            case 14:
                fontSize = 12;
                color = 0xFF938D88;
                break;
            case 15:
                fontSize = 14;
                color = 0xFFACA89F;
                break;
            case 16:
                fontSize = 14;
                color = 0xE7E4DE;
                break;
            case 17:
                fontSize = 14;
                color = 0x938D88;
                break;
            case 18:
                fontSize = 17;
                color = 0xFFE7E4DE;
                break;
            case 19:
                fontSize = 14;
                color = 0xBBBBBB;
                break;
            case 20:
                fontSize = 11;
                color = 0xFFE7E4DE;
                break;
            case 21:
                fontSize = 11;
                color = 0xFFF3B521;
                break;
            case 22:
                fontSize = 18;
                color = 0xFFE7E4DE;
                break;
            case 23:
                fontSize = 13;
                color = 0xFFACA89F;
                break;
            case 24:
                fontSize = 16;
                color = 0xFFE7E4DE;
                break;
            case 25:
                fontSize = 17;
                color = 0xBBBBBB;
                break;
            case 26:
                fontSize = 17;
                color = 0xFF343948;
                break;
            case 27:
                fontSize = 14;
                color = 0xFF767778;
                break;
            case 28:
                fontSize = 15;
                color = 0xFF767778;
                break;
            case 29:
                fontSize = 15;
                color = 0xF3B521;
                break;
            case 30:
                fontSize = 14;
                color = 0xFFE7E4DE;
                break;
            case 31:
                fontSize = 13;
                color = 0xF3B521;
                break;
            case 32:
                fontSize = 12;
                color = 0xFFACA89F;
                break;
            case 33:
                fontSize = 15;
                color = 0xFF4A4A4A;
                break;
            case 34:
                fontSize = 12;
                color = 0xFF4A4A4A;
                break;
            case 35:
                fontSize = 24;
                color = 0xFFFFFFFF;
                break;
            case 36:
                fontSize = 17;
                color = 0xACA89F;
                break;
            case 37:
                fontSize = 17;
                color = 0x1B1B1B;
                break;
            case 38:
                fontSize = 12;
                color = 0x636363;
                break;
            case 39:
                fontSize = 17;
                color = 0x7E7E7E;
                break;
            case 40:
                fontSize = 18;
                color = 0xFFFFFFFF;
                break;
            case 41:
                fontSize = 14;
                color = 0xACA89F;
                break;
            case 42:
                fontSize = 14;
                color = 0xFFFFFFFF;
                break;
            case 43:
                fontSize = 16;
                color = 0xFFF3B521;
                break;
            case 44:
                fontSize = 105;
                color = 0xD9D9D9;
                break;
            case 45:
                fontSize = 13;
                color = 0xFFFFFFFF;
                break;
            case 46:
                fontSize = 12;
                color = 0x7D7D7D;
                break;
            case 47:
                color = 0xFFFFFFFF;
                break;
            case 48:
                fontSize = 26;
                color = 0xD9D9D9;
                break;
            case 49:
                fontSize = 13;
                color = 0x969696;
                break;
            case 50:
                fontSize = 20;
                color = 0x303030;
                break;
            case 51:
                fontSize = 21;
                color = 0x0076FF;
                break;
            case 52:
                fontSize = 17;
                // With 0x0, only the alpha byte is left after the OR, so with alpha 255 this text
                // becomes 0xFF000000.
                color = 0x0;
                break;
            case 53:
                fontSize = 12;
                color = 0x0;
                break;
            case 54:
                fontSize = 47;
                color = 0x1A1A1A;
                break;
            case 55:
                fontSize = 11;
                color = 0x00FFFFFF;
                break;
            case 56:
                fontSize = 15;
                color = 0x00333333;
                break;
            case 57:
                fontSize = 14;
                color = 0x00CCCCCC;
                break;
            case 58:
                fontSize = 14;
                color = 0x666666;
                break;
            // For an unknown id, size 0 leaves the view's current text size in place. Color 0
            // makes the color alpha << 24 alone, for example 0xFF000000 for alpha 255, so an
            // unknown id still changes the color.
            default:
                fontSize = 0;
                color = 0;
                break;
        }



        if (fontSize != 0){
            // The scaled value is given as an exact pixel size with COMPLEX_UNIT_PX, so the view
            // applies no further sp or density scaling.
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.scaleByDesign(view.getContext(), fontSize));
        }

        // alpha is meant to be 0 to 255, since bits above the eighth are shifted out of the int.
        // For example, alpha 128 with case 16 gives 0xE7E4DE | 0x80000000 = 0x80E7E4DE, and alpha
        // 256 shifts to 0.
        view.setTextColor(color | (alpha << 24));
        view.setTypeface(fontFace);

        if (view instanceof EditText){
            // The hint uses half the text alpha by integer division: 255 * 5 / 10 = 127, giving
            // 0x7FE7E4DE for case 16. Table colors that already carry 0xFF keep an opaque hint,
            // and TextViews that are not EditText keep their hint color.
            view.setHintTextColor(color | ( ((alpha * 5) / 10) << 24 ));
        }

    }

    public static void applyStyle(BaseWidget baseWidget, int styleId){
        // 255 makes the alpha byte fully opaque for table colors whose top byte is zero.
        TextStyler.applyStyleWithAlpha(baseWidget, styleId, 255);
    }

    public static void applyStyleWithAlpha(BaseWidget baseWidget, int styleId, int alpha){
        // Widgets that are not a TextWidget are left unchanged without error. For a TextWidget,
        // getView() must return a TextView, or the cast throws ClassCastException.
        if (baseWidget instanceof TextWidget){
            TextStyler.applyTextStyle((TextView) baseWidget.getView(), styleId, alpha);
        }

    }

}
