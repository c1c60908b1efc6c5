/*
 * Exercises two widget wrappers from ui.widget inside real Android containers. The first puts a
 * TextWidget's view straight into a ViewPager, then checks that the size and margin setters run
 * there and that the widget reports the pager as its parent. The second lays out a scroll
 * container with scrolling turned off and drags across it with hand-built touch events.
 */
package com.zentera.vehiclenetwork.ui.widget;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BaseWidgetTest {

    @Test
    public void sizeAndMarginSettersWorkInAPagersPage() {
        Context context = RuntimeEnvironment.getApplication();
        ViewPager pager = new ViewPager(context);
        TextWidget page = new TextWidget(context);
        // ViewPager gives its pages ViewPager.LayoutParams, which carry no margins, so the setters
        // below have to cope with that without throwing.
        pager.addView(page.getView());
        page.setSize(100, 50);
        page.setTopMargin(10);
        assertEquals(pager, page.getParentView());
    }

    @Test
    public void disabledScrollContainerIgnoresADrag() {
        Context context = RuntimeEnvironment.getApplication();
        ScrollContainer scroll = new ScrollContainer(context);
        scroll.setScrollEnabled(false);
        RelativeContainer content = new RelativeContainer(context);
        // The content is 2000 px tall in a 400 px viewport, which would leave 1600 px to scroll if
        // scrolling were on.
        content.setSize(-1, 2000);
        scroll.addTo(content);
        View view = scroll.getView();
        view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 300, 400);

        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 150, 350, 0));
        // Moves from y = 350 up to y = 50 in 50 px steps, a 300 px upward drag that stays inside
        // the viewport.
        for (int y = 300; y >= 50; y -= 50) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 150, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 150, 50, 0));
        // With scrolling off, the whole drag has to leave the offset where it started.
        assertEquals(0, view.getScrollY());
    }
}
