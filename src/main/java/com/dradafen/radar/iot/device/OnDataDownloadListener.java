/*
 * Download callbacks: start, progress percentage, success carrying data bytes, and failure
 * message.
 */
package com.dradafen.radar.iot.device;

public interface OnDataDownloadListener {
    void onStarted();

    void onProgress(int progress);

    void onDownloadSuccess(byte[] base64Data);

    void onDownloadFailed(String error);
}
