package com.zentera.vehiclenetwork.carmonitor;

import com.zentera.vehiclenetwork.model.carlocation.messagealert.MessageAlertDetailModel;

import java.util.ArrayList;

public class MessageAlertCache {
    private static ArrayList<MessageAlertDetailModel> messageAlerts = new ArrayList<MessageAlertDetailModel>();

    public static ArrayList<MessageAlertDetailModel> getMessageAlerts() {
        return messageAlerts;
    }

    private static int labelCount;

    /**
     * The alert's onlyLable is overwritten with the current millisecond time, a running count and
     * "-JM", e.g. 1500000000000-1-JM, so alerts of one poll keep labels of their own.
     */
    public static void prependAlert(MessageAlertDetailModel alert) {
        alert.setOnlyLable(System.currentTimeMillis() + "-" + (++labelCount) + "-JM");
        messageAlerts.add(0, alert);
    }

    /**
     * The label is kept as is, unlike prependAlert.
     */
    public static void appendAlert(MessageAlertDetailModel msgAlert) {
        messageAlerts.add(msgAlert);
    }

    /**
     * Only the first entry with a matching label is removed. A null label on the argument throws.
     */
    public static void removeAlert(MessageAlertDetailModel alert) {
        String lable = alert.getOnlyLable();
        for(int i=0;i< messageAlerts.size();++i) {
            MessageAlertDetailModel ele = messageAlerts.get(i);
            if(lable.equals(ele.getOnlyLable())) {
                // remove
                messageAlerts.remove(i);
                break;
            }
        }
    }

}
