// Stands in for the Telink BLE mesh SDK's com.telink.ble.mesh.foundation.parameter.ScanParameters (MeshService.startScan): which advertisers a scan reports and for how long.
package com.telink.ble.mesh.foundation.parameter;

import java.util.UUID;

public class ScanParameters {

    private UUID[] serviceUuids;

    private String macAddress;

    private long scanTimeout = 10 * 1000;

    public ScanParameters() {
    }

    /** Reports only advertisers of one of these 16-bit services (e.g. 0x1827 provisioning, 0x1828 proxy); none means all. */
    public ScanParameters setServiceUuids(UUID... serviceUuids) {
        this.serviceUuids = serviceUuids;
        return this;
    }

    /** Reports only the device with this MAC address (with or without colons); null means all. */
    public ScanParameters setMacAddress(String macAddress) {
        this.macAddress = macAddress;
        return this;
    }

    /** After this many milliseconds the scan stops with EVENT_TYPE_SCAN_TIMEOUT; 0 or less scans until stopScan. */
    public ScanParameters setScanTimeout(long scanTimeout) {
        this.scanTimeout = scanTimeout;
        return this;
    }

    public UUID[] getServiceUuids() {
        return serviceUuids;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public long getScanTimeout() {
        return scanTimeout;
    }
}
