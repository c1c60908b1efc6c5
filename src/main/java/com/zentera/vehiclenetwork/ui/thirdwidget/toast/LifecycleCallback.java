/*
 * Two notifications for a toast: one on display, one on removal.
 */
package com.zentera.vehiclenetwork.ui.thirdwidget.toast;

/**
 * 状态回调
 */
public interface LifecycleCallback {
    void onDisplayed();
    void onRemoved();
}
