/*
 * Callback that MyWalletActivity and PointCardActivity implement to redraw from cached integral
 * data.
 */
package com.zentera.vehiclenetwork.view.personalinformation.mywallet;

public interface IntegralRefreshable {
    void refresh();
}
