/*
 * Reports a new width and height pair through onSizeChanged.
 */
package com.zentera.vehiclenetwork.ui.component;

public interface SizeCallback {
    void onSizeChanged(int width, int height);
}
