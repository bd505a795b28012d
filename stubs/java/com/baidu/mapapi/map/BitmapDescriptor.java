/*
 * Stand-in for the map SDK's marker image (Baidu Map SDK): the drawable resource it was made from.
 */
package com.baidu.mapapi.map;

public class BitmapDescriptor {
    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
