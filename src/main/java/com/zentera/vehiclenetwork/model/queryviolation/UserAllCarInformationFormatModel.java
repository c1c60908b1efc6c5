/*
 * Models a list of per-car records under one return code. Each record mixes text values, int
 * totals and counters with a list of ListsBean entries of seven text values each. The beans carry
 * no logic, so the int sums are not computed from the entries: sum_money and sum_fen hold whatever
 * was set and may disagree with the String money and fen values in lists. Callers fill the tree
 * through setters and read it back by walking getRecord, then each record's getLists.
 */
package com.zentera.vehiclenetwork.model.queryviolation;

import java.util.List;

public class UserAllCarInformationFormatModel {

    /**
     * Reads 0 if never set, the same as an explicitly stored 0.
     */
    private int retcode;
    private List<RecordBean> record;

    /**
     * Returns the list itself, not a copy; it is null before setRecord runs.
     */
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

    /**
     * Static nested, so instances can be created without a UserAllCarInformationFormatModel and
     * added to the record list in any order. Nothing here sorts records or removes duplicates by
     * car_id.
     */
    public static class RecordBean {

        private String query_time;
        private String city;
        /**
         * sum_money, sum_fen, car_id, number_times and query_status are ints that default to 0. A
         * record built without them therefore reports zero totals and status 0 rather than a
         * missing value.
         */
        private int sum_money;
        private int sum_fen;
        private String hphm;
        private String province;
        private int car_id;
        private int number_times;
        private int query_status;
        /**
         * query_city, car_engine_no_query and car_vin_query are Strings separate from city, and no
         * code here relates them.
         */
        private String query_city;
        private String car_engine_no_query;
        private String car_vin_query;
        /**
         * Null until setLists runs; getLists returns that same reference.
         */
        private List<ListsBean> lists;

        public String getQuery_time() {
            return query_time;
        }

        public void setQuery_time(String query_time) {
            this.query_time = query_time;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public int getSum_money() {
            return sum_money;
        }

        public void setSum_money(int sum_money) {
            this.sum_money = sum_money;
        }

        public int getSum_fen() {
            return sum_fen;
        }

        public void setSum_fen(int sum_fen) {
            this.sum_fen = sum_fen;
        }

        public String getHphm() {
            return hphm;
        }

        public void setHphm(String hphm) {
            this.hphm = hphm;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public int getCar_id() {
            return car_id;
        }

        public void setCar_id(int car_id) {
            this.car_id = car_id;
        }

        public int getNumber_times() {
            return number_times;
        }

        public void setNumber_times(int number_times) {
            this.number_times = number_times;
        }

        public int getQuery_status() {
            return query_status;
        }

        public void setQuery_status(int query_status) {
            this.query_status = query_status;
        }

        public String getQuery_city() {
            return query_city;
        }

        public void setQuery_city(String query_city) {
            this.query_city = query_city;
        }

        public String getCar_engine_no_query() {
            return car_engine_no_query;
        }

        public void setCar_engine_no_query(String car_engine_no_query) {
            this.car_engine_no_query = car_engine_no_query;
        }

        public String getCar_vin_query() {
            return car_vin_query;
        }

        public void setCar_vin_query(String car_vin_query) {
            this.car_vin_query = car_vin_query;
        }

        public List<ListsBean> getLists() {
            return lists;
        }

        public void setLists(List<ListsBean> lists) {
            this.lists = lists;
        }

        /**
         * Has the same seven String fields as CarResultsFormatModel.RecordBean.ListsBean but is a
         * distinct type, so converting between the two models means copying field by field.
         */
        public static class ListsBean {

            private String handled;
            private String act;
            private String code;
            private String date;
            private String area;
            /**
             * Kept as a String, so adding it to sum_fen needs Integer.parseInt or similar, which
             * throws NumberFormatException on null or non-numeric text.
             */
            private String fen;
            private String money;

            public String getHandled() {
                return handled;
            }

            public void setHandled(String handled) {
                this.handled = handled;
            }

            public String getAct() {
                return act;
            }

            public void setAct(String act) {
                this.act = act;
            }

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public String getDate() {
                return date;
            }

            public void setDate(String date) {
                this.date = date;
            }

            public String getArea() {
                return area;
            }

            public void setArea(String area) {
                this.area = area;
            }

            public String getFen() {
                return fen;
            }

            public void setFen(String fen) {
                this.fen = fen;
            }

            public String getMoney() {
                return money;
            }

            public void setMoney(String money) {
                this.money = money;
            }
        }
    }
}
