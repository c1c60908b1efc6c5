/*
 * Walking-route overlay that keeps the Amap SDK's route drawing but uses the location marker as
 * the start icon, the car icon as the end icon, and a custom line color.
 */
package com.zentera.vehiclenetwork.view.carlocation.findcar;

import android.content.Context;
import android.graphics.Color;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.overlay.WalkRouteOverlay;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.WalkPath;
import com.zentera.vehiclenetwork.R;

/**
 * 继承高德的walkrouteOverlay
 * 对起点终点Icon 以及步行路线颜色进行自定义
 */

public class CarWalkRouteOverlay extends WalkRouteOverlay {
    /**
     * Passes the walk path and its two end points straight to WalkRouteOverlay; MapFindCarActivity
     * supplies the route result's start and target positions.
     */
    public CarWalkRouteOverlay(Context context, AMap amap, WalkPath path, LatLonPoint latLonPoint, LatLonPoint latLonPoint1){
        super(context,amap,path,latLonPoint,latLonPoint1);
    }

    @Override
    protected BitmapDescriptor getEndBitmapDescriptor() {
        return BitmapDescriptorFactory.fromResource(R.drawable.gogo2_realmonitor_caricon);
    }

    @Override
    protected BitmapDescriptor getStartBitmapDescriptor() {
        return BitmapDescriptorFactory.fromResource(R.drawable.location_marker);
    }

    @Override
    protected int getWalkColor() {
        // Opaque light blue used for the walking line.
        return Color.rgb(55, 185, 244);
    }

}
