/*
 * Contract for a presenter that shows one alert message record on a map view.
 */
package com.zentera.vehiclenetwork.presenter.messagealert;

import com.zentera.vehiclenetwork.model.carlocation.messagealert.MessageAlertDetailModel;

public interface MessageAlertCallback {
    public void showAlert(MessageAlertDetailModel messageRecord);
}
