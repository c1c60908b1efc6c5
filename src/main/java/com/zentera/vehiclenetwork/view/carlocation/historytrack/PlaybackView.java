/*
 * Callbacks through which a playback presenter drives the track screen: drawing the route and
 * start marker, moving the cursor, reporting progress and time, resetting the play icon, and
 * reporting no track.
 */
package com.zentera.vehiclenetwork.view.carlocation.historytrack;

import com.amap.api.maps2d.model.LatLng;

import java.util.ArrayList;

public interface PlaybackView {

    public void updateProgress(int currentIndex, long timeStamp);

    public void moveMarker(LatLng start, LatLng target);

    public void onPlaybackReady(LatLng startPoint, LatLng target, long timeStamp);

    public void showRoute(ArrayList<LatLng> latlngList, ArrayList<Integer> decelerationList, ArrayList<Integer> accelerationList);

    public void resetPlayButton();

    public void onNoTrack();

}
