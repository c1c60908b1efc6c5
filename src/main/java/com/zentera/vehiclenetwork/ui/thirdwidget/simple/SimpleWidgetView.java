/*
 * Draws one red filled circle centred in the view, with a radius of half the smaller side: a 40×20
 * view gets radius 10 at (20, 10).
 */
package com.zentera.vehiclenetwork.ui.thirdwidget.simple;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * A red dot filling the smaller side of the view (the badge on an icon).
 */
public class SimpleWidgetView extends View {
    /**
     * Anti-aliasing smooths the edge of the small circle.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SimpleWidgetView(Context context) {
        super(context);
        paint.setColor(Color.RED);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float r = Math.min(getWidth(), getHeight()) / 2f;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r, paint);
    }
}
