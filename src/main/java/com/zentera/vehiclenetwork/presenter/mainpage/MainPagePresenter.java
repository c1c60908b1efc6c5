/*
 * Declares the main page actions: showing cached cars, fetching all server cars, and syncing
 * alerts.
 */
package com.zentera.vehiclenetwork.presenter.mainpage;

public interface MainPagePresenter {

    /**
     * 加载本地保存的车辆列表
     */
    void loadLocalCars();

    /**
     * 加载服务器所有车辆列表
     */
    void loadAllCars();

    /**
     * 同步告警消息
     */
    void syncAlerts();

}
