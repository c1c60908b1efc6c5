/*
 * Holds one parking-photo lookup reply: a retcode plus a nested RecordBean whose six fields are
 * all strings, covering creation time, floor, position, parking number, photo URL and remarks.
 * Values are stored as received with no parsing. The record is null until set, and any field may
 * be null.
 */
package com.zentera.vehiclenetwork.model.carlocation.stopcamera;

/**
 * 停车抓拍照片信息数据模型。
 */
public class ViewStopPhotoInfoResultModel {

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

        /**
         * Even the time and floor are strings, so callers must parse them themselves; an empty or
         * malformed value passes through unchanged.
         */
        private String create_time;
        private String floor;
        private String car_position;
        private String car_park_number;
        /**
         * The URL is only stored; this class does no loading or checking.
         */
        private String photo_url;
        private String remarks;

        public String getCar_park_number() {
            return car_park_number;
        }

        public String getCar_position() {
            return car_position;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getFloor() {
            return floor;
        }

        public String getPhoto_url() {
            return photo_url;
        }

        public String getRemarks() {
            return remarks;
        }

        public void setCar_park_number(String car_park_number) {
            this.car_park_number = car_park_number;
        }

        public void setCar_position(String car_position) {
            this.car_position = car_position;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public void setFloor(String floor) {
            this.floor = floor;
        }

        public void setPhoto_url(String photo_url) {
            this.photo_url = photo_url;
        }

        public void setRemarks(String remarks) {
            this.remarks = remarks;
        }
    }
}
