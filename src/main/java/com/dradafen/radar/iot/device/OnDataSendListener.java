/*
 * Callbacks from DeviceDataSendManager: start, progress 1 to 100, success carrying id, MAC and
 * address, and failure.
 */
package com.dradafen.radar.iot.device;

public interface OnDataSendListener {

    void onStarted();

    void onProgress(int progress);

    void onSendSuccess(int did, String mac, int address);

    void onSendFailed(String error);
}
