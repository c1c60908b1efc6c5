/*
 * Declares the one call that loads the list a NoneBoundCarView shows.
 */
package com.zentera.vehiclenetwork.presenter.carmanagement;

public interface UnboundCarContract {
    void loadUnboundCars();
}
