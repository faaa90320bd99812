package com.dradafen.radar.iot.config;

import com.dradafen.radar.iot.model.DeviceModel;

/**
 * Listener of a provisioning run: seconds left, each step reached (STEP_1 device found, STEP_2
 * device configured with its model, STEP_3 registered), or the failure.
 */
public interface IActivateListener {

    void onProgress(int progress);

    void onSuccess(int step, DeviceModel deviceModel);

    void onFailed(int errorCode, String msg);
}
