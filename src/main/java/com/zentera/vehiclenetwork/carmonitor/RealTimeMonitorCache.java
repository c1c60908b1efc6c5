/*
 * Static holder for the latest real-time monitor result: null until first set, replaced by each
 * set, and shared as one object by every reader.
 */
package com.zentera.vehiclenetwork.carmonitor;

import com.zentera.vehiclenetwork.model.carlocation.realmonitor.RealTimeMonitorResultModel;

public class RealTimeMonitorCache {
    static RealTimeMonitorResultModel realTimeMonitorResult;

    public static RealTimeMonitorResultModel getRealTimeMonitorResult() {
        return realTimeMonitorResult;
    }

    public static void setRealTimeMonitorResult(RealTimeMonitorResultModel realTimeMonitorResult) {
        RealTimeMonitorCache.realTimeMonitorResult = realTimeMonitorResult;
    }
}
