/*
 * Holds a device-bind reply as flat top-level fields: a retcode, device id, car id, scan code and
 * share code, with no nested record. It is a plain mutable bean without validation. The strings
 * stay null and car_id stays 0 until they are set.
 */
package com.zentera.vehiclenetwork.model.carsettings;

public class DeviceBindUserResultModel {

    private int retcode;
    private String device_id;
    private int car_id;
    private String scan_code;
    private String share_code;

    public int getCar_id() {
        return car_id;
    }

    public String getDevice_id() {
        return device_id;
    }

    public int getRetcode() {
        return retcode;
    }

    public String getScan_code() {
        return scan_code;
    }

    public String getShare_code() {
        return share_code;
    }

    public void setCar_id(int car_id) {
        this.car_id = car_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public void setRetcode(int retcode) {
        this.retcode = retcode;
    }

    public void setScan_code(String scan_code) {
        this.scan_code = scan_code;
    }

    public void setShare_code(String share_code) {
        this.share_code = share_code;
    }
}
