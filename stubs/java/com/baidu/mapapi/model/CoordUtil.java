/*
 * Stand-in for the map SDK's coordinate helper (Baidu Map SDK): projects a LatLng onto a spherical
 * Mercator Point and gives the great-circle distance in metres between two such points.
 */
package com.baidu.mapapi.model;

import com.baidu.mapapi.model.inner.Point;

public class CoordUtil {
    private static final double R = 6378137.0;

    public static Point ll2point(LatLng latLng) {
        if (latLng == null) {
            return null;
        }
        double x = R * Math.toRadians(latLng.longitude);
        double y = R * Math.log(Math.tan(Math.PI / 4 + Math.toRadians(latLng.latitude) / 2));
        return new Point((int) Math.round(x), (int) Math.round(y));
    }

    public static double getDistance(Point p1, Point p2) {
        double lat1 = latitudeOf(p1), lat2 = latitudeOf(p2);
        double dLat = lat2 - lat1, dLon = (p2.x - p1.x) / R;
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * R * Math.asin(Math.min(1, Math.sqrt(a)));
    }

    private static double latitudeOf(Point p) {
        return 2 * Math.atan(Math.exp(p.y / R)) - Math.PI / 2;
    }
}
