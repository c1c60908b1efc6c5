/*
 * Holds a return code plus a list of records as plain beans that the caller fills through setters
 * and reads back unchanged. Each record has an int amount, a text time, a text source and an int
 * type.
 */
package com.zentera.vehiclenetwork.model.personalinformation.mywallent;

import java.util.List;

public class IntegralHisoryFormatModel {

    private int retcode;

    private List<RecordBean> record;

    public int getRetcode() {
        return retcode;
    }

    public void setRetcode(int retcode) {
        this.retcode = retcode;
    }

    /**
     * Returns the list reference as stored. It is null before setRecord, so iterating a model
     * whose record was never set throws NullPointerException.
     */
    public List<RecordBean> getRecord() {
        return record;
    }

    public void setRecord(List<RecordBean> record) {
        this.record = record;
    }

    /**
     * Static nested, so a RecordBean can be built on its own without an outer instance. Its int
     * fields default to 0 and its Strings to null.
     */
    public static class RecordBean {
        private int integral_amount;
        private String operate_time;
        private String transaction_source;
        private int transaction_type;

        public int getIntegral_amount() {
            return integral_amount;
        }

        public void setIntegral_amount(int integral_amount) {
            this.integral_amount = integral_amount;
        }

        public String getOperate_time() {
            return operate_time;
        }

        public void setOperate_time(String operate_time) {
            this.operate_time = operate_time;
        }

        public String getTransaction_source() {
            return transaction_source;
        }

        public void setTransaction_source(String transaction_source) {
            this.transaction_source = transaction_source;
        }

        public int getTransaction_type() {
            return transaction_type;
        }

        public void setTransaction_type(int transaction_type) {
            this.transaction_type = transaction_type;
        }
    }
}
