/*
 * Carries a mobile string and a password string through plain accessors; the fields have no access
 * modifier, so code in the same package can also read them directly.
 */
package com.zentera.vehiclenetwork.model.loginuser;

public class LoginUserModel {
    String sMobile;
    String sPswd;

    public String getsMobile() {
        return sMobile;
    }

    public String getsPswd() {
        return sPswd;
    }

    public void setsMobile(String sMobile) {
        this.sMobile = sMobile;
    }

    public void setsPswd(String sPswd) {
        this.sPswd = sPswd;
    }

}
