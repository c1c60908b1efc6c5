/*
 * Callback that IntegrationRuleActivity implements; its refresh rebuilds the rule list from cached
 * data.
 */
package com.zentera.vehiclenetwork.view.personalinformation.mywallet;

public interface RefreshCallback {
    void refresh();
}
