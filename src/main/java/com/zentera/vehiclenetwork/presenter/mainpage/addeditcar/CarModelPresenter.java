/*
 * Declares loading of the selectable car model list.
 */
package com.zentera.vehiclenetwork.presenter.mainpage.addeditcar;

public interface CarModelPresenter {

	/**
	 * 加载车型列表
	 */
	void loadCarModels();
}
