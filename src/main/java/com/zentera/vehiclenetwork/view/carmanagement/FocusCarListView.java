/*
 * Callback that hands a loaded focused-car result model to its view.
 */
package com.zentera.vehiclenetwork.view.carmanagement;

import com.zentera.vehiclenetwork.model.carsettings.AlreadyFocusCarResultModel;

public interface FocusCarListView {
    void showFocusCars(AlreadyFocusCarResultModel resultModel);
}
