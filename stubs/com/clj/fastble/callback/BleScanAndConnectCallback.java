// Stands in for FastBle's com.clj.fastble.callback.BleScanAndConnectCallback: scan for the first device matching the rule, then connect to it.
package com.clj.fastble.callback;

import com.clj.fastble.data.BleDevice;

public abstract class BleScanAndConnectCallback extends BleGattCallback {

    public abstract void onScanStarted(boolean success);

    public abstract void onScanning(BleDevice bleDevice);

    /** The device that will be connected, or null when none matched before the timeout. */
    public abstract void onScanFinished(BleDevice scanResult);
}
