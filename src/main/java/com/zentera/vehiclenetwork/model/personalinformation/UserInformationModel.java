/*
 * Holds a return code and four text values for one user as a plain mutable bean. age is kept as a
 * String, so any numeric use needs parsing by the caller.
 */
package com.zentera.vehiclenetwork.model.personalinformation;

public class UserInformationModel {

    /**
     * Defaults to 0 if never set; the String fields default to null.
     */
    private int retcode;
    private String username;
    private String genders;
    private String age;
    private String head_url;

    public String getAge() {
        return age;
    }

    public String getGenders() {
        return genders;
    }

    public String getHead_url() {
        return head_url;
    }

    public int getRetcode() {
        return retcode;
    }

    public String getUsername() {
        return username;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setGenders(String genders) {
        this.genders = genders;
    }

    public void setHead_url(String head_url) {
        this.head_url = head_url;
    }

    public void setRetcode(int retcode) {
        this.retcode = retcode;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
