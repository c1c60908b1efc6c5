package com.zentera.vehiclenetwork.view.carlocation.historytrack;

/**
 * Receives the day's total mileage in kilometres, passed as a boxed Double.
 */
public interface ValueListener {
    public void onMileageLoaded(Double kilometres);
}
