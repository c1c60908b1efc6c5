/*
 * Holds a user's account record: a user_id, two integral counts, a retcode, a merged flag and a
 * list of cars, where each car nests one score object. Only getters and setters exist, so nothing
 * validates or links the fields, and setters can be called in any order with the same result.
 * Getters hand back the stored references, so a caller that edits the list from getCar_list edits
 * this object's list too. Fields never set keep Java defaults: 0 for the ints, false for merged
 * and null for user_id and car_list.
 */
package com.zentera.vehiclenetwork.model.loginuser;

import java.util.List;

public class CarInformationModel {

    private String user_id;
    /**
     * integral and today_integral are independent ints; setting one never updates the other, so
     * any relation between them has to be kept by whoever calls the setters.
     */
    private int integral;
    private int today_integral;
    private int retcode;
    private boolean merged;
    /**
     * Stays null until setCar_list runs, so iterating getCar_list() without a null check throws
     * NullPointerException on a fresh instance.
     */
    private List<CarListBean> car_list;

    public String getUser_id() {
        return user_id;
    }

    public int getIntegral() {
        return integral;
    }
    public void setIntegral(int integral){
        this.integral = integral;
    }

    public int getToday_integral() {
        return today_integral;
    }

    public int getRetcode() {
        return retcode;
    }

    public boolean isMerged() {
        return merged;
    }

    public List<CarListBean> getCar_list() {
        return car_list;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setToday_integral(int today_integral) {
        this.today_integral = today_integral;
    }

    public void setRetcode(int retcode) {
        this.retcode = retcode;
    }

    public void setMerged(boolean merged) {
        this.merged = merged;
    }

    /**
     * Stores the given list by reference without copying, so later changes the caller makes to
     * that list show up through getCar_list.
     */
    public void setCar_list(List<CarListBean> car_list) {
        this.car_list = car_list;
    }

    /**
     * One entry of car_list: id, number, device id and share code, plus int status and type codes
     * and one nested CarScoreBean.
     */
    public static class CarListBean {

        private int car_id;
        private String car_number;
        private int share_status;
        private String device_id;
        private String share_code;
        /**
         * Null unless setCar_score is called, so a chain such as getCar_score().getCar_score()
         * needs a null check first.
         */
        private CarScoreBean car_score;
        /**
         * GetAllUserCarResultModel.RecordBean carries every other field of this class but not
         * car_pingfen, so copying between the two drops this value.
         */
        private int car_pingfen;
        private int find_status;
        private int car_type;

        public int getCar_id() {
            return car_id;
        }

        public String getCar_number() {
            return car_number;
        }

        public int getShare_status() {
            return share_status;
        }

        public String getDevice_id() {
            return device_id;
        }

        public String getShare_code() {
            return share_code;
        }

        public CarScoreBean getCar_score() {
            return car_score;
        }

        public int getCar_pingfen() {
            return car_pingfen;
        }

        public int getFind_status() {
            return find_status;
        }

        public int getCar_type() {
            return car_type;
        }

        public void setCar_id(int car_id) {
            this.car_id = car_id;
        }

        public void setCar_number(String car_number) {
            this.car_number = car_number;
        }

        public void setShare_status(int share_status) {
            this.share_status = share_status;
        }

        public void setDevice_id(String device_id) {
            this.device_id = device_id;
        }

        public void setShare_code(String share_code) {
            this.share_code = share_code;
        }

        public void setCar_score(CarScoreBean car_score) {
            this.car_score = car_score;
        }

        public void setCar_pingfen(int car_pingfen) {
            this.car_pingfen = car_pingfen;
        }

        public void setFind_status(int find_status) {
            this.find_status = find_status;
        }

        public void setCar_type(int car_type) {
            this.car_type = car_type;
        }

        /**
         * Has the same eleven fields as GetAllUserCarResultModel.RecordBean.CarScoreBean and
         * GradeDetailInformationModel.CarListBean, but is a separate type, so moving a score
         * between them means copying each field by hand.
         */
        public static class CarScoreBean {

            private int car_score;
            private int car_ratio;
            private int car_record;
            private int car_duration;
            /**
             * carbon, mileage and oil are doubles while the other measures are ints, so only these
             * three keep fractional values.
             */
            private double car_carbon;
            private double car_mileage;
            private double car_oil;
            private int car_starlevel;
            /**
             * Kept as a String; nothing here parses or checks its format.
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
