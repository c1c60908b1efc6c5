/*
 * Contract for starting the city list load.
 */
package com.zentera.vehiclenetwork.presenter.queryviolation;

public interface CityListLoader {
    // 加载城市列表
    void loadCities();
}
