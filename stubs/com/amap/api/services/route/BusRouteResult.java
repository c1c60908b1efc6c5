// Stand-in for AMap search's com.amap.api.services.route.BusRouteResult (the app names the type
// only, in RouteSearch's listener; nothing asks for a bus route).
package com.amap.api.services.route;

public class BusRouteResult {
}
