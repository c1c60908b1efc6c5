package com.zentera.vehiclenetwork.presenter.historytrack;

/**
 * 历史轨迹载入
 */
public interface HistoryTrackLoader {
    /**
     * HistoryTrackRemoteLoader sends the second argument as the date query parameter.
     */
    void loadHistory(String mDeviceId, String startTime);
}
