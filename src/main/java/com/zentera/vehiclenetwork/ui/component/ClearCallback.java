/*
 * Single-method callback, onClear, taking no arguments and returning nothing.
 */
package com.zentera.vehiclenetwork.ui.component;

public interface ClearCallback {
    void onClear();
}
