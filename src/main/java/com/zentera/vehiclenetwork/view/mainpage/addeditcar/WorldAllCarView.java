/*
 * Receives the loaded list of WorldAllCarResultModel entries for display.
 */
package com.zentera.vehiclenetwork.view.mainpage.addeditcar;

import com.zentera.vehiclenetwork.model.mainpage.WorldAllCarResultModel;

import java.util.List;

public interface WorldAllCarView {
    void showWorldAllCars(List<WorldAllCarResultModel.ResultBean> data);
}
