// Stand-in for AMap search's com.amap.api.services.route.WalkPath: one walking path and its points
// (read by WalkRouteOverlay); see RouteSearch.
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.List;

public class WalkPath {
    private final List<LatLonPoint> polyline;

    WalkPath(List<LatLonPoint> polyline) {
        this.polyline = polyline;
    }

    public List<LatLonPoint> getPolyline() {
        return polyline;
    }
}
