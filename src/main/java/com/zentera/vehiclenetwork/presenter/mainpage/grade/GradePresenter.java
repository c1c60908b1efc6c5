/*
 * Declares loading one device's score history for a given query date.
 */
package com.zentera.vehiclenetwork.presenter.mainpage.grade;

public interface GradePresenter {

    /**
     * 加载成绩详情
     *
     * @param deviceId 设备id
     * @param date     查询时间
     */
    void loadGradeDetail(String deviceId, String date);
}
