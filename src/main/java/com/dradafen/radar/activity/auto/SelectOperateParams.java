package com.dradafen.radar.activity.auto;

import java.io.Serializable;

/**
 * What an operation-select screen works on: the device or group (modelId, modelType) of the row at
 * devicePosition in the automation being edited. It goes out and comes back as the
 * "SelectOperateParams" extra, so the result lands on the same row.
 */
public class SelectOperateParams implements Serializable {

    private final int devicePosition;
    private final int modelId;
    private final int modelType;

    public SelectOperateParams(int devicePosition, int modelId, int modelType) {
        this.devicePosition = devicePosition;
        this.modelId = modelId;
        this.modelType = modelType;
    }

    public int getDevicePosition() {
        return devicePosition;
    }

    public int getModelId() {
        return modelId;
    }

    public int getModelType() {
        return modelType;
    }

    @Override
    public String toString() {
        return "SelectOperateParams{" +
                "devicePosition=" + devicePosition +
                ", modelId=" + modelId +
                ", modelType=" + modelType +
                '}';
    }
}
