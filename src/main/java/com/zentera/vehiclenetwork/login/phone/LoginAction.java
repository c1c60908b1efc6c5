/*
 * Single-method contract that each login flow implements to start its request.
 */
package com.zentera.vehiclenetwork.login.phone;

public interface LoginAction {
    void execute();
}
