/*
 * Holds one real-time monitoring reply: a retcode, an echo_time integer and a nested RecordBean
 * describing one vehicle's position, speed, status and alert text at a receive time. It is a plain
 * mutable bean with no validation. The record is null until setRecord runs, and the numeric fields
 * default to zero.
 */
package com.zentera.vehiclenetwork.model.carlocation.realmonitor;

/**
 * 车辆实时监控结果数据模型。
 */

public class RealTimeMonitorResultModel {

    private RecordBean record;
    private int retcode;
    private int echo_time;

    public int getEcho_time() {
        return echo_time;
    }

    public RecordBean getRecord() {
        return record;
    }

    public int getRetcode() {
        return retcode;
    }

    public void setEcho_time(int echo_time) {
        this.echo_time = echo_time;
    }

    public void setRecord(RecordBean record) {
        this.record = record;
    }

    public void setRetcode(int retcode) {
        this.retcode = retcode;
    }

    public static class RecordBean {

        private String device_id;
        private String car_number;
        private int drive_status;
        /**
         * Coordinates and speed are doubles defaulting to 0.0, so an unset record can't be told
         * apart by these values from a stationary vehicle at zero coordinates.
         */
        private double longitude;
        private double latitude;
        /**
         * Receive time and alert content stay raw strings with no parsing here.
         */
        private String receive_time;
        private String alert_content;
        private double speed;

        public String getAlert_content() {
            return alert_content;
        }

        public String getCar_number() {
            return car_number;
        }

        /**
         * Despite the getter's name, this returns the drive_status field; setCar_status below
         * writes the same field, so both names refer to one value.
         */
        public int getCar_status() {
            return drive_status;
        }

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

        public double getSpeed() {
            return speed;
        }

        public void setAlert_content(String alert_content) {
            this.alert_content = alert_content;
        }

        public void setCar_number(String car_number) {
            this.car_number = car_number;
        }

        public void setCar_status(int drive_status) {
            this.drive_status = drive_status;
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

        public void setSpeed(double speed) {
            this.speed = speed;
        }
    }
}
