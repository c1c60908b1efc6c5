/*
 * Callback through which the photo loader hands a loaded stop-photo result to its screen.
 */
package com.zentera.vehiclenetwork.view.carlocation.camera;

import com.zentera.vehiclenetwork.model.carlocation.stopcamera.ViewStopPhotoInfoResultModel;

public interface StopPhotoInfoView {
    void showPhotoInfo(ViewStopPhotoInfoResultModel model);
}
