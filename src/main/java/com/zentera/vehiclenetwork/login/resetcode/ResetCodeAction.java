package com.zentera.vehiclenetwork.login.resetcode;

/**
 * Contract for requesting a verification code for an existing account.
 */
public interface ResetCodeAction {
    public void execute();
}
