// Stands in for the Telink BLE mesh SDK's com.telink.ble.mesh.foundation.parameter.GattOtaParameters (MeshService.startGattOta).
package com.telink.ble.mesh.foundation.parameter;

import com.telink.ble.mesh.entity.ConnectionFilter;

/**
 * Only holds the target filter and the image, without checking either.
 */
public class GattOtaParameters {

    private final ConnectionFilter filter;

    private final byte[] firmware;

    public GattOtaParameters(ConnectionFilter filter, byte[] firmware) {
        this.filter = filter;
        this.firmware = firmware;
    }

    public ConnectionFilter getFilter() {
        return filter;
    }

    public byte[] getFirmware() {
        return firmware;
    }
}
