/*
 * Relative container that also keeps a bound value and a list position set from outside;
 * getPosition returns whatever setPosition last stored, or 0 before any call.
 */
package com.zentera.vehiclenetwork.ui.widget;

import android.content.Context;

import com.zentera.vehiclenetwork.ui.component.PageSlot;

public class ValueHolder<T> extends RelativeContainer implements PageSlot<T> {

    private T value;
    private int position;

    public ValueHolder(Context context) {super(context);}

    @Override
    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public void bind(T value) {
        this.value = value;
    }

    @Override
    public int getPosition() {

        return position;
    }
}
