/*
 * Static holder for the user's all-car information model and a separate list of car records. The
 * two are set independently, so updating one leaves the other unchanged, and both are null until
 * set.
 */
package com.zentera.vehiclenetwork.carmonitor;

import com.zentera.vehiclenetwork.model.queryviolation.UserAllCarInformationFormatModel;

import java.util.List;

public class UserCarCache {
    static UserAllCarInformationFormatModel userAllCarInfo;
    private static List<UserAllCarInformationFormatModel.RecordBean> carRecords;

    public static UserAllCarInformationFormatModel getUserAllCarInfo() {
        return userAllCarInfo;
    }

    public static void setUserAllCarInfo(UserAllCarInformationFormatModel userAllCarInfo) {
        UserCarCache.userAllCarInfo = userAllCarInfo;
    }

    public static void setCarRecords(List<UserAllCarInformationFormatModel.RecordBean> carRecords) {
        UserCarCache.carRecords = carRecords;
    }

    public static List<UserAllCarInformationFormatModel.RecordBean> getCarRecords() {
        return carRecords;
    }
}
