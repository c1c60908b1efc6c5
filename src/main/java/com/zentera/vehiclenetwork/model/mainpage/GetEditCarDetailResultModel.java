/*
 * Wraps a retcode and one RecordBean holding a single car's details: number, VIN, model, engine
 * number, device id, a status int and several date, owner, remark and insurance slots typed as
 * Object. The Object slots accept anything through their setters, so readers must check the
 * runtime type or null before using them. retcode defaults to 0 and record to null until set.
 */
package com.zentera.vehiclenetwork.model.mainpage;

public class GetEditCarDetailResultModel {

    private int retcode;
    /**
     * A single object rather than a list; null until setRecord runs.
     */
    private RecordBean record;

    public int getRetcode() {
        return retcode;
    }

    public RecordBean getRecord() {
        return record;
    }

    public void setRetcode(int retcode) {
        this.retcode = retcode;
    }

    public void setRecord(RecordBean record) {
        this.record = record;
    }

    public static class RecordBean {

        private int car_id;
        private String car_number;
        private String car_vin;
        private String car_model;
        private String car_engine_no;
        /**
         * as_date and the owner, remark and insurance fields are typed Object, so they may hold
         * null or any type; casting them on read without an instanceof check risks
         * ClassCastException.
         */
        private Object as_date;
        /**
         * Reached only through getCar_status and setCar_status; no accessor carries the
         * share_status name itself.
         */
        private int share_status;
        private Object car_owner_id;
        private Object car_owner_name;
        private Object car_owner_phone;
        private Object car_remark_info;
        private Object car_insurance_expire_date;
        private String device_id;

        public int getCar_id() {
            return car_id;
        }

        public String getCar_number() {
            return car_number;
        }

        public String getCar_vin() {
            return car_vin;
        }

        public String getCar_model() {
            return car_model;
        }

        public String getCar_engine_no() {
            return car_engine_no;
        }

        public Object getAs_date() {
            return as_date;
        }

        /**
         * Returns the share_status field; there is no separate car_status field.
         */
        public int getCar_status() {
            return share_status;
        }

        public Object getCar_owner_id() {
            return car_owner_id;
        }

        public Object getCar_owner_name() {
            return car_owner_name;
        }

        public Object getCar_owner_phone() {
            return car_owner_phone;
        }

        public Object getCar_remark_info() {
            return car_remark_info;
        }

        public Object getCar_insurance_expire_date() {
            return car_insurance_expire_date;
        }

        public String getDevice_id() {
            return device_id;
        }

        public void setCar_id(int car_id) {
            this.car_id = car_id;
        }

        public void setCar_number(String car_number) {
            this.car_number = car_number;
        }

        public void setCar_vin(String car_vin) {
            this.car_vin = car_vin;
        }

        public void setCar_model(String car_model) {
            this.car_model = car_model;
        }

        public void setCar_engine_no(String car_engine_no) {
            this.car_engine_no = car_engine_no;
        }

        public void setAs_date(Object as_date) {
            this.as_date = as_date;
        }

        /**
         * Writes share_status: for example, setCar_status(1) makes getCar_status() return 1.
         */
        public void setCar_status(int car_status) {
            this.share_status = car_status;
        }

        public void setCar_owner_id(Object car_owner_id) {
            this.car_owner_id = car_owner_id;
        }

        public void setCar_owner_name(Object car_owner_name) {
            this.car_owner_name = car_owner_name;
        }

        public void setCar_owner_phone(Object car_owner_phone) {
            this.car_owner_phone = car_owner_phone;
        }

        public void setCar_remark_info(Object car_remark_info) {
            this.car_remark_info = car_remark_info;
        }

        public void setCar_insurance_expire_date(Object car_insurance_expire_date) {
            this.car_insurance_expire_date = car_insurance_expire_date;
        }

        public void setDevice_id(String device_id) {
            this.device_id = device_id;
        }
    }
}
