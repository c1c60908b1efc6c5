/*
 * Wraps a ScoreGaugeView as a BaseWidget so a score can be passed straight to the gauge's setData.
 */
package com.zentera.vehiclenetwork.ui.thirdwidget.gauge;

import android.content.Context;
import android.view.View;

import com.zentera.vehiclenetwork.ui.widget.BaseWidget;

public class ScoreGaugeComponent extends BaseWidget {
    public ScoreGaugeComponent(Context context) {
        super(context);
    }

    @Override
    protected View createView() {
        return new ScoreGaugeView(getContext());
    }

    /**
     * The cast assumes getView() returns a ScoreGaugeView.
     */
    public void setScore(int nScore) {
        ((ScoreGaugeView) getView()).setData(nScore);
    }
}
