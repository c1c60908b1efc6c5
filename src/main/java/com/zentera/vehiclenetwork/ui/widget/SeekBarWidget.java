/*
 * Widget wrapping a SeekBar that exposes its maximum, progress, enabled state, change listener and
 * an accent tint.
 */
package com.zentera.vehiclenetwork.ui.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.SeekBar;

public class SeekBarWidget extends BaseWidget {

    public SeekBarWidget(Context context) {
        super(context);
    }

    @Override
    protected View createView() {
        return new SeekBar(getContext());
    }

    public void setMax2(int max) {
        ((SeekBar)this.getView()).setMax(max);
    }

    public void setSeekListener(SeekBar.OnSeekBarChangeListener onSeekBarChangeListener) {
        ((SeekBar)this.getView()).setOnSeekBarChangeListener(onSeekBarChangeListener);
    }

    /**
     * Progress and thumb in the app's accent color.
     */
    public void applyDefaultStyle() {
        // The tint setters used here exist from API level 21; one color list is shared by the
        // progress track and the thumb.
        ColorStateList accent = ColorStateList.valueOf(0xFFF3B521);
        ((SeekBar)this.getView()).setProgressTintList(accent);
        ((SeekBar)this.getView()).setThumbTintList(accent);
    }

    public void enable() {
        ((SeekBar)this.getView()).setEnabled(true);
    }

    /**
     * SeekBar clamps progress into 0..max, so after setMax2(100) a call with 150 shows 100.
     */
    public void setProgress2(int position) {
        ((SeekBar)this.getView()).setProgress(position);
    }
}
