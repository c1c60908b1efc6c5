/*
 * Plain holder for a guest_id, password, role and retcode, with one getter and setter per field
 * and no checks; unset Strings stay null and retcode stays 0.
 */
package com.zentera.vehiclenetwork.model.loginuser;

public class GuestModel {

    private String guest_id;
    private String password;
    private int retcode;
    private String role;

    public String getGuest_id() {
        return guest_id;
    }

    public String getPassword() {
        return password;
    }

    public int getRetcode() {
        return retcode;
    }

    public String getRole() {
        return role;
    }

    public void setGuest_id(String guest_id) {
        this.guest_id = guest_id;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setRetcode(int retcode) {
        this.retcode = retcode;
    }

    public void setRole(String role) {
        this.role = role;
    }
}
