// Stands in for FastBle's com.clj.fastble.callback.BleScanCallback.
package com.clj.fastble.callback;

import com.clj.fastble.data.BleDevice;

import java.util.List;

public abstract class BleScanCallback {

    public abstract void onScanStarted(boolean success);

    /** Once per advertisement received that matches the scan rule. */
    public abstract void onScanning(BleDevice bleDevice);

    /** Every matching device seen during the scan, once each. */
    public abstract void onScanFinished(List<BleDevice> scanResultList);
}
