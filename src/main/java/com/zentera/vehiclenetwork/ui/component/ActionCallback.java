/*
 * Callback with a single no-argument, no-result perform action.
 */
package com.zentera.vehiclenetwork.ui.component;

public interface ActionCallback {
    void perform();
}
