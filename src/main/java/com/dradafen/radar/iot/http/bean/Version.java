package com.dradafen.radar.iot.http.bean;

import java.io.Serializable;

/**
 * A firmware version offered by the server: the product id it is for and the version name, which
 * is also the firmware file name (garageLight/version/getVersionFile/&lt;versionName&gt;).
 */
public class Version implements Serializable {

    private String pid;
    private String versionName;

    public String getPid() {
        return pid;
    }

    public String getVersionName() {
        return versionName;
    }

    @Override
    public String toString() {
        return "Version{pid='" + pid + "', versionName='" + versionName + "'}";
    }
}
