/*
 * Group layout slot that records a position and binds one item.
 */
package com.zentera.vehiclenetwork.ui.component;

public interface PageSlot<T> extends GroupLayout{
    void setPosition(int position);
    void bind(T t);
    int getPosition();
}
