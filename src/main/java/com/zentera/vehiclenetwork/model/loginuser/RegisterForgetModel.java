/*
 * Holds a mobile, a password and a code as Strings behind plain accessors; the fields are
 * package-private, stay null until set and are never validated here.
 */
package com.zentera.vehiclenetwork.model.loginuser;

public class RegisterForgetModel {


    String sMobile;
    String sPswd;
    String sCode;

    public String getsCode() {
        return sCode;
    }

    public String getsMobile() {
        return sMobile;
    }

    public String getsPswd() {
        return sPswd;
    }

    public void setsCode(String sCode) {
        this.sCode = sCode;
    }

    public void setsMobile(String sMobile) {
        this.sMobile = sMobile;
    }

    public void setsPswd(String sPswd) {
        this.sPswd = sPswd;
    }
}
