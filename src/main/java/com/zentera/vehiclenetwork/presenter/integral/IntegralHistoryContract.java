/*
 * Declares the single request that loads the integral history records.
 */
package com.zentera.vehiclenetwork.presenter.integral;

public interface IntegralHistoryContract {
    public void loadIntegralHistory();
}
