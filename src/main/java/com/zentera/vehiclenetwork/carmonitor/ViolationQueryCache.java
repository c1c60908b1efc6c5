/*
 * Static holder for the selected violation-query record. It is null until set, each
 * setSelectedRecord call replaces it, and every reader gets the same shared object.
 */
package com.zentera.vehiclenetwork.carmonitor;

import com.zentera.vehiclenetwork.model.queryviolation.CarResultsFormatModel;

public class ViolationQueryCache {
    static CarResultsFormatModel.RecordBean selectedRecord;
    private static String selectedKey;

    public static CarResultsFormatModel.RecordBean getSelectedRecord() {
        return selectedRecord;
    }

    public static void setSelectedRecord(CarResultsFormatModel.RecordBean selectedRecord) {
        ViolationQueryCache.selectedRecord = selectedRecord;
    }

    public static void setSelectedKey(String selectedKey) {
        ViolationQueryCache.selectedKey = selectedKey;
    }
}
