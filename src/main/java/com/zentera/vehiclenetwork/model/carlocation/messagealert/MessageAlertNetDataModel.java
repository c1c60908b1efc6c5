/*
 * Carries a retcode and a list of alert strings; the list stays null until set, and its strings
 * pass through unparsed.
 */
package com.zentera.vehiclenetwork.model.carlocation.messagealert;

import java.util.List;

/**
 * 消息自定义报警信息数据模型。
 */
public class MessageAlertNetDataModel{

    private List<String> alert_data;

    private int retcode;

    public List<String> getAlert_data() {
        return alert_data;
    }

    public int getRetcode() {
        return retcode;
    }

    public void setAlert_data(List<String> alert_data) {
        this.alert_data = alert_data;
    }

    public void setRetcode(int retcode) {
        this.retcode = retcode;
    }
}
