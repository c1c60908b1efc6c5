/*
 * Frame container whose view is a ScrollView, so children go through FrameContainer.addTo with
 * FrameLayout parameters, which ScrollView accepts as a FrameLayout subclass; scrolling can be
 * switched off at runtime.
 */
package com.zentera.vehiclenetwork.ui.widget;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import com.zentera.vehiclenetwork.ui.component.ListContainer;

public class ScrollContainer extends FrameContainer implements ListContainer {

    private boolean scrollEnabled = true;

    public ScrollContainer(Context context) {
        super(context);
    }

    @Override
    protected View createView() {
        return new ScrollView(getContext()) {
            @Override
            public boolean onTouchEvent(MotionEvent ev) {

                if(scrollEnabled) {
                    return super.onTouchEvent(ev);
                }

                // Returning true consumes the touch without calling the ScrollView's own handler,
                // so drags do not scroll.
                return true;
            }
        };
    }

    public void setScrollEnabled(boolean enabled) {
        this.scrollEnabled = enabled;
        ((ScrollView)this.getView()).setVerticalScrollBarEnabled(enabled);
    }
}
