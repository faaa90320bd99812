/*
 * Gives UI-facing facts about a device model: whether it is on, by delegating to DeviceState, and
 * a display name for a virtual type. The name comes from matching against two parallel resource
 * arrays, one of values and one of names.
 */
package com.dradafen.radar.common.app;

import com.dradafen.radar.App;
import com.dradafen.radar.R;
import com.dradafen.radar.common.manifest.DeviceState;
import com.dradafen.radar.iot.model.DeviceModel;

public class DeviceHelper {

    public static boolean isOnOff(DeviceModel deviceModel) {
        if (deviceModel == null)
            return false;
        DeviceState deviceState = DeviceState.getDeviceState(deviceModel);
        return deviceState.isOnOff();
    }

    public static void controlDeviceOnoff(DeviceModel deviceModel, boolean isOnOff) {
    }

    public static String getDeviceVirtualTypeName(int virtualType, DeviceModel deviceModel, int pos) {
        String[] deviceVirtualTypeNameArray = App.getApp().getResources().getStringArray(R.array.devices_virtual_type_name);
        int[] deviceVirtualTypeValueArray = App.getApp().getResources().getIntArray(R.array.devices_virtual_type_value);
        // The model picks the concrete virtual type for this index. Its position in the value
        // array then picks the name at the same position in the name array, so both arrays must
        // stay aligned.
        int realVirtualType = deviceModel.getDeviceVirtualTypeWithIndex(virtualType, pos);
        int virtualPos = -1;
        for (int i = 0; i < deviceVirtualTypeValueArray.length; i++) {
            if (deviceVirtualTypeValueArray[i] == realVirtualType) {
                virtualPos = i;
                break;
            }
        }
        if (virtualPos != -1 && virtualPos < deviceVirtualTypeNameArray.length) {
            return deviceVirtualTypeNameArray[virtualPos];
        } else {
            // When no value matches, or the name array is too short, pos above 1 gets key_1015 and
            // pos 0 or 1 gets the not-set string.
            return pos > 1 ? App.getApp().getString(R.string.key_1015) : App.getApp().getString(R.string.device_not_set);
        }
    }

}
