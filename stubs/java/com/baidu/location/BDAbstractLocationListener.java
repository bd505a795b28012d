/*
 * Stand-in for the location SDK's listener (Baidu Location SDK): told each fix.
 */
package com.baidu.location;

public abstract class BDAbstractLocationListener {

    public abstract void onReceiveLocation(BDLocation location);
}
