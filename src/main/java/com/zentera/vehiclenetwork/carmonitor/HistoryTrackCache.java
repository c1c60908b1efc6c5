/*
 * Static holder for one history-track record and one playback result, both null until set. Each
 * setter replaces the previous value. The fields are package-private, so other carmonitor classes
 * can also write them directly, and nothing here synchronizes access.
 */
package com.zentera.vehiclenetwork.carmonitor;

import com.zentera.vehiclenetwork.model.carlocation.historytrackplayback.HistoryTrackPlaySubSectionModel;
import com.zentera.vehiclenetwork.model.carlocation.historytrackplayback.HistoryTrackPlaybackResultModel;

public class HistoryTrackCache {
    static HistoryTrackPlaySubSectionModel.RecordBean historyTrackRecord;
    static HistoryTrackPlaybackResultModel historyTrackResult;

    public static HistoryTrackPlaySubSectionModel.RecordBean getHistoryTrackRecord() {
        return historyTrackRecord;
    }

    public static void setHistoryTrackRecord(HistoryTrackPlaySubSectionModel.RecordBean historyTrackRecord) {
        HistoryTrackCache.historyTrackRecord = historyTrackRecord;
    }

    public static void setHistoryTrackResult(HistoryTrackPlaybackResultModel historyTrackResult) {
        HistoryTrackCache.historyTrackResult = historyTrackResult;
    }

    public static HistoryTrackPlaybackResultModel getHistoryTrackResult() {
        return historyTrackResult;
    }
}
