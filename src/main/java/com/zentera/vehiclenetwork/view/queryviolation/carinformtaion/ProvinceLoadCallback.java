/*
 * Single callback; its implementer here builds the province list when invoked.
 */
package com.zentera.vehiclenetwork.view.queryviolation.carinformtaion;

/**
 * 省份数据就绪时的回调接口
 */
public interface ProvinceLoadCallback {
    void onProvincesReady();
}
