/*
 * Reads fields out of a 14-character hexadecimal product id (pid) and looks up device manifests by
 * pid. The pid is split by position: characters 0–4 hold the brand, 4–6 the wireless type, 6–8 the
 * first-level product type and 8–12 the subtype. getSubHexIndex parses a slice as base 16, and
 * getSubHexString returns the slice as text. Manifests live in a static map that
 * initDeviceManifest fills and getDeviceManifest reads, keyed on the pid without its brand
 * characters. The static helpers fetch a pid from the device or group data managers by id.
 */
package com.dradafen.radar.common.app;

import android.text.TextUtils;
import android.util.Log;

import com.dradafen.radar.common.manifest.AbstractDeviceManifest;
import com.dradafen.radar.common.manifest.BaseDeviceManifest;
import com.dradafen.radar.iot.model.DeviceModel;
import com.dradafen.radar.iot.model.GroupModel;
import com.dradafen.radar.manager.DeviceDataManager;
import com.dradafen.radar.manager.GroupDataManager;

import java.util.HashMap;
import java.util.Map;

public class PidManager {

    /**
     * Static, so one map is shared by every caller; initDeviceManifest replaces its contents and
     * getDeviceManifest only reads it.
     */
    private static Map<String, BaseDeviceManifest> deviceMap = new HashMap<>();
    private static final String TAG = "PidManager";
    /**
     * Every getter that validates length compares against this value.
     */
    private int pidLength = 14;
    /**
     * volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance.
     */
    private volatile static PidManager instance = null;

    private PidManager() {
    }

    public static PidManager getInstance() {
        if (instance == null) {
            synchronized (PidManager.class) {
                if (instance == null) {
                    instance = new PidManager();
                }
            }
        }
        return instance;
    }

    /**
     * @param type 0 是设备，1 是组
     */
    public static String getPidByIdAndType(int idOrRoomId, int type) {
        // Type 1 reads the group's pid, and any other value, not only 0, reads the device's pid;
        // an unknown id yields an empty string.
        String pid = "";

        if (type == 1) {
            pid = getPidByGroupId(idOrRoomId);
        } else {
            pid = getPidByDeviceId(idOrRoomId);
        }

        return pid;
    }


    /**
     * 返回对应的品牌类型
     */
    public BrandType getBrandType(String pid) {
        // A null or wrong-length pid gives null, but a right-length pid with non-hex characters
        // still throws NumberFormatException from parseInt.
        if (pid == null || pid.length() != pidLength) {
            return null;
        }

        // Example: for pid "1A2B0305000C01" the slice is "1A2B", which parses to 0x1A2B = 6699 and
        // is then passed to BrandType.getType.
        int type = getSubHexIndex(pid, 0, 4);
        return BrandType.getType(type);
    }

    public String getBrandTypeString(String pid) {
        if (pid == null || pid.length() != pidLength) {
            return null;
        }

        return getSubHexString(pid, 0, 4);
    }

    /**
     * 返回对应的无线连接类型
     */
    public WirelessType getWirelessType(String pid) {
        if (pid == null || pid.length() != pidLength) {
            // Unlike the other typed getters, an invalid pid falls back to WIFI instead of null.
            return WirelessType.WIFI;
        }

        int type = getSubHexIndex(pid, 4, 6);

        return WirelessType.getType(type);
    }

    public int getWirelessTypeInt(String pid) {
        // There is no length check here, so a null or short pid throws instead of falling back.
        return getSubHexIndex(pid, 4, 6);
    }

    /**
     * 返回对应的一级品类
     */
    public ProductType getProductType(String pid) {
        if (pid == null || pid.length() != pidLength) {
            return null;
        }

        int type = getSubHexIndex(pid, 6, 8);

        return ProductType.getType(type);
    }

    public String getProductTypeStringNo0x(String pid) {
        // Returns the two characters as text, for example "05" for the example pid above; a pid
        // shorter than 8 characters after trimming gives an empty string.
        return getSubHexString(pid, 6, 8);
    }

    public String getSubTypeStringNo0x(String pid) {
        return getSubHexString(pid, 8, 12);
    }


    public String getMainTypeAndSubType(String pid) {
        // Covers the product type and subtype together, characters 6–12, for example "05000C".
        return getSubHexString(pid, 6, 12);
    }

    public BaseDeviceManifest getDeviceManifest(String pid) {
        // pid must be non-null here, because length() is called without a null check.
        if (pid.length() != pidLength) {
            return null;
        }
        // Drops the four brand characters so one manifest serves every brand, and the remaining 10
        // characters are the first key tried.
        String pidStr = pid.substring(4);

        BaseDeviceManifest manifest = deviceMap.get(pidStr);
        if (manifest != null)
            return manifest;

        manifest = deviceMap.get(pidStr);
        if (manifest != null)
            return manifest;

        try {
            // Falls back to the first 8 of those characters (wireless, product type and subtype),
            // for example "0305000C01" becomes "0305000C", so one manifest can cover pids that
            // differ only in their last two characters.
            String temp = pidStr.substring(0, 8);
            Log.d(TAG, "getDeviceManifest() called with: pidStr = [" + pidStr + "] temp = [" + temp + "]");
            manifest = deviceMap.get(temp);
            if (manifest != null)
                return manifest;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 字符串截取（十六进制）
     *
     * @param start （含）
     * @param end   （不含）
     */
    public static String getSubHexString(String str, int start, int end) {

        // Returns an empty string when str is null, empty or blank, when start is negative, or
        // when end exceeds the trimmed length; start greater than end is not checked.
        if (TextUtils.isEmpty(str) || TextUtils.isEmpty(str.trim()) || start < 0
                || end > str.trim().length()) {
            return "";
        }

        // An end of 0 means "to the end of the string".
        return str.substring(start, end == 0 ? str.length() : end);
    }

    /**
     * 字符串截取（十进制）
     *
     * @param start （含）
     * @param end   （不含）
     */
    private int getSubHexIndex(String str, int start, int end) {
        // Parses the slice as base 16, so "0C" gives 12; non-hex text throws NumberFormatException
        // and an out-of-range slice throws StringIndexOutOfBoundsException.
        return Integer.parseInt(str.substring(start, end == 0 ? str.length() : end), 16);
    }

    public void initDeviceManifest(Map<String, AbstractDeviceManifest> map) {
        // Clearing first means the map ends up holding only the given entries; every value must be
        // a BaseDeviceManifest, otherwise the cast throws partway through and leaves the map
        // partly filled.
        deviceMap.clear();
        for (Map.Entry<String, AbstractDeviceManifest> entry : map.entrySet()) {
            deviceMap.put(entry.getKey(), (BaseDeviceManifest) entry.getValue());
        }
    }

    public static String getPidByDeviceId(int deviceId) {
        DeviceModel bean = DeviceDataManager.getInstance().getDeviceForId(deviceId);
        // Returns an empty string when no device has that id, and getPidByGroupId does the same
        // for groups.
        return bean == null ? "" : bean.getProductId();
    }

    public static String getPidByGroupId(int groupId) {
        GroupModel bean = GroupDataManager.getInstance().getGroupForId(groupId);
        return bean == null ? "" : bean.getGroupPid();
    }
}
