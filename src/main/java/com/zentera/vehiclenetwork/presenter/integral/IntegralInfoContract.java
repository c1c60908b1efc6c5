/*
 * Declares the single request that loads the integral information.
 */
package com.zentera.vehiclenetwork.presenter.integral;

public interface IntegralInfoContract {
    public void loadIntegralInfo();
}
