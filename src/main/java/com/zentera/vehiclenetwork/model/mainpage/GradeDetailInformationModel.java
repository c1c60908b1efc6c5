/*
 * Wraps a retcode and a single CarListBean score record; although named car_list, the field holds
 * one object, not a list. The score record has the same eleven fields as the nested CarScoreBean
 * types in CarInformationModel and GetAllUserCarResultModel, but is a distinct class. Only getters
 * and setters exist, so nothing here computes or checks a value.
 */
package com.zentera.vehiclenetwork.model.mainpage;

public class GradeDetailInformationModel {

    private int retcode;
    /**
     * Null until setCar_list is called, so getCar_list().getCar_score() on a fresh instance throws
     * NullPointerException.
     */
    private CarListBean car_list;

    public int getRetcode() {
        return retcode;
    }

    public CarListBean getCar_list() {
        return car_list;
    }

    public void setRetcode(int retcode) {
        this.retcode = retcode;
    }

    public void setCar_list(CarListBean car_list) {
        this.car_list = car_list;
    }

    /**
     * Stands alone rather than nested in a car entry, so no car id or number sits beside these
     * scores; callers keep that link themselves.
     */
    public static class CarListBean {

        private int car_score;
        private int car_ratio;
        private int car_record;
        private int car_duration;
        /**
         * Only carbon, mileage and oil are doubles; every other measure is an int.
         */
        private double car_carbon;
        private double car_mileage;
        private double car_oil;
        private int car_starlevel;
        /**
         * Kept as a String; nothing here parses it.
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
