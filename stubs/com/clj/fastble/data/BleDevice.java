// Stands in for FastBle's com.clj.fastble.data.BleDevice, as the app's modified build has it: a scanned device plus the product id, device id,
// mesh address and recorded MAC that the device advertises in its manufacturer data (company 0x0211: pid 7 bytes, did 4 bytes big-endian,
// mesh address 2 bytes big-endian, recorded MAC 6 bytes).
package com.clj.fastble.data;

import android.bluetooth.BluetoothDevice;

public class BleDevice {

    /** The company id the devices put before their manufacturer data. */
    public static final int COMPANY_ID = 0x0211;

    private static final int AD_TYPE_COMPLETE_LOCAL_NAME = 0x09;
    private static final int AD_TYPE_SHORT_LOCAL_NAME = 0x08;
    private static final int AD_TYPE_MANUFACTURER_DATA = 0xFF;

    private BluetoothDevice mDevice;
    private byte[] mScanRecord;
    private int mRssi;

    private String mName;
    private String mPid = "";
    private int mDid;
    private int mMeshAddress;
    private String mRecordMac = "";
    private String mObj = "";
    private String mVersion;

    public BleDevice(BluetoothDevice device, int rssi, byte[] scanRecord, long timestampNanos) {
        mDevice = device;
        mScanRecord = scanRecord;
        mRssi = rssi;
        parseScanRecord(scanRecord);
    }

    private void parseScanRecord(byte[] record) {
        if (record == null) {
            return;
        }
        int index = 0;
        while (index < record.length) {
            int len = record[index] & 0xFF;
            if (len == 0 || index + 1 + len > record.length) {
                break;
            }
            int type = record[index + 1] & 0xFF;
            int dataStart = index + 2;
            int dataLen = len - 1;
            if (type == AD_TYPE_COMPLETE_LOCAL_NAME || (type == AD_TYPE_SHORT_LOCAL_NAME && mName == null)) {
                mName = new String(record, dataStart, dataLen, java.nio.charset.StandardCharsets.UTF_8);
            } else if (type == AD_TYPE_MANUFACTURER_DATA && dataLen >= 2) {
                int company = (record[dataStart] & 0xFF) | ((record[dataStart + 1] & 0xFF) << 8);
                if (company == COMPANY_ID && dataLen >= 2 + 7 + 4 + 2) {
                    int p = dataStart + 2;
                    mPid = hex(record, p, 7);
                    p += 7;
                    mDid = ((record[p] & 0xFF) << 24) | ((record[p + 1] & 0xFF) << 16) | ((record[p + 2] & 0xFF) << 8) | (record[p + 3] & 0xFF);
                    p += 4;
                    mMeshAddress = ((record[p] & 0xFF) << 8) | (record[p + 1] & 0xFF);
                    p += 2;
                    if (dataLen >= 2 + 7 + 4 + 2 + 6) {
                        mRecordMac = hex(record, p, 6);
                    }
                }
            }
            index += 1 + len;
        }
    }

    private static String hex(byte[] data, int offset, int len) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < len; i++) {
            sb.append(String.format("%02X", data[offset + i] & 0xFF));
        }
        return sb.toString();
    }

    /** The advertised name, else the system's name for the device. */
    public String getName() {
        if (mName != null) {
            return mName;
        }
        return mDevice != null ? mDevice.getName() : null;
    }

    /** "AA:BB:CC:DD:EE:FF". */
    public String getMac() {
        return mDevice != null ? mDevice.getAddress() : null;
    }

    public BluetoothDevice getDevice() {
        return mDevice;
    }

    public byte[] getScanRecord() {
        return mScanRecord;
    }

    public int getRssi() {
        return mRssi;
    }

    /** The 14-hex-digit product id, e.g. "00020208100101"; "" when the device advertises none. */
    public String getPid() {
        return mPid;
    }

    public int getDid() {
        return mDid;
    }

    public int getMeshAddress() {
        return mMeshAddress;
    }

    public void setMeshAddress(int meshAddress) {
        mMeshAddress = meshAddress;
    }

    /** The 12-hex-digit MAC the device keeps on record (e.g. its Wi-Fi MAC); "" when none. */
    public String getRecordMac() {
        return mRecordMac;
    }

    public String getObj() {
        return mObj;
    }

    public void setObj(String obj) {
        mObj = obj;
    }

    public void setVersion(String version) {
        mVersion = version;
    }

    @Override
    public String toString() {
        return "BleDevice{mac=" + getMac() + ", name=" + mName + ", pid=" + mPid + ", did=" + mDid
                + ", meshAddress=" + mMeshAddress + ", rssi=" + mRssi + "}";
    }
}
