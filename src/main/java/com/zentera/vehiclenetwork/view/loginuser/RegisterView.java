/*
 * Callback contract a registration view implements, letting its caller report success or start a
 * countdown.
 */
package com.zentera.vehiclenetwork.view.loginuser;

public interface RegisterView {

    void onRegisterSucceeded();

    void startCountdown();
}
