/*
 * Callbacks for a completed logout and for showing city and weather.
 */
package com.zentera.vehiclenetwork.view.personalinformation;

public interface PersonalInformationView {
	void onLogoutSuccess();
	void showWeather(final String city, final String weather);
}
