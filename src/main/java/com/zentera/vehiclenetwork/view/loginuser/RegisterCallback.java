/*
 * Callback interface pairing a close-after-login action with a login-success notification.
 */
package com.zentera.vehiclenetwork.view.loginuser;

public interface RegisterCallback {
    void closeAfterLogin();
    void onLoginSucceeded();
}
