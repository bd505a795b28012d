/*
 * Stand-in for the map SDK's projected point (Baidu Map SDK): x and y in metres of a spherical
 * Mercator projection (see CoordUtil).
 */
package com.baidu.mapapi.model.inner;

public class Point {
    public int x;
    public int y;

    public Point(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
