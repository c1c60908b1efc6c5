/*
 * Callback that hands an AllNoneBoundCarResultModel to the view that displays it.
 */
package com.zentera.vehiclenetwork.view.carmanagement;

import com.zentera.vehiclenetwork.model.carsettings.AllNoneBoundCarResultModel;

public interface NoneBoundCarView {
    void showNoneBoundCars(AllNoneBoundCarResultModel allNodBoundCarResult);
}
