/*
 * Declares the single load request a bound-device screen makes of its presenter.
 */
package com.zentera.vehiclenetwork.presenter.carmanagement;

public interface BoundDeviceContract {
    void loadBoundDevices();
}
