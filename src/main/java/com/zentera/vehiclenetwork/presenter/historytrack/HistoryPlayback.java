/*
 * Contract for a track player: load a device's track between two times, then play it.
 */
package com.zentera.vehiclenetwork.presenter.historytrack;

/**
 * 播放历史轨迹
 */
public interface HistoryPlayback {
    void startPlayback();

    void loadSection(String mDeviceId, String cacheStartTime, String cacheEndTime);
}
