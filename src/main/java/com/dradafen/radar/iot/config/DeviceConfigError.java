package com.dradafen.radar.iot.config;

/**
 * Failures of a Wi-Fi provisioning run (DeviceActivator, ESPBleDeviceActivator), with the code
 * and message given to IActivateListener.onFailed. Same pattern as iot.http.Error.
 */
public enum DeviceConfigError {
    ERROR_MINUS_1(-1, "Failed to configure the device"),
    ERROR_4(4, "The device could not join the router"),
    ERROR_200(200, "The device found does not match the product being added"),
    ERROR_201(201, "The phone is not connected to Wi-Fi"),
    ERROR_202(202, "The Wi-Fi name is empty"),
    ERROR_203(203, "Configuration timed out"),
    ERROR_204(204, "No Bluetooth device"),
    ERROR_205(205, "Bluetooth connection failed");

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
