/*
 * Single-method callback, onDismiss, taking no arguments and returning nothing.
 */
package com.zentera.vehiclenetwork.ui.component;

public interface DismissCallback {
    void onDismiss();
}
