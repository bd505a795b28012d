/*
 * Stand-in for the map SDK's map (Baidu Map SDK). Nothing is rendered: it keeps the overlays and
 * the "my location" data that the code sets, and answers them back; the map type, the location
 * layer, the info window and the map status have nothing to show them and are let go.
 */
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    public static final int MAP_TYPE_NORMAL = 1;

    private MyLocationData locationData;
    private final List<OverlayOptions> overlays = new ArrayList<>();

    public void setMapType(int mapType) {
    }

    public void setMyLocationEnabled(boolean enabled) {
    }

    public void setMyLocationData(MyLocationData data) {
        locationData = data;
    }

    public MyLocationData getLocationData() {
        return locationData;
    }

    public void setMyLocationConfiguration(MyLocationConfiguration configuration) {
    }

    public void addOverlay(OverlayOptions options) {
        overlays.add(options);
    }

    public List<OverlayOptions> getOverlays() {
        return new ArrayList<>(overlays);
    }

    public void showInfoWindow(InfoWindow window) {
    }

    /** 清除覆盖物 */
    public void clear() {
        overlays.clear();
    }

    public void animateMapStatus(MapStatusUpdate update) {
    }
}
