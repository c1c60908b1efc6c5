/*
 * Wraps a retcode and a list of RecordBean entries, each describing one car with a nested
 * CarScoreBean. Only getters and setters exist, so values pass through unchanged: whatever is set
 * is exactly what is later read. getRecord returns the stored list itself, not a copy, so edits
 * through it change this object. retcode defaults to 0 and record to null until their setters run.
 */
package com.zentera.vehiclenetwork.model.mainpage;

import java.util.List;

public class GetAllUserCarResultModel {

    private int retcode;
    /**
     * Null until setRecord is called, which is a different state from an empty list; readers have
     * to handle both.
     */
    private List<RecordBean> record;

    public int getRetcode() {
        return retcode;
    }

    public List<RecordBean> getRecord() {
        return record;
    }

    public void setRetcode(int retcode) {
        this.retcode = retcode;
    }

    public void setRecord(List<RecordBean> record) {
        this.record = record;
    }

    /**
     * Carries the same car fields as CarInformationModel.CarListBean except car_pingfen, in a
     * different declaration order; the two are unrelated types, so code that handles both copies
     * between them field by field.
     */
    public static class RecordBean {

        private String car_number;
        private int car_id;
        private int car_type;
        private String device_id;
        private String share_code;
        private int share_status;
        /**
         * Null unless setCar_score is called; getCar_score can return null even when the other
         * fields are filled.
         */
        private CarScoreBean car_score;
        private int find_status;

        public String getCar_number() {
            return car_number;
        }

        public int getCar_id() {
            return car_id;
        }

        public int getCar_type() {
            return car_type;
        }

        public String getDevice_id() {
            return device_id;
        }

        public String getShare_code() {
            return share_code;
        }

        public int getShare_status() {
            return share_status;
        }

        public CarScoreBean getCar_score() {
            return car_score;
        }

        public int getFind_status() {
            return find_status;
        }

        public void setCar_number(String car_number) {
            this.car_number = car_number;
        }

        public void setCar_id(int car_id) {
            this.car_id = car_id;
        }

        public void setCar_type(int car_type) {
            this.car_type = car_type;
        }

        public void setDevice_id(String device_id) {
            this.device_id = device_id;
        }

        public void setShare_code(String share_code) {
            this.share_code = share_code;
        }

        public void setShare_status(int share_status) {
            this.share_status = share_status;
        }

        public void setCar_score(CarScoreBean car_score) {
            this.car_score = car_score;
        }

        public void setFind_status(int find_status) {
            this.find_status = find_status;
        }

        /**
         * Eleven-field score structure duplicated from CarInformationModel; because the classes
         * are distinct, an instance of one cannot be passed to the other's setCar_score.
         */
        public static class CarScoreBean {

            private int car_score;
            private int car_ratio;
            private int car_record;
            private int car_duration;
            /**
             * carbon, mileage and oil are the only doubles; the other counters are ints and hold
             * whole numbers only.
             */
            private double car_carbon;
            private double car_mileage;
            private double car_oil;
            private int car_starlevel;
            /**
             * Stored as a plain String with no parsing or format check.
             */
            private String car_time;
            private int car_accelerate;
            private int car_deceleration;

            public int getCar_score() {
                return car_score;
            }

            public int getCar_ratio() {
                return car_ratio;
            }

            public int getCar_record() {
                return car_record;
            }

            public int getCar_duration() {
                return car_duration;
            }

            public double getCar_carbon() {
                return car_carbon;
            }

            public double getCar_mileage() {
                return car_mileage;
            }

            public double getCar_oil() {
                return car_oil;
            }

            public int getCar_starlevel() {
                return car_starlevel;
            }

            public String getCar_time() {
                return car_time;
            }

            public int getCar_accelerate() {
                return car_accelerate;
            }

            public int getCar_deceleration() {
                return car_deceleration;
            }

            public void setCar_score(int car_score) {
                this.car_score = car_score;
            }

            public void setCar_ratio(int car_ratio) {
                this.car_ratio = car_ratio;
            }

            public void setCar_record(int car_record) {
                this.car_record = car_record;
            }

            public void setCar_duration(int car_duration) {
                this.car_duration = car_duration;
            }

            public void setCar_carbon(double car_carbon) {
                this.car_carbon = car_carbon;
            }

            public void setCar_mileage(double car_mileage) {
                this.car_mileage = car_mileage;
            }

            public void setCar_oil(double car_oil) {
                this.car_oil = car_oil;
            }

            public void setCar_starlevel(int car_starlevel) {
                this.car_starlevel = car_starlevel;
            }

            public void setCar_time(String car_time) {
                this.car_time = car_time;
            }

            public void setCar_accelerate(int car_accelerate) {
                this.car_accelerate = car_accelerate;
            }

            public void setCar_deceleration(int car_deceleration) {
                this.car_deceleration = car_deceleration;
            }
        }
    }
}
