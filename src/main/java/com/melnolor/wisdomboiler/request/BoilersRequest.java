/*
 * Plain holder of two string values, Name and Vname, each read and written through its own getter
 * and setter with no checks, so null passes through unchanged.
 */
package com.melnolor.wisdomboiler.request;

public class BoilersRequest {
    private String Name;
    private String Vname;

    public String getName() {
        return Name;
    }

    public void setName(String value) {
        this.Name = value;
    }

    public String getVname() {
        return Vname;
    }

    public void setVname(String value) {
        this.Vname = value;
    }
}
