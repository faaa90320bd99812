/*
 * Holds the per-device-type settings a manifest fills in: activity and state class names,
 * automation and UI flags, a timing type, a configuration timeout and icon and text resources.
 * Class names are stored as strings and resolved with Class.forName on request, returning null
 * when absent or unknown. Resource lookups go through getDeviceResource, which tries the full pid,
 * then the pid with suffix 01, then its first eight characters; each resource getter returns 0
 * when nothing matches.
 */
package com.dradafen.radar.common.manifest;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class BaseDeviceConfig  implements Serializable {

    /**
     * Starts true; the only accessor here is a getter, so a manifest changes it by assigning the
     * public field.
     */
    public boolean isNeedInit = true;

    public boolean isHaveColor;
    public boolean isHaveOnOff;// 调色温界面是否需要开关按钮
    public boolean isHaveMcu;// 添加子设备是否显示主机模式

    public String deviceActivityClass;// 全开或者开关控制界面

    public String groupActivityClass;

    public String onStatusCustomActivityClass; //在线状态自定义界面

    public String deviceStateClass;

    public boolean isAutoCondition;
    public boolean isAutoExecute;


    //用于控制设备联动定时器底配类型
    public final static int TIMING_TYPE_NONE = 0;//无定时器
    public final static int TIMING_TYPE_MODE = 1;//mode类型
    public final static int TIMING_TYPE_KEY = 2;//key类型


    /**
     * Holds one of the TIMING_TYPE_* values; left unset it is 0, which equals TIMING_TYPE_NONE.
     */
    public int deviceTimingActionType;

    /**
     * 90000 ms, i.e. 90 seconds unless a manifest overrides it.
     */
    public long configTimeoutMillisecond = 90000;

    public boolean isLowPowerDevice = false;// 表示是离线低功耗

    //用于区分不同的产品型号
    //灯；一联 二联 三联 四联  场景类；1 2 4 8;
    public int deviceSwitchNum = 1;

    /**
     * Only returned by getDeviceResource when mDeviceResourceMap is null; a non-null map with no
     * match yields null instead.
     */
    public DeviceResource mDefaultDeviceResource = new DeviceResource();//默认资源控制类

    /**
     * Keyed by pid or by an eight-character pid prefix; one DeviceResource may be stored under
     * several keys.
     */
    public Map<String, DeviceResource> mDeviceResourceMap = new HashMap<>();//资源控制类

    /**
     * A null class name makes Class.forName throw NullPointerException and an unknown name
     * ClassNotFoundException; both are caught, printed and turned into a null return, so callers
     * must check for null. The other three class getters behave the same way.
     */
    public Class<?> getDeviceActivityClass() {
        try {
            return Class.forName(deviceActivityClass);
        } catch (ClassNotFoundException | NullPointerException e) {
            e.printStackTrace();
        }
        return null;
    }

    public Class<?> getGroupActivityClass() {
        try {
            return Class.forName(groupActivityClass);
        } catch (ClassNotFoundException | NullPointerException e) {
            e.printStackTrace();
        }
        return  null;
    }

    public Class<?> getOnStatusCustomActivityClass() {
        try {
            return Class.forName(onStatusCustomActivityClass);
        } catch (ClassNotFoundException | NullPointerException e) {
            e.printStackTrace();
        }
        return  null;
    }

    public Class<?> getDeviceStateClass() {
        try {
            return Class.forName(deviceStateClass);
        } catch (ClassNotFoundException | NullPointerException e) {
            e.printStackTrace();
        }
        return null;
    }

    public boolean isHaveOnOff() {
        return isHaveOnOff;
    }

    public boolean isHaveMcu() {
        return isHaveMcu;
    }

    public boolean isAutoCondition() {
        return isAutoCondition;
    }

    public boolean isAutoExecute() {
        return isAutoExecute;
    }

    public int getDeviceTimingActionType() {
        return deviceTimingActionType;
    }

    public boolean isNeedInit() {
        return isNeedInit;
    }

    public long getConfigTimeoutMillisecond() {
        return configTimeoutMillisecond;
    }

    public boolean isHaveColor() {
        return isHaveColor;
    }

    public void setHaveColor(boolean haveColor) {
        isHaveColor = haveColor;
    }

    /**按 pid 查找设备资源*/
    private DeviceResource getDeviceResource(String pid){
        DeviceResource deviceResource ;
        if (mDeviceResourceMap != null ){
            deviceResource = mDeviceResourceMap.get(pid);
            if (deviceResource != null){
                return deviceResource;
            }
            //1.有02设备，没01的话， 切换成01，防止02设备空引用
            pid = pid.substring(0,8)+"01";
            deviceResource = mDeviceResourceMap.get(pid);
            if (deviceResource != null){
                return deviceResource;
            }
            //2.只取前8位
            pid = pid.substring(0,8);
            deviceResource = mDeviceResourceMap.get(pid);
            if (deviceResource != null){
                return deviceResource;
            }
        } else if (mDefaultDeviceResource != null) {
            return mDefaultDeviceResource;
        }
        return null;
    }

    /**
     * Every resource getter from here on follows the same pattern: resolve via getDeviceResource
     * and return 0 when nothing is found, which is never a valid Android resource id, so callers
     * can test for 0.
     */
    public int getDeviceProductName(String pid) {
        DeviceResource deviceResource = getDeviceResource(pid);
        if (deviceResource != null){
            return deviceResource.getDeviceProductName();
        }
        return 0;

    }

    public int getDeviceBackground(String pid) {
        DeviceResource deviceResource = getDeviceResource(pid);
        if (deviceResource != null){
            return deviceResource.getDeviceBackground();
        }
        return 0;
    }


    public int getDeviceIcon(String pid) {
        DeviceResource deviceResource = getDeviceResource(pid);
        if (deviceResource != null){
            return deviceResource.getDeviceIcon();
        }
        return 0;
    }

    public int getDeviceOpenIcon(String pid) {
        DeviceResource deviceResource = getDeviceResource(pid);
        if (deviceResource != null){
            return deviceResource.getDeviceOpenIcon();
        }
        return 0;
    }

    public int getDeviceCloseIcon(String pid) {
        DeviceResource deviceResource = getDeviceResource(pid);
        if (deviceResource != null){
            return deviceResource.getDeviceCloseIcon();
        }
        return 0;
    }

    public int getDeviceAutoIcon(String pid) {
        DeviceResource deviceResource = getDeviceResource(pid);
        if (deviceResource != null){
            return deviceResource.getDeviceAutoIcon();
        }
        return 0;
    }

    public int getDeviceControlIcon(String pid) {
        DeviceResource deviceResource = getDeviceResource(pid);
        if (deviceResource != null){
            return deviceResource.getDeviceControlIcon();
        }
        return 0;
    }

    public int getDeviceOpenHint(String pid) {
        DeviceResource deviceResource = getDeviceResource(pid);
        if (deviceResource != null){
            return deviceResource.getDeviceOpenHint();
        }
        return 0;
    }

    public int getDeviceCloseHint(String pid) {
        DeviceResource deviceResource = getDeviceResource(pid);
        if (deviceResource != null){
            return deviceResource.getDeviceCloseHint();
        }
        return 0;
    }

    public int getGroupIcon(String pid) {
        DeviceResource deviceResource = getDeviceResource(pid);
        if (deviceResource != null){
            return deviceResource.getGroupIcon();
        }
        return 0;
    }

    public int getGroupOpenIcon(String pid) {
        DeviceResource deviceResource = getDeviceResource(pid);
        if (deviceResource != null){
            return deviceResource.getGroupOpenIcon();
        }
        return 0;
    }

    public int getGroupCloseIcon(String pid) {
        DeviceResource deviceResource = getDeviceResource(pid);
        if (deviceResource != null){
            return deviceResource.getGroupCloseIcon();
        }
        return 0;
    }

    public int getGroupAutoIcon(String pid) {
        DeviceResource deviceResource = getDeviceResource(pid);
        if (deviceResource != null){
            return deviceResource.getGroupAutoIcon();
        }
        return 0;
    }

    public int getGroupControlIcon(String pid) {
        DeviceResource deviceResource = getDeviceResource(pid);
        if (deviceResource != null){
            return deviceResource.getGroupControlIcon();
        }
        return 0;
    }
    public int getGroupControlCloseIcon(String pid) {
        DeviceResource deviceResource = getDeviceResource(pid);
        if (deviceResource != null){
            return deviceResource.getGroupControlCloseIcon();
        }
        return 0;
    }
    public int getDeviceControlCloseIcon(String pid) {
        DeviceResource deviceResource = getDeviceResource(pid);
        if (deviceResource != null){
            return deviceResource.getDeviceControlCloseIcon();
        }
        return 0;
    }

    public int getDeviceSwitchNum() {
        return deviceSwitchNum;
    }

    public void setDeviceSwitchNum(int deviceSwitchNum) {
        this.deviceSwitchNum = deviceSwitchNum;
    }
}
