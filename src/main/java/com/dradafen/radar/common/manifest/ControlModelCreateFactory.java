package com.dradafen.radar.common.manifest;

import com.telink.ble.mesh.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Creates the control model of a device (type 2, DeviceControlModel) or a group (type 1,
 * GroupControlModel) and keeps one per model, so every screen that controls it shares its current
 * state. A model whose device/group is not found is not created (null). removeModel drops a kept
 * model when its device/group is deleted (IControlModel.destroy).
 */
public class ControlModelCreateFactory {

    private static final String TAG = "ControlModelCreateFactory";
    public static final int TYPE_GROUP = 1;
    public static final int TYPE_DEVICE = 2;

    private static final Map<String, IControlModel> sModels = new HashMap<>();

    private static String getKey(int modelId, int modelType) {
        return modelType + "_" + modelId;
    }

    public static synchronized IControlModel createControlModel(int modelId, int modelType) {
        String key = getKey(modelId, modelType);
        IControlModel controlModel = sModels.get(key);
        if (controlModel != null) {
            return controlModel;
        }
        if (modelType == TYPE_DEVICE) {
            controlModel = new DeviceControlModel();
        } else if (modelType == TYPE_GROUP) {
            controlModel = new GroupControlModel();
        } else {
            LogUtil.e(TAG, "createControlModel() unknown modelType = [" + modelType + "] modelId = [" + modelId + "]");
            return null;
        }
        if (!controlModel.initWithModelId(modelId)) {
            LogUtil.d(TAG, "createControlModel() no model for modelId = [" + modelId + "] modelType = [" + modelType + "]");
            return null;
        }
        sModels.put(key, controlModel);
        return controlModel;
    }

    public static synchronized void removeModel(int modelId, int modelType) {
        sModels.remove(getKey(modelId, modelType));
    }
}
