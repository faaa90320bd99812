/*
 * Answers two questions about the phone's network. The static isWifi checks the active connection
 * through ConnectivityManager, using whatever context it is given. The singleton's getBSSID reads
 * the current access point from WifiManager, using the context stored when the singleton was first
 * created.
 */
package com.dradafen.radar.iot.config;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/**
 * The phone's Wi-Fi state.
 */
public class WiFiUtil {

    private static volatile WiFiUtil instance;
    private final Context mContext;

    private WiFiUtil(Context context) {
        // The application context is kept so the singleton holds no activity; the given context is
        // used only when that is null.
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static WiFiUtil getInstance(Context context) {
        if (instance == null) {
            synchronized (WiFiUtil.class) {
                if (instance == null) {
                    // Only the first caller's context is stored; contexts passed to later
                    // getInstance calls are ignored.
                    instance = new WiFiUtil(context);
                }
            }
        }
        return instance;
    }

    /**
     * True when the active network is Wi-Fi.
     */
    public static boolean isWifi(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // A mobile-data connection, or a Wi-Fi network that is still connecting, gives false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * BSSID of the access point the phone is connected to, or null.
     */
    public String getBSSID() {
        WifiManager wifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null) {
            return null;
        }
        WifiInfo info = wifiManager.getConnectionInfo();
        return info == null ? null : info.getBSSID();
    }
}
