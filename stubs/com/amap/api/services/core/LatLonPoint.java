// Stand-in for AMap search's com.amap.api.services.core.LatLonPoint (AMap search answers only
// from AMap's online service, which no machine here reaches): a latitude/longitude pair.
package com.amap.api.services.core;

public class LatLonPoint {
    private final double latitude;
    private final double longitude;

    public LatLonPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
