package com.dradafen.radar.iot;

/**
 * Listener of a multi-step task (adding a BLE device, binding a remote control): each step as it is
 * reached, then success with the result or failure with an error code.
 */
public interface OnTaskListener {

    void onStep(int step, Object obj);

    void onSuccess(Object obj);

    void onFail(String errorCode, Object obj);
}
