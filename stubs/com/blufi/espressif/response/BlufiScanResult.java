// Stands in for Espressif's Blufi library (package com.blufi.espressif.response): one access point a device's Wi-Fi scan found.
package com.blufi.espressif.response;

public class BlufiScanResult {
}
