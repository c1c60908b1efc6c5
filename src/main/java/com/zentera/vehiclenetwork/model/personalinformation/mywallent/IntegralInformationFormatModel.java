/*
 * Holds a return code, an overall int integral and a list of records that each pair a text
 * date_time with their own int integral. No code here links the overall value to the records, so
 * the total is only what was set.
 */
package com.zentera.vehiclenetwork.model.personalinformation.mywallent;

import java.util.List;

public class IntegralInformationFormatModel {

    private int retcode;
    private int integral;

    private List<RecordBean> record;

    public int getRetcode() {
        return retcode;
    }

    public void setRetcode(int retcode) {
        this.retcode = retcode;
    }

    public int getIntegral() {
        return integral;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }

    public List<RecordBean> getRecord() {
        return record;
    }

    public void setRecord(List<RecordBean> record) {
        this.record = record;
    }

    /**
     * A distinct type from the same-named nested class in IntegralHisoryFormatModel, even though
     * both sit in this package.
     */
    public static class RecordBean {
        private String date_time;
        private int integral;

        public String getDate_time() {
            return date_time;
        }

        public void setDate_time(String date_time) {
            this.date_time = date_time;
        }

        public int getIntegral() {
            return integral;
        }

        public void setIntegral(int integral) {
            this.integral = integral;
        }
    }
}
