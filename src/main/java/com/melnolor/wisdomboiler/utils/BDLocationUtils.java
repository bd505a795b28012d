/*
 * Configures a Baidu LocationClient for high accuracy with GPS and bd09ll coordinates. It
 * registers a listener that writes the result into Const's static fields and stops the client
 * after the first fix.
 */
package com.melnolor.wisdomboiler.utils;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * 单次定位，结果写入 Const.LONGITUDE / Const.LATITUDE
 */
public class BDLocationUtils {
    public LocationClient mLocationClient;

    public BDLocationUtils(Context context) {
        mLocationClient = new LocationClient(context);
    }

    public void doLocation() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        // bd09ll gives longitude and latitude in Baidu's coordinate system, and those values are
        // what land in Const.
        option.setCoorType("bd09ll");
        option.setOpenGps(true);
        mLocationClient.setLocOption(option);
        mLocationClient.registerLocationListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                Const.LONGITUDE = location.getLongitude();
                Const.LATITUDE = location.getLatitude();
                // 只要一次结果
                mLocationClient.stop();
            }
        });
    }
}
