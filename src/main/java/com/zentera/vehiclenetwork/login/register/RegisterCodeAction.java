package com.zentera.vehiclenetwork.login.register;

/**
 * Contract for requesting a registration verification code.
 */
public interface RegisterCodeAction {
    public void execute();
}
