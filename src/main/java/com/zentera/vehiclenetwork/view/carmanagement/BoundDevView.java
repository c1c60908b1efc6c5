/*
 * Callback that hands an AlreadyBoundDevResultModel to the view showing bound devices.
 */
package com.zentera.vehiclenetwork.view.carmanagement;

import com.zentera.vehiclenetwork.model.carsettings.AlreadyBoundDevResultModel;

public interface BoundDevView {
    void showBoundDevice(AlreadyBoundDevResultModel alreadyBoundDevResultModel);
}
