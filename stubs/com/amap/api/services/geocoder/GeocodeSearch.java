// Stand-in for AMap search's com.amap.api.services.geocoder.GeocodeSearch (served, but it answers
// only from AMap's online service, which no machine here reaches), with the calls the app makes.
// Reverse geocoding answers from android.location.Geocoder: the first address line it has for
// the point (the address parts joined where it has no line), or "" where it has none, with
// AMap's success code 1000; asynchronously, on the main thread. Where the phone has no geocoder,
// or its lookup fails with an I/O error, it answers as AMap does when its service can't be
// reached: no result, with the error code 1804.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class GeocodeSearch {
    public static final String AMAP = "autonavi";

    private final Context context;
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
        this.context = context.getApplicationContext();
    }

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(final RegeocodeQuery query) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                String address = formatAddress(query);
                RegeocodeResult result = address == null ? null : new RegeocodeResult(query, new RegeocodeAddress(address));
                if (listener != null) listener.onRegeocodeSearched(result, address == null ? 1804 : 1000);
            }
        });
    }

    private String formatAddress(RegeocodeQuery query) {
        if (!Geocoder.isPresent()) return null;
        try {
            List<Address> found = new Geocoder(context, Locale.getDefault())
                    .getFromLocation(query.point.getLatitude(), query.point.getLongitude(), 1);
            if (found == null || found.isEmpty()) return "";
            Address a = found.get(0);
            if (a.getMaxAddressLineIndex() >= 0 && a.getAddressLine(0) != null) return a.getAddressLine(0);
            StringBuilder sb = new StringBuilder();
            for (String part : new String[]{a.getAdminArea(), a.getLocality(), a.getSubLocality(),
                    a.getThoroughfare(), a.getSubThoroughfare(), a.getFeatureName()}) {
                if (part != null) sb.append(part);
            }
            return sb.toString();
        } catch (IOException e) {
            return null;
        } catch (IllegalArgumentException e) {
            return "";
        }
    }
}
