// Stand-in for AMap's sample overlay com.amap.api.maps2d.overlay.WalkRouteOverlay (AMap ships it
// as sample source, not in the map2d jar), with the members CarWalkRouteOverlay overrides and
// MapFindCarActivity calls. It draws the walk path on the served AMap as a polyline in
// getWalkColor() with start and end markers from getStartBitmapDescriptor() and
// getEndBitmapDescriptor(). The stand-in's paths have no step nodes, so setNodeIconVisibility
// only keeps the setting.
package com.amap.api.maps2d.overlay;

import android.content.Context;
import android.graphics.Color;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.Polyline;
import com.amap.api.maps2d.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.WalkPath;

import java.util.ArrayList;
import java.util.List;

public class WalkRouteOverlay {
    private final AMap map;
    private final WalkPath path;
    private final LatLng start;
    private final LatLng end;
    private Marker startMarker;
    private Marker endMarker;
    private Polyline polyline;
    private boolean nodeIconVisible = true;

    public WalkRouteOverlay(Context context, AMap map, WalkPath path, LatLonPoint start, LatLonPoint end) {
        this.map = map;
        this.path = path;
        this.start = new LatLng(start.getLatitude(), start.getLongitude());
        this.end = new LatLng(end.getLatitude(), end.getLongitude());
    }

    public void addToMap() {
        // The line runs from the start point along the path's points to the end point.
        List<LatLng> points = new ArrayList<LatLng>();
        points.add(start);
        for (LatLonPoint p : path.getPolyline()) {
            LatLng point = new LatLng(p.getLatitude(), p.getLongitude());
            if (!point.equals(points.get(points.size() - 1))) points.add(point);
        }
        if (!end.equals(points.get(points.size() - 1))) points.add(end);
        polyline = map.addPolyline(new PolylineOptions().addAll(points).color(getWalkColor()).width(18f));
        startMarker = map.addMarker(new MarkerOptions().position(start).icon(getStartBitmapDescriptor()).title("起点"));
        endMarker = map.addMarker(new MarkerOptions().position(end).icon(getEndBitmapDescriptor()).title("终点"));
    }

    public void removeFromMap() {
        if (startMarker != null) startMarker.remove();
        if (endMarker != null) endMarker.remove();
        if (polyline != null) polyline.remove();
        startMarker = null;
        endMarker = null;
        polyline = null;
    }

    public void setNodeIconVisibility(boolean visible) {
        nodeIconVisible = visible;
    }

    public void zoomToSpan() {
        LatLngBounds bounds = LatLngBounds.builder().include(start).include(end).build();
        try {
            map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 50));
        } catch (RuntimeException e) {
            // the map has no size yet
        }
    }

    protected BitmapDescriptor getStartBitmapDescriptor() {
        return BitmapDescriptorFactory.defaultMarker();
    }

    protected BitmapDescriptor getEndBitmapDescriptor() {
        return BitmapDescriptorFactory.defaultMarker();
    }

    protected int getWalkColor() {
        return Color.parseColor("#6db74d");
    }
}
