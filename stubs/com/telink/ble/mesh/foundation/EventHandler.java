// Stands in for the Telink BLE mesh SDK's com.telink.ble.mesh.foundation.EventHandler: receives every MeshService event on the main thread.
package com.telink.ble.mesh.foundation;

public interface EventHandler {

    void onEventHandle(Event<String> event);
}
