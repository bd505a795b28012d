/*
 * Stand-in for the map SDK's map status change (Baidu Map SDK): the status that BaiduMap moves to.
 */
package com.baidu.mapapi.map;

public class MapStatusUpdate {
    final MapStatus status;

    MapStatusUpdate(MapStatus status) {
        this.status = status;
    }
}
