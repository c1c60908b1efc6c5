/*
 * Two presenter actions for the personal-information screen: logging out and locating.
 */
package com.zentera.vehiclenetwork.presenter.account;

public interface LogoutContract {
    public void logout();

    public void locate();

}
