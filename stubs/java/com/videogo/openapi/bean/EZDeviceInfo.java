/*
 * Stand-in for the camera SDK's device (EZVIZ Open SDK): a camera's name, serial, status
 * (1 online, 2 offline) and cover image; Parcelable so that a screen can hand it to the next.
 */
package com.videogo.openapi.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Only the name, serial, status and cover are carried here; the camera SDK's device info holds
 * more about a device than these four values.
 */
public class EZDeviceInfo implements Parcelable {
    private final String deviceName;
    private final String deviceSerial;
    private final int status;
    private final String deviceCover;

    public EZDeviceInfo(String deviceName, String deviceSerial, int status, String deviceCover) {
        this.deviceName = deviceName;
        this.deviceSerial = deviceSerial;
        this.status = status;
        this.deviceCover = deviceCover;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDeviceSerial() {
        return deviceSerial;
    }

    public int getStatus() {
        return status;
    }

    public String getDeviceCover() {
        return deviceCover;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(deviceName);
        dest.writeString(deviceSerial);
        dest.writeInt(status);
        dest.writeString(deviceCover);
    }

    public static final Creator<EZDeviceInfo> CREATOR = new Creator<EZDeviceInfo>() {
        @Override
        public EZDeviceInfo createFromParcel(Parcel in) {
            return new EZDeviceInfo(in.readString(), in.readString(), in.readInt(), in.readString());
        }

        @Override
        public EZDeviceInfo[] newArray(int size) {
            return new EZDeviceInfo[size];
        }
    };
}
