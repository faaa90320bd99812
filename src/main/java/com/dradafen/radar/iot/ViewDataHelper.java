/*
 * Holds screen-to-screen UI state in one process-wide object: the group being edited, the search
 * and filter selections, the device manifest and AddDeviceParams chosen for adding a device, and
 * static IP settings for a gateway. Values live only in memory with no locking, so they are lost
 * when the process ends, and each screen reads whatever the last setter stored.
 */
package com.dradafen.radar.iot;

import com.dradafen.radar.common.manifest.BaseDeviceManifest;
import com.dradafen.radar.iot.config.AddDeviceParams;

public class ViewDataHelper {
    private static volatile ViewDataHelper instance;
    int editGroup;
    /**
     * searchCurrent starts at 2, while filterType and editGroup start at 0; nothing here checks
     * the values a setter receives.
     */
    int searchCurrent = 2;
    int filterType = 0;

    BaseDeviceManifest deviceManifest;


    private ViewDataHelper() {

    }

    public static ViewDataHelper getInstance() {

        if (instance == null) {

            synchronized (ViewDataHelper.class) {

                if (instance == null) {

                    instance = new ViewDataHelper();
                }
            }
        }

        return instance;
    }

    public void setEditGroup(int editGroup) {
        this.editGroup = editGroup;
    }

    public int getEditGroup() {
        return editGroup;
    }

    public void setSearchCurrent(int type) {
        this.searchCurrent = type;
    }

    public int getSearchCurrent() {
        return searchCurrent;
    }

    public void setAddDevice(BaseDeviceManifest device) {
        this.deviceManifest = device;
    }

    public BaseDeviceManifest getAddDevice() {
        return deviceManifest;
    }

    public int getFilterType() {
        return filterType;
    }

    public void setFilterType(int filterType) {
        this.filterType = filterType;
    }

    AddDeviceParams mAddDeviceParams;

    public AddDeviceParams getAddDeviceParams() {
        return mAddDeviceParams;
    }

    public void setAddDeviceParams(AddDeviceParams mAddDeviceParams) {
        this.mAddDeviceParams = mAddDeviceParams;
    }


    /**
     * set gateway params
     */

    String gatewayStaticIp;
    /**
     * mask and gateway pair with gatewayStaticIp, but each is set and read separately, with no
     * check that together they form a valid address.
     */
    String mask;

    String gateway;

    public String getGatewayStaticIp() {
        return gatewayStaticIp;
    }

    public void setGatewayStaticIp(String staticIp) {
        this.gatewayStaticIp = staticIp;
    }

    public String getMask() {
        return mask;
    }

    public void setMask(String mask) {
        this.mask = mask;
    }

    public String getGateway() {
        return gateway;
    }

    public void setGateway(String gateway) {
        this.gateway = gateway;
    }
}
