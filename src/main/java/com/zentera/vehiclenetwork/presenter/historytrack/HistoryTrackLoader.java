/*
 * Contract for fetching a device's history summary for one date.
 */
package com.zentera.vehiclenetwork.presenter.historytrack;

/**
 * 历史轨迹载入
 */
public interface HistoryTrackLoader {
    void loadHistory(String deviceId, String date);
}
