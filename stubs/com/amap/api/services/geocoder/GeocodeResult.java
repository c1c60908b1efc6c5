// Stand-in for AMap search's com.amap.api.services.geocoder.GeocodeResult (the app names the type
// only: its listeners' forward-geocoding callback, which nothing asks for).
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
