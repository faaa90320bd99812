/*
 * Holds one smart-home device record that LitePal persists. The record joins server identity
 * fields (device, user, home and room ids, role and relation), connection data (MAC, IP, Wi-Fi,
 * tokens and keys) and runtime flags that are not stored. Most nullable wrapper fields are read
 * through getters that return 0, false or ROLE_ADMIN when unset, so callers mostly see primitives.
 * Several values are worked out on each read: the wireless type and device kind come from
 * PidManager via productId, capability flags come from bits of attribute, and the room name comes
 * from RoomDataManager. A two-part version string is split and rejoined around ", ", and
 * deviceVirtualType packs fixed-width 16-bit slots of four hex digits each.
 */
package com.dradafen.radar.iot.model;

import android.text.TextUtils;
import android.util.Log;

import com.dradafen.radar.App;
import com.dradafen.radar.R;
import com.dradafen.radar.common.BitUtil;
import com.dradafen.radar.common.CopyBeanUtil;
import com.dradafen.radar.common.MapUtils;
import com.dradafen.radar.common.SafeUtils;
import com.dradafen.radar.common.app.PidManager;
import com.dradafen.radar.common.app.WirelessType;
import com.dradafen.radar.iot.config.DeviceScanInfo;
import com.dradafen.radar.iot.mesh.MeshManager;
import com.dradafen.radar.manager.RoomDataManager;
import com.dradafen.radar.manager.SpData;
import com.telink.ble.mesh.core.MeshUtils;
import com.telink.ble.mesh.util.LogUtil;

import java.io.Serializable;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;

public class DeviceModel extends LitePalSupport implements Cloneable, Serializable {
    private static final String TAG = "DeviceModel";
    /**
     * Values of userRole; getUserRole returns ROLE_ADMIN when the field is unset, so a record with
     * no role counts as admin in isAdmin.
     */
    public static final int ROLE_ADMIN = 1;
    public static final int ROLE_SHARED = 2;

    /**
     * Values of relationType; toDeviceModel sets RELATION_TYPE_ADD, and isDeviceShared and
     * isSharedDevice compare against RELATION_TYPE_SHARED.
     */
    public static final int RELATION_TYPE_ADD = 1;
    public static final int RELATION_TYPE_SHARED = 2;
    public static final int RELATION_TYPE_HOME_SHARED = 3;


    /**
     * Returns the raw hex string; unlike getDeviceVirtualTypeWithIndex it neither checks nor
     * resets it.
     */
    public String getDeviceVirtualType() {
        return deviceVirtualType;
    }

    public void setDeviceVirtualType(String deviceVirtualType) {
        Log.d(TAG, "setDeviceVirtualType() called with: deviceVirtualType = [" + deviceVirtualType + "]");
        this.deviceVirtualType = deviceVirtualType;
    }

    /**
     * Writes one 16-bit slot of deviceVirtualType, reading the string as consecutive groups of
     * four hex digits. A null string, or one whose length is not a multiple of 4, is thrown away
     * and rebuilt from zeros. A valid string shorter than maxShorts groups is padded on the right
     * with '0', and a longer one keeps its extra groups. Example: "00010002" with index 2, value 5
     * and maxShorts 3 becomes "000100020005".
     */
    public  void setDeviceVirtualTypeWithIndex(int index, int newValue, int maxShorts) throws IndexOutOfBoundsException {
        Log.d(TAG, "setDeviceVirtualTypeWithIndex() called with: index = [" + index + "], value = [" + newValue + "], maxShorts = [" + maxShorts + "]  deviceVirtualType=["+deviceVirtualType+"]");
        String hexString = deviceVirtualType;
        if (hexString == null || hexString.length() == 0) {
            hexString = "";
        } else if (hexString.length() % 4 != 0) {
            hexString = "";
        }
        if (hexString.length() == 0 || hexString.length() / 4 < maxShorts) {
            // 如果当前长度小于 maxShorts * 4，则补齐为 maxShorts * 4 个 0
            char[] chars = new char[maxShorts * 4];
            Arrays.fill(chars, '0');
            // Existing groups are copied to the front and the padding goes after them, so the
            // index of each existing slot stays the same.
            if (!hexString.equals("")) {
                System.arraycopy(hexString.toCharArray(), 0, chars, 0, hexString.length());
            }
            hexString = new String(chars);
        }
        int length = hexString.length() / 4;

        // The bound is the padded group count, which can be more than maxShorts when the stored
        // string was already longer.
        if (index < 0 || index >= length) {
            throw new IndexOutOfBoundsException("Index out of bounds");
        }

        // 将十六进制字符串按4个字符分割的无符号短整型数值
        String[] shortValues = new String[length];
        for (int i = 0; i < length; i++) {
            shortValues[i] = hexString.substring(i * 4, i * 4 + 4);
        }

        // 设置新值（确保不超过最大值）
        shortValues[index] = String.format("%04X", (newValue & 0xFFFF));

        // 合成新的十六进制字符串
        StringBuilder newHexString = new StringBuilder();
        // The new slot was masked to 16 bits and formatted as four upper-case hex digits, so
        // 0x12345 is stored as "2345" and -1 as "FFFF". The other groups are copied back
        // unchanged, including their letter case.
        for (int i = 0; i < length; i++) {
            newHexString.append(shortValues[i]);
        }
        this.deviceVirtualType =  newHexString.toString();
    }

    /**
     * Reads one slot as an unsigned value from 0 to 65535. If the stored string is null, is not a
     * multiple of 4 long, or is shorter than maxShorts groups, the field is reset to "" and 0 is
     * returned before the index is checked. Only the first maxShorts groups are parsed, and a
     * group with non-hex characters makes Integer.parseInt throw NumberFormatException.
     */
    public  int getDeviceVirtualTypeWithIndex(int index, int maxShorts) throws IllegalArgumentException {
        Log.d(TAG, "getDeviceVirtualTypeWithIndex() called with: index = [" + index + "], maxShorts = [" + maxShorts + "] deviceVirtualType="+deviceVirtualType);
        if (deviceVirtualType == null || deviceVirtualType.length() % 4 != 0 || deviceVirtualType.length() < maxShorts * 4) {
            // After this reset, the next setDeviceVirtualTypeWithIndex call starts from an
            // all-zero string of maxShorts groups.
            deviceVirtualType = "";
            return 0;
        }

        if (index < 0 || index >= maxShorts) {
            throw new IndexOutOfBoundsException("Index out of bounds");
        }
        // 将十六进制字符串按4个字符分割为无符号短整型数值
        short[] shortValues = new short[maxShorts];
        for (int i = 0; i < maxShorts; i++) {
            // The cast to short sign-extends the parsed int, so the return masks it back to the
            // unsigned value: "7FFF" reads as 32767, "8000" as 32768 and "FFFF" as 65535.
            shortValues[i] = (short) Integer.parseInt(deviceVirtualType.substring(i * 4, i * 4 + 4), 16);
        }
        return shortValues[index] & 0xFFFF; // 返回指定索引处的值
    }

    /**
     * LitePal ignores attribute and needReconnectTcp, so they live only in memory and never become
     * table columns; attribute still drives every support* capability check.
     */
    @Column(ignore = true)
    protected int attribute;
    @Column(ignore = true)
    protected boolean needReconnectTcp;

    public String getRecordMac() {
        return recordMac;
    }

    public void setRecordMac(String recordMac) {
        this.recordMac = recordMac;
    }

    public String getNetKeyList() {
        return netKeyList;
    }

    public void setNetKeyList(String netKeyList) {
        this.netKeyList = netKeyList;
    }

    protected String recordMac;
    protected String netKeyList;
    public String getDeviceKey() {
        return deviceKey;
    }
    public void setDeviceKey(String deviceKey) {
        this.deviceKey = deviceKey;
    }
    protected String deviceKey;
    protected boolean localStatus;

    /**
     * isOnline combines this in-memory flag with deviceStatus when heartbeat is enabled.
     */
    public boolean getLocalStatus() {
        return localStatus;
    }

    public void setLocalStatus(boolean localStatus) {
        this.localStatus = localStatus;
    }

    /**
     * Kept apart from deviceId; equals and hashCode look only at deviceId.
     */
    protected int id;

    protected String deviceMac;
    protected int orderNum;
    private int regionCode;

    /**
     * Strips colons on read and writes the stripped form back into the field, so
     * "AA:BB:CC:DD:EE:FF" is held as "AABBCCDDEEFF" from then on; getHandleDeviceMac puts the
     * colons back for display.
     */
    public String getDeviceMac() {
        if (!TextUtils.isEmpty(deviceMac) && deviceMac.contains(":")) {
            deviceMac = deviceMac.replace(":", "");
        }
        return deviceMac;
    }

    public void setDeviceMac(String deviceMac) {
        this.deviceMac = deviceMac;
    }
    protected String roomName;

    /**
     * Looks the name up by roomId on every call and overwrites the field, so a value given to
     * setRoomName lasts only until the next read.
     */
    public String getRoomName() {
        roomName = RoomDataManager.getInstance().getRoomNameForId(roomId);
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public int getRegionCode() {
        return regionCode;
    }

    public void setRegionCode(int regionCode) {
        this.regionCode = regionCode;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Nullable Integer fields such as this one read as 0 when unset, so 0 means no value to
     * callers; the setters take primitives and cannot set the field back to null.
     */
    protected Integer userId;

    public int getUserId() {
        if (userId == null) {
            return 0;
        }
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    protected Integer roomId;

    public int getRoomId() {
        if (roomId == null) {
            return 0;
        }
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    protected Integer deviceId;

    public int getDeviceId() {
        if (deviceId == null) {
            return 0;
        }
        return deviceId;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    protected Long createTime;

    /**
     * toDeviceModel fills this with System.currentTimeMillis(), so it holds epoch milliseconds; an
     * unset value reads as 0.
     */
    public long getCreateTime() {
        if (createTime == null) {
            return 0;
        }
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    protected String deviceName;

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    protected String deviceIcon;

    public String getDeviceIcon() {
        return deviceIcon;
    }

    public void setDeviceIcon(String deviceIcon) {
        this.deviceIcon = deviceIcon;
    }

    protected String deviceIp;

    public String getDeviceIp() {
        return deviceIp;
    }

    public void setDeviceIp(String deviceIp) {
        this.deviceIp = deviceIp;
    }

    protected Integer classification;

    public int getClassification() {
        return classification;
    }

    public void setClassification(int classification) {
        this.classification = classification;
    }

    protected String productId;

    public String getProductId() {
        return productId;
    }
    /**
     * Drops the last two characters when productId has at least 12 characters; shorter or null ids
     * come back unchanged. Example: a 14-character id gives its first 12 characters, and an
     * 11-character id is returned whole.
     */
    public String getProductIdShort() {
        if(productId!=null&&productId.length()>=12){
            return productId.substring(0,productId.length()-2);
        }else{
            return productId;
        }
    }

    /**
     * Looks up PidManager on every call; isMeshDevice, isBleDevice, isWifiDevice, isGateway and
     * isGatewayBleDevice all depend on this lookup.
     */
    public WirelessType getWirelessType() {
        return PidManager.getInstance().getWirelessType(productId);
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    protected Integer localDid;

    public int getLocalDid() {
        if (localDid == null) {
            return 0;
        }
        return localDid;
    }

    public void setLocalDid(int localDid) {
        this.localDid = localDid;
    }

    protected String deviceVersion;

    public String getDeviceVersion() {
        return deviceVersion;
    }

    /**
     * substring(8) takes what follows the first eight hex characters of the colon-free MAC, the
     * last two bytes of a 12-character MAC, read big-endian. The low 13 bits are kept and shifted
     * left by 2, so the result is a multiple of 4 no larger than 0x7FFC. Example: a MAC ending
     * "0A0B" gives 0x0A0B, shifted to 0x282C.
     */
    public int getDeviceMeshOriginal() {
        return (MeshUtils.hexString2Int(getDeviceMac().substring(8), ByteOrder.BIG_ENDIAN)&0x1fff) << 2&0xffff;
    }

    /**
     * deviceVersion can hold two versions separated by a comma, such as "2.2, 2.4". This returns
     * the text before the first comma without trimming, so "2.2, 2.4" gives "2.2", and a value
     * with no comma is returned whole.
     */
    public String getDeviceFirstVersion() {
        //2.2，2.4
        String assceMc = "";
        String[] split = deviceVersion.split(",");
        if (split.length > 0) {
            assceMc = split[0];
        } else {
            assceMc = deviceVersion;
        }
        return assceMc;
    }

    /**
     * Replaces the first version and keeps the trimmed second one, joined by versionSplit: with
     * "2.2, 2.4" stored, the argument "3.0" gives "3.0, 2.4". With no second part, the argument
     * becomes the whole value. The stored version must be non-null because it is split first.
     */
    public void setDeviceFirstVersion(String deviceVersion) {
        String[] split = this.deviceVersion.split(",");
        StringBuilder stringBuilder = new StringBuilder();
        if (split.length > 1) {
            this.deviceVersion = stringBuilder.append(deviceVersion).append(versionSplit).append(split[1].trim()).toString();
        } else {
            this.deviceVersion = deviceVersion;
        }
    }

    /**
     * Returns the trimmed text between the first and second comma, or "" when there is no comma;
     * anything after a second comma is dropped.
     */
    public String getDeviceSecondVersion() {
        //2.2，2.4
        String assceMc = "";
        String[] split = deviceVersion.split(",");
        if (split.length > 1) {
            assceMc = split[1].trim();
        }
        return assceMc;
    }

    /**
     * Keeps the first part and appends versionSplit plus the untrimmed argument. With either "2.2,
     * 2.4" or "2.2" stored, the argument "2.6" gives "2.2, 2.6".
     */
    public void setDeviceSecondVersion(String deviceVersion) {
        //2.2，2.4
        String[] split = this.deviceVersion.split(",");
        StringBuilder stringBuilder = new StringBuilder();
        if (split.length > 0) {
            stringBuilder.append(split[0]);
        } else {
            stringBuilder.append(this.deviceVersion);
        }
        stringBuilder.append(versionSplit).append(deviceVersion);
        this.deviceVersion = stringBuilder.toString();
    }

    /**
     * Null or empty input is ignored, so this setter cannot clear the version; toDeviceModel
     * writes the field directly and skips this check.
     */
    public void setDeviceVersion(String deviceVersion) {
        if (!TextUtils.isEmpty(deviceVersion)) {
            this.deviceVersion = deviceVersion;
        }
    }

    protected String deviceWifiSSID;

    public String getDeviceWifiSSID() {
        return deviceWifiSSID;
    }

    public void setDeviceWifiSSID(String deviceWifiSSID) {
        this.deviceWifiSSID = deviceWifiSSID;
    }

    protected Integer homeId;

    public int getHomeId() {
        if (homeId == null) {
            return 0;
        }
        return homeId;
    }

    public void setHomeId(int homeId) {
        this.homeId = homeId;
    }

    protected Integer deviceStatus;

    public int getDeviceStatus() {
        if (deviceStatus == null) {
            return 0;
        }
        return deviceStatus;
    }

    public void setDeviceStatus(int deviceStatus) {
        this.deviceStatus = deviceStatus;
    }

    protected Integer userRole;

    public int getUserRole() {
        if (userRole == null) {
            return ROLE_ADMIN;
        }
        return userRole;
    }

    public void setUserRole(int userRole) {
        this.userRole = userRole;
    }

    protected Integer mainDeviceId;

    public int getMainDeviceId() {
        if (mainDeviceId == null) {
            return 0;
        }
        return mainDeviceId;
    }

    public void setMainDeviceId(int mainDeviceId) {
        this.mainDeviceId = mainDeviceId;
    }

    protected String deviceTokenList;

    public String getDeviceTokenList() {
        return deviceTokenList;
    }

    public void setDeviceTokenList(String deviceTokenList) {
        this.deviceTokenList = deviceTokenList;
    }

    protected String deviceToken;

    public String getDeviceToken() {
        return deviceToken;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    protected String devicePwd;

    public String getDevicePwd() {
        return devicePwd;
    }

    public void setDevicePwd(String devicePwd) {
        this.devicePwd = devicePwd;
    }

    public int getAttribute() {
        return attribute;
    }

    public void setAttribute(int attribute) {
        this.attribute = attribute;
    }

    protected Boolean isLocalDevice;

    /**
     * An unset flag reads as false, and the same rule applies to isIllegalDevice.
     */
    public boolean isLocalDevice() {
        if (isLocalDevice == null) {
            return false;
        }
        return isLocalDevice;
    }

    public void setLocalDevice(boolean localDevice) {
        isLocalDevice = localDevice;
    }

    protected Boolean isIllegalDevice;

    public boolean isIllegalDevice() {
        if (isIllegalDevice == null) {
            return false;
        }
        return isIllegalDevice;
    }

    public void setIllegalDevice(boolean illegalDevice) {
        isIllegalDevice = illegalDevice;
    }

    protected Integer daily;

    /**
     * Returns an Integer but maps an unset value to 0, so callers never get null here.
     */
    public Integer getDaily() {
        if (daily == null) {
            return 0;
        }
        return daily;
    }

    public void setDaily(Integer daily) {
        this.daily = daily;
    }

    /**
     * super.clone gives a shallow copy, so the clone shares the deviceAttrs and deviceProperty
     * maps with the original. If cloning fails, fields are copied by CopyBeanUtil. If that copy
     * also throws, only deviceId, MAC, productId, daily and name are set, and every other field
     * keeps the default of a new instance.
     */
    @Override
    public DeviceModel clone() {
        try {
            return (DeviceModel) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            DeviceModel deviceModel = new DeviceModel();
            try {
                CopyBeanUtil.copyFields(this, deviceModel, null);
            } catch (Exception exception) {
                exception.printStackTrace();
                LogUtil.e(TAG, "clone--Copy 报错");
                deviceModel.setDeviceId(deviceId);
                deviceModel.setDeviceMac(deviceMac);
                deviceModel.setProductId(productId);
                deviceModel.setDaily(daily);
                deviceModel.setDeviceName(deviceName);
            }
            return deviceModel;
        }
    }

    /**
     * Equality depends only on deviceId, so two records with the same deviceId but different id,
     * MAC or name are equal, and two records with no deviceId are equal to each other. The
     * getClass check keeps subclasses from ever equaling a plain DeviceModel, and hashCode uses
     * the same single field.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        DeviceModel that = (DeviceModel) obj;
        return Objects.equals(deviceId, that.deviceId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(deviceId);
    }

    public boolean isNeedReconnectTcp() {
        return needReconnectTcp;
    }

    public void setNeedReconnectTcp(boolean needReconnectTcp) {
        this.needReconnectTcp = needReconnectTcp;
    }

    private int shareInfoId;

    public int getShareInfoId() {
        return shareInfoId;
    }

    public void setShareInfoId(int shareInfoId) {
        this.shareInfoId = shareInfoId;
    }

    private int nudStatus;

    public int getNudStatus() {
        return nudStatus;
    }

    public void setNudStatus(int nudStatus) {
        this.nudStatus = nudStatus;
    }
    private int sortNum;
    private int unDefaultRoomSortNum;

    public int getSortNum() {
        return sortNum;
    }

    public void setSortNum(int sortNum) {
        this.sortNum = sortNum;
    }

    private int relationType;

    public int getRelationType() {
        return relationType;
    }

    public void setRelationType(int relationType) {
        this.relationType = relationType;
    }
    private String deviceVirtualType;
    /**
     * 阿里精灵Product id
     **/
    private String aligenieProductId;

    public String getAligenieProductId() {
        LogUtil.d(TAG, "getAligenieProductId() called " + aligenieProductId);
        return aligenieProductId;
    }

    public void setAligenieProductId(String aligenieProductId) {
        this.aligenieProductId = aligenieProductId;
        LogUtil.d(TAG, "setAligenieProductId() called " + this.aligenieProductId);
    }

    /**
     * Insertion-ordered attribute map that toDeviceStateBean turns into a state bean; the getter
     * returns the live map, so changes made by callers show up in this model.
     */
    private LinkedHashMap<String, String> deviceAttrs = new LinkedHashMap<>();

    public LinkedHashMap<String, String> getDeviceAttrs() {
        return deviceAttrs;
    }

    public void setDeviceAttrs(LinkedHashMap<String, String> deviceAttrs) {
        this.deviceAttrs = deviceAttrs;
    }

    /**
     * A HashMap with no defined order; it is not printed by toString.
     */
    private Map<String, String> deviceProperty = new HashMap<>();

    public Map<String, String> getDeviceProperty() {
        return deviceProperty;
    }

    public void setDeviceProperty(Map<String, String> deviceProperty) {
        this.deviceProperty = deviceProperty;
    }

    /**
     * 蓝牙改版本号
     */
    protected String bleMcuVersion;


    public String getBleMcuVersion() {
        return bleMcuVersion;
    }

    /**
     * Empty or null input is ignored, so once set the BLE MCU version cannot be cleared through
     * this setter.
     */
    public void setBleMcuVersion(String bleMcuVersion) {
        if(!TextUtils.isEmpty(bleMcuVersion)){
            this.bleMcuVersion = bleMcuVersion;
        }
    }

    /**
     * Separator the version setters write between the two parts; the getters split on "," alone
     * and trim only the second part, so "2.2, 2.4" splits back into its two values.
     */
    String versionSplit = ", ";

    /**
     * Fills this instance from a scan result and returns this. The device is marked local, owned
     * by an admin and added rather than shared, and it gets the current time, classification 0 and
     * the default room, home and user from SpData. deviceId is parsed from the scan's string id by
     * SafeUtils.parseInt, and the name comes from a string resource.
     */
    public DeviceModel toDeviceModel(DeviceScanInfo scanInfo, String wifiSsid, String wifiPassword, int localDid, String deviceTokenList) {
        this.deviceId = SafeUtils.parseInt(scanInfo.getDeviceId());
        this.deviceMac = scanInfo.getDeviceMac();
        this.deviceName = App.getApp().getString(R.string.key_0380);
        this.deviceVersion = scanInfo.getDeviceVersion();
        this.productId = scanInfo.getDeviceProduct();
        this.mainDeviceId = scanInfo.getMainDeviceId();
        this.attribute = scanInfo.getAttribute();
        this.deviceVersion = scanInfo.getDeviceVersion();
        this.localDid = localDid;
        this.isLocalDevice = true;
        this.userRole = ROLE_ADMIN;
        this.relationType = RELATION_TYPE_ADD;
        this.createTime = System.currentTimeMillis();
        this.classification = 0;
        this.roomId = SpData.getInstance().getDefaultRoomId();
        this.homeId = SpData.getInstance().getHomeId();
        this.userId = SpData.getInstance().getUserId();
        this.deviceWifiSSID = wifiSsid;
        this.deviceTokenList = deviceTokenList;
        this.devicePwd = wifiPassword;
        return this;
    }


    /**
     * Maps deviceAttrs onto a new tClass instance through MapUtils; any exception is printed and
     * null is returned, so callers must handle null.
     */
    public <T> T toDeviceStateBean(Class<T> tClass) {
        T object = null;
        try {
            object = (T) MapUtils.map2Object(deviceAttrs, tClass);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object;
    }

    /**
     * Inserts a colon after every two characters of the raw field. Each offset 2*i+(i-1) allows
     * for the colons already added: "AABBCCDDEEFF" gets colons at 2, 5, 8, 11 and 14, giving
     * "AA:BB:CC:DD:EE:FF". deviceMac must be non-null.
     */
    public String getHandleDeviceMac() {
        StringBuffer deviceMacTmp = new StringBuffer(deviceMac);
        for (int i = 1; i < deviceMac.length() / 2; i++) {
            deviceMacTmp.insert(2 * i + (i - 1), ":");
        }
        return deviceMacTmp.toString();
    }

    /**
     * 蓝牙验签
     */

    protected int bleAttribute;

    public int getBleAttribute() {
        return bleAttribute;
    }

    public void setBleAttribute(int bleAttribute) {
        this.bleAttribute = bleAttribute;
    }

    protected String systemVer;

    public String getSystemVer() {
        return systemVer;
    }

    public void setSystemVer(String systemVer) {
        this.systemVer = systemVer;
    }

    /**
     * A mesh device is BLE_MESH with no main device, while isGatewayBleDevice is BLE_MESH with a
     * main device; isBleDevice covers both.
     */
    public boolean isMeshDevice() {
        return getWirelessType() == WirelessType.BLE_MESH && getMainDeviceId() == 0;
    }

    public boolean isBleDevice() {
        return getWirelessType() == WirelessType.BLE_MESH;
    }

    public boolean isWifiDevice() {
        WirelessType wirelessType = getWirelessType();
        // BLE_GETAWAY counts both as a Wi-Fi device here and as a gateway in isGateway.
        return wirelessType == WirelessType.WIFI || wirelessType == WirelessType.BLE_GETAWAY || wirelessType == WirelessType.SERVICE;
    }

    public boolean isGateway() {
        WirelessType wirelessType = getWirelessType();
        return wirelessType == WirelessType.BLE_GETAWAY || wirelessType == WirelessType.ZIGBEE_GATEWAY || wirelessType == WirelessType.BLE_AND_ZIGBEE_GATEWAY;
    }

    public boolean isGatewayBleDevice() {
        return getWirelessType() == WirelessType.BLE_MESH && getMainDeviceId()!=0;
    }
    public boolean isEdgeDevice() {
        // Compares PidManager's main and sub type string for productId with a fixed code;
        // isEdgeInDevice checks instead whether an edgeId is set.
        return PidManager.getInstance().getMainTypeAndSubType(getProductId()).equals("110001") ;
    }
    public boolean isEdgeInDevice() {
        return getEdgeId() != 0;
    }

    /**
     * 返回风格化后的 设备版本文本
     */
    public String getDeviceVersion1() {
        // Turns both ASCII and full-width commas into newlines for display, so "2.2, 2.4" becomes
        // two lines, the second starting with the space that followed the comma. Null or empty is
        // returned as is.
        if (TextUtils.isEmpty(deviceVersion)) {
            return deviceVersion;
        }
        return deviceVersion.replace(",", "\n")
                .replace("，", "\n");
    }

    public boolean isAdmin() {
        return getUserRole() == DeviceModel.ROLE_ADMIN;
    }
    /**
     * isDeviceShared looks only at relationType. isSharedDevice also needs ROLE_SHARED and reads
     * the raw userRole field instead of getUserRole's admin default.
     */
    public boolean isDeviceShared() {
        return  relationType== DeviceModel.RELATION_TYPE_SHARED;
    }
    public boolean isSharedDevice() {
        return userRole==DeviceModel.ROLE_SHARED&&relationType == RELATION_TYPE_SHARED;
    }

    /**
     * With heartbeat enabled, a device is online when either the local flag is set or deviceStatus
     * is 1. Otherwise the answer depends only on whether MeshManager reports a login, so it is the
     * same for every device.
     */
    public boolean isOnline() {
        if (App.getApp().isHeartBeatEnabled()) {
            return getLocalStatus() || getDeviceStatus() == 1;
        } else {
            return MeshManager.getInstance().isLogin();
        }
    }

    /**
     * 是否支持切服务器
     */
    public boolean supportSwitchServe() {
        // Each support method tests one bit index of attribute through BitUtil.get: switching
        // servers and heartbeat use 2, groups 3, wisdom binding 5, SSL 6, brand list 7 and wisdom
        // delay 8. The binary string is built only for logging.
        String binaryString = Integer.toBinaryString(getAttribute());
        LogUtil.d(TAG, "supportHeart() called binaryString=" + binaryString);
        return BitUtil.get(getAttribute(), 2) == 1;
    }

    public boolean supportHeart() {
        String binaryString = Integer.toBinaryString(attribute);
        return BitUtil.get(getAttribute(), 2) == 1;
    }
    /**
     * 是否支持组
     */
    public boolean supportGroup() {
        String binaryString = Integer.toBinaryString(getAttribute());
        LogUtil.d(TAG, "supportGroup() called binaryString=" + binaryString);
        return BitUtil.get(getAttribute(), 3) == 1;
    }
    public boolean supportBindWisdom() {
        String binaryString = Integer.toBinaryString(getAttribute());
        LogUtil.d(TAG, "supportBindWisdom() called binaryString=" + binaryString);
        return  BitUtil.get(getAttribute(), 5) == 1;
    }
    /**
     * 是否支持SSL
     */

    public boolean supportSSL() {
        String binaryString = Integer.toBinaryString(getAttribute());
        LogUtil.d(TAG, "supportSSL() called binaryString=" + binaryString);
        return BitUtil.get(getAttribute(), 6) == 1;
    }

    /**
     * 行政品牌
     */
    public boolean supportBrandList() {
        String binaryString = Integer.toBinaryString(getAttribute());
        LogUtil.d(TAG, "supportBrandList() called binaryString=" + binaryString);
        return BitUtil.get(getAttribute(), 7) == 1;
    }
    /**
     * 行政显示延时
     */
    public boolean supportWisdomDelay() {
        String binaryString = Integer.toBinaryString(getAttribute());
        LogUtil.d(TAG, "supportWisdomDelay() called binaryString=" + binaryString);
        return BitUtil.get(getAttribute(), 8) == 1;
    }
    private String obj;

    public String getObj() {
        return obj;
    }

    public void setObj(String obj) {
        this.obj = obj;
    }

    public int getUnDefaultRoomSortNum() {
        return unDefaultRoomSortNum;
    }

    public void setUnDefaultRoomSortNum(int unDefaultRoomSortNum) {
        this.unDefaultRoomSortNum = unDefaultRoomSortNum;
    }
    private int edgeId;

    public int getEdgeId() {
        return edgeId;
    }

    public void setEdgeId(int edgeId) {
        this.edgeId = edgeId;
    }
    /**
     * edgeStatus becomes 1 when edgeId is non-zero and 9 when it is zero; setEdgeId alone leaves
     * edgeStatus unchanged.
     */
    public void setEdgeIdAndStatus(int edgeId) {
        this.edgeId = edgeId;
        this.edgeStatus=edgeId!=0?1:9;
    }
    /**
     * Stays 0 until setEdgeIdAndStatus or setEdgeStatus sets it.
     */
    private int edgeStatus;

    public int getEdgeStatus() {
        return edgeStatus;
    }

    public void setEdgeStatus(int edgeStatus) {
        this.edgeStatus = edgeStatus;
    }



    @Override
    public String toString() {
        // Prints raw field values, so unset wrappers show as null rather than the 0 the getters
        // return, and roomName shows the last cached lookup. deviceVirtualType, edgeId, edgeStatus
        // and mode are left out.
        return "DeviceModel{" +
            "id=" + id +
            ", userId=" + userId +
            ", roomId=" + roomId +
            ", homeId=" + homeId +
            ", deviceId=" + deviceId +
            ", createTime=" + createTime +
            ", roomName='" + roomName + '\'' +
            ", deviceMac='" + deviceMac + '\'' +
            ", deviceName='" + deviceName + '\'' +
            ", deviceIcon='" + deviceIcon + '\'' +
            ", deviceIp='" + deviceIp + '\'' +
            ", classification=" + classification +
            ", productId='" + productId + '\'' +
            ", locaDid=" + localDid +
            ", deviceVersion='" + deviceVersion + '\'' +
            ", deviceWifiSSID='" + deviceWifiSSID + '\'' +
            ", deviceStatus=" + deviceStatus +
            ", userRole=" + userRole +
            ", mainDeviceId=" + mainDeviceId +
            ", deviceTokenList='" + deviceTokenList + '\'' +
            ", deviceToken='" + deviceToken + '\'' +
            ", devicePwd='" + devicePwd + '\'' +
            ", isLocalDevice=" + isLocalDevice +
            ", isIllegalDevice=" + isIllegalDevice +
            ", daily=" + daily +
            ", localStatus=" + localStatus +
            ", deviceKey='" + deviceKey + '\'' +
            ", regionCode=" + regionCode +
            ", shareInfoId=" + shareInfoId +
            ", nudStatus=" + nudStatus +
            ", deviceAttrs=" + deviceAttrs +
            ", relationType=" + relationType +
            ", aligenieProductId='" + aligenieProductId + '\'' +
            ", sortNum=" + sortNum +
            ", orderNum=" + orderNum +
            ", needReconnectTcp=" + needReconnectTcp +
            ", attribute=" + attribute +
            '}';
    }

    private int mode;

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }
}
