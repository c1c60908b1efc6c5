/*
 * Hosts an AMap 2D MapView as this container's view and forwards lifecycle calls to it. Each
 * forwarding method casts getView() to MapView. The host therefore calls createMap, resumeMap,
 * pauseMap, saveMapState and destroyMap in step with its own lifecycle, starting with createMap.
 * getAMap exposes the map object itself.
 */
package com.zentera.vehiclenetwork.ui.thirdwidget.map;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.MapView;
import com.zentera.vehiclenetwork.ui.widget.FrameContainer;

/**
 * 地图视图
 */
public class MapWidget extends FrameContainer {

    public MapWidget(Context context) {
        super(context);
    }

    @Override
    protected View createView() {
        return new MapView(getContext());
    }

    public void createMap(Bundle bundle) {
        ((MapView) getView()).onCreate(bundle);
    }

    public void resumeMap() {
        ((MapView) getView()).onResume();
    }

    public void saveMapState(Bundle bundle) {
        ((MapView) getView()).onSaveInstanceState(bundle);// 地图状态保存
    }

    public void pauseMap() {
        ((MapView) getView()).onPause();
    }

    public void destroyMap() {
        ((MapView) getView()).onDestroy();
    }

    /**
     * 获取地图对象.
     * @return The AMap.
     */
    public AMap getAMap() {
        return ((MapView) getView()).getMap();
    }
}
