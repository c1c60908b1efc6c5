/*
 * Holds one map-find-car reply as a plain mutable bean: a top-level retcode plus a nested
 * RecordBean with a device id, a coordinate pair and a receive time. Nothing here validates or
 * converts values.
 */
package com.zentera.vehiclenetwork.model.carlocation.mapfindcar;

/**
 * 地图找车后台返回的数据模型。
 */
public class MapFindCarResultModel {

    /**
     * Stays null until setRecord runs, so callers must check it before reading coordinates.
     */
    private RecordBean record;
    private int retcode;

    public RecordBean getRecord() {
        return record;
    }

    public int getRetcode() {
        return retcode;
    }

    public void setRecord(RecordBean record) {
        this.record = record;
    }

    public void setRetcode(int retcode) {
        this.retcode = retcode;
    }

    public static class RecordBean {
        private String device_id;
        /**
         * Doubles default to 0.0 when never set, so an unset coordinate reads the same as a real
         * zero.
         */
        private double latitude;
        private double longitude;
        /**
         * Kept as the raw string; no date parsing happens here.
         */
        private String receive_time;

        public String getDevice_id() {
            return device_id;
        }

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public String getReceive_time() {
            return receive_time;
        }

        public void setDevice_id(String device_id) {
            this.device_id = device_id;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }

        public void setReceive_time(String receive_time) {
            this.receive_time = receive_time;
        }
    }
}
