/*
 * Declares two no-argument, no-result operations that load user cars and advertisements.
 */
package com.zentera.vehiclenetwork.presenter.queryviolation;

public interface HomePresenterContract {
    void loadUserCars();

    void loadAdvertisements();
}
