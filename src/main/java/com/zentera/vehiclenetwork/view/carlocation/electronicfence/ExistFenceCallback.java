package com.zentera.vehiclenetwork.view.carlocation.electronicfence;

import com.zentera.vehiclenetwork.model.carlocation.eletronicfence.ExistFenceResultModel;

/**
 * Delivers the fence query result together with the label of the operation that led to it.
 */
public interface ExistFenceCallback {
    void onFenceResult(ExistFenceResultModel model, String operationLabel);
}
