/*
 * Holds a return code and a list of records as plain mutable beans with no logic; each record
 * carries two text values and an int serial number.
 */
package com.zentera.vehiclenetwork.model.personalinformation;

import java.util.List;

public class UserHelpAndIntegralRuleModel {

    /**
     * Stays 0 when never set, so a missing value cannot be told apart from an explicit 0.
     */
    private int retcode;
    private List<RecordBean> record;

    /**
     * Returns the stored list itself rather than a copy, so a caller's changes show up in this
     * model. It is null until setRecord is called.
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

    public static class RecordBean {

        private String doc_content;
        private String doc_question;
        private int serial_number;

        public String getDoc_content() {
            return doc_content;
        }

        public String getDoc_question() {
            return doc_question;
        }

        public int getSerial_number() {
            return serial_number;
        }

        public void setDoc_content(String doc_content) {
            this.doc_content = doc_content;
        }

        public void setDoc_question(String doc_question) {
            this.doc_question = doc_question;
        }

        public void setSerial_number(int serial_number) {
            this.serial_number = serial_number;
        }
    }
}
