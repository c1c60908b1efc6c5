// Stand-in for AMap search's com.amap.api.services.route.DriveRouteResult (the app names the type
// only, in RouteSearch's listener; nothing asks for a drive route).
package com.amap.api.services.route;

public class DriveRouteResult {
}
