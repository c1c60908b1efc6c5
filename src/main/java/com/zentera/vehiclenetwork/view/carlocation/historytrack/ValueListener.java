package com.zentera.vehiclenetwork.view.carlocation.historytrack;

/**
 * Callback for a distance in meters, passed as a boxed Double.
 */
public interface ValueListener {
    public void onValue(Double meters);
}
