/*
 * Holds a return code and a list of records, each with an image_url string and an int rank_id. The
 * list is stored and returned as given, so nothing here orders records by rank_id.
 */
package com.zentera.vehiclenetwork.model.queryviolation;

import java.util.List;

public class AdvertiseImageModel {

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

        private String image_url;
        /**
         * Defaults to 0 when a record is built without it.
         */
        private int rank_id;

        public String getImage_url() {
            return image_url;
        }

        public int getRank_id() {
            return rank_id;
        }

        public void setImage_url(String image_url) {
            this.image_url = image_url;
        }

        public void setRank_id(int rank_id) {
            this.rank_id = rank_id;
        }
    }
}
