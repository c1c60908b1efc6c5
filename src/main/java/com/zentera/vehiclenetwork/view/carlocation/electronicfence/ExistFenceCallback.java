package com.zentera.vehiclenetwork.view.carlocation.electronicfence;

import com.zentera.vehiclenetwork.model.carlocation.eletronicfence.ExistFenceResultModel;

/**
 * Delivers the fence query result together with the car id passed alongside it.
 */
public interface ExistFenceCallback {
    void onFenceResult(ExistFenceResultModel model, String carId);
}
