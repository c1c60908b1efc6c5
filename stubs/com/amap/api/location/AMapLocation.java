// Stand-in for AMap location's com.amap.api.location.AMapLocation: an android.location.Location
// with AMap's error code (0 = a fix) and the address parts the app reads; see AMapLocationClient.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    /** AMap's code for "no fix: GPS unavailable and nothing else to locate by". */
    static final int ERROR_CODE_FAILURE_LOCATION = 13;
    /** AMap's code for "location permission missing". */
    static final int ERROR_CODE_FAILURE_LOCATION_PERMISSION = 12;

    private int errorCode;
    private String address = "";
    private String city = "";

    AMapLocation(Location fix) {
        super(fix);
    }

    AMapLocation(int errorCode) {
        super("lbs");
        this.errorCode = errorCode;
    }

    void setAddress(String address, String city) {
        this.address = address == null ? "" : address;
        this.city = city == null ? "" : city;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }
}
