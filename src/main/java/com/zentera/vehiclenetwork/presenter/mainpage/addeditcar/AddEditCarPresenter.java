/*
 * Contract for loading, adding and editing a car. addCar and editCar take the same string fields,
 * editCar adds the carId that picks the record, and both pass the caller's token and operate
 * value.
 */
package com.zentera.vehiclenetwork.presenter.mainpage.addeditcar;

public interface AddEditCarPresenter {

	/**
	 * 加载车辆详情
	 */
	void loadCarDetail(String carId);

	/**
	 * 添加车辆
	 */
	void addCar(String token, String carNumber, String carModel, String carVin, String carEngineNo,
				String carRemarkInfo, String asDate, String carInsuranceExpireDate, String carOwnerName, String carOwnerPhone,
				String carOwnerId, String operate);

	/**
	 * 修改车辆
	 */
	void editCar(String token, String carId, String carNumber, String carModel, String carVin, String carEngineNo,
				 String carRemarkInfo, String asDate, String carInsuranceExpireDate, String carOwnerName, String carOwnerPhone,
				 String carOwnerId, String operate);
}
