/*
 * Declares the single request that loads the integral rule content.
 */
package com.zentera.vehiclenetwork.presenter.help;

public interface IntegralRuleContract {
    public void loadIntegralRule();
}
