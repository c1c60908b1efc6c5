package com.zentera.vehiclenetwork.ui.widget;

import android.content.Context;

import com.zentera.vehiclenetwork.ui.component.PageSlot;

/**
 * Relative container that keeps a bound value and a position number.
 */
public class ValueHolder<T> extends RelativeContainer implements PageSlot<T> {

    private T value;
    private int type;

    public ValueHolder(Context context) {super(context);}

    /**
     * The position is stored in the field named type and returned unchanged by getPosition.
     */
    @Override
    public void setPosition(int properIndex) {
        this.type = properIndex;
    }

    @Override
    public void bind(T value) {
        this.value = value;
    }

    @Override
    public int getPosition() {

        return type;
    }
}
