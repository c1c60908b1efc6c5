/*
 * Holds a return code and one URL string as a plain bean; the URL is only stored here, never
 * fetched or checked.
 */
package com.zentera.vehiclenetwork.model.queryviolation;

public class QueryModel {

    private String city_json_url;
    private int retcode;

    public String getCity_json_url() {
        return city_json_url;
    }

    public int getRetcode() {
        return retcode;
    }

    public void setCity_json_url(String city_json_url) {
        this.city_json_url = city_json_url;
    }

    public void setRetcode(int retcode) {
        this.retcode = retcode;
    }
}
