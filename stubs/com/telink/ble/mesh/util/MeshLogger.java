// Stands in for the Telink BLE mesh SDK's com.telink.ble.mesh.util.MeshLogger, written from the app's callers.
package com.telink.ble.mesh.util;

public final class MeshLogger {

    private static final String TAG = "MeshLogger";

    private MeshLogger() {
    }

    public static void log(String msg) {
        LogUtil.d(TAG, msg);
    }
}
