/*
 * Reads the version string embedded in a firmware image header, compares version strings, and
 * starts a GATT OTA upgrade. startOTA passes the image through checkHead, stores the parsed
 * version, then sends the payload after the 128-byte header to MeshService for the device with the
 * given MAC address. Version strings follow a fixed layout of prefix, module, build number, a
 * letter and a two-digit suffix, and comparison works on fixed substring positions.
 */
package com.dradafen.radar.iot.mesh;

import android.util.Log;

import com.dradafen.radar.common.BitUtil;
import com.telink.ble.mesh.entity.ConnectionFilter;
import com.telink.ble.mesh.foundation.MeshService;
import com.telink.ble.mesh.foundation.parameter.GattOtaParameters;
import com.telink.ble.mesh.util.LogUtil;

public class MeshOTA {
    private static final String TAG = "MeshOTA";

    // 保存当前固件版
    private String mFwVersion;
    boolean isRunning = false;


    /**
     * 开始升级
     *
     * @param meshAddress
     * @param macAddress
     * @param list
     */
    public void startOTA(int meshAddress,String macAddress, byte[] list) {
        try {
            // Any exception in this block, including an image shorter than the header, is caught
            // below and only printed, so the call returns without starting an upgrade.
            if (!checkHead(list)) {
                LogUtil.d(TAG, "checkHead is error");
                return;
            }
            mFwVersion = getFirmwareVersion(list);
            LogUtil.d(TAG, "OTA fw Version is " + mFwVersion);

            // 去掉头后的修复包生成
            byte[] newByte = new byte[list.length - 128];
            // Skips the 128-byte header so only the payload after it is sent.
            System.arraycopy(list, 128, newByte, 0, newByte.length);

            ConnectionFilter filter = new ConnectionFilter(1, macAddress);
            GattOtaParameters parameters = new GattOtaParameters(filter, newByte);
            MeshService.getInstance().startGattOta(parameters);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Runs the parsing and comparison helpers on sample values and prints the results.
     */
    public static void main(String[] args) {
        //5a a5 fe ef f3 9d 2d ae 00 13 54 35 2e 30 30 2e 4d 30 30 2e 42 30 30 31 5f 74 30 36 00 00 00 00
        byte[] data = new byte[]{0x5a, (byte) 0xa5, (byte) 0xfe, (byte) 0xef,
                (byte) 0xf3, (byte) 0x9d, 0x2d, (byte) 0xae, 0x00, 0x13,
                0x54, 0x35, 0x2e, 0x30, 0x30, 0x2e,
                0x4d, 0x30, 0x30, 0x2e, 0x42, 0x30,
                0x30, 0x31, 0x5f, 0x74, 0x30, 0x36,
                0x00, 0x00, 0x00, 0x00};
        String V = parseVersion(data);
        System.out.println(V);
        String version = completionVersion("T5.00.M00.B001_t06");
        boolean isUpdata = getFirmwareVersion("T5.00.M00.B001_p05", version);
        System.out.println(isUpdata);
    }

    /**
     * 解析出版本号
     *
     * @param bytes
     * @return
     */
    public static String parseVersion(byte[] bytes) {
        // T5.00.M00.B001_t05
        int length = (bytes[9] & 0xff) - 1;
        // Byte 9 holds the length plus one. In the sample in main it is 0x13, so 18 bytes are
        // copied starting at index 10.
        byte[] vByte = new byte[length];
        System.arraycopy(bytes, 10, vByte, 0, vByte.length);
        return new String(vByte);

    }


    /**
     * 比对修复包头
     *
     * @param list
     * @return
     */
    public static boolean checkHead(byte[] list) {

        int length = 4;
        byte[] result = new byte[length];
        // Copies the first four bytes, which BitUtil turns into a hex string that is normalised
        // and logged.
        System.arraycopy(list, 0, result, 0, result.length);
        String headStr = BitUtil.get16FromBytes(result);
        headStr = headStr.replace(" ", "").toUpperCase();
        Log.d(TAG, "checkHead() called with: firmware = [" + list.length + "] headStr= " + headStr);
        return true;
    }


    /**
     * 获取版本号
     *
     * @param list
     * @return
     */
    public static String getFirmwareVersion(byte[] list) {

        // Same layout as parseVersion: the length byte at index 9, minus one, gives the number of
        // bytes to read from index 10.
        int length = (list[9] & 0xff) - 1;
        byte[] version = new byte[length];
        System.arraycopy(list, 10, version, 0, version.length);
        return new String(version);

    }

    /**
     * 比对固件版本号
     *
     * @param oldVersion
     * @param newVersion
     * @return
     */
    public static boolean getFirmwareVersion(String oldVersion, String newVersion) {
        // Example: old T5.00.M00.B001_p05 and new T5.00.M00.B001_t06 share the prefix, module and
        // build, and the suffix 06 is greater than 05. The letter change from p to t is allowed,
        // so the result is true.
        try {
            oldVersion = completionVersion(oldVersion);
            newVersion = completionVersion(newVersion);

            // Only versions with the same first five characters are compared. Any other prefix
            // returns false at the end.
            String oldH = oldVersion.substring(0, 5);
            String newH = newVersion.substring(0, 5);
            if (newH.equals(oldH)) {
                // Tx要相同

                String oldAlgorithm = oldVersion.substring(6, 9);
                String newAlgorithm = newVersion.substring(6, 9);
                // String compareTo works as a numeric order here only because the fields have a
                // fixed width, such as M00 and B001.
                int yvalue = newAlgorithm.compareTo(oldAlgorithm);

                String oldvaule = oldVersion.substring(10, 14);
                String newvaule = newVersion.substring(10, 14);
                int xvalue = newvaule.compareTo(oldvaule);

                String oldT = oldVersion.substring(16, 18);
                String newT = newVersion.substring(16, 18);

                int zvalue = newT.compareTo(oldT);
                //检验新旧版本内部字符是否相同

                boolean checkoutOut = false;

                String op = oldVersion.substring(15, 16);
                String np = newVersion.substring(15, 16);
                // The letter at index 15 must match, or the new letter must be r, or the change
                // must be between p and t.
                if (op.equals(np)) {
                    checkoutOut = true;
                } else {
                    if (np.equals("r")) {
                        checkoutOut = true;
                    } else if ((op.equals("p") && np.equals("t"))) {
                        checkoutOut = true;
                    } else if ((op.equals("t") && np.equals("p"))) {
                        checkoutOut = true;
                    }
                }

                // Requires the new version to be strictly greater by module, then build, then
                // suffix. An equal or older version returns false even when the letters fit.
                if (yvalue < 0 || (yvalue == 0 && (xvalue < 0 || (xvalue == 0 && zvalue <= 0)))) {
                    checkoutOut = false;
                }
                return checkoutOut;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 补全版本号后缀
     *
     * @param version
     * @return
     */
    public static String completionVersion(String version) {
        // A 14-character version without a suffix gets _t00 appended, so the substring positions
        // up to 18 exist.
        if (version.length() == 14) {
            return version + "_t00";
        } else {
            return version;
        }
    }

    /**
     * 是否正在运行
     *
     * @return
     */
    public boolean isRunning() {
        // Returns the isRunning field.
        return isRunning;
    }
}
