/*
 * Lets a scanned gateway travel in a Parcel: writeToParcel writes the four strings, and the Parcel
 * constructor reads them back in the same order, which both must keep.
 */
package com.dradafen.radar.iot.config;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A gateway found by scanning, carried in AddDeviceParams: its id, MAC, product id and IP.
 */
public class GTScanResult implements Parcelable {

    private String deviceId;
    private String deviceMac;
    private String deviceProduct;
    private String deviceIp;

    public GTScanResult() {
    }

    protected GTScanResult(Parcel in) {
        deviceId = in.readString();
        deviceMac = in.readString();
        deviceProduct = in.readString();
        deviceIp = in.readString();
    }

    /**
     * The static field Parcelable requires for rebuilding single instances and typed arrays from a
     * Parcel.
     */
    public static final Creator<GTScanResult> CREATOR = new Creator<GTScanResult>() {
        @Override
        public GTScanResult createFromParcel(Parcel in) {
            return new GTScanResult(in);
        }

        @Override
        public GTScanResult[] newArray(int size) {
            return new GTScanResult[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(deviceId);
        dest.writeString(deviceMac);
        dest.writeString(deviceProduct);
        dest.writeString(deviceIp);
    }
}
