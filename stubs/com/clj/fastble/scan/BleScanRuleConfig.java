// Stands in for FastBle's com.clj.fastble.scan.BleScanRuleConfig (the app's modified build, with setScanType): which advertisers a scan reports and for how long.
package com.clj.fastble.scan;

import java.util.UUID;

public class BleScanRuleConfig {

    public static final long DEFAULT_SCAN_TIME = 10000;

    private UUID[] mServiceUuids = null;
    private String[] mDeviceNames = null;
    private String mDeviceMac = null;
    private boolean mFuzzy = false;
    private long mScanTimeOut = DEFAULT_SCAN_TIME;
    private int mScanType = 0;

    public UUID[] getServiceUuids() {
        return mServiceUuids;
    }

    public String[] getDeviceNames() {
        return mDeviceNames;
    }

    public String getDeviceMac() {
        return mDeviceMac;
    }

    public boolean isFuzzy() {
        return mFuzzy;
    }

    public long getScanTimeOut() {
        return mScanTimeOut;
    }

    /** The scan type the app asked for (it passes 1 when it looks for one device by MAC); carried along, the rule itself is what filters. */
    public int getScanType() {
        return mScanType;
    }

    public static class Builder {

        private UUID[] mServiceUuids = null;
        private String[] mDeviceNames = null;
        private String mDeviceMac = null;
        private boolean mFuzzy = false;
        private long mTimeOut = DEFAULT_SCAN_TIME;
        private int mScanType = 0;

        /** Only advertisers of one of these services. */
        public Builder setServiceUuids(UUID[] uuids) {
            this.mServiceUuids = uuids;
            return this;
        }

        /** Only advertisers with one of these names; fuzzy matches names that contain one. */
        public Builder setDeviceName(boolean fuzzy, String... name) {
            this.mFuzzy = fuzzy;
            this.mDeviceNames = name;
            return this;
        }

        /** Only the device with this MAC address. */
        public Builder setDeviceMac(String mac) {
            this.mDeviceMac = mac;
            return this;
        }

        /** Scan length in ms; 0 or less scans until cancelled. */
        public Builder setScanTimeOut(long timeOut) {
            this.mTimeOut = timeOut;
            return this;
        }

        public Builder setScanType(int scanType) {
            this.mScanType = scanType;
            return this;
        }

        void applyConfig(BleScanRuleConfig config) {
            config.mServiceUuids = this.mServiceUuids;
            config.mDeviceNames = this.mDeviceNames;
            config.mDeviceMac = this.mDeviceMac;
            config.mFuzzy = this.mFuzzy;
            config.mScanTimeOut = this.mTimeOut;
            config.mScanType = this.mScanType;
        }

        public BleScanRuleConfig build() {
            BleScanRuleConfig config = new BleScanRuleConfig();
            applyConfig(config);
            return config;
        }
    }
}
