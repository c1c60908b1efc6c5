package com.zentera.vehiclenetwork.login.verify;

/**
 * Callback that receives the verification code the user entered.
 */
public interface CodeListener {
    public void onCodeEntered(String code);
}
