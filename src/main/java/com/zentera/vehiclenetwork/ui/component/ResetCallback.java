/*
 * Single-method callback, onReset, taking no arguments and returning nothing.
 */
package com.zentera.vehiclenetwork.ui.component;

public interface ResetCallback {
    void onReset();
}
