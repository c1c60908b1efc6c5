/*
 * Models a nested result: a top-level return code with a single RecordBean, which holds four text
 * values, an int car_id and a list of ListsBean entries of seven text values each. All three
 * levels are plain mutable beans. A caller builds the tree by setting inner objects on outer ones
 * and reads it back by walking getRecord, then getLists. Nothing is copied or validated along the
 * way.
 */
package com.zentera.vehiclenetwork.model.queryviolation;

import java.util.List;

public class CarResultsFormatModel {

    /**
     * Unlike the list-based models in this package, record is a single object. It stays null until
     * setRecord runs, so calling getRecord().getLists() on an unset model throws
     * NullPointerException.
     */
    private RecordBean record;
    private int retcode;

    public RecordBean getRecord() {
        return record;
    }

    public void setRecord(RecordBean record) {
        this.record = record;
    }

    public int getRetcode() {
        return retcode;
    }

    public void setRetcode(int retcode) {
        this.retcode = retcode;
    }

    public static class RecordBean {

        private String hphm;
        private String city;
        private String province;
        private String hpzl;
        private int car_id;
        /**
         * Stored and returned by reference, so adding to the list obtained from getLists changes
         * this record.
         */
        private List<ListsBean> lists;

        public String getHphm() {
            return hphm;
        }

        public void setHphm(String hphm) {
            this.hphm = hphm;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getHpzl() {
            return hpzl;
        }

        public void setHpzl(String hpzl) {
            this.hpzl = hpzl;
        }

        public int getCar_id() {
            return car_id;
        }

        public void setCar_id(int car_id) {
            this.car_id = car_id;
        }

        public List<ListsBean> getLists() {
            return lists;
        }

        public void setLists(List<ListsBean> lists) {
            this.lists = lists;
        }

        /**
         * Nested inside RecordBean, so it is referenced as
         * CarResultsFormatModel.RecordBean.ListsBean. It shares field names with the ListsBean in
         * UserAllCarInformationFormatModel but is a different type, so entries cannot be passed
         * between the two without copying.
         */
        public static class ListsBean {

            private String handled;
            private String act;
            private String code;
            private String date;
            private String area;
            /**
             * fen and money are Strings here, while UserAllCarInformationFormatModel keeps its
             * totals as ints, so summing these values needs parsing.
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
