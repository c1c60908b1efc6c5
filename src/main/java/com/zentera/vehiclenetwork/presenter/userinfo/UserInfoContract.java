/*
 * Declares loading the user's profile and saving an edited name, age and gender.
 */
package com.zentera.vehiclenetwork.presenter.userinfo;

public interface UserInfoContract {
    public void loadUserInfo();

    public void saveUserInfo(String name, String age, String gender);
}
