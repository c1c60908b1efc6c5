/*
 * Contract for fetching the parking photo details of one car.
 */
package com.zentera.vehiclenetwork.presenter.camera;

public interface StopPhotoInfoLoader {
    public void loadStopPhotoInfo(String carId);
}
