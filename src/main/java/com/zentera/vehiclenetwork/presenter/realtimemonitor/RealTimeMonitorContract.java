/*
 * Declares the request that loads live monitoring data for one device.
 */
package com.zentera.vehiclenetwork.presenter.realtimemonitor;

public interface RealTimeMonitorContract {
    void loadMonitor(String deviceId);
}
