/*
 * Display callbacks that the main page implements: show the alert dot, today's points and total
 * points, and the user's cars from either a result model or a car list.
 */
package com.zentera.vehiclenetwork.view.mainpage.mainpageactivity;

import com.zentera.vehiclenetwork.model.loginuser.CarInformationModel;
import com.zentera.vehiclenetwork.model.mainpage.GetAllUserCarResultModel;

import java.util.List;

public interface CarListView {
    void showAlertDot();

    void showPoints(int todayPoints, int totalPoints);

    void showCarsFromResult(GetAllUserCarResultModel model);

    void showCarList(List<CarInformationModel.CarListBean> list);


}
