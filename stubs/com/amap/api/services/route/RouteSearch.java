// Stand-in for AMap search's com.amap.api.services.route.RouteSearch (served, but it answers only
// from AMap's online service, which no machine here reaches), with the calls the app makes. A walk
// route is the straight way between the two points, one path with AMap's success code 1000; as
// AMap, a walk longer than 100 km (AMapUtils.calculateLineDistance from the served map2d) is
// refused with code 3003.
// It answers asynchronously, on the main thread.
package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RouteSearch {
    public static final int WalkDefault = 0;

    private static final float WALK_LIMIT = 100000f;

    private OnRouteSearchListener listener;

    public RouteSearch(Context context) {
    }

    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int rCode);

        void onDriveRouteSearched(DriveRouteResult result, int rCode);

        void onWalkRouteSearched(WalkRouteResult result, int rCode);
    }

    public static class FromAndTo {
        final LatLonPoint from;
        final LatLonPoint to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }
    }

    public static class WalkRouteQuery {
        final FromAndTo fromAndTo;
        final int mode;

        public WalkRouteQuery(FromAndTo fromAndTo, int mode) {
            this.fromAndTo = fromAndTo;
            this.mode = mode;
        }
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.listener = listener;
    }

    public void calculateWalkRouteAsyn(final WalkRouteQuery query) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                LatLonPoint from = query.fromAndTo.from;
                LatLonPoint to = query.fromAndTo.to;
                float distance = AMapUtils.calculateLineDistance(new LatLng(from.getLatitude(), from.getLongitude()),
                        new LatLng(to.getLatitude(), to.getLongitude()));
                if (listener == null) return;
                if (distance > WALK_LIMIT) {
                    listener.onWalkRouteSearched(null, 3003);
                    return;
                }
                List<WalkPath> paths = new ArrayList<WalkPath>();
                paths.add(new WalkPath(Arrays.asList(from, to)));
                listener.onWalkRouteSearched(new WalkRouteResult(from, to, paths), 1000);
            }
        });
    }
}
