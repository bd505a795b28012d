/*
 * Holds one region entry as plain accessors with no logic: numeric Id and ParentId, a Name, and
 * longitude and latitude kept as Strings.
 */
package com.melnolor.wisdomboiler.request;

public class ProvinceRequest {
//    "Id": 0,
//            "ParentId": 0,
//            "Name": "string",
//            "Lng": "string",
//            "Lat": "string"

    private int Id;
    private int ParentId;
    private String Name;
    /**
     * Lng and Lat are text, and nothing here converts them to numbers, so callers must parse them
     * and handle null or malformed values.
     */
    private String Lng;
    private String Lat;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public int getParentId() {
        return ParentId;
    }

    public void setParentId(int parentId) {
        ParentId = parentId;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getLng() {
        return Lng;
    }

    public void setLng(String lng) {
        Lng = lng;
    }

    public String getLat() {
        return Lat;
    }

    public void setLat(String lat) {
        Lat = lat;
    }
}
