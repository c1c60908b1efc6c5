package com.zentera.vehiclenetwork.view.carlocation.camera;

/**
 * What the parking photo presenter tells its screen: the photo was uploaded, and the address
 * of the phone's location fix.
 */
public interface ViewPhotosCallback {
    void onPhotoUploaded();
    void onAddressLocated(String address);
}
