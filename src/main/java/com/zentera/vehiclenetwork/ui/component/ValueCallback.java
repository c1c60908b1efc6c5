/*
 * Reports a new integer value through onValueChanged.
 */
package com.zentera.vehiclenetwork.ui.component;

public interface ValueCallback {
    void onValueChanged(int value);
}
