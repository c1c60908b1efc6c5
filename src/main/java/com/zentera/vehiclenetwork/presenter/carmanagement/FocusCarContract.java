/*
 * Declares the one call that loads the list a FocusCarListView shows.
 */
package com.zentera.vehiclenetwork.presenter.carmanagement;

public interface FocusCarContract {
    void loadFocusCars();
}
