package com.dradafen.radar.iot.config;

import com.dradafen.radar.App;
import com.dradafen.radar.R;

/**
 * Failures of a Wi-Fi provisioning run (DeviceActivator, ESPBleDeviceActivator), with the code
 * and message given to IActivateListener.onFailed. Same pattern as common.Error: the messages
 * come from string resources when the enum class first initializes.
 */
public enum DeviceConfigError {
    ERROR_MINUS_1(-1, App.getApp().getString(R.string.device_config_error_fail)),
    ERROR_4(4, App.getApp().getString(R.string.device_config_error_4)),
    ERROR_200(200, App.getApp().getString(R.string.device_config_error_200)),
    ERROR_201(201, App.getApp().getString(R.string.device_config_error_201)),
    ERROR_202(202, App.getApp().getString(R.string.device_config_error_202)),
    ERROR_203(203, App.getApp().getString(R.string.device_config_error_203)),
    ERROR_204(204, App.getApp().getString(R.string.device_config_error_204)),
    ERROR_205(205, App.getApp().getString(R.string.device_config_error_205));

    private final int errorCode;
    private final String msg;

    DeviceConfigError(int errorCode, String msg) {
        this.errorCode = errorCode;
        this.msg = msg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMsg() {
        return msg;
    }
}
