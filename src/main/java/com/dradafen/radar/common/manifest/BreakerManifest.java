/*
 * Describes a breaker device type: BreakerActivity for single devices, RadarLightActivity for
 * groups, the plain DeviceState class and one shared set of text and icon resources. It declares
 * Bluetooth device, group and remote-control-add support plus a scene relay, and defines no
 * automation commands or state processing.
 */
package com.dradafen.radar.common.manifest;

import com.dradafen.radar.R;
import com.dradafen.radar.activity.device.BreakerActivity;
import com.dradafen.radar.activity.device.radar.RadarLightActivity;

import java.util.List;

public class BreakerManifest extends AbstractDeviceManifest{

    /**
     * The flags are set after super() because the base constructor and AbstractDeviceManifest's
     * field initializers have already run by then, so these values are not reset.
     */
    public BreakerManifest() {
        super();
        this.haveSceneRelay = true;
        this.isSupportBleDevice = true;
        this.isSupportBleGroup = true;
        this.isSupportBleRCAdd = true;
    }

    @Override
    protected void initDeviceRes() {
        deviceConfig.deviceActivityClass = BreakerActivity.class.getName();
        deviceConfig.groupActivityClass = RadarLightActivity.class.getName();
        deviceConfig.deviceStateClass = DeviceState.class.getName();
        deviceConfig.isHaveOnOff = false;


        DeviceResource sensorLightRes0203000B = new DeviceResource();
        sensorLightRes0203000B.setDeviceOpenHint(R.string.key_0544);
        sensorLightRes0203000B.setDeviceCloseHint(R.string.key_0545);
        sensorLightRes0203000B.setDeviceProductName(R.string.key_0546);
        sensorLightRes0203000B.setDeviceIcon(R.mipmap.ic_breaker_03000901);
        sensorLightRes0203000B.setDeviceBackground(R.mipmap.control_icon_03000901_open);

        sensorLightRes0203000B.setGroupIcon(R.mipmap.ic_00020204002301_1);
        sensorLightRes0203000B.setGroupControlIcon(R.mipmap.control_icon_03000901_open);
        // The same DeviceResource object is stored under every key, so a change to it shows for
        // all of them; 0203000B pids with other suffixes reach it through the 01 fallback.
        deviceConfig.mDeviceResourceMap.put("0203000B01", sensorLightRes0203000B);
        deviceConfig.mDeviceResourceMap.put("0203000B02", sensorLightRes0203000B);
        deviceConfig.mDeviceResourceMap.put("", sensorLightRes0203000B);

    }

    @Override
    protected void initDeviceAuto() {

    }

    @Override
    protected List<CmdConditionModel> initDeviceCmdConditionList() {
        return null;
    }

    @Override
    protected List<CmdExecuteModel> initDeviceCmdExecuteList() {
        return null;
    }

    /**
     * Left empty, so incoming state is not copied into deviceState for this device.
     */
    @Override
    public void processDeviceState(DeviceState rxDeviceState, DeviceState deviceState) {

    }

}
