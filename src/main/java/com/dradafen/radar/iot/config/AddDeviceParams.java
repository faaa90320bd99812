/*
 * Carries the inputs of one add-device flow so they can be passed between Android components as a
 * Parcelable: the add type, the selected gateway, product ids, Wi-Fi credentials, serial data and
 * the scanned BLE or mesh device. The Builder fills the thirteen constructor fields and then
 * addMethod and isCableDevice; the remaining values are set on the built object. writeToParcel and
 * the Parcel constructor must keep the same field order, because a Parcel is read back by position
 * only.
 */
package com.dradafen.radar.iot.config;

import android.os.Parcel;
import android.os.Parcelable;

import com.clj.fastble.data.BleDevice;
import com.telink.ble.mesh.entity.AdvertisingDevice;

public class AddDeviceParams implements Parcelable {

    /**
     * Four distinct codes, 1 to 4, for the ways a device can be added.
     */
    public static int ADD_DEVICE_TYPE_SCAN = 1;
    public static int ADD_DEVICE_TYPE_MENUAL = 2;
    public static int ADD_DEVICE_TYPE_QRCODE = 3;
    public static int ADD_WIFI_DEVICE_TYPE_MENUAL_AP = 4;
    public static final String TAG = "AddDeviceParams";
    private QRInfo mQRInfo;

    private int selectGatewayId;
    private boolean gatewayConfigBleDevice = false;
    private int addDeviceType;
    private int addDeviceWireless;
    private String mPid;
    /**
     * Both product id lists are kept as single Strings; nothing here splits or checks them.
     */
    private String mPidList;
    private String mAliPidList;
    private String deviceAPSSID;
    private String routerSSID;
    private String routerPassword;
    /**
     * Protected rather than private, so this field is also visible to subclasses and to the
     * package.
     */
    protected GTScanResult gtScanResult;
    private AdvertisingDevice mAdvertisingDevice;
    /**
     * Has a getter and a setter but is not written to the Parcel, so it is null in any copy
     * rebuilt through CREATOR.
     */
    private BleDevice bleDevice;
    private String mSerialNoStr;
    private String deviceType;
    private String mSerialVeryCodeStr;

    private int supportAp;
    private int addMethod;
    /**
     * These two are the last ints in the parcel; switchWifi has no Builder counterpart and starts
     * false.
     */
    private boolean isCableDevice;
    private boolean switchWifi = false;


    /**
     * Every field starts at its Java default and is filled later through setters.
     */
    public AddDeviceParams() {

    }

    /**
     * Builder.create calls this constructor. Fields outside this list keep their defaults: false
     * for switchWifi, 0 for supportAp and addMethod, and null for the serial and type strings.
     */
    AddDeviceParams(QRInfo mQRInfo, int selectGatewayId, boolean gatewayConfigBleDevice, int addDeviceType, int addDeviceWireless,
                    String mPid, String mPidList, String mAliPidList, String deviceAPSSID, String routerSSID,
                    String routerPassword, GTScanResult gtScanResult, AdvertisingDevice mAdvertisingDevice) {
        this.mQRInfo = mQRInfo;
        this.selectGatewayId = selectGatewayId;
        this.gatewayConfigBleDevice = gatewayConfigBleDevice;
        this.addDeviceType = addDeviceType;
        this.addDeviceWireless = addDeviceWireless;
        this.mPid = mPid;
        this.mPidList = mPidList;
        this.mAliPidList = mAliPidList;
        this.deviceAPSSID = deviceAPSSID;
        this.routerSSID = routerSSID;
        this.routerPassword = routerPassword;
        this.gtScanResult = gtScanResult;
        this.mAdvertisingDevice = mAdvertisingDevice;
    }


    public QRInfo getQRInfo() {
        return mQRInfo;
    }

    public void setQRInfo(QRInfo mQRInfo) {
        this.mQRInfo = mQRInfo;
    }

    public int getSelectGatewayId() {

        return selectGatewayId;
    }

    public void setSelectGatewayId(int selectGatewayId) {


        this.selectGatewayId = selectGatewayId;
    }

    public boolean isGatewayConfigBleDevice() {
        return gatewayConfigBleDevice;
    }

    public void setGatewayConfigBleDevice(boolean gatewayConfigBleDevice) {
        this.gatewayConfigBleDevice = gatewayConfigBleDevice;
    }

    public boolean isSwitchWifi() {
        return switchWifi;
    }

    public void setSwitchWifi(boolean switchWifi) {
        this.switchWifi = switchWifi;
    }

    public int getAddDeviceType() {
        return addDeviceType;
    }

    public void setAddDeviceType(int addDeviceType) {
        this.addDeviceType = addDeviceType;
    }

    public int getAddDeviceWireless() {
        return addDeviceWireless;
    }

    public void setAddDeviceWireless(int addDeviceWireless) {
        this.addDeviceWireless = addDeviceWireless;
    }

    public String getPid() {
        return mPid;
    }

    public void setPid(String pid) {
        this.mPid = pid;
    }

    public String getPidList() {
        return mPidList;
    }

    public void setPidList(String pidList) {
        this.mPidList = pidList;
    }

    public String getAliPidList() {
        return mAliPidList;
    }

    public void setAliPidList(String aliPidList) {
        this.mAliPidList = aliPidList;
    }

    public String getDeviceAPSSID() {
        return deviceAPSSID;
    }

    public void setDeviceAPSSID(String deviceAPSSID) {
        this.deviceAPSSID = deviceAPSSID;
    }

    public String getRouterSSID() {
        return routerSSID;
    }

    public void setRouterSSID(String routerSSID) {
        this.routerSSID = routerSSID;
    }

    public String getRouterPassword() {
        return routerPassword;
    }

    public void setRouterPassword(String routerPassword) {
        this.routerPassword = routerPassword;
    }

    public GTScanResult getGtScanResult() {
        return gtScanResult;
    }

    public void setGtScanResult(GTScanResult gtScanResult) {
        this.gtScanResult = gtScanResult;
    }

    public AdvertisingDevice getAdvertisingDevice() {
        return mAdvertisingDevice;
    }

    public void setAdvertisingDevice(AdvertisingDevice mAdvertisingDevice) {
        this.mAdvertisingDevice = mAdvertisingDevice;
    }

    public BleDevice getBleDevice() {
        return bleDevice;
    }

    public void setBleDevice(BleDevice bleDevice) {
        this.bleDevice = bleDevice;
    }

    public String getSerialNoStr() {
        return mSerialNoStr;
    }

    public void setSerialNoStr(String mSerialNoStr) {
        this.mSerialNoStr = mSerialNoStr;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getSerialVeryCodeStr() {
        return mSerialVeryCodeStr;
    }

    public void setSerialVeryCodeStr(String mSerialVeryCodeStr) {
        this.mSerialVeryCodeStr = mSerialVeryCodeStr;
    }

    public int getSupportAp() {
        return supportAp;
    }

    public void setSupportAp(int supportAp) {
        this.supportAp = supportAp;
    }

    public int getAddMethod() {
        return addMethod;
    }

    public void setAddMethod(int addMethod) {
        this.addMethod = addMethod;
    }

    public boolean isCableDevice() {
        return isCableDevice;
    }

    public void setCableDevice(boolean cableDevice) {
        isCableDevice = cableDevice;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. For example, a String inserted
     * after mPid on the write side only would make mPidList receive that new value and put every
     * later field one step off.
     */
    protected AddDeviceParams(Parcel in) {
        // QRInfo goes through Java serialization, so it must stay Serializable; the cast restores
        // its type.
        mQRInfo = (QRInfo) in.readSerializable();
        selectGatewayId = in.readInt();
        // Booleans travel as ints: 1 reads back as true, and any other value as false.
        gatewayConfigBleDevice = in.readInt() == 1 ? true : false;
        addDeviceType = in.readInt();
        addDeviceWireless = in.readInt();
        mPid = in.readString();
        mPidList = in.readString();
        mAliPidList = in.readString();
        deviceAPSSID = in.readString();
        routerSSID = in.readString();
        routerPassword = in.readString();
        // Both nested Parcelables are rebuilt with this class's class loader, which must be able
        // to load GTScanResult and AdvertisingDevice.
        gtScanResult = in.readParcelable(getClass().getClassLoader());
        mAdvertisingDevice = in.readParcelable(getClass().getClassLoader());
        mSerialNoStr = in.readString();
        deviceType = in.readString();
        mSerialVeryCodeStr = in.readString();
        supportAp = in.readInt();
        addMethod = in.readInt();
        isCableDevice = in.readInt() == 1 ? true : false;
        switchWifi = in.readInt() == 1 ? true : false;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write sequence fixes the wire order: QRInfo, the gateway fields, the type codes,
        // product ids, SSIDs and password, the two scan results, then serial, type and code
        // strings, and finally the trailing int flags.
        dest.writeSerializable(mQRInfo);
        dest.writeInt(selectGatewayId);
        dest.writeInt(gatewayConfigBleDevice ? 1 : 0);
        dest.writeInt(addDeviceType);
        dest.writeInt(addDeviceWireless);
        dest.writeString(mPid);
        dest.writeString(mPidList);
        dest.writeString(mAliPidList);
        dest.writeString(deviceAPSSID);
        dest.writeString(routerSSID);
        dest.writeString(routerPassword);
        // Flag 0 writes the nested objects plainly; a null value is written as null and reads back
        // as null.
        dest.writeParcelable(gtScanResult, 0);
        dest.writeParcelable(mAdvertisingDevice, 0);
        dest.writeString(mSerialNoStr);
        dest.writeString(deviceType);
        dest.writeString(this.mSerialVeryCodeStr);
        dest.writeInt(this.supportAp);
        dest.writeInt(this.addMethod);
        dest.writeInt(this.isCableDevice ? 1 : 0);
        dest.writeInt(this.switchWifi ? 1 : 0);
    }

    /**
     * CREATOR is the hook Android uses to unmarshal this type, for instance from an Intent extra;
     * it delegates to the Parcel constructor, and newArray lets the framework allocate typed
     * arrays.
     */
    public static final Creator<AddDeviceParams> CREATOR = new Creator<AddDeviceParams>() {
        @Override
        public AddDeviceParams createFromParcel(Parcel in) {
            return new AddDeviceParams(in);
        }

        @Override
        public AddDeviceParams[] newArray(int size) {
            return new AddDeviceParams[size];
        }
    };

    /**
     * Chainable setters fill a mutable builder. Each create call builds a new AddDeviceParams from
     * the current builder fields, so one builder can produce several objects that share the same
     * referenced QRInfo and scan objects.
     */
    public static class Builder {
        private QRInfo mQRInfo;

        private int selectGatewayId;
        private boolean gatewayConfigBleDevice = false;
        private int addDeviceType;
        private int addDeviceWireless;
        private String mPid;
        private String mPidList;
        private String mAliPidList;
        private String deviceAPSSID;
        private String routerSSID;
        private String routerPassword;
        protected GTScanResult gtScanResult;

        private AdvertisingDevice mAdvertisingDevice;
        /**
         * mSerialNoStr, deviceType, supportAp, addMethod and isCableDevice have plain getters and
         * void setters rather than chainable ones.
         */
        private String mSerialNoStr;
        private String deviceType;

        private int supportAp;
        private int addMethod;
        private boolean isCableDevice;

        /**
         * Set the QR info
         *
         * @param QRInfo QR info
         * @return this
         */

        public Builder setQRInfo(QRInfo QRInfo) {
            this.mQRInfo = QRInfo;
            return this;
        }

        public Builder setAddDeviceType(int addDeviceType) {
            this.addDeviceType = addDeviceType;
            return this;
        }

        public Builder setAddDeviceWireless(int addDeviceWireless) {
            this.addDeviceWireless = addDeviceWireless;
            return this;
        }

        public Builder setPid(String pid) {
            this.mPid = pid;
            return this;
        }

        public Builder setPidList(String pidList) {
            this.mPidList = pidList;
            return this;
        }

        public Builder setAliPidList(String aliPidList) {
            this.mAliPidList = aliPidList;
            return this;
        }

        public Builder setDeviceAPSSID(String deviceAPSSID) {
            this.deviceAPSSID = deviceAPSSID;
            return this;
        }

        public Builder setRouterSSID(String routerSSID) {
            this.routerSSID = routerSSID;
            return this;
        }

        public Builder setRouterPassword(String routerPassword) {
            this.routerPassword = routerPassword;
            return this;
        }

        public Builder setGtScanResult(GTScanResult gtScanResult) {
            this.gtScanResult = gtScanResult;
            return this;
        }

        public Builder setAdvertisingDevice(AdvertisingDevice mAdvertisingDevice) {
            this.mAdvertisingDevice = mAdvertisingDevice;
            return this;
        }

        public Builder setSelectGatewayId(int selectGatewayId) {

            this.selectGatewayId = selectGatewayId;
            return this;
        }

        public Builder setGatewayConfigBleDevice(boolean gatewayConfigBleDevice) {
            this.gatewayConfigBleDevice = gatewayConfigBleDevice;
            return this;
        }

        /**
         * Create an AddDeviceParams instance
         *
         * @return a new AddDeviceParams instance
         */
        public AddDeviceParams create() {
            AddDeviceParams params = new AddDeviceParams(mQRInfo, selectGatewayId, gatewayConfigBleDevice, addDeviceType, addDeviceWireless, mPid,
                    mPidList, mAliPidList, deviceAPSSID, routerSSID, routerPassword, gtScanResult, mAdvertisingDevice);
            // addMethod and isCableDevice are applied after construction through the outer class's
            // setters. Anything else the result needs, such as switchWifi, must be set on it
            // directly.
            params.setAddMethod(addMethod);
            params.setCableDevice(isCableDevice);
            return params;
        }

        public String getSerialNoStr() {
            return mSerialNoStr;
        }

        public void setSerialNoStr(String mSerialNoStr) {
            this.mSerialNoStr = mSerialNoStr;
        }

        public String getDeviceType() {
            return deviceType;
        }

        public void setDeviceType(String deviceType) {
            this.deviceType = deviceType;
        }


        public int getSupportAp() {
            return supportAp;
        }

        public void setSupportAp(int supportAp) {
            this.supportAp = supportAp;
        }

        public int getAddMethod() {
            return addMethod;
        }

        public void setAddMethod(int addMethod) {
            this.addMethod = addMethod;
        }

        public boolean isCableDevice() {
            return isCableDevice;
        }

        public void setCableDevice(boolean cableDevice) {
            isCableDevice = cableDevice;
        }
    }

}
