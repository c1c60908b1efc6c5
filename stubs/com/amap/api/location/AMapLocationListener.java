// Stand-in for AMap location's com.amap.api.location.AMapLocationListener (AMap location answers
// from AMap's online service, which no machine here reaches); see AMapLocationClient.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
