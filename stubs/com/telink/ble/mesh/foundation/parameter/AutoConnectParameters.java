// Stands in for the Telink BLE mesh SDK's com.telink.ble.mesh.foundation.parameter.AutoConnectParameters (MeshService.autoConnect).
package com.telink.ble.mesh.foundation.parameter;

public class AutoConnectParameters {

    public AutoConnectParameters() {
    }
}
