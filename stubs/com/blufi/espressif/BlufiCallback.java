// Stands in for Espressif's Blufi library (package com.blufi.espressif, as the app has it): the callbacks of a BlufiClient, each doing nothing
// unless overridden. They run on the main thread.
package com.blufi.espressif;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import com.blufi.espressif.response.BlufiScanResult;
import com.blufi.espressif.response.BlufiStatusResponse;

import java.util.List;

public abstract class BlufiCallback {

    public static final int STATUS_SUCCESS = 0;

    /** The Blufi service with its write and notify characteristics; null when missing. */
    public void onGattPrepared(BlufiClient client, BluetoothGatt gatt, BluetoothGattService service,
                               BluetoothGattCharacteristic writeChar, BluetoothGattCharacteristic notifyChar) {
    }

    public void onError(BlufiClient client, int errCode) {
    }

    public void onDeviceStatusResponse(BlufiClient client, int status, BlufiStatusResponse response) {
    }

    public void onDeviceScanResult(BlufiClient client, int status, List<BlufiScanResult> results) {
    }

    public void onReceiveCustomData(BlufiClient client, int status, byte[] data) {
    }
}
