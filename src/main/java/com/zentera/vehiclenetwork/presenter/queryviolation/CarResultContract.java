/*
 * Contract for running a violation query for a single vehicle.
 */
package com.zentera.vehiclenetwork.presenter.queryviolation;

public interface CarResultContract {

    void queryViolation(String plateNumber, String engineCode, String frameCode, String city);
}
