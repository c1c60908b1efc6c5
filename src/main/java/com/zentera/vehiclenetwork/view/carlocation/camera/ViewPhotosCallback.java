package com.zentera.vehiclenetwork.view.carlocation.camera;

/**
 * Callback for a generic action and for selecting a car id string.
 */
public interface ViewPhotosCallback {
    void onAction();
    void onCarIdSelected(String id);
}
