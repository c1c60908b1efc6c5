/*
 * Holds a retcode and a list of focused-car records, each with a car id, an untyped car number, a
 * share status and a device id. Unlike the bound-device reply it is not Parcelable, so it can't be
 * put into an Intent or Bundle as it stands.
 */
package com.zentera.vehiclenetwork.model.carsettings;

import java.util.List;

public class AlreadyFocusCarResultModel {

    private int retcode;
    private List<RecordBean> record;

    public List<RecordBean> getRecord() {
        return record;
    }

    public int getRetcode() {
        return retcode;
    }

    public void setRecord(List<RecordBean> record) {
        this.record = record;
    }

    public void setRetcode(int retcode) {
        this.retcode = retcode;
    }

    public static class RecordBean {

        private int car_id;
        /**
         * Typed as Object, so callers must check its runtime type before treating it as text.
         */
        private Object car_number;
        private int share_status;
        private String device_id;

        public int getCar_id() {
            return car_id;
        }

        public Object getCar_number() {
            return car_number;
        }

        /**
         * Returns the share_status field, which setCar_status also writes.
         */
        public int getCar_status() {
            return share_status;
        }

        public String getDevice_id() {
            return device_id;
        }

        public void setCar_id(int car_id) {
            this.car_id = car_id;
        }

        public void setCar_number(Object car_number) {
            this.car_number = car_number;
        }

        public void setCar_status(int share_status) {
            this.share_status = share_status;
        }

        public void setDevice_id(String device_id) {
            this.device_id = device_id;
        }
    }
}
