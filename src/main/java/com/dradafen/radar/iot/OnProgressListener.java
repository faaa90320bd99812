package com.dradafen.radar.iot;

/**
 * Progress of a download, in percent.
 */
public interface OnProgressListener {

    void onProgress(int progress);
}
