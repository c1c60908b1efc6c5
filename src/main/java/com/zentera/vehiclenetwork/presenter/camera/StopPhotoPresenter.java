/*
 * Contract for getting the current address and submitting a parking photo with its details.
 */
package com.zentera.vehiclenetwork.presenter.camera;

import java.io.File;

public interface StopPhotoPresenter {
    void startLocation();
    void submitStopPhoto(String carId,String floor,String parkNumber,String postion,
                         String remarks, File photoFile);
}
