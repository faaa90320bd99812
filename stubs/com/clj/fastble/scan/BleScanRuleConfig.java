// Stands in for FastBle's com.clj.fastble.scan.BleScanRuleConfig (the app's modified build, with setScanType): which advertisers a scan reports and for how long.
package com.clj.fastble.scan;

import java.util.UUID;

public class BleScanRuleConfig {

    private UUID[] services;
    private String[] names;
    private boolean nameContained;
    private String mac;
    private long scanMillis;

    public UUID[] getServiceUuids() {
        return services;
    }

    public String[] getDeviceNames() {
        return names;
    }

    public String getDeviceMac() {
        return mac;
    }

    public boolean isFuzzy() {
        return nameContained;
    }

    public long getScanTimeOut() {
        return scanMillis;
    }

    public static class Builder {

        private final BleScanRuleConfig rule = new BleScanRuleConfig();

        /** Only advertisers of one of these services. */
        public Builder setServiceUuids(UUID[] uuids) {
            rule.services = uuids;
            return this;
        }

        /** Only advertisers with one of these names; fuzzy matches names that contain one. */
        public Builder setDeviceName(boolean fuzzy, String... name) {
            rule.nameContained = fuzzy;
            rule.names = name;
            return this;
        }

        /** Only the device with this MAC address. */
        public Builder setDeviceMac(String mac) {
            rule.mac = mac;
            return this;
        }

        /** Scan length in ms; 0 or less scans until cancelled. */
        public Builder setScanTimeOut(long timeOut) {
            rule.scanMillis = timeOut;
            return this;
        }

        /** The app passes 1 when it looks for one device by MAC; the stand-in scan filters by the rule alone. */
        public Builder setScanType(int scanType) {
            return this;
        }

        public BleScanRuleConfig build() {
            return rule;
        }
    }
}
