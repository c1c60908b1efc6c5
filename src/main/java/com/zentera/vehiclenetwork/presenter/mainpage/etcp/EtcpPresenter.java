/*
 * Declares the automatic ETCP login step for a mobile number and a car number.
 */
package com.zentera.vehiclenetwork.presenter.mainpage.etcp;

public interface EtcpPresenter {

	/**
	 * 让用户自动登录ETCP
	 */
	void login(String mobile,String carNumber);

}
